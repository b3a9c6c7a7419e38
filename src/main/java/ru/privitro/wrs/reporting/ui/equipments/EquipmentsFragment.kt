/*
 * Shows the equipment list of a task, lets the user edit each item's count and comment, and sends
 * the result to SAP. newInstance packs five values into the arguments, which lazy properties and
 * the Koin-built view model read. onViewCreated wires the adapter and buttons to the view model.
 * onActivityCreated then observes four LiveData streams and turns each state into view visibility,
 * messages or leaving the screen. A successful send shows a toast and goes back.
 */
package ru.privitro.wrs.reporting.ui.equipments

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.reporting.R
import ru.privitro.wrs.reporting.common.hideKeyboard
import ru.privitro.wrs.reporting.databinding.RepFragmentEquipmentsBinding
import ru.privitro.wrs.reporting.domain.exception.CommentNotFilledException
import ru.privitro.wrs.reporting.domain.exception.NotEnoughAttachments
import ru.privitro.wrs.reporting.domain.model.NotAllRequiredDataFilled

class EquipmentsFragment : Fragment(R.layout.rep_fragment_equipments) {

    private val binding: RepFragmentEquipmentsBinding by viewBinding(RepFragmentEquipmentsBinding::bind)

    /**
     * Read once, on first access. Bundle.getBoolean returns false for a missing key, so the
     * exception fires only when no arguments bundle was set at all. This value decides both
     * whether the adapter allows editing and whether the send button is shown.
     */
    private val readOnly: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_CLOSED_TASK)
            ?: throw IllegalArgumentException("Use newInstance() fun!")
    }
    /**
     * Same rule as readOnly: a missing key gives 0, and only a null bundle throws. The value goes
     * both to the view model and into the action bar subtitle.
     */
    private val taskId: Long by lazy {
        arguments?.getLong(ARG_RESPONSE_ID) ?: throw IllegalArgumentException("Use newInstance() fun!")
    }
    /**
     * Koin parameters are positional, so this order must match what the EquipmentsViewModel
     * definition expects: shop id, task id, manual task id, read-only flag, online flag.
     */
    private val viewModel: EquipmentsViewModel by viewModel {
        parametersOf(
                arguments?.getLong(ARG_SHOP_ID)
                        ?: throw IllegalArgumentException("Use newInstance() fun!"),
                taskId,
                arguments?.getLong(ARG_MANUAL_TASK_ID)
                        ?: throw IllegalArgumentException("Use newInstance() fun!"),
                readOnly,
                arguments?.getBoolean(ARG_ONLINE)
                        ?: throw IllegalArgumentException("Use newInstance() fun!")
        )
    }

    /**
     * The plus and minus buttons only hide the keyboard here. Count and comment edits go to the
     * view model, which publishes a new equipments value that the observer below sends back into
     * this adapter.
     */
    private val adapter: EquipmentsAdapter by lazy {
        EquipmentsAdapter(readOnly,
                onIncreaseClick = { hideKeyboard() },
                onDecreaseClick = { hideKeyboard() },
                onCountChanged = { item, count -> viewModel.updateCount(item, count) },
                onCommentChanged = { item, comment -> viewModel.updateComment(item, comment) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onOptionsItemSelected would not receive the Up item.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow acts like the system back button. Other items keep the default handling.
        return if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            rvEquipments.adapter = adapter
            btnSendToSap.setOnClickListener { viewModel.sendToSap() }
            // Swallows clicks so the content under the loading overlay can't be touched
            vLoading.setOnClickListener { }
            // Only reachable after a load error, since the online-loading observer shows this
            // button only in the Error state.
            btnRetryLoad.setOnClickListener { viewModel.refreshEquipments() }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            subtitle = getString(R.string.rep_feature_subtitle, taskId)
        }
        // The load overlay covers the list until Success. For example, Loading shows the overlay
        // and progress bar, while Error shows the overlay, the error text and the retry button.
        viewModel.onlineLoadingResult.observe(viewLifecycleOwner) { state ->
            with(binding) {
                vLoadOnlineEquipments.visibility =
                        if (state is Result.Success) View.GONE
                        else View.VISIBLE
                pbLoading.visibility = if (state is Result.Loading) View.VISIBLE else View.GONE
                tvError.visibility = if (state is Result.Error) View.VISIBLE else View.GONE
                btnRetryLoad.visibility = if (state is Result.Error) View.VISIBLE else View.GONE
            }
        }
        viewModel.equipments.observe(viewLifecycleOwner) { data ->
            adapter.submitList(data.equipments)
            // For example, 3 filled items out of 7 format rep_filled with 3 and 7.
            binding.tvFilledCount.text =
                    getString(R.string.rep_filled, data.filledCount, data.size)
        }
        viewModel.finishButtonEnabled.observe(viewLifecycleOwner) {
            binding.btnSendToSap.apply {
                isEnabled = it
                // The enabled state follows the view model, but visibility depends only on
                // readOnly, so a closed task never shows the button.
                visibility = if (readOnly) View.GONE else View.VISIBLE
            }
        }
        viewModel.sendToSapResultEvent.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Loading -> binding.vLoading.visibility = View.VISIBLE
                is Result.Error -> {
                    binding.vLoading.visibility = View.GONE
                    // Messages are skipped if the fragment is no longer attached to an activity.
                    activity?.let {
                        // A missing required-data error only shows a toast and keeps the user
                        // here. The comment and attachment errors open a dialog whose OK leaves
                        // the screen. Any other exception shows a snackbar.
                        when (result.exception) {
                            is NotAllRequiredDataFilled -> {
                                Toast.makeText(
                                        it,
                                        R.string.rep_not_all_required_data_filled,
                                        Toast.LENGTH_LONG
                                ).show()
                            }
                            is CommentNotFilledException ->
                                showAlert(R.string.task_fill_comment)
                            is NotEnoughAttachments ->
                                showAlert(R.string.task_req_n_attachments)
                            else -> showUnknownError()
                        }
                    }
                }
                is Result.Success -> {
                    binding.vLoading.visibility = View.GONE
                    activity?.let {
                        Toast.makeText(
                                it,
                                R.string.rep_send_successfull,
                                Toast.LENGTH_LONG
                        ).show()
                        // After a successful send the screen is left the same way as with the Up
                        // button.
                        it.onBackPressed()
                    }
                }
            }
        })
    }

    private fun showUnknownError() {
        Snackbar.make(binding.root, R.string.rep_send_to_sap_error, Snackbar.LENGTH_INDEFINITE)
                .setTextColor(Color.WHITE)
                .setActionTextColor(Color.WHITE)
                .setAction(R.string.rep_ok, null).show()
    }

    private fun showAlert(message: Int) {
        AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.rep_ok) { dialog, which ->
                    dialog.dismiss()
                    // Dismissing alone would keep the user here. Popping the parent back stack
                    // also leaves this screen.
                    parentFragmentManager.popBackStack()
                }.show()
    }

    companion object {
        @JvmField
        val TAG = EquipmentsFragment::class.java.simpleName
        private const val ARG_SHOP_ID = "ARG_SHOP_ID"
        private const val ARG_RESPONSE_ID = "ARG_RESPONSE_ID"
        private const val ARG_MANUAL_TASK_ID = "ARG_MANUAL_TASK_ID"
        private const val ARG_IS_CLOSED_TASK = "ARG_IS_CLOSED_TASK"
        private const val ARG_ONLINE = "ARG_ONLINE"
        /**
         * Fills all five arguments that the lazy properties and the view model read. Creating the
         * fragment any other way leaves arguments null, and the first access to those properties
         * throws.
         */
        @JvmStatic
        fun newInstance(
                shopId: Long,
                responseId: Long,
                manualTaskId: Long,
                isClosedTask: Boolean,
                online: Boolean
        ) = EquipmentsFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_SHOP_ID, shopId)
                putLong(ARG_RESPONSE_ID, responseId)
                putLong(ARG_MANUAL_TASK_ID, manualTaskId)
                putBoolean(ARG_IS_CLOSED_TASK, isClosedTask)
                putBoolean(ARG_ONLINE, online)
            }
        }
    }
}
