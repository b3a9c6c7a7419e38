/*
 * Base for fragments that take their layout in the constructor and share the injected router. A
 * subclass calls setupToolbar with its toolbar, which becomes the activity's action bar showing
 * getTitle and any getSubTitle. The options menu is turned on so that the home arrow reaches
 * onOptionsItemSelected, which treats it as a back press.
 */
package ru.privitro.wrs.documentapplications

import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import ru.privitro.wrs.documentapplications.common.DocumentApplicationsRouter

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

  protected val router: DocumentApplicationsRouter by inject()

  abstract fun getTitle(): String

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      activity?.onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  protected open fun getSubTitle(): String? = null

  fun setupToolbar(toolbar: Toolbar) {
    val activity = requireActivity()
    // A host that is not an AppCompatActivity leaves the toolbar untouched.
    if (activity is AppCompatActivity) {
      activity.setSupportActionBar(toolbar)
      setHasOptionsMenu(true)
      activity.supportActionBar
          ?.also { bar ->
            bar.title = getTitle()
            // A null subtitle leaves the bar's current subtitle as it is rather than clearing it.
            getSubTitle()?.also { bar.subtitle = it }
            bar.setHomeButtonEnabled(true)
            bar.setDisplayHomeAsUpEnabled(true)
          }
    }
  }
}
