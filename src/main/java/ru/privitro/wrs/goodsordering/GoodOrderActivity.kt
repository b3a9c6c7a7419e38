/*
 * Hosts the goods-ordering flow in one activity, with fragments switched by an injected router
 * bound to this activity's fragment manager. On creation it inflates the view binding, attaches a
 * re-auth lifecycle observer and sets up the toolbar with an up arrow. It then asks the router to
 * show the first fragment under the ordering title, passing a callback that schedules the
 * order-cache clearing work. A store chosen in the store picker fragment is passed to the router
 * as a move to that store's supplier list. Review requests go to the injected review manager.
 */
package ru.privitro.wrs.goodsordering

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.review.InAppReviewManager
import ru.privitro.wrs.core.review.OpenReviewListener
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.goodsordering.databinding.ActivityGordMainBinding
import ru.privitro.wrs.goodsordering.router.IRouter
import ru.privitro.wrs.goodsordering.worker.ClearOrderCacheWorker
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment

class GoodOrderActivity : AppCompatActivity(), SelectStoreFragment.OnStoreSelectedListener, OpenReviewListener {

    private var _binding: ActivityGordMainBinding? = null
    /**
     * Throws if read before onCreate assigns the binding.
     */
    private val binding get() = _binding!!

    /**
     * Koin resolves this lazily, so the fragment manager is passed in when the router is first
     * used in onCreate.
     */
    private val router: IRouter by inject { parametersOf(supportFragmentManager) }

    private val inAppReviewManager: InAppReviewManager by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityGordMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycle.addObserver(ReAuthLifecycleObserver())

        setSupportActionBar(binding.materialToolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val title = getString(R.string.good_ordering)
        router.setInitialFragment(title) {
            ClearOrderCacheWorker.enqueueWork(this)
        }
    }

    override fun onStoreSelected(store: SelectedStore) {
        router.goToSupplierListFromSap(store.sap, store.isSingleItem)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow reports android.R.id.home and is handled like a system back press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun openReviewDialog() {
        inAppReviewManager.requestReview()
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent =
            Intent(context, GoodOrderActivity::class.java)
    }
}
