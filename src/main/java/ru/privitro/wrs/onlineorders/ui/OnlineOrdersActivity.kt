/*
 * Hosts the online orders flow in one container. On first creation it shows the splash screen.
 * Choosing a store opens the orders screen. Review requests go to the in-app review manager, and
 * back presses go to the router.
 */
package ru.privitro.wrs.onlineorders.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.review.InAppReviewManager
import ru.privitro.wrs.core.review.OpenReviewListener
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.onlineorders.R
import ru.privitro.wrs.onlineorders.common.OnlineOrdersRouter
import ru.privitro.wrs.onlineorders.ui.orders.OrdersFragment
import ru.privitro.wrs.onlineorders.ui.splashScreen.SplashScreenFragment
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment

class OnlineOrdersActivity :
    AppCompatActivity(R.layout.oo_activity_online_orders),
    SelectStoreFragment.OnStoreSelectedListener,
    OpenReviewListener {

    private val router: OnlineOrdersRouter by inject()
    /**
     * The review manager is built with this activity passed as its parameter.
     */
    private val inAppReviewManager: InAppReviewManager by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A new observer is attached on every creation, including after the activity is recreated.
        lifecycle.addObserver(ReAuthLifecycleObserver())

        // The container is empty only on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding the splash screen again would stack a
        // duplicate.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            router.goNext(
                supportFragmentManager,
                R.id.container,
                SplashScreenFragment.newInstance(),
                false
            )
        }
    }

    override fun onStoreSelected(store: SelectedStore) {
        // The selected store's sap and locality are passed to the orders screen.
        router.goNext(
            supportFragmentManager,
            R.id.container,
            OrdersFragment.newInstance(store.sap, store.locality),
            true
        )
    }

    override fun openReviewDialog() {
        inAppReviewManager.requestReview()
    }

    companion object {

        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, OnlineOrdersActivity::class.java)
        }
    }

    override fun onBackPressed() {
        // Back presses are handed entirely to the router along with this activity, so
        // super.onBackPressed is not called here.
        router.goBack(supportFragmentManager, this)
    }
}
