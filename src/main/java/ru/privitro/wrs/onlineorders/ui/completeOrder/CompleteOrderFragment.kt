/*
 * Shows an order-completion bottom sheet in which the user enters a pin for the order number
 * passed in the arguments, with every state held by CompleteOrderViewModel. Typed text goes from
 * etPinCode to updatePinCode, comes back through the pinCode LiveData, and is drawn into four
 * read-only cells. The send and next actions call completeOrder, whose progress arrives as
 * completeOrderState. The screen LiveData switches between the pin, resend-confirmation and
 * code-accepted panels. When goBackToOrdersEvent fires, the target fragment gets RESULT_OK and the
 * sheet is dismissed.
 */
package ru.privitro.wrs.onlineorders.ui.completeOrder

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.onlineorders.R
import ru.privitro.wrs.onlineorders.common.focusAndShowKeyboard
import ru.privitro.wrs.onlineorders.common.hideKeyboard
import ru.privitro.wrs.onlineorders.databinding.OoFragmentCompleteOrderBinding
import ru.privitro.wrs.onlineorders.domain.exceptions.CompleteOrderException
import ru.privitro.wrs.onlineorders.domain.exceptions.PinLengthException
import ru.privitro.wrs.onlineorders.domain.exceptions.RemoteException
import ru.privitro.wrs.onlineorders.domain.exceptions.SendCodeAgainException
import ru.privitro.wrs.onlineorders.ui.completeOrder.CompleteOrderViewModel.CompleteOrderUiState
import ru.privitro.wrs.onlineorders.ui.completeOrder.CompleteOrderViewModel.CompleteScreen

class CompleteOrderFragment : BottomSheetDialogFragment() {

    /**
     * Binds to the view that onCreateView inflates, so it is only usable once that view exists.
     */
    private val binding: OoFragmentCompleteOrderBinding by viewBinding(OoFragmentCompleteOrderBinding::bind)

    /**
     * The order number comes from the arguments that newInstance sets; it is null if the fragment
     * is created any other way.
     */
    private val viewModel: CompleteOrderViewModel by viewModel {
        parametersOf(arguments?.getString("ORDER_NUMBER"))
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the theme from getTheme so the dialog uses R.style.BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists here because onCreateDialog runs before onCreateView, so the
        // show listener can be set on it at this point.
        dialog?.setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opening fully expanded with skipCollapsed means a downward drag hides the sheet
            // instead of stopping at a collapsed height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // let the sheet wrap its content
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheet.layoutParams = layoutParams
        }
        return inflater.inflate(R.layout.oo_fragment_complete_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Puts the cursor in the pin field as soon as the sheet opens, so the user can type at
        // once.
        binding.vPinCode.etPinCode.focusAndShowKeyboard()

        // The keyboard's send key submits the pin the same way btnNext does; it returns true only
        // for that action, so other actions keep their default handling.
        binding.vPinCode.etPinCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                viewModel.completeOrder()
                true
            } else {
                false
            }
        }

        // The cells only display digits, and typed text goes into etPinCode, so a tap on
        // vPinClickable moves focus back there.
        binding.vPinCode.vPinClickable.setOnClickListener {
            binding.vPinCode.etPinCode.focusAndShowKeyboard()
        }

        binding.vPinCode.etPinCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every change is forwarded, including the setText done by the pinCode observer; the
            // equality check in that observer is what stops the loop.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updatePinCode(s?.toString() ?: "")
            }
        })

        binding.vPinCode.btnNext.setOnClickListener {
            viewModel.completeOrder()
        }

        binding.vPinCode.btnSendCodeAgain.setOnClickListener {
            viewModel.askSendCodeAgain()
        }

        binding.vConfirmSendCodeAgain.btnCancel.setOnClickListener {
            viewModel.cancelSendingAgain()
        }

        binding.vConfirmSendCodeAgain.btnSend.setOnClickListener {
            viewModel.sendCodeAgain()
        }

        binding.vCodeAccepted.btnBack.setOnClickListener {
            viewModel.goBackToOrders()
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The keys 0 to 3 match the indices that pinCode is read with, so each cell shows one
        // position of the pin.
        val pinButtons = mapOf(
            ZERO to binding.vPinCode.tvPin0,
            ONE to binding.vPinCode.tvPin1,
            TWO to binding.vPinCode.tvPin2,
            THREE to binding.vPinCode.tvPin3
        )

        // Re-sets the edit text only when its text differs from the joined pin, because setText
        // fires onTextChanged and would send the same value back to the view model again.
        viewModel.pinCode.observe(viewLifecycleOwner) { pinCode ->
            val pinString = pinCode.values.map { it ?: "" }.joinToString("")
            val etText = binding.vPinCode.etPinCode.text.toString()
            if (etText != pinString) { binding.vPinCode.etPinCode.setText(pinString) }

            // highlight the first empty cell, reset the others
            var isFirstFocused = false
            // Example: with "12" entered, cells 0 and 1 show their digits on the default
            // background, cell 2 gets the focused background, and cell 3 stays default; with all
            // four filled, no cell is highlighted.
            for (i in 0 until pinButtons.size) {

                val text = pinCode[i]?.toString() ?: ""
                pinButtons[i]?.text = text

                if (text.isEmpty() && !isFirstFocused) {
                    pinButtons[i]?.setBackgroundResource(R.drawable.oo_background_pin_code_focused)
                    isFirstFocused = true
                } else {
                    pinButtons[i]?.setBackgroundResource(R.drawable.oo_background_pin_code_default)
                }
            }
        }

        // Confirms a successful resend with a short snackbar on the root layout.
        viewModel.codeSentAgainEvent.observe(viewLifecycleOwner, EventObserver {
            Snackbar.make(
                binding.clCompleteOrder,
                R.string.oo_code_sent_again,
                Snackbar.LENGTH_SHORT
            ).show()
        })

        viewModel.goBackToOrdersEvent.observe(viewLifecycleOwner, EventObserver {
            // The result goes to the target fragment before dismiss, so the caller learns the
            // order was completed while this fragment is still attached.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            dismiss()
        })

        viewModel.screen.observe(viewLifecycleOwner) { screen ->
            when (screen) {
                // A null screen is treated as ENTER_CODE, so the pin panel shows before the view
                // model has set a screen.
                CompleteScreen.ENTER_CODE, null -> {
                    binding.vPinCode.root.isVisible = true
                    binding.vCodeAccepted.root.isVisible = false
                    binding.vConfirmSendCodeAgain.root.isVisible = false
                }
                CompleteScreen.SEND_CODE_AGAIN -> {
                    binding.vConfirmSendCodeAgain.root.isVisible = true
                    binding.vPinCode.root.isVisible = false
                    binding.vCodeAccepted.root.isVisible = false
                    // The confirmation panel has no text input, so the keyboard opened for the pin
                    // is closed.
                    binding.vPinCode.etPinCode.hideKeyboard()

                }
                CompleteScreen.CODE_ACCEPTED -> {
                    binding.vCodeAccepted.root.isVisible = true
                    binding.vPinCode.root.isVisible = false
                    binding.vConfirmSendCodeAgain.root.isVisible = false
                    // Once the code is accepted, back and outside taps no longer close the sheet,
                    // so leaving goes through btnBack and the result is reported.
                    isCancelable = false
                    binding.vPinCode.etPinCode.hideKeyboard()
                }
            }

        }

        viewModel.completeOrderState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is CompleteOrderUiState.Default -> {
                    // INVISIBLE rather than GONE keeps the error line's space, so the layout does
                    // not jump when an error appears.
                    binding.vPinCode.tvError.visibility = View.INVISIBLE
                    binding.vPinCode.pbCompleteOrder.visibility = View.GONE
                    binding.vPinCode.etPinCode.isEnabled = true
                    binding.vPinCode.vPinClickable.isEnabled = true
                }
                is CompleteOrderUiState.Loading -> {
                    binding.vPinCode.pbCompleteOrder.visibility = View.VISIBLE
                    binding.vPinCode.tvError.visibility = View.INVISIBLE
                    // Input is locked while the check runs, so the pin cannot change mid-request.
                    binding.vPinCode.etPinCode.isEnabled = false
                    binding.vPinCode.vPinClickable.isEnabled = false
                }
                is CompleteOrderUiState.Error -> {
                    binding.vPinCode.tvError.visibility = View.VISIBLE
                    binding.vPinCode.etPinCode.isEnabled = true
                    binding.vPinCode.vPinClickable.isEnabled = true
                    binding.vPinCode.pbCompleteOrder.visibility = View.GONE
                    // Specific exceptions are matched first and anything else gets the network
                    // message; if one of these types extends another, the first branch that
                    // matches wins.
                    when(state.throwable) {
                        is PinLengthException -> {
                            binding.vPinCode.tvError.text = getString(R.string.oo_error_pin_length)
                        }
                        is RemoteException -> {
                            // Shows the server's message unchanged.
                            binding.vPinCode.tvError.text = state.throwable.message
                        }
                        is CompleteOrderException -> {
                            binding.vPinCode.tvError.text = getString(R.string.oo_error_checking_code)
                        }
                        is SendCodeAgainException -> {
                            binding.vPinCode.tvError.text = getString(R.string.oo_error_sending_code)
                        }
                        else -> {
                            binding.vPinCode.tvError.text = getString(R.string.oo_error_network)
                        }
                    }

                    // Every cell gets the failure background; it stays until the next pinCode
                    // emission repaints the cells.
                    pinButtons.values.forEach { button ->
                        button.setBackgroundResource(R.drawable.oo_background_pin_code_failure)
                    }
                }
                is CompleteOrderUiState.Success -> {
                    binding.vPinCode.tvError.visibility = View.INVISIBLE
                    // Input stays disabled after success, so the accepted pin cannot be edited or
                    // sent again.
                    binding.vPinCode.etPinCode.isEnabled = false
                    binding.vPinCode.vPinClickable.isEnabled = false
                    binding.vPinCode.pbCompleteOrder.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        private const val ZERO = 0
        private const val ONE = 1
        private const val TWO = 2
        private const val THREE = 3

        /**
         * The target fragment receives RESULT_OK with this requestCode when goBackToOrdersEvent
         * fires; the sheet starts out cancelable and becomes non-cancelable only on CODE_ACCEPTED.
         */
        fun newInstance(targetFragment: Fragment, requestCode: Int, orderNumber: String): CompleteOrderFragment {
            return CompleteOrderFragment().apply {
                setTargetFragment(targetFragment, requestCode)
                isCancelable = true
                val bundle = Bundle()
                // This key must match the one read by the viewModel delegate, or the view model
                // receives a null order number.
                bundle.putString("ORDER_NUMBER", orderNumber)
                arguments = bundle
            }
        }
    }

}
