package ru.privitro.barcode

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.common.BarcodeRouterImpl
import ru.privitro.barcode.sync.GroupsSyncWorker
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment

class BarcodeMainActivity : AppCompatActivity(), SelectStoreFragment.OnStoreSelectedListener {

    private val viewModel: BarcodeMainViewModel by viewModel()
    internal lateinit var router: BarcodeRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The router calls this to close the activity when back is pressed on the last back stack
        // entry. It is made before super.onCreate, where restored screens take it in onAttach.
        router = BarcodeRouterImpl(supportFragmentManager, R.id.container) {
            finish()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_main)
        lifecycle.addObserver(ReAuthLifecycleObserver())
        GroupsSyncWorker.Starter.startSync()
        // A recreated activity gets its screens back from the saved state.
        if (savedInstanceState == null) router.goMain(getString(R.string.sap_store_title))
        // True marks a single store item: history replaces the whole stack, otherwise it is pushed
        // on top.
        viewModel.goToHistoryEvent.observe(this) { isSingle ->
            if (isSingle) router.goToHistoryAndClearStack() else router.goToHistory()
        }
    }

    override fun onStoreSelected(store: SelectedStore) {
        viewModel.onStoreSelected(store)
    }

    /**
     * Back handling goes entirely to the router; super is not called.
     */
    override fun onBackPressed() {
        router.onBackPressed()
    }
}
