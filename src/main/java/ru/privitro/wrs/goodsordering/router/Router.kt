/*
 * Carries out navigation with fragment transactions on one FragmentManager. The store screen is
 * added once into an empty container, and later screens replace it. Back-stack entries are named
 * by fragment tags, so goBackFromOrderFragment can pop straight back past the goods list.
 */
package ru.privitro.wrs.goodsordering.router

import androidx.annotation.IdRes
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.privitro.wrs.goodsordering.R
import ru.privitro.wrs.goodsordering.domain.model.remote.Supplier
import ru.privitro.wrs.goodsordering.ui.goodList.GoodsListFragment
import ru.privitro.wrs.goodsordering.ui.order.OrderFragment
import ru.privitro.wrs.goodsordering.ui.supplier.SupplierListFragment
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreFragment

class Router(
    private val fragmentManager: FragmentManager,
    @IdRes private val container: Int = R.id.container
) : IRouter {

    /**
     * The tag also names the back-stack entry, which the pop by name in goBackFromOrderFragment
     * relies on.
     */
    private fun replaceFragment(fragment: Fragment, @Nullable fragmentTag: String? = null, addToBackStack: Boolean = true) {

        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, fragmentTag)
                .also { trans ->
                    if (addToBackStack) {
                        trans.addToBackStack(fragmentTag)
                    }
                }.commit()
    }

    override fun setInitialFragment(title: String, firstInitCallback: () -> Unit) {
        // Only an empty container, as on first launch and not after a restore, runs the callback
        // and adds the start screen.
        if (fragmentManager.findFragmentById(container) == null) {
            firstInitCallback()
            fragmentManager.beginTransaction().add(
                    container,
                    SelectStoreFragment.newInstance(title),
                    SelectStoreFragment.TAG
            ).commit()
        }
    }

    override fun goToSupplierListFromSap(sap: String, isSingleItem: Boolean) {
        replaceFragment(SupplierListFragment.newInstance(sap), SupplierListFragment.TAG, !isSingleItem)
    }

    override fun goToGoodsListFromSupplier(sap: String, supplier: Supplier, isSingleItem: Boolean) {
        // Tracing the flags: with entries and a single item, the top entry is popped and the new
        // screen is still added to the stack; with no entries and a single item, the screen
        // replaces without an entry; otherwise it is stacked normally.
        val hasBackStack = fragmentManager.backStackEntryCount > 0
        // For a single item the previous screen is not kept in the back stack
        if (hasBackStack && isSingleItem) {
            fragmentManager.popBackStack()
        }
        replaceFragment(
                GoodsListFragment.newInstance(sap, supplier),
                GoodsListFragment.TAG,
                !(!hasBackStack && isSingleItem)
        )
    }

    override fun goToOrderFromGoods(sap: String, supplier: Supplier) {
        replaceFragment(OrderFragment.newInstance(sap, supplier), OrderFragment.TAG)
    }

    override fun goBackFromOrderFragment(onBackPressCallback: () -> Unit) {
        // With more than one entry, the supplier list is refreshed and every entry down to and
        // including the goods list is popped; otherwise only the top entry goes.
        if (fragmentManager.backStackEntryCount > 1) {
            (fragmentManager.findFragmentByTag(SupplierListFragment.TAG) as? SupplierListFragment)?.updateData()
            fragmentManager.popBackStack(GoodsListFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            onBackPressCallback()
        } else {
            fragmentManager.popBackStack()
            onBackPressCallback()
        }
    }
}
