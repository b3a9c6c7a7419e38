/*
 * Declares the navigation steps from store selection through supplier and goods lists to the
 * order, where isSingleItem lets a caller avoid keeping the earlier screen.
 */
package ru.privitro.wrs.goodsordering.router

import ru.privitro.wrs.goodsordering.domain.model.remote.Supplier

interface IRouter {

    fun setInitialFragment(title: String, firstInitCallback: () -> Unit)
    fun goToSupplierListFromSap(sap: String, isSingleItem: Boolean = false)
    fun goToGoodsListFromSupplier(sap: String, supplier: Supplier, isSingleItem: Boolean = false)
    fun goToOrderFromGoods(sap: String, supplier: Supplier)
    fun goBackFromOrderFragment(onBackPressCallback: () -> Unit)
}
