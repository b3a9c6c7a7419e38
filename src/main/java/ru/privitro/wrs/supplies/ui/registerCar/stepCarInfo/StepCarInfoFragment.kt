/*
 * Binds the car-information step of car registration. Edits to the car number and the driver name
 * go into the step view model, and that view model's LiveData updates the same fields, the supply
 * and invoice summary, and the save button. The step view model is built with the host view model
 * taken from the parent fragment, so the parent must exist before either lazy property is first
 * read. Listeners are attached in onViewCreated and observers in onActivityCreated, and both use
 * the view's lifecycle.
 */
package ru.privitro.wrs.supplies.ui.registerCar.stepCarInfo

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.ext.android.getSharedViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.supplies.databinding.SupFragmentStepCarInfoBinding
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel

class StepCarInfoFragment : Fragment(R.layout.sup_fragment_step_car_info) {

    private val binding: SupFragmentStepCarInfoBinding by viewBinding(SupFragmentStepCarInfoBinding::bind)

    /**
     * The parent fragment is the owner, so every caller that asks for this type from the same
     * parent gets the same host view model instance.
     */
    private val sharedViewModel: RegisterCarHostViewModel by lazy {
        getSharedViewModel(from = { requireParentFragment() })
    }
    private val viewModel: StepCarInfoViewModel by lazy {
        getViewModel {
            parametersOf(sharedViewModel)
        }
    }

    companion object {

        fun newInstance() = StepCarInfoFragment()

        val TAG: String = StepCarInfoFragment::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The plus-assign adds AllCaps to the filters already set and keeps them. Letters are
        // uppercased before the watcher reads the text.
        binding.etCarNumber.filters += InputFilter.AllCaps()
        binding.etCarNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The watcher passes the whole current text on every change, not just the
                // characters that were edited.
                viewModel.carNumberChanged(s.toString())
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etDriverName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.driverNameChanged(s.toString())
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.btnSave.setOnClickListener {
            viewModel.save()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val subtitle = getString(R.string.sup_car_info_subtitle)
        sharedViewModel.setToolbarSubtitle(subtitle)

        viewModel.registration.observe(viewLifecycleOwner) {
            // For supplies A with invoice I1 and B with a blank invoice, the fields show "A; B"
            // with a count of 2 and "I1" with a count of 1.
            var supplyNumbers = ""
            var invoiceNumbers = ""
            var supplyCount = 0
            var invoiceCount = 0
            // Only supplies with a non-blank invoice number are listed and counted as invoices
            for (supply in it.supplies) {
                if (supplyNumbers.isNotBlank()) {
                    supplyNumbers += "; "
                }
                supplyNumbers += supply.number
                supplyCount++
                if (supply.invoiceNumber.isNotBlank()) {
                    if (invoiceNumbers.isNotBlank()) {
                        invoiceNumbers += "; "
                    }
                    invoiceNumbers += supply.invoiceNumber
                    invoiceCount++
                }
            }
            binding.tvSupplyCount.text = getString(R.string.sup_supply_count, supplyCount)
            binding.tvSupplyNumbers.text = supplyNumbers
            binding.tvInvoiceCount.text = getString(R.string.sup_invoice_count, invoiceCount)
            binding.tvInvoiceNumbers.text = invoiceNumbers
        }
        viewModel.carNumber.observe(viewLifecycleOwner) {
            // setText triggers the text watcher again, which sends the value back to the view
            // model and resets the cursor. Skipping equal values stops that loop.
            if(binding.etCarNumber.text.toString() != it) {
                binding.etCarNumber.setText(it)
            }
        }
        viewModel.driverName.observe(viewLifecycleOwner) {
            if(binding.etDriverName.text.toString() != it) {
                binding.etDriverName.setText(it)
            }
        }
        // The save button follows the view model's flag, so the fragment itself never decides
        // whether saving is allowed.
        viewModel.saveButtonEnabled.observe(viewLifecycleOwner) {
            binding.btnSave.isEnabled = it
        }
    }

}
