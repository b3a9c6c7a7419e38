/*
 * Lets the user type one value and search by barcode or by local code or name, depending on which
 * radio button is checked. Button clicks, wired in onViewCreated, read the text field and call the
 * matching InputCodeViewModel search. Observers registered in onActivityCreated turn the view
 * model's LiveData into UI effects: a loading overlay, navigation to the card or result list
 * screen, or an error dialog. All observers use viewLifecycleOwner, so they are bound to the
 * fragment's view rather than to the fragment itself.
 */
package ru.privitro.goodinfo.ui.inputCode

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.goodinfo.R
import ru.privitro.goodinfo.databinding.FragmentInputCodeBinding
import ru.privitro.goodinfo.domain.models.Result
import ru.privitro.goodinfo.ui.base.BaseFragment
import ru.privitro.goodinfo.utils.safeNavigate
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding

/**
 * A user can input name/local_code/barcode and perform a search.
 */
class InputCodeFragment : BaseFragment(R.layout.fragment_input_code) {

    private val binding by viewBinding(FragmentInputCodeBinding::bind)
    private val viewModel: InputCodeViewModel by viewModel()

    override fun getToolbar(): Toolbar = binding.toolbar.materialToolbar

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Null values are skipped, and only Result.Loading shows the overlay, so both Success and
        // Error hide it again.
        viewModel.inputCodeEvent.observe(viewLifecycleOwner, Observer { code ->
            code?.let {
                if (code is Result.Loading) {
                    binding.loading.root.visibility = View.VISIBLE
                } else {
                    binding.loading.root.visibility = View.GONE
                }
            }
        })
        // Each screen-opening event carries only Unit, because the data the next screen needs is
        // already stored in the shared view model.
        viewModel.openGoodInfoScreenEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().safeNavigate(
                InputCodeFragmentDirections.inputCodeToCardInfo()
            )
        })
        viewModel.openGoodsResultScreenEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().safeNavigate(
                InputCodeFragmentDirections.inputCodeToSearchList()
            )
        })
        // msg is a string resource id, not text, and the dialog cannot be cancelled, so only the
        // OK button closes it.
        viewModel.showErrorEvent.observe(viewLifecycleOwner, EventObserver { msg ->
            AlertDialog.Builder(requireContext())
                .setMessage(msg)
                .setPositiveButton(R.string.word_ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(false)
                .show()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.also {
            it.btnSearch.setOnClickListener {
                // The text is read at click time. If neither radio button is checked, the click
                // does nothing.
                if (binding.rbBarcode.isChecked) {
                    viewModel.searchByBarcode(binding.etInput.text.toString())
                } else if (binding.rbLocalCodeOrName.isChecked) {
                    viewModel.searchByLocalCodeOrName(binding.etInput.text.toString())
                }
            }
        }
    }

    /**
     * The keyboard is hidden before the base onStop runs, while the view is still attached.
     */
    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }

    companion object {
        fun newInstance() = InputCodeFragment()
    }
}
