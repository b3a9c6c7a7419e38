/*
 * Changes screens by running fragment transactions on one container of the given FragmentManager.
 * The store-selection start screen is added only into an empty container. The list replaces the
 * container and goes on the back stack only when isSingleStore is false. The other screens replace
 * it and are pushed under their own tag, so going back to the list can pop by the scanner tag.
 */
package ru.privitro.wrs.writingoffgoods.router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.ui.goodsInfo.GoodsInfoFragment
import ru.privitro.wrs.writingoffgoods.ui.inputCode.InputCodeFragment
import ru.privitro.wrs.writingoffgoods.ui.scanner.ScannerFragment
import ru.privitro.wrs.writingoffgoods.ui.searchGoods.SearchGoodsFragment
import ru.privitro.wrs.writingoffgoods.ui.writingOffList.WritingOffListFragment

class Router(
    private val fragmentManager: FragmentManager,
    private val container: Int = R.id.container
) : IRouter {

    /**
     * The tag also names the back-stack entry, which is what goBackToWritingOffList pops by.
     */
    private fun replaceFragment(fragment: Fragment, tag: String) {
        fragmentManager
            .beginTransaction()
            .replace(container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun setInitialFragment(title: String) {
        // When the container already holds a fragment, for example one the manager restored after
        // the activity was recreated, the add is skipped so a second selection screen is not
        // stacked on top.
        if (fragmentManager.findFragmentById(container) == null) {
            fragmentManager.beginTransaction()
                .add(
                    container,
                    SelectStoreFragment.newInstance(title, true, true),
                    SelectStoreFragment.TAG
                )
                .commit()
        }
    }

    override fun goToWritingOffList(sap: String, isSingleStore: Boolean) {
        val transaction = fragmentManager.beginTransaction()
            .replace(container, WritingOffListFragment.newInstance(sap), WritingOffListFragment.TAG)
        // Without this entry, pressing back on the list cannot pop to the selection screen.
        if (!isSingleStore)
            transaction.addToBackStack(WritingOffListFragment.TAG)
        transaction.commit()
    }

    override fun goToScanner(sap: String) {
        replaceFragment(
            ScannerFragment.newInstance(sap),
            ScannerFragment.TAG
        )
    }

    override fun goToInputCode(sap: String, navigateBackToList: Boolean) {
        replaceFragment(
            InputCodeFragment.newInstance(sap, navigateBackToList),
            InputCodeFragment.TAG
        )
    }

    override fun goToSearchGoods(sap: String, query: String) {
        replaceFragment(
            SearchGoodsFragment.newInstance(sap, query),
            SearchGoodsFragment.TAG
        )
    }

    override fun goToGoodsInfo(sap: String, localCode: String) {
        replaceFragment(
            GoodsInfoFragment.newInstance(sap, localCode),
            GoodsInfoFragment.TAG
        )
    }

    override fun goBackToWritingOffList() {
        // Example: for list, then scanner, then goods info, popping inclusive of the scanner entry
        // removes both and shows the list again.
        fragmentManager.popBackStack(
            ScannerFragment.TAG,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

}
