/*
 * Base screen that inflates the given layout and takes its navigation router from the host
 * activity when attached. A toolbar set up with the home button makes this fragment receive the
 * up-arrow click, which onOptionsItemSelected turns into the activity's back press. setupToolbar
 * and the keyboard and snackbar helpers all work through the host or the view, so they need the
 * fragment attached or its view created.
 */
package ru.privitro.barcode.ui.base

import android.content.Context
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import ru.privitro.barcode.BarcodeMainActivity
import ru.privitro.barcode.R
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.common.OnBackPressedListener

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), OnBackPressedListener {

    /**
     * Subclasses provide the storage; onAttach assigns it, so it holds the host's router only
     * after attach.
     */
    protected abstract var router: BarcodeRouter
    /**
     * Milliseconds, passed to Snackbar.make as a custom duration.
     */
    protected val DEFAULT_SNACK_DURATION = 3000

    /**
     * Shown only when setupToolbar enables the home button; subclasses override it to set their
     * own title.
     */
    @get:StringRes
    protected open val titleId: Int
        get() = R.string.app_name

    /**
     * The cast throws ClassCastException if the host is any other activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host's router, so a screen the system recreates (rotation, process restore) has one.
        router = (context as BarcodeMainActivity).router
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow carries this id and is handled the same as the back button.
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is detached, and hosts that
     * are not AppCompatActivity are skipped without error.
     */
    fun setupToolbar(toolbar: Toolbar, isHomeBtnEnabled: Boolean) {
        val myActivity = requireActivity()
        if (myActivity is AppCompatActivity) {
            myActivity.setSupportActionBar(toolbar)
            if (isHomeBtnEnabled) {
                // Without this, the fragment never receives the home item in
                // onOptionsItemSelected.
                setHasOptionsMenu(true)
                myActivity.supportActionBar?.title = getString(titleId)
                myActivity.supportActionBar?.setHomeButtonEnabled(true)
                myActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    /**
     * Default does nothing; screens needing custom back handling override it.
     */
    override fun onBackPressed() {
        // If u need - override
    }

    fun hideKeyboard() {
        getActivity()?.let {
            (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                (it.currentFocus ?: View(it)).windowToken,
                0
            )
        }
    }

    protected open fun showSnack(
        textId: Int,
        duration: Int = DEFAULT_SNACK_DURATION
    ) {
        // Does nothing when there is no view, before onCreateView or after the view is destroyed.
        getView()?.let {
            val snackbar = Snackbar.make(it, textId, duration)
            // Reaches Material's own text view inside the snackbar to force white text.
            val tv = snackbar.getView().findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
            tv.setTextColor(Color.WHITE)
            snackbar.show()
        }
    }
}
