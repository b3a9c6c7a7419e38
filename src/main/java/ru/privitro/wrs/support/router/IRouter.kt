/*
 * Declares the navigation calls that screens use to move between fragments. One method builds the
 * starting screen stack, the go-to methods each open one screen, and one method leaves the
 * request-creation flow.
 */
package ru.privitro.wrs.support.router

import ru.privitro.wrs.support.domain.model.remote.ValidValue
import ru.privitro.wrs.support.ui.createRequest.CreateRequestFragment

interface IRouter {
    fun setInitialFragment(
        issueId: String?,
        openApplicationCreation: Boolean?,
        firstInitCallback: () -> Unit
    )

    fun goToCreateRequestFragment(requestId: Int, name: String)
    fun goToSelectRequestFragment()
    fun goToPhotoGalleryFragment(images: List<String>, remote: Boolean, selectedIndex: Int)
    /**
     * The three picker methods take the CreateRequestFragment that opens them, together with a
     * request code and view id. Router passes these unchanged to the picker's newInstance.
     */
    fun goToSelectValueFragment(
        targetFragment: CreateRequestFragment,
        requestCode: Int,
        viewId: Int,
        title: String,
        singleChoice: Boolean,
        values: List<ValidValue>,
        selectedValues: List<Int>,
        parentValue: Int?
    )

    fun goToSelectSapTransactionFragment(
        targetFragment: CreateRequestFragment,
        requestCode: Int,
        title: String,
        viewId: Int
    )

    fun goToSelectUserFragment(
        targetFragment: CreateRequestFragment,
        requestCode: Int,
        title: String,
        viewId: Int,
        fieldId: String
    )

    fun goBackFromCreateRequestFragment(isSuccess: Boolean)
}
