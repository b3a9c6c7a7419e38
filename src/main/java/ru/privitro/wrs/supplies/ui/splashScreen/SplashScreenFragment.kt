/*
 * The splash screen's fragment waits for one of three navigation events from its view model and
 * opens the matching screen in R.id.container of the activity's fragment manager through the
 * router. Observers are registered in onActivityCreated against viewLifecycleOwner, so they follow
 * the view's lifecycle rather than the fragment's. Store selection receives the reload flag
 * carried by the event, while both registration routes pass on the shop's sap. The
 * new-registration route opens the registrations list first and then car registration on top of
 * it.
 */
package ru.privitro.wrs.supplies.ui.splashScreen

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment
import ru.privitro.wrs.supplies.common.SuppliesRouter
import ru.privitro.wrs.supplies.databinding.SupFragmentSplashScreenBinding
import ru.privitro.wrs.supplies.ui.localRegistartions.RegistrationsFragment
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostFragment

/**
 * Сплеш-скрин
 */
class SplashScreenFragment : Fragment(R.layout.sup_fragment_splash_screen) {

    private val binding by viewBinding(SupFragmentSplashScreenBinding::bind)

    /**
     * Both dependencies come from Koin and are resolved lazily on first access; the view model is
     * scoped to this fragment.
     */
    private val router: SuppliesRouter by inject()
    private val viewModel: SplashScreenViewModel by viewModel()

    /**
     * Точка входа
     */
    companion object {
        val TAG: String = SplashScreenFragment::class.java.simpleName

        fun newInstance(): SplashScreenFragment = SplashScreenFragment()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(viewModel) {
            // The flag is true when sync left no shops, and false when there are several.
            goToSelectShopsEvent.observe(
                viewLifecycleOwner,
                EventObserver { shouldUpdate ->
                    activity?.supportFragmentManager?.let {
                        // A null activity skips navigation, and that event is lost.
                        router.goNext(it, R.id.container, SelectStoreFragment.newInstance(getString(R.string.sup_supplies_title), shouldUpdate, true), false)
                    }
                }
            )
            goToRegistrationsEvent.observe(
                viewLifecycleOwner,
                EventObserver { shop ->
                    activity?.supportFragmentManager?.let {
                        router.goNext(it, R.id.container, RegistrationsFragment.newInstance(shop.sap), false)
                    }
                }
            )
            goToNewRegistrationEvent.observe(
                viewLifecycleOwner,
                EventObserver { shop ->
                    activity?.supportFragmentManager?.let {
                        // The list is added before car registration so that the two screens stack
                        // in this order for the same shop; only the second call passes true as its
                        // last argument.
                        router.goNext(it, R.id.container, RegistrationsFragment.newInstance(shop.sap), false)
                        router.goNext(it, R.id.container, RegisterCarHostFragment.newInstance(shop.sap), true)
                    }
                }
            )
        }
    }

}
