/*
 * Startup screen that waits for its view model to choose a destination and then replaces itself in
 * R.id.container with either the store picker or one shop's order list. Both choices arrive as
 * one-shot events observed with the view lifecycle, so each navigation runs once and never after
 * the view is gone. The store picker is told whether any shops exist, and the orders screen
 * receives the chosen shop's sap and locality.
 */
package ru.privitro.wrs.onlineorders.ui.splashScreen

import android.os.Bundle

import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.onlineorders.R
import ru.privitro.wrs.onlineorders.common.OnlineOrdersRouter
import ru.privitro.wrs.onlineorders.databinding.OoFragmentSplashScreenBinding
import ru.privitro.wrs.onlineorders.domain.model.Shop
import ru.privitro.wrs.onlineorders.ui.orders.OrdersFragment
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment

class SplashScreenFragment : Fragment(R.layout.oo_fragment_splash_screen) {

    companion object {
        val TAG: String = SplashScreenFragment::class.java.simpleName

        fun newInstance(): SplashScreenFragment {
            return SplashScreenFragment()
        }
    }

    /**
     * The binding is created from the view inflated by the layout passed to the Fragment
     * constructor.
     */
    private val binding by viewBinding(OoFragmentSplashScreenBinding::bind)

    private val router: OnlineOrdersRouter by inject()

    private val viewModel: SplashScreenViewModel by viewModel()

    /**
     * Observers are tied to viewLifecycleOwner, which exists here because the view has already
     * been created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.goToSelectShopsEvent.observe(viewLifecycleOwner, EventObserver { hasShops: Boolean ->
            activity?.let {
                router.goNext(
                    it.supportFragmentManager,
                    R.id.container,
                    SelectStoreFragment.newInstance(getString(R.string.oo_pickup_title), hasShops, true),
                    false
                )
            }
        })

        viewModel.goToOrdersEvent.observe(viewLifecycleOwner, EventObserver { shop: Shop ->
            activity?.let {
                router.goNext(
                    it.supportFragmentManager,
                    R.id.container,
                    OrdersFragment.newInstance(shop.sap, shop.locality),
                    false
                )
            }
        })
    }
}
