/*
 * Shows a remote print task built from a manual executable task. The factory puts the task data
 * into the arguments bundle, the argument delegate reads it back, and Koin passes it to the view
 * model. When printing succeeds, the hosting activity is notified only if it implements the
 * callback interface.
 */
package ru.privitro.wrs.priceprinting.ui.printFromManualTask

import androidx.core.os.bundleOf
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.domain.model.ui.PricePrintFromManualTask
import ru.privitro.wrs.priceprinting.ui.base.remotePrintTask.RemotePrintTaskFragment
import ru.privitro.wrs.priceprinting.util.argument

class PrintFromManualTaskFragment : RemotePrintTaskFragment() {

    private val responseData: PricePrintFromManualTask by argument(KEY_RESPONSE_DATA)
    /**
     * Koin creates the view model lazily with responseData as its parameter, so the arguments must
     * already be set through newInstance.
     */
    override val viewModel: PrintFromManualTaskViewModel by viewModel { parametersOf(responseData) }
    override val goBackStringRes = R.string.pp_return_to_executable_task

    override fun onPrintSuccess() {
        val activity = requireActivity()
        // An activity that does not implement the interface is left alone, so a successful print
        // then has no effect here.
        if (activity is OnPricePrintedFromTask) {
            activity.onPricePrintedFromTask()
        }
    }

    companion object {

        val TAG = PrintFromManualTaskFragment::class.java.simpleName

        private const val KEY_RESPONSE_DATA = "keyResponseData"

        fun newInstance(responseData: PricePrintFromManualTask): PrintFromManualTaskFragment {
            return PrintFromManualTaskFragment().apply {
                arguments = bundleOf(KEY_RESPONSE_DATA to responseData)
            }
        }
    }

    interface OnPricePrintedFromTask {
        fun onPricePrintedFromTask()
    }
}
