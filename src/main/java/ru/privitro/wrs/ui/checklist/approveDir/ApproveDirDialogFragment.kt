/*
 * Shows a dialog that asks for a director's password to approve for one shop, whose id reaches the
 * view model only through arguments set by newInstance. Two LiveData streams drive the UI.
 * directorResult switches between the password form, a loading overlay and an error panel, and
 * fills in the director's name and login. approveDirResult shares the loading overlay, shows
 * password errors and, on success, reports RESULT_OK to the target fragment. Continuing without
 * approval reports RESULT_CANCELED, and both paths dismiss the dialog.
 */
package ru.privitro.wrs.ui.checklist.approveDir

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import retrofit2.HttpException

import ru.privitro.wrs.core.data.repository.ApproveDirRepository
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.hideKeyboard
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.lib.databinding.FragmentApproveByDirBinding

class ApproveDirDialogFragment: DialogFragment(R.layout.fragment_approve_by_dir) {

    private val binding by viewBinding(FragmentApproveByDirBinding::bind)

    /**
     * Bundle.getLong returns 0 for a missing key, so the exception fires only when arguments
     * itself is null.
     */
    private val viewModel by viewModel<ApproveDirViewModel>(parameters = {
        parametersOf(
            arguments?.getLong(ARG_SHOP_ID)
                ?: throw IllegalArgumentException("Use newInstance() fun!")
            )
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            // Consumes clicks over the whole progress layout
            layoutLoading.setOnClickListener {  }

            btnContinueWithoutApprove.setOnClickListener {
                // false maps to RESULT_CANCELED before the dialog is dismissed.
                returnResult(false )
            }

            btnApprove.setOnClickListener {
                // Sends the typed password as is. The watcher below enables this button only while
                // the text is non-empty.
                viewModel.approveDir(etPassword.text.toString())
            }

            etPassword.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                               after: Int) {}

                // Any non-empty text gives the accent color and enables approval, and clearing the
                // field greys the button out and disables it again.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    when {
                        s != null && s.isNotEmpty() -> {
                            binding.btnApprove.setTextColor(
                                ContextCompat.getColor(
                                    binding.root.context,
                                    R.color.wrs_color_accent
                                )
                            )
                            btnApprove.isEnabled = true
                        }
                        else -> {
                            binding.btnApprove.setTextColor(
                                ContextCompat.getColor(
                                    binding.root.context,
                                    R.color.caldroid_darker_gray
                                )
                            )
                            btnApprove.isEnabled = false
                        }
                    }
                }
            })

            btnRetry.setOnClickListener {
                viewModel.loadDirInfo()
            }

        }

    }

    /**
     * Both observers use viewLifecycleOwner, so they are removed when the dialog's view is
     * destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.directorResult.observe(viewLifecycleOwner, Observer { result ->

            binding.layoutEnterPassword.isVisible = result is Result.Success
            binding.layoutLoading.isVisible = result is Result.Loading
            binding.layoutErrorDirInfo.isVisible = result is Result.Error

            when (result) {

                is Result.Success -> {
                    // Joins the non-empty names with one space. For example, "Ivan" and "Petrov"
                    // give "Ivan Petrov", a lone last name gives "Petrov" with no leading space,
                    // and two null or empty names give "".
                    binding.tvDirName.text = StringBuilder()
                        .apply {
                            result.data.firstName?.takeIf { it.isNotEmpty() }?.let { append(it) }
                            result.data.lastName?.takeIf { it.isNotEmpty() }
                                ?.let {
                                    if (isNotEmpty()) append(" ")
                                    append(it)
                                }
                        }
                        .toString()

                    binding.tvDirLogin.text = result.data.login
                }

                is Result.Error -> {
                    // Only DirectorNotAssignedException gets its own message, and every other
                    // failure gets the generic one.
                    binding.tvErrorDirInfo.text = when (result.exception) {

                        is ApproveDirRepository.DirectorNotAssignedException ->
                            getString(R.string.error_dir_not_assigned)

                        else -> getString(R.string.error_dir_info)
                    }

                }
                else -> {}
            }

        })

        viewModel.approveDirResult.observe(viewLifecycleOwner, Observer { result ->

            binding.layoutLoading.isVisible = result is Result.Loading
            // isInvisible keeps the error text's space in the layout, and the text shows only for
            // Error.
            binding.tvErrorPassword.isInvisible = result !is Result.Error

            when (result) {

                is Result.Success ->
                    returnResult(isApproved = true)

                is Result.Error ->
                    when (result.exception ) {
                        is HttpException -> {

                            // HTTP 401 means a wrong password, while other HTTP codes and non-HTTP
                            // errors fall through to the generic message.
                            if (result.exception.code() == 401)
                                binding.tvErrorPassword.text = getString(R.string.incorrect_dir_password)
                            else
                                binding.tvErrorPassword.text = getString(R.string.error_approve_dir)
                        }

                        else -> binding.tvErrorPassword.text = getString(R.string.error_approve_dir)
                    }

                is Result.Loading -> {
                    // Focus is dropped and the keyboard hidden while the approval request runs.
                    binding.etPassword.clearFocus()
                    hideKeyboard()
                }
            }
        })

    }

    private fun returnResult(isApproved: Boolean) {
        // If no target fragment was set, no result is delivered but the dialog is still dismissed,
        // and no data Intent is ever passed.
        targetFragment?.onActivityResult(
            targetRequestCode,
            if (isApproved) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            null
        )
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then. The dialog spans the screen
        // width and wraps its height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        private const val ARG_SHOP_ID = "ARG_SHOP_ID"

        /**
         * requestCode comes back in the target's onActivityResult, and shopId is the only argument
         * the view model needs.
         */
        fun newInstance(requestCode: Int, targetFragment: Fragment, shopId: Long): ApproveDirDialogFragment {
            return ApproveDirDialogFragment().apply {
                setTargetFragment(targetFragment, requestCode)
                arguments = Bundle().apply {
                    putLong(ARG_SHOP_ID, shopId)
                }
            }
        }
    }

}
