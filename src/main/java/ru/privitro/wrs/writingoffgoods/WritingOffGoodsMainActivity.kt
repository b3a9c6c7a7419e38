/*
 * Hosts the goods write-off flow in one activity and leaves screen changes to a router that Koin
 * builds around this activity's fragment manager. On creation it registers a re-authentication
 * lifecycle observer and shows the router's initial screen. When the store-selection fragment
 * reports a choice, the activity forwards that store's sap and single-item flag to the write-off
 * list screen.
 */
package ru.privitro.wrs.writingoffgoods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment
import ru.privitro.wrs.writingoffgoods.router.IRouter

class WritingOffGoodsMainActivity : AppCompatActivity(R.layout.activity_wog_main), SelectStoreFragment.OnStoreSelectedListener {

    /**
     * Lazy, so the router is built from supportFragmentManager only on first use, after the
     * activity exists.
     */
    private val router: IRouter by lazy {
        getKoin().get { parametersOf(supportFragmentManager) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(ReAuthLifecycleObserver())

        // The localized write-off title string is handed to the router's first screen.
        router.setInitialFragment(getString(R.string.wog_writing_off_goods))
    }

    override fun onStoreSelected(store: SelectedStore) {
        // Only the store's sap and isSingleItem reach the list screen, not the whole
        // SelectedStore.
        router.goToWritingOffList(store.sap, store.isSingleItem)
    }

    companion object {

        const val RESULT_SUCCESSFUL_SEND = 1001

        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, WritingOffGoodsMainActivity::class.java)
    }
}
