/*
 * The activity hosts price printing and runs in one of two modes, chosen by whether its intent
 * carries a task payload. With a payload, it routes straight to printing from that task; when the
 * fragment reports a print, it returns the same payload with RESULT_OK and closes. Without one, it
 * shows the initial fragment, and picking a store opens that store's task list. All fragment
 * navigation goes through a router resolved from Koin with this activity's fragment manager.
 */
package ru.privitro.wrs.priceprinting

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment
import ru.privitro.wrs.priceprinting.domain.model.ui.PricePrintFromManualTask
import ru.privitro.wrs.priceprinting.router.IRouter
import ru.privitro.wrs.priceprinting.ui.printFromManualTask.PrintFromManualTaskFragment

class PricePrintingActivity : AppCompatActivity(R.layout.activity_pp_main),
        SelectStoreFragment.OnStoreSelectedListener,
        PrintFromManualTaskFragment.OnPricePrintedFromTask
{
    // Lazy, so the router is resolved on first use in onCreate, after super.onCreate, once
    // supportFragmentManager is ready.
    private val router: IRouter by lazy {
        getKoin().get<IRouter> { parametersOf(supportFragmentManager) }
    }

    // Read from the intent on every access; it is null when the activity was started through the
    // one-argument getIntent.
    private val dataFromTask: PricePrintFromManualTask?
        get() = intent.getParcelableExtra(KEY_DATA_FROM_TASK)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(ReAuthLifecycleObserver())
        val dataFromTask = dataFromTask
        if (dataFromTask != null) {
            router.setPrintFromTask(dataFromTask)
        } else {
            router.setInitialFragment(getString(R.string.pp_price_printing))
        }
    }

    override fun onStoreSelected(store: SelectedStore) {
        router.goToTaskList(store.sap, store.isSingleItem)
    }

    override fun onPricePrintedFromTask() {
        // Without a payload the callback returns early: no result is set and the activity stays
        // open.
        val resultIntent = dataFromTask?.let {
            Intent().apply {
                putExtra(KEY_DATA_FROM_TASK, it)
            }
        } ?: return
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        private const val KEY_DATA_FROM_TASK = "keyDataFromTask"

        @JvmStatic
        fun getIntent(context: Context): Intent =
                Intent(context, PricePrintingActivity::class.java)

        /**
         * @param data for future activity result in `onActivityResult()`
         * use [getResult] in `onActivityResult()` for getting data
         */
        @JvmStatic
        fun getIntent(context: Context, data: PricePrintFromManualTask): Intent =
                Intent(context, PricePrintingActivity::class.java).apply {
                    putExtra(KEY_DATA_FROM_TASK, data)
                }

        /**
         * Reads the key that onPricePrintedFromTask writes into the result intent, so callers get
         * back exactly the payload they passed in.
         */
        @JvmStatic
        fun getResult(data: Intent): PricePrintFromManualTask? =
                data.extras?.getParcelable(KEY_DATA_FROM_TASK)
    }
}
