/*
 * Implements the router on one FragmentManager and container, naming each back stack entry after
 * its tag. goTo pops back to a screen whose tag is already known or pushes a new one, so through
 * goTo each screen sits on the stack at most once. Back presses pop while more than one entry
 * remains, otherwise the activity's finish callback runs.
 */
package ru.privitro.barcode.common

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.privitro.barcode.models.view.Label
import ru.privitro.barcode.models.view.ProductInfo
import ru.privitro.barcode.ui.attributes.ProductInfoFragment
import ru.privitro.barcode.ui.bt.callibrate.BtCalibrateFragment
import ru.privitro.barcode.ui.bt.print.BtPrintFragment
import ru.privitro.barcode.ui.details.DetailsFragment
import ru.privitro.barcode.ui.filters.FiltersFragment
import ru.privitro.barcode.ui.input.BarcodeInputFragment
import ru.privitro.barcode.ui.list.LabelsListFragment
import ru.privitro.barcode.ui.preview.PreviewFragment
import ru.privitro.barcode.ui.scanner.ScannerFragment
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment

class BarcodeRouterImpl(
    private val fragmentManager: FragmentManager,
    @IdRes private val container: Int,
    private val finish: () -> Unit
) : BarcodeRouter {

    override fun getFragmentManager(): FragmentManager = fragmentManager

    /**
     * A new stateless listener is made on each call; it reads the manager when back is pressed.
     */
    override fun getOnBackPressedListener() = object : OnBackPressedListener {
        override fun onBackPressed() {
            // With a single entry popping would empty the container, so the activity closes
            // instead: [store, scanner] pops to [store], while [store] finishes.
            if (fragmentManager.backStackEntryCount > 1) {
                (fragmentManager.fragments.lastOrNull() as? OnBackPressedListener)?.onBackPressed()
                goBack()
            } else {
                finish()
            }
        }
    }

    override fun finish() {
        finish.invoke()
    }

    override fun goTo(fragment: Fragment, tag: String) {
        // An already added fragment is brought back by popping the stack to it
        if (fragmentManager.findFragmentByTag(tag) != null) {
            // Flag 0 keeps the named entry and pops only those above it, so going to history from
            // [store, history, scanner, preview] leaves [store, history]; the fragment built by
            // the caller goes unused.
            fragmentManager.popBackStack(tag, 0)
        } else {
            replaceFragment(container, tag, fragment, addToBackStack = true)
        }
    }

    override fun goMain(title: String) {
        goTo(
            SelectStoreFragment.newInstance(title, internalToolbar = true),
            SelectStoreFragment.TAG
        )
    }

    override fun goToScanner() {
        goTo(
            ScannerFragment.getInstance(this),
            ScannerFragment::class.java.simpleName
        )
    }

    override fun goToInput() {
        goTo(
            BarcodeInputFragment.getInstance(this),
            BarcodeInputFragment::class.java.simpleName
        )
    }

    override fun goToPreview(matrixId: Long) {
        goTo(
            PreviewFragment.getInstance(this, matrixId),
            PreviewFragment::class.java.simpleName
        )
    }

    override fun goToAttributes(productInfo: ProductInfo) {
        goTo(
            ProductInfoFragment.getInstance(this, productInfo),
            ProductInfoFragment::class.java.simpleName
        )
    }

    override fun goToDetailsFragment(label: Label) {
        goTo(
            DetailsFragment.getInstance(this, label),
            DetailsFragment::class.java.simpleName
        )
    }

    override fun goToBtScan() {
        goTo(
            BtPrintFragment.getInstance(this),
            BtPrintFragment::class.java.simpleName
        )
    }

    override fun goToCallibrate() {
        goTo(
            BtCalibrateFragment.getInstance(this),
            BtCalibrateFragment::class.java.simpleName
        )
    }

    override fun goToHistory() {
        goTo(
            LabelsListFragment.getInstance(this),
            LabelsListFragment::class.java.simpleName
        )
    }

    override fun goToFilters() {
        goTo(
            FiltersFragment.getInstance(this),
            FiltersFragment::class.java.simpleName
        )
    }

    override fun backToScanner() {
        // Returns false when no entry has the scanner name, and only then is a new scanner pushed.
        if (!fragmentManager.popBackStackImmediate(ScannerFragment::class.java.simpleName, 0)) {
            goToScanner()
        }
    }

    override fun goToHistoryAndClearStack() {
        // Null with INCLUSIVE queues removal of every entry; the history push is queued after it,
        // so history is left as the only entry and the next back press finishes.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        goToHistory()
    }

}
