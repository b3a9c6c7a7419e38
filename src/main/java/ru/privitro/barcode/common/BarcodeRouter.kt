/*
 * Defines navigation for the barcode screens over a FragmentManager, with back handling and a
 * replace helper as default methods. Implementers supply the manager, the back listener, finishing
 * and each screen destination.
 */
package ru.privitro.barcode.common

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.privitro.barcode.models.view.Label
import ru.privitro.barcode.models.view.ProductInfo

interface BarcodeRouter {
    fun getFragmentManager(): FragmentManager
    fun getOnBackPressedListener(): OnBackPressedListener
    fun finish()

    /**
     * popBackStack is queued, so the screen stays until pending transactions run.
     */
    fun goBack() {
        getFragmentManager().popBackStack()
    }

    fun goTo(fragment: Fragment, tag: String)
    fun goMain(title: String)

    fun goToScanner()

    fun goToInput()

    fun goToPreview(matrixId: Long)

    fun goToAttributes(productInfo: ProductInfo)

    fun goToDetailsFragment(label: Label)

    fun goToBtScan()

    fun goToHistory()

    fun goToFilters()

    fun onBackPressed() {
        getOnBackPressedListener().onBackPressed()
    }

    fun backToScanner()

    fun goToHistoryAndClearStack()
    fun goToCallibrate()

    fun replaceFragment(
        @IdRes containerId: Int,
        tag: String?,
        fragment: Fragment,
        addToBackStack: Boolean = false
    ) {
        getFragmentManager().beginTransaction().apply {
            if (tag != null) replace(containerId, fragment, tag)
            else replace(containerId, fragment)
            // The entry is named by the tag, or the class simple name when tag is null, which is
            // the name popBackStack(name, flags) must match.
            if (addToBackStack) addToBackStack(tag ?: fragment.javaClass.simpleName)
        }.commit()
    }

}
