/*
 * Hosts the goods-info screens and turns a store choice into navigation. A store picked in the
 * select-store fragment arrives in onStoreSelected and goes to the shared view model. The view
 * model's scanner event then comes back here and drives the nav controller.
 */
package ru.privitro.goodinfo.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.goodinfo.R
import ru.privitro.goodinfo.utils.safeNavigate
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragmentDirections

class GoodInfoActivity : AppCompatActivity(R.layout.activity_good_info),
    SelectStoreFragment.OnStoreSelectedListener {

    private val viewModel: GoodsInfoSharedViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(ReAuthLifecycleObserver())

        viewModel.openScannerScreenEvent.observe(
            this,
            EventObserver {
                // The event's Boolean picks the route: true navigates with sapListToScannerAsTop
                // and false with sapListToScanner. The view model fills this flag from the
                // selected store's isSingleItem.
                findNavController(R.id.nav_host_fragment)
                    .safeNavigate(
                        if (it) SelectStoreFragmentDirections.sapListToScannerAsTop()
                        else SelectStoreFragmentDirections.sapListToScanner()
                    )
            }
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onStoreSelected(store: SelectedStore) {
        viewModel.onStoreSelected(store)
    }
}
