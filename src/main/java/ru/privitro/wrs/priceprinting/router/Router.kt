/*
 * Implements IRouter on a single FragmentManager, swapping fragments inside one container view.
 * The two setup methods add a first fragment only while the container is empty. Every goTo method
 * builds a fragment and calls the replace extension, which tags it with its runtime class simple
 * name and usually pushes a back-stack entry under that same name. goBackToScannerInitiator
 * depends on that naming to find the scanner's entry.
 */
package ru.privitro.wrs.priceprinting.router

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.model.ui.PricePrintFromManualTask
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintPreview
import ru.privitro.wrs.priceprinting.ui.archive.list.ArchiveTaskListFragment
import ru.privitro.wrs.priceprinting.ui.archive.task.ArchiveTaskFragment
import ru.privitro.wrs.priceprinting.ui.priceItem.PriceItemFragment
import ru.privitro.wrs.priceprinting.ui.priceItem.PriceItemViewModel
import ru.privitro.wrs.priceprinting.ui.priceList.PriceListFragment
import ru.privitro.wrs.priceprinting.ui.priceList.PriceListViewModel
import ru.privitro.wrs.priceprinting.ui.printFromManualTask.PrintFromManualTaskFragment
import ru.privitro.wrs.priceprinting.ui.printPreview.PrintPreviewFragment
import ru.privitro.wrs.priceprinting.ui.printTask.PrintTaskFragment
import ru.privitro.wrs.priceprinting.ui.printTaskList.PrintTaskListFragment
import ru.privitro.wrs.priceprinting.ui.scanner.ScannerFragment

class Router(
    private val fragmentManager: FragmentManager,
    @IdRes private val container: Int = R.id.container
) : IRouter {
    /**
     * Uses the runtime class, so a PrintTaskFragment gets the tag "PrintTaskFragment"; the same
     * string names its back-stack entry.
     */
    private val Fragment.TAG: String
        get() = javaClass.simpleName

    /**
     * Inside a Fragment extension the Fragment receiver wins name lookup, and Fragment has its own
     * fragmentManager property, so the Router's manager must be named through this@Router.
     */
    private fun Fragment.replace(addToBackStack: Boolean = true) {
        this@Router.fragmentManager.beginTransaction().replace(container, this, TAG).run {
            // The entry name is the fragment's class name, which lets popBackStack find it by name
            // later; with addToBackStack false, Back does not return to the screen that was
            // replaced.
            if (addToBackStack) addToBackStack(TAG)
            commit()
        }
    }

    override fun setInitialFragment(title: String) {
        // Prevent re-initialization of the first fragment
        if (fragmentManager.findFragmentById(container) != null) return

        // The first fragment is added rather than replaced and not put on the back stack, so no
        // back-stack pop can remove it.
        fragmentManager.beginTransaction()
            .add(container, SelectStoreFragment.newInstance(title, true, true), SelectStoreFragment.TAG)
            .commit()
    }

    override fun setPrintFromTask(data: PricePrintFromManualTask) {
        // Prevent re-initialization of initial fragment
        if (fragmentManager.findFragmentById(container) != null) return

        fragmentManager.beginTransaction()
            .add(container, PrintFromManualTaskFragment.newInstance(data), PrintFromManualTaskFragment.TAG)
            .commit()
    }

    override fun goToTaskList(sap: String, singleItem: Boolean) {
        // With singleItem true no back-stack entry is pushed, so Back from the task list skips it
        // and returns to the screen shown before the replaced one.
        PrintTaskListFragment.newInstance(sap).replace(!singleItem)
    }

    override fun goToArchiveTaskList(sap: String) {
        ArchiveTaskListFragment.newInstance(sap).replace()
    }

    override fun goToTask(sap: String, printTaskId: Long, printTaskType: PrintTaskType, startScanner: Boolean) {
        PrintTaskFragment.newInstance(sap, printTaskId, printTaskType, startScanner).replace()
    }

    override fun goToArchiveTask(printTaskId: Long) {
        ArchiveTaskFragment.newInstance(printTaskId).replace()
    }

    override fun goToScanner(taskType: PrintTaskType, targetFragment: Fragment, targetRequestCode: Int) {
        ScannerFragment.newInstance(taskType, targetFragment, targetRequestCode).replace()
    }

    override fun goToPriceItem(action: PriceItemViewModel.Action, targetFragment: Fragment, targetRequestCode: Int) {
        PriceItemFragment.newInstance(action, targetFragment, targetRequestCode).replace()
    }

    override fun goToPriceList(action: PriceListViewModel.Action, targetFragment: Fragment, targetRequestCode: Int) {
        PriceListFragment.newInstance(action, targetFragment, targetRequestCode).replace()
    }

    override fun goToPrintPreview(printPreview: PrintPreview, targetFragment: Fragment, targetRequestCode: Int) {
        PrintPreviewFragment.newInstance(printPreview, targetFragment, targetRequestCode).replace()
    }

    override fun goBackToScannerInitiator() {
        // Pops every entry above the ScannerFragment entry and, being inclusive, that entry too,
        // leaving on screen the fragment that was showing before the scanner opened.
        fragmentManager.popBackStack(ScannerFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
