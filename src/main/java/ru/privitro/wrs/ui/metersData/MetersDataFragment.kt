/*
 * Shows the meter readings of one task, lets the user enter an indication and a note per meter
 * while the task is open, and sends them through a dialog. The four values from newInstance become
 * arguments, which reach the view model as one InitialData. Adapter edits go to the view model's
 * setters. metersLiveData drives which views show, and openSendDialogEvent opens
 * SendMetersDataFragment with this fragment as its target. When that dialog reports success, the
 * result is passed on to this fragment's own target and the screen is popped.
 */
package ru.privitro.wrs.ui.metersData

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.R
import ru.privitro.wrs.common.argument
import ru.privitro.wrs.common.getMessageUI
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.databinding.FragmentMdtMetersDataBinding
import ru.privitro.wrs.domain.model.ui.MeterDataUI
import ru.privitro.wrs.ui.sendMetersData.SendMetersDataFragment

class MetersDataFragment : Fragment(R.layout.fragment_mdt_meters_data) {
    private val shopId: Long by argument(ARG_SHOP_ID)
    private val taskId: Long by argument(ARG_TASK_ID)
    private val responseId: Long by argument(ARG_RESPONSE_ID)
    private val openTaskType: MetersDataViewModel.OpenTaskType by argument(ARG_OPEN_TASK_TYPE)

    /**
     * Built on first use, so the arguments bundle set in newInstance must already be in place; all
     * four arguments go to the view model as one InitialData parameter.
     */
    internal val viewModel: MetersDataViewModel by lazy {
        getViewModel {
            parametersOf(MetersDataViewModel.InitialData(shopId, taskId, responseId, openTaskType))
        }
    }

    private val binding: FragmentMdtMetersDataBinding by viewBinding(
        FragmentMdtMetersDataBinding::bind
    )

    /**
     * Rows are read-only when the task is closed; each indication or note edit is handed to the
     * view model together with the row's item.
     */
    private val adapter: MetersDataAdapter by lazy {
        MetersDataAdapter(isEditable = !openTaskType.isTaskClosed,
            onItemChangedListener = object : MetersDataAdapter.OnItemChangedListener {
                override fun onIndicationChanged(item: MeterDataUI, indication: Double?) {
                    viewModel.setIndication(item, indication)
                }

                override fun onNoteChanged(item: MeterDataUI, note: String?) {
                    viewModel.setNote(item, note)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            btnRetry.setOnClickListener { viewModel.loadData() }
            btnFinish.setOnClickListener { viewModel.openSendDialog() }

            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter

            // Only closed tasks get equal top and bottom list padding; open tasks keep the
            // layout's own padding.
            if (openTaskType.isTaskClosed) {
                resources.getDimensionPixelSize(R.dimen.mdt_recycler_view_vertical_padding)
                    .let { recyclerView.setPadding(0, it, 0, it) }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireActivity() as AppCompatActivity).supportActionBar?.subtitle =
            getString(R.string.mdt_feature_subtitle)

        // Loading shows only the progress bar. Error shows the error text and the retry button.
        // Success with an empty list shows the error text with the no-meters message, plus the
        // finish button when the task is open. Success with items shows the list, plus the counter
        // and the finish button when the task is open.
        viewModel.metersLiveData.observe(viewLifecycleOwner) { data ->
            with(binding) {
                progressBar.visibility = if (data is Result.Loading) View.VISIBLE else View.GONE
                tvFilledCount.visibility =
                    if (data is Result.Success && data.data.isNotEmpty() && !openTaskType.isTaskClosed) View.VISIBLE else View.GONE
                recyclerView.visibility =
                    if (data is Result.Success && data.data.isNotEmpty()) View.VISIBLE else View.GONE
                btnFinish.visibility =
                    if (data is Result.Success && !openTaskType.isTaskClosed) View.VISIBLE else View.GONE
                tvError.visibility =
                    if (data is Result.Error || (data is Result.Success && data.data.isEmpty())) View.VISIBLE else View.GONE
                btnRetry.visibility = if (data is Result.Error) View.VISIBLE else View.GONE

                if (data !is Result.Loading) {
                    if (data is Result.Success) {
                        // A null or 0.0 indication counts as not filled; readings 5.0, 0.0 and
                        // null give 1 of 3 filled.
                        val filledItems = data.data.filter { it.indication != null && it.indication != 0.0 }

                        if (data.data.isEmpty()) {
                            tvError.text = getString(R.string.mdt_no_meters_in_store)
                        } else {
                            tvFilledCount.text = getString(
                                R.string.mdt_format_filled_count,
                                filledItems.size,
                                data.data.size
                            )
                        }

                        // True when at least one reading is filled, or when the list is empty (0
                        // == 0).
                        btnFinish.isEnabled = filledItems.size > 0 || filledItems.size == data.data.size
                        adapter.submitList(data.data)
                    } else if (data is Result.Error) {
                        tvError.text = data.exception.getMessageUI(requireContext())
                    }
                }
            }
        }

        // The tag check stops a repeated event from stacking a second dialog. This fragment is the
        // dialog's target under SEND_DATA_REQUEST_CODE, so the dialog's result comes back through
        // onActivityResult.
        viewModel.openSendDialogEvent.observe(viewLifecycleOwner, EventObserver { data ->
            if (parentFragmentManager.findFragmentByTag(SendMetersDataFragment.TAG) == null) {
                SendMetersDataFragment.newInstance(
                    taskId,
                    responseId,
                    data,
                    this,
                    targetRequestCode = SEND_DATA_REQUEST_CODE
                ).show(parentFragmentManager, SendMetersDataFragment.TAG)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the send dialog's success code is handled, and it is sent on as RESULT_OK with
        // the task and response ids under the same keys that getResult reads. Any other code
        // leaves this screen open.
        if (requestCode == SEND_DATA_REQUEST_CODE && resultCode == SendMetersDataFragment.RESULT_CODE_SUCCESS) {
            // The caller's own request code from newInstance is reused here. Without a target the
            // result goes nowhere, but the screen is still popped.
            targetFragment?.onActivityResult(
                targetRequestCode,
                RESULT_OK,
                Intent().also { it.putExtra(ARG_TASK_ID, taskId) }
                    .also { it.putExtra(ARG_RESPONSE_ID, responseId) }
            )
            parentFragmentManager.popBackStack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts the same as the back button.
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)

        }
    }

    companion object {
        @JvmField
        val TAG: String = MetersDataFragment::class.java.simpleName
        private const val ARG_SHOP_ID = "argShopId"
        private const val ARG_TASK_ID = "argTaskId"
        private const val ARG_RESPONSE_ID = "argResponseId"
        private const val ARG_OPEN_TASK_TYPE = "argOpenTaskType"
        private const val SEND_DATA_REQUEST_CODE = 111

        /**
         * @return Pair< TaskId,ResponseId>
         */
        @JvmStatic
        fun getResult(data: Intent): Pair<Long, Long>? {
            // Bundle.getLong returns 0 for a missing key, so a null result only comes from an
            // intent with no extras; extras that lack the keys give Pair(0, 0).
            val taskId = data.extras?.getLong(ARG_TASK_ID)
            val responseId = data.extras?.getLong(ARG_RESPONSE_ID)
            return if (taskId != null && responseId != null) Pair(taskId, responseId) else null
        }

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            shopId: Long,
            serverId: Long,
            responseId: Long,
            openTaskType: MetersDataViewModel.OpenTaskType,
            target: Pair<Fragment, Int>? = null,
        ): MetersDataFragment = MetersDataFragment().apply {
            // The request code given here comes back as targetRequestCode when the send result is
            // forwarded.
            target?.let { (fragment, fromTargetRequestCode) ->
                setTargetFragment(fragment, fromTargetRequestCode)
            }
            // serverId is stored under the task id key, which is the value the fragment reads as
            // taskId.
            arguments = bundleOf(
                ARG_SHOP_ID to shopId,
                ARG_TASK_ID to serverId,
                ARG_RESPONSE_ID to responseId,
                ARG_OPEN_TASK_TYPE to openTaskType
            )

        }
    }
}
