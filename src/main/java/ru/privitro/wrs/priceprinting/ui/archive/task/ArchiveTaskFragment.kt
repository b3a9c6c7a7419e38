/*
 * Shows one archived print task on the shared remote print task screen: newInstance puts the task
 * id into the arguments, the id is read back lazily and passed to Koin to build the view model,
 * and a successful print leaves the screen.
 */
package ru.privitro.wrs.priceprinting.ui.archive.task

import androidx.core.os.bundleOf
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.ui.base.remotePrintTask.RemotePrintTaskFragment
import ru.privitro.wrs.priceprinting.util.argument

class ArchiveTaskFragment : RemotePrintTaskFragment() {

    companion object {
        private const val KEY_PRINT_TASK_ID = "keyPrintTaskId"

        fun newInstance(printTaskId: Long) = ArchiveTaskFragment().apply {
            arguments = bundleOf(KEY_PRINT_TASK_ID to printTaskId)
        }
    }

    override val goBackStringRes: Int
        get() = R.string.pp_return_to_task_list

    private val printTaskId by argument<Long>(KEY_PRINT_TASK_ID)
    /**
     * The id has to be in the arguments before the view model is first used, and newInstance sets
     * it there.
     */
    override val viewModel: ArchiveTaskViewModel by viewModel { parametersOf(printTaskId) }

    override fun onPrintSuccess() {
        onBackPressed()
    }
}
