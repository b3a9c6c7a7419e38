/*
 * Hosts the goods-acceptance screens in one fragment container and hands every forward and back
 * navigation to an AcceptanceGoodsRouter taken from Koin. A fresh start shows the splash fragment.
 * When the store-selection fragment reports a chosen store through its listener interface, the
 * activity opens order selection for that store.
 */
package ru.privitro.wrs.acceptancegoods.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.getKoin
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.AcceptanceGoodsRouter
import ru.privitro.wrs.acceptancegoods.ui.selectOrder.SelectOrderFragment
import ru.privitro.wrs.acceptancegoods.ui.splashScreen.SplashScreenFragment
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment

class AcceptanceGoodsActivity : AppCompatActivity(R.layout.activity_acceptance_goods),
     SelectStoreFragment.OnStoreSelectedListener {

     /**
      * Lazy, so the Koin lookup runs on first use inside a lifecycle callback rather than during
      * construction; onCreate, onStoreSelected and onBackPressed then share the same router
      * instance.
      */
     private val router by lazy {
          getKoin().get<AcceptanceGoodsRouter>()
     }

     override fun onCreate(savedInstanceState: Bundle?) {
          super.onCreate(savedInstanceState)

          lifecycle.addObserver(ReAuthLifecycleObserver())

          // The container is empty only on a fresh start. After recreation the fragment manager
          // has already restored the current fragment, and adding the splash again would put a
          // second fragment into the container.
          if (supportFragmentManager.findFragmentById(R.id.container) == null) {
               router.goNext(
                    supportFragmentManager,
                    R.id.container,
                    SplashScreenFragment.newInstance(),
                    false
               )
          }
     }

     /**
      * Called by SelectStoreFragment through OnStoreSelectedListener; only the store's sap and
      * locality are forwarded to the next screen.
      */
     override fun onStoreSelected(store: SelectedStore) {
          router.goNext(
               supportFragmentManager,
               R.id.container,
               SelectOrderFragment.newInstance(store.sap, store.locality),
               true,
          )
     }

     // Back navigation is fully handled by the router
     @SuppressLint("MissingSuperCall")
     override fun onBackPressed() {
          router.goBack(supportFragmentManager, this)
     }
}
