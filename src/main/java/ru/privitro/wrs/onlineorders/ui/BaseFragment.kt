/*
 * Base for screens hosted in an activity: subclasses give a layout and a title, call setupToolbar
 * with their toolbar, and an up-arrow tap goes through the host's back handling.
 */
package ru.privitro.wrs.onlineorders.ui

import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import ru.privitro.wrs.onlineorders.common.OnlineOrdersRouter

abstract class BaseFragment(@LayoutRes layout: Int) : Fragment(layout) {

    protected val router: OnlineOrdersRouter by inject()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow calls the activity's onBackPressed, so it takes the same back path as the
        // system back button.
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    protected open val subTitle: String?
        get() = null

    abstract val title: String

    fun setupToolbar(toolbar: Toolbar) {
        val activity: Any = requireActivity()
        // Outside an AppCompatActivity nothing is set up, not even the options menu.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            // Without this call the fragment gets no onOptionsItemSelected callback for the home
            // arrow.
            setHasOptionsMenu(true)
            (activity as AppCompatActivity).supportActionBar?.title = title
            val subTitle = subTitle
            if (subTitle != null) {
                (activity as AppCompatActivity).supportActionBar?.subtitle = subTitle
            }
            (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }
}
