/*
 * Base fragment that inflates the given layout, resolves a router from Koin on first access, and
 * sets the host activity's action bar title and subtitle from two hooks. Subclasses supply the
 * title; the subtitle defaults to none. The toolbar is set in onActivityCreated, so the hooks run
 * each time the host activity is created.
 */
package ru.privitro.wrs.goodsordering.ui.common

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import ru.privitro.wrs.goodsordering.router.IRouter

@Suppress("PropertyName")
abstract class BaseFragment(
    @LayoutRes contentLayoutId: Int
) : Fragment(contentLayoutId) {

    protected open fun getToolbarSubTitle(): String? = null
    protected abstract fun getToolbarTitle(): String

    /**
     * The parameter lambda reads parentFragmentManager when the router is first resolved, so
     * router should only be read while the fragment is attached.
     */
    private val _router: Lazy<IRouter> = inject { parametersOf(parentFragmentManager) }

    protected val router: IRouter
        get() = _router.value

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initToolbar()
    }

    private fun initToolbar() {
        requireActivity().let {
            // The host must be an AppCompatActivity or this cast throws; without an action bar,
            // both calls are skipped.
            with(it as AppCompatActivity) {
                supportActionBar?.setTitle(getToolbarTitle())
                supportActionBar?.subtitle = getToolbarSubTitle()
            }
        }
    }

}
