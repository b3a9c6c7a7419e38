/*
 * Base for screens that send the system back press and the toolbar Up button through one hook. A
 * back callback registered for each fragment calls onBackPressed, which asks navigateBack whether
 * the subclass handled the press. If it did not, the callback is disabled and the activity handles
 * back as usual. When the host is an AppCompatActivity, the toolbar from the subclass becomes the
 * action bar with a title, an optional subtitle and an Up arrow.
 */
package ru.privitro.wrs.priceprinting.ui.base

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.priceprinting.router.IRouter

abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /**
     * The router is created lazily with the parent fragment manager, so it must only be used while
     * the fragment is attached.
     */
    protected val router: IRouter by inject {
        parametersOf(parentFragmentManager)
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so the callback only runs while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up goes through the activity's back dispatch, so it reaches the same callback as
                // the system back button.
                activity?.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    protected open fun navigateBack(): Boolean {
        return false
    }

    /**
     * The callback is disabled before the activity's onBackPressed runs so the dispatcher does not
     * call this method again. It stays off until navigateBack returns true on a later call.
     */
    protected fun onBackPressed() {
        onBackPressedCallback.isEnabled = navigateBack()
        if (!onBackPressedCallback.isEnabled) {
            requireActivity().onBackPressed()
        }
    }

    private fun initToolbar() {
        (requireActivity() as? AppCompatActivity)?.also {
            it.setSupportActionBar(getToolbar())
            it.supportActionBar?.title = getTitle()
            it.supportActionBar?.subtitle = getSubTitle()
            it.supportActionBar?.setHomeButtonEnabled(true)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    protected abstract fun getToolbar(): Toolbar?

    protected abstract fun getTitle(): String

    protected open fun getSubTitle(): String? = null
}
