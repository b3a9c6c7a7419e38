/*
 * Base for fragments that install their own toolbar as the activity's action bar, with a title and
 * an up button. Subclasses supply the toolbar and title, and the router is resolved lazily through
 * Koin with the parent fragment manager.
 */
package ru.privitro.wrs.support.ui.common

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.support.router.IRouter

abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    /**
     * Because inject is lazy, parentFragmentManager is read on first access, which throws if the
     * fragment is not attached yet.
     */
    protected val router: IRouter by inject { parametersOf(parentFragmentManager) }

    protected abstract val toolbar: Toolbar?
    protected abstract val toolbarTitle: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbar()
    }

    private fun setToolbar() {
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(toolbar)
            title = toolbarTitle
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }
}
