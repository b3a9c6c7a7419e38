/*
 * Base class for this module's fragments: it gives each one lazy access to the shared router, a
 * toolbar filled from the subclass's title and subTitle, keyboard hiding and short snackbars. The
 * toolbar's home arrow is sent to the activity's onBackPressed, so it takes the same router-driven
 * back path as the system back button. setupToolbar needs an attached fragment because it calls
 * requireActivity.
 */
package ru.privitro.wrs.acceptancegoods.ui

import android.content.Context
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.getKoin
import ru.privitro.wrs.acceptancegoods.common.AcceptanceGoodsRouter

abstract class BaseFragment(layoutRes: Int) : Fragment(layoutRes) {
     val router by lazy {
          getKoin().get<AcceptanceGoodsRouter>()
     }

     override fun onOptionsItemSelected(item: MenuItem): Boolean {
          // android.R.id.home is the up arrow enabled in setupToolbar; consuming it here returns
          // true so no other handler acts on it.
          return if (item.itemId == android.R.id.home) {
               activity?.onBackPressed()
               true
          } else {
               super.onOptionsItemSelected(item)
          }
     }

     abstract val title: String

     /**
      * When this stays null, setupToolbar leaves whatever subtitle the action bar already shows.
      */
     protected open val subTitle: String? = null

     /**
      * requireActivity throws if the fragment is not attached, and the safe cast makes the whole
      * block a no-op when the host is not an AppCompatActivity.
      */
     fun setupToolbar(toolbar: Toolbar) {
          (requireActivity() as? AppCompatActivity)?.run {
               setSupportActionBar(toolbar)
               // Without this the fragment's onOptionsItemSelected would not be called for the
               // home item.
               setHasOptionsMenu(true)
               // The explicit label is needed because inside run a bare title would resolve to the
               // activity's own title.
               supportActionBar?.title = this@BaseFragment.title
               subTitle?.let { supportActionBar?.subtitle = it }
               supportActionBar?.setHomeButtonEnabled(true)
               supportActionBar?.setDisplayHomeAsUpEnabled(true)
          }
     }

     /**
     Метод скрытия виртуальной клавиатуры.
     */
     fun hideKeyboard() {
          activity?.let {
               val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
               //Find the currently focused view, so we can grab the correct window token from it.
               val view = it.currentFocus ?: View(it)
               imm.hideSoftInputFromWindow(view.windowToken, 0)
          }
     }

     /**
      * Does nothing when the fragment has no view, that is, before onCreateView or after
      * onDestroyView. The text view is looked up by Material's snackbar_text id, because R here is
      * imported from the Material library.
      */
     protected open fun showSnack(textId: Int) {
          view?.let { v ->
               Snackbar.make(v, textId, Snackbar.LENGTH_SHORT).also { snack ->
                    snack.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
                    snack.setAction("X") {
                         snack.dismiss()
                    }
               }.show()
          }
     }
}
