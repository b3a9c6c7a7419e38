/*
 * Bottom sheet that asks for a SAP value and, when the keyboard's Go action fires, checks it and
 * navigates to the act preview with that value as an argument. The fragment registers itself as
 * both the editor-action listener and the text watcher of the input field. Any edit clears a shown
 * error, and Go runs the check.
 */
package ru.privitro.wrs.acceptanceacts.ui.sapenter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.FragmentSapEnterBinding
import ru.privitro.wrs.acceptanceacts.ui.BaseBottomSheetFragment
import ru.privitro.wrs.core.util.viewBinding

class SapEnterBottomSheetDialog : BaseBottomSheetFragment(R.layout.fragment_sap_enter), TextWatcher, TextView.OnEditorActionListener {

  private val binding by viewBinding(FragmentSapEnterBinding::bind)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // editText is nullable, so without an inner field nothing is focused or wired up.
    binding.sapEnterTextInputLayout.editText?.run {
      this.requestFocus()
      setOnEditorActionListener(this@SapEnterBottomSheetDialog)
      addTextChangedListener(this@SapEnterBottomSheetDialog)
    }
  }

  override fun afterTextChanged(s: Editable?) {
    binding.sapEnterTextInputLayout.error = null
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
  }

  /**
   * Only IME_ACTION_GO is consumed; false hands every other action back to the field.
   */
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    return when (actionId) {
      EditorInfo.IME_ACTION_GO -> {
        checkAndContinue()
        true
      }
      else -> false
    }
  }

  private fun checkAndContinue() {
    val sap = binding.sapEnterTextInputLayout.editText?.text
    // Null, empty and whitespace-only text such as "  " shows the error instead of navigating; the
    // next edit clears it.
    if (sap.isNullOrBlank()) {
      binding.sapEnterTextInputLayout.error = getText(R.string.enter_sap_error_empty)
      return
    }

    val action = SapEnterBottomSheetDialogDirections.sapEnteToActPreview(sap.toString())
    findNavController().navigate(action)
  }

}
