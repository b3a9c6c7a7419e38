/*
 * Implements IRouter on a FragmentManager by swapping fragments in one container view. Every go-to
 * call goes through replaceFragment, which replaces the container's content and pushes a
 * back-stack entry named by that screen's TAG. setInitialFragment builds the starting stack only
 * once. goBackFromCreateRequestFragment relies on the SelectRequestFragment entry pushed earlier
 * to unwind the whole creation flow in one pop.
 */
package ru.privitro.wrs.support.router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.domain.model.remote.ValidValue
import ru.privitro.wrs.support.ui.createRequest.CreateRequestFragment
import ru.privitro.wrs.support.ui.createRequest.selectSapTransaction.SelectSapTransactionFragment
import ru.privitro.wrs.support.ui.createRequest.selectUser.SelectUserFragment
import ru.privitro.wrs.support.ui.createRequest.selectValue.SelectValueFragment
import ru.privitro.wrs.support.ui.issues.IssuePagerFragment
import ru.privitro.wrs.support.ui.photoGallery.PhotoGalleryFragment
import ru.privitro.wrs.support.ui.request.RequestFragment
import ru.privitro.wrs.support.ui.selectRequest.SelectRequestFragment

/**
 * Holds no state of its own; every call reads and changes the back stack of the given
 * FragmentManager.
 */
internal class Router(
    private val fragmentManager: FragmentManager,
    private val container: Int = R.id.container
) : IRouter {

    override fun setInitialFragment(
        issueId: String?,
        openApplicationCreation: Boolean?,
        firstInitCallback: () -> Unit
    ) {
        // An occupied container means the FragmentManager already holds fragments, for example
        // ones it restored itself. In that case nothing is rebuilt and firstInitCallback is not
        // run.
        if (fragmentManager.findFragmentById(container) == null) {
            firstInitCallback.invoke()
            // The pager goes in without a back-stack entry, so it stays as the root that Back
            // returns to. goBackFromCreateRequestFragment later looks it up by this TAG.
            fragmentManager.beginTransaction()
                .replace(R.id.container, IssuePagerFragment.newInstance(), IssuePagerFragment.TAG)
                .commit()
            // The transactions are committed in order. With an issueId and openApplicationCreation
            // true, the stack ends as pager, RequestFragment, SelectRequestFragment, and Back
            // leaves them in reverse order.
            issueId?.let { id ->
                fragmentManager.beginTransaction()
                    .replace(R.id.container, RequestFragment.newInstance(id))
                    .addToBackStack(RequestFragment.TAG)
                    .commit()
            }
            // Comparing with true makes null behave like false.
            if (openApplicationCreation == true) {
                fragmentManager.beginTransaction()
                    .replace(R.id.container, SelectRequestFragment.newInstance())
                    .addToBackStack(SelectRequestFragment.TAG)
                    .commit()
            }
        }
    }

    override fun goToCreateRequestFragment(requestId: Int, name: String) {
        replaceFragment(CreateRequestFragment.newInstance(requestId, name), CreateRequestFragment.TAG)
    }

    override fun goToSelectRequestFragment() {
        replaceFragment(SelectRequestFragment.newInstance(), SelectRequestFragment.TAG)
    }

    override fun goToPhotoGalleryFragment(images: List<String>, remote: Boolean, selectedIndex: Int) {
        replaceFragment(
            PhotoGalleryFragment.newInstance(images, remote, selectedIndex),
            PhotoGalleryFragment.TAG
        )
    }

    override fun goToSelectValueFragment(
        targetFragment: CreateRequestFragment,
        requestCode: Int,
        viewId: Int,
        title: String,
        singleChoice: Boolean,
        values: List<ValidValue>,
        selectedValues: List<Int>,
        parentValue: Int?
    ) {
        replaceFragment(
            SelectValueFragment.newInstance(targetFragment, requestCode, viewId, title, singleChoice, values, selectedValues, parentValue),
            SelectValueFragment.TAG
        )
    }

    override fun goToSelectSapTransactionFragment(
        targetFragment: CreateRequestFragment,
        requestCode: Int,
        title: String,
        viewId: Int
    ) {
        replaceFragment(
            SelectSapTransactionFragment.newInstance(targetFragment, requestCode, title, viewId),
            SelectSapTransactionFragment.TAG
        )
    }

    override fun goToSelectUserFragment(
        targetFragment: CreateRequestFragment,
        requestCode: Int,
        title: String,
        viewId: Int,
        fieldId: String
    ) {
        replaceFragment(
            SelectUserFragment.newInstance(targetFragment, requestCode, title, viewId, fieldId),
            SelectUserFragment.TAG
        )
    }

    /**
     * backStackTag names the entry so popBackStack can find it by name. With addToBackStack false,
     * Back could not undo the replacement, but every caller here passes a tag and keeps the
     * default true.
     */
    private fun replaceFragment(fragment: Fragment, backStackTag: String? = null, addToBackStack: Boolean = true) {
        fragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .apply {
                if (addToBackStack) {
                    addToBackStack(backStackTag)
                }
            }
            .commit()
    }

    override fun goBackFromCreateRequestFragment(isSuccess: Boolean) {
        // Pops every entry down to and including the one named SelectRequestFragment.TAG. Any
        // pickers, CreateRequestFragment and SelectRequestFragment all leave in one step.
        fragmentManager.popBackStack(SelectRequestFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        if (isSuccess) {
            // The pager is found by the tag setInitialFragment gave it when it became the root.
            val fragment = fragmentManager.findFragmentByTag(IssuePagerFragment.TAG) as IssuePagerFragment
            fragment.openReview()
        }
    }
}
