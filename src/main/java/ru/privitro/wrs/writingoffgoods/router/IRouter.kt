/*
 * Declares the moves between the writing-off screens, each taking a sap string plus any arguments
 * that screen needs.
 */
package ru.privitro.wrs.writingoffgoods.router

interface IRouter {

    fun setInitialFragment(title: String)

    fun goToWritingOffList(sap: String, isSingleStore: Boolean)

    fun goToScanner(sap: String)

    fun goToInputCode(sap: String, navigateBackToList: Boolean)

    fun goToSearchGoods(sap: String, query: String)

    fun goToGoodsInfo(sap: String, localCode: String)

    fun goBackToWritingOffList()
}
