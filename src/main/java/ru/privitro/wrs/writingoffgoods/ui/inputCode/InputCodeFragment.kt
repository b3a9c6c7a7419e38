/*
 * Runs the screen where the user types a code and chooses how to search for it. The button click
 * reads the text and, depending on the checked radio button, sends it to one of two view-model
 * searches. Observers registered in onActivityCreated turn the view model's LiveData into UI: a
 * loading indicator, navigation to goods info or goods search, and an error dialog. Both
 * navigations carry the sap argument. The navigateBackToList argument decides where back
 * navigation goes. Both arguments come from the bundle that newInstance builds.
 */
package ru.privitro.wrs.writingoffgoods.ui.inputCode

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import org.koin.android.viewmodel.ext.android.getViewModel
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.databinding.FragmentWogInputCodeBinding
import ru.privitro.wrs.writingoffgoods.ui.base.BaseFragment
import ru.privitro.wrs.writingoffgoods.utils.argument
import ru.privitro.wrs.writingoffgoods.utils.getMessageUI
import ru.privitro.wrs.writingoffgoods.utils.hideKeyboard

class InputCodeFragment : BaseFragment(R.layout.fragment_wog_input_code) {

    private val sap: String by argument(KEY_SAP)
    private val navigateBackToList: Boolean by argument(KEY_NAVIGATE_BACK_TO_LIST)
    private val binding: FragmentWogInputCodeBinding by viewBinding(FragmentWogInputCodeBinding::bind)
    private val viewModel: InputCodeViewModel by lazy {
        getViewModel<InputCodeViewModel>()
    }

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar

    override fun getTitle(): String = getString(R.string.wog_writing_off_goods)


    /**
     * Observers are bound to viewLifecycleOwner, so they detach with the view and are registered
     * again if the view is recreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.networkState.observe(viewLifecycleOwner) {
            // Any state other than LOADING, including SUCCESS and ERROR, hides the progress bar
            // and brings the main group back.
            val isLoading = it is NetworkState.LOADING
            binding.progressBar.isVisible = isLoading
            binding.groupMain.isGone = isLoading
        }

        viewModel.openGoodInfoScreenEvent.observe(viewLifecycleOwner, EventObserver {
            // The string here is the result of repository.getLocalCodeByBarcode, emitted by the
            // view model on success.
            router.goToGoodsInfo(sap, it)
        })


        viewModel.openSearchGoodsScreenEvent.observe(viewLifecycleOwner, EventObserver {
            // The string here is the raw query the user typed, forwarded unchanged by
            // searchByLocalCodeOrName.
            router.goToSearchGoods(sap, it)
        })

        viewModel.showErrorEvent.observe(viewLifecycleOwner, EventObserver {
            // Because the dialog is not cancelable, only the OK button closes it; its null
            // listener just dismisses the dialog.
            AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage(it.getMessageUI(requireContext()))
                .setPositiveButton(R.string.wog_word_ok, null)
                .show()
        })
    }

    override fun navigateBack(): Boolean {
        // Returning true marks the back action as handled, so the base implementation is skipped
        // when going to the writing-off list.
        return if (navigateBackToList) {
            router.goBackToWritingOffList()
            true
        } else {
            super.navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnGetInformation.setOnClickListener {
            // Null text becomes an empty string, which either search rejects with
            // EmptyFieldException.
            val code = binding.etInputCode.text?.toString() ?: ""
            hideKeyboard()
            // If neither radio button is checked, the click does nothing apart from hiding the
            // keyboard.
            if (binding.rbBarcode.isChecked) {
                viewModel.searchByBarcode(code)
            } else if (binding.rbLocalCodeOrName.isChecked) {
                viewModel.searchByLocalCodeOrName(code)
            }
        }
    }

    companion object {

        private const val KEY_SAP = "keySap"
        private const val KEY_NAVIGATE_BACK_TO_LIST = "keyNavigateBackToList"

        val TAG: String = InputCodeFragment::class.java.simpleName


        /**
         * These keys are the ones the sap and navigateBackToList delegates read, so both values
         * must be supplied here.
         */
        fun newInstance(sap: String, navigateBackToList: Boolean): InputCodeFragment {
            return InputCodeFragment().apply {
                arguments = bundleOf(
                    KEY_SAP to sap,
                    KEY_NAVIGATE_BACK_TO_LIST to navigateBackToList
                )
            }
        }

    }
}
