/*
 * Hosts the supplies flow in a single container. On a fresh start it shows a splash screen, and it
 * later receives the chosen store through the store-selection callback. It hands that store's sap
 * to the view model, then observes the view model's two navigation events and pushes the matching
 * fragments through the router. Back presses also go through the router.
 */
package ru.privitro.wrs.supplies.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.supplies.common.SuppliesRouter
import ru.privitro.wrs.supplies.ui.localRegistartions.RegistrationsFragment
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostFragment
import ru.privitro.wrs.supplies.ui.splashScreen.SplashScreenFragment

class SuppliesActivity : AppCompatActivity(R.layout.sup_activity_supplies),
    SelectStoreFragment.OnStoreSelectedListener {

    private val viewModel by viewModel<SuppliesViewModel>()
    private val router by inject<SuppliesRouter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(ReAuthLifecycleObserver())

        // The splash screen is added only when the container is empty, so a fragment restored
        // after recreation is not replaced by a duplicate; it passes false, unlike the later
        // transitions, which pass true.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            router.goNext(
                supportFragmentManager,
                R.id.container,
                SplashScreenFragment.newInstance(),
                false
            )
        }

        viewModel.goToRegistrationsEvent.observe(this, EventObserver {
            router.goNext(
                supportFragmentManager, R.id.container, RegistrationsFragment.newInstance(it), true
            )
        })

        // The registrations list stays beneath the new registration screen in the back stack
        viewModel.goToNewRegistrationEvent.observe(this, EventObserver {
            // Both transactions use the same sap, so the list and the new registration screen
            // refer to the same store.
            router.goNext(
                supportFragmentManager, R.id.container, RegistrationsFragment.newInstance(it), true
            )
            router.goNext(
                supportFragmentManager, R.id.container, RegisterCarHostFragment.newInstance(it), true
            )
        })
    }

    /**
     * Only the store's sap is forwarded; the view model chooses the destination.
     */
    override fun onStoreSelected(store: SelectedStore) {
        viewModel.goToNextScreen(store.sap)
    }

    /**
     * super.onBackPressed is never called, so whether the activity closes depends entirely on the
     * router, which receives this activity.
     */
    override fun onBackPressed() {
        router.goBack(supportFragmentManager, this)
    }
}
