/*
 * Drives the pallets step of car registration, where three counters (got, sent, remained) each
 * have minus and plus buttons and a numeric field, next to a comment field and a finish button.
 * Edits flow one way into StepPalletsViewModel through the TextWatchers: a button only rewrites
 * its field's text, and that text change fires the watcher, which reports the parsed count. The
 * view model's registration LiveData flows back and rewrites a field only when its text differs.
 * The finish button asks the view model to complete registration, and its one-shot event opens the
 * completion dialog.
 */
package ru.privitro.wrs.supplies.ui.registerCar.stepPallets

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.ext.android.getSharedViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.supplies.common.InputFilterRange
import ru.privitro.wrs.supplies.common.hideKeyboard
import ru.privitro.wrs.supplies.databinding.SupFragmentStepPalletsBinding
import ru.privitro.wrs.supplies.domain.model.PalletsStep
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel
import ru.privitro.wrs.supplies.ui.registerCar.completeRegistration.CompleteRegistrationFragment

class StepPalletsFragment : Fragment(R.layout.sup_fragment_step_pallets) {

    private val binding by viewBinding(SupFragmentStepPalletsBinding::bind)

    // Shared with the parent fragment hosting the registration steps
    private val sharedViewModel: RegisterCarHostViewModel by lazy {
        getSharedViewModel(
            clazz = RegisterCarHostViewModel::class,
            from = { requireParentFragment() }
        )
    }

    /**
     * Koin builds this view model with the shared host view model as a parameter. Because it is
     * lazy, first access must happen while a parent fragment exists, or requireParentFragment
     * throws.
     */
    private val viewModel: StepPalletsViewModel by lazy {
        getViewModel<StepPalletsViewModel> { parametersOf(sharedViewModel) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vPalletsGot.tvTitle.text = getString(R.string.sup_pallets_got_label)
        binding.vPalletsSent.tvTitle.text = getString(R.string.sup_pallets_sent_label)
        binding.vPalletsRemained.tvTitle.text = getString(R.string.sup_pallets_remained_label)

        binding.vPalletsGot.btnLeft.setOnClickListener {
            clearFocus()
            hideKeyboard()
            decreasePallets(binding.vPalletsGot.etPallets)
        }
        binding.vPalletsGot.btnRight.setOnClickListener {
            clearFocus()
            hideKeyboard()
            increasePallets(binding.vPalletsGot.etPallets)
        }
        // The += appends to the field's existing filters instead of replacing them. The filter
        // gets the same 0..100 range that the plus and minus buttons enforce.
        binding.vPalletsGot.etPallets.filters += InputFilterRange((MIN_PALLETS..MAX_PALLETS))
        binding.vPalletsGot.etPallets.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            // The text is read from the field rather than from s. If the user erases the field,
            // parseInt("") throws and the failure branch reports 0, so an empty field counts as
            // zero pallets.
            override fun afterTextChanged(s: Editable?) {
                val pallets = binding.vPalletsGot.etPallets.text.toString()
                runCatching {
                    val palletsInt = Integer.parseInt(pallets)
                    viewModel.changePalletsCount(palletsInt, PalletsStep.Got)
                }.onFailure {
                    viewModel.changePalletsCount(0, PalletsStep.Got)
                }
            }
        })

        binding.vPalletsSent.btnLeft.setOnClickListener {
            clearFocus()
            hideKeyboard()
            decreasePallets(binding.vPalletsSent.etPallets)
        }
        binding.vPalletsSent.btnRight.setOnClickListener {
            clearFocus()
            hideKeyboard()
            increasePallets(binding.vPalletsSent.etPallets)
        }
        binding.vPalletsSent.etPallets.filters += InputFilterRange((MIN_PALLETS..MAX_PALLETS))
        binding.vPalletsSent.etPallets.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            // Same parsing as the got field, so an empty or unparsable sent field is reported as
            // 0.
            override fun afterTextChanged(s: Editable?) {
                val pallets = binding.vPalletsSent.etPallets.text.toString()
                runCatching {
                    val palletsInt = Integer.parseInt(pallets)
                    viewModel.changePalletsCount(palletsInt, PalletsStep.Sent)
                }.onFailure {
                    viewModel.changePalletsCount(0, PalletsStep.Sent)
                }
            }
        })

        binding.vPalletsRemained.btnLeft.setOnClickListener {
            clearFocus()
            hideKeyboard()
            decreasePallets(binding.vPalletsRemained.etPallets)
        }
        binding.vPalletsRemained.btnRight.setOnClickListener {
            clearFocus()
            hideKeyboard()
            increasePallets(binding.vPalletsRemained.etPallets)
        }
        binding.vPalletsRemained.etPallets.filters += InputFilterRange((MIN_PALLETS..MAX_PALLETS))
        binding.vPalletsRemained.etPallets.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            // Same parsing as the got field, so an empty or unparsable remained field is reported
            // as 0.
            override fun afterTextChanged(s: Editable?) {
                val pallets = binding.vPalletsRemained.etPallets.text.toString()
                runCatching {
                    val palletsInt = Integer.parseInt(pallets)
                    viewModel.changePalletsCount(palletsInt, PalletsStep.Remained)
                }.onFailure {
                    viewModel.changePalletsCount(0, PalletsStep.Remained)
                }
            }
        })

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            // The comment is forwarded unchanged on every edit, so the view model always holds the
            // field's current text.
            override fun afterTextChanged(s: Editable?) {
                val comment = binding.etComment.text.toString()
                viewModel.updateComment(comment)
            }
        })

        binding.btnFinish.setOnClickListener {
            viewModel.completeRegistration()
        }
    }

    /**
     * All four inputs lose focus before a button changes a value, so no field keeps focus or the
     * keyboard while its text is rewritten programmatically.
     */
    private fun clearFocus() {
        binding.vPalletsGot.etPallets.clearFocus()
        binding.vPalletsSent.etPallets.clearFocus()
        binding.vPalletsRemained.etPallets.clearFocus()
        binding.etComment.clearFocus()
    }

    /**
     * This only sets text; the field's watcher then passes the new count to the view model. For
     * example, "5" becomes "6", and "100" gives 101, which is above MAX_PALLETS, so the text stays
     * "100". An empty field makes parseInt throw and the field is set to "0" rather than "1".
     */
    private fun increasePallets(editText: EditText) {
        runCatching {
            val next = Integer.parseInt(editText.text.toString()) + 1
            if (next <= MAX_PALLETS) {
                editText.setText(next.toString())
            }
        }.onFailure {
            editText.setText("0")
        }
    }

    /**
     * Mirrors increasePallets at the lower bound. For example, "3" becomes "2", and "0" gives -1,
     * which is below MIN_PALLETS, so the text is left alone. Unparsable text is reset to "0".
     */
    private fun decreasePallets(editText: EditText) {
        runCatching {
            val next = Integer.parseInt(editText.text.toString()) - 1
            if (next >= MIN_PALLETS) {
                editText.setText(next.toString())
            }
        }.onFailure {
            editText.setText("0")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val subtitle = getString(R.string.sup_car_pallets_subtitle)
        sharedViewModel.setToolbarSubtitle(subtitle)

        // The observer is tied to viewLifecycleOwner, so it stops delivering updates once the view
        // is destroyed and does not touch a stale binding.
        viewModel.registration.observe(viewLifecycleOwner) { registration ->
            val palletsGot = registration.palletsGot.toString()
            binding.vPalletsGot.etPallets.run {
                // Text is replaced only when it differs. Skipping equal values keeps the caret
                // where the user left it and avoids firing the watcher again, which would send the
                // same count back to the view model. After a replacement the caret is moved to the
                // end.
                if (text.toString() != palletsGot) {
                    setText(palletsGot)
                    setSelection(text.toString().length)
                }
            }

            val palletsSent = registration.palletsSent.toString()
            binding.vPalletsSent.etPallets.run {
                if (text.toString() != palletsSent) {
                    setText(palletsSent)
                    setSelection(text.toString().length)
                }
            }

            val palletsRemained = registration.palletsRemained.toString()
            binding.vPalletsRemained.etPallets.run {
                if (text.toString() != palletsRemained) {
                    setText(palletsRemained)
                    setSelection(text.toString().length)
                }
            }

            // This uses the same compare-then-set rule as the counters, so typing in the comment
            // field is not interrupted when the view model reports back the text it just received.
            val comment = registration.comment
            binding.etComment.run {
                if (text.toString() != comment) {
                    setText(comment)
                    setSelection(text.toString().length)
                }
            }
        }

        viewModel.showFinishDialogEvent.observe(viewLifecycleOwner, EventObserver {
            // The tag lookup makes sure at most one completion dialog is added to the parent
            // fragment manager, even if the event fires while a dialog with this tag is still
            // attached.
            val oldFragment = parentFragmentManager.findFragmentByTag(TAG_COMPLETE_REGISTRATION)
            if (oldFragment == null) {
                CompleteRegistrationFragment.newInstance()
                    .show(parentFragmentManager, TAG_COMPLETE_REGISTRATION)
            }
        })
    }

    companion object {
        /**
         * These bounds are shared by the input filters and by increasePallets and decreasePallets,
         * so typed values and button steps stay within the same 0..100 range.
         */
        private const val MIN_PALLETS = 0
        private const val MAX_PALLETS = 100
        private const val TAG_COMPLETE_REGISTRATION = "TAG_COMPLETE_REGISTRATION"

        val TAG: String = StepPalletsFragment::class.java.simpleName

        fun newInstance(): StepPalletsFragment = StepPalletsFragment()
    }
}
