/*
 * Base for the transactions module's screens. Each subclass supplies its layout and toolbar, and
 * once the view is created that toolbar becomes the activity's action bar, with an up arrow.
 */
package ru.privitro.wrs.transaction.ui.base

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * A screen of the transactions module with its own toolbar as the action bar; its up arrow goes
 * back.
 */
abstract class BaseFragment(@LayoutRes layout: Int) : Fragment(layout) {

    /**
     * Read only in onViewCreated, after the view exists, so a subclass may take it from its view
     * binding.
     */
    abstract val toolbar: Toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed so the fragment receives onOptionsItemSelected for the up arrow.
        setHasOptionsMenu(true)
        with(requireActivity() as AppCompatActivity) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Going through the dispatcher lets any registered back callbacks run before the
            // default back action.
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
