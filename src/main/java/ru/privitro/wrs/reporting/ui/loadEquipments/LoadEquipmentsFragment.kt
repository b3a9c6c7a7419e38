/*
 * Shows the state of an equipment load and passes the loaded list on through
 * EquipmentInfoProvider. The view model starts loading by itself and publishes Loading, Success or
 * Error through LiveData. The fragment observes that value and shows only the views that match the
 * current state. The retry button asks the view model to load again, which publishes Loading and
 * then a new outcome.
 */
package ru.privitro.wrs.reporting.ui.loadEquipments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.reporting.R
import ru.privitro.wrs.reporting.databinding.RepFragmentLoadEquipmentsBinding
import ru.privitro.wrs.reporting.domain.model.EquipmentSimple

class LoadEquipmentsFragment : Fragment(R.layout.rep_fragment_load_equipments), EquipmentInfoProvider {

    companion object {

        @JvmField
        val TAG = LoadEquipmentsFragment::class.simpleName

        @JvmStatic
        fun newInstance() = LoadEquipmentsFragment()
    }

    private val binding: RepFragmentLoadEquipmentsBinding by viewBinding(RepFragmentLoadEquipmentsBinding::bind)
    private val viewModel: LoadEquipmentsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnRetryLoadEquipment.setOnClickListener { viewModel.loadEquipments() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched after that.
        viewModel.loadEquipmentsResult.observe(viewLifecycleOwner, { result ->
            binding.tvEquipment.isVisible = result is Result.Success<*>
            binding.tvErrorLoadEquipment.isVisible = result is Result.Error
            binding.btnRetryLoadEquipment.isVisible = result is Result.Error
            binding.pbLoadingEquipment.isVisible = result is Result.Loading

            if (result is Result.Success<*>) {
                // Success is matched with a star projection, so the cast restores the list type
                // that the view model's LiveData declares. Each name goes on its own line, so two
                // items give "A\nB".
                val text = (result as Result.Success<List<EquipmentSimple>>).data
                        .joinToString(separator = "\n") { it.name }
                binding.tvEquipment.text = text
            }
        })
    }

    /**
     * Reads the view model's latest value directly, without waiting for any load in progress.
     */
    override fun getEquipmentInfo(): List<EquipmentSimple>? = viewModel.getEquipmentInfo()

}
