/*
 * Gives the module's fragments a router resolved from Koin with this fragment's manager, toolbar
 * setup, and shared back handling. On attach, a back callback tied to the fragment's lifecycle is
 * registered, and each back press first asks navigateBack. After the activity is created, the
 * subclass toolbar becomes the support action bar with an up button that triggers the same back
 * press.
 */
package ru.privitro.wrs.writingoffgoods.ui.base

import android.content.Context
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

import ru.privitro.wrs.writingoffgoods.router.IRouter

abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    protected open val subTitle: String? = null

    /**
     * This is lazy so the manager is requested only on first use, while the fragment is attached,
     * because requireFragmentManager throws otherwise.
     */
    protected val router: IRouter by lazy {
        getKoin().get(IRouter::class, null) {
            parametersOf(requireFragmentManager())
        }
    }

    protected abstract fun getTitle(): String

    protected abstract fun getToolbar(): Toolbar

    /**
     * Subclasses return true when they handled back themselves; the default false hands every
     * press on to the activity.
     */
    protected open fun navigateBack() = false

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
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
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    protected fun onBackPressed() {
        // If the fragment does not handle back itself, the callback is disabled and the activity takes over
        onBackPressedCallback.isEnabled = navigateBack()
        // Once disabled, this callback is skipped by the activity's back dispatch, so the press
        // reaches the next handler instead of looping back here.
        if (!onBackPressedCallback.isEnabled) {
            requireActivity().onBackPressed()
        }
    }

    private fun initToolbar() {
        val activity = requireActivity()
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(getToolbar())
            setHasOptionsMenu(true)
            activity.supportActionBar?.title = getTitle()
            activity.supportActionBar?.subtitle = subTitle
            activity.supportActionBar?.setHomeButtonEnabled(true)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }
}
