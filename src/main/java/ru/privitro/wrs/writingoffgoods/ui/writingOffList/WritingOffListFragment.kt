/*
 * Shows the write-off list for one sap value, which comes in as a fragment argument and is also
 * passed to the view model. Delete and count changes from the adapter go straight to the view
 * model. Editing an item opens ReasonFragment, and the send button opens SendToSapFragment. Both
 * dialogs use this fragment as their target and report back through onActivityResult, where the
 * request code tells them apart. The list observer shows or hides the empty-state views and the
 * send button, and swaps the add button's text and tint colours.
 */
package ru.privitro.wrs.writingoffgoods.ui.writingOffList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.WritingOffGoodsMainActivity
import ru.privitro.wrs.writingoffgoods.domain.model.ui.WriteOffGoodsUI
import ru.privitro.wrs.writingoffgoods.databinding.FragmentWogListBinding
import ru.privitro.wrs.writingoffgoods.ui.base.BaseFragment
import ru.privitro.wrs.writingoffgoods.ui.reason.ReasonFragment
import ru.privitro.wrs.writingoffgoods.ui.sendToSap.SendToSapFragment
import ru.privitro.wrs.writingoffgoods.utils.argument

class WritingOffListFragment :
    BaseFragment(R.layout.fragment_wog_list) {

    /**
     * Read from the bundle that newInstance builds under KEY_SAP.
     */
    private val sap: String by argument(KEY_SAP)

    private val binding by viewBinding(FragmentWogListBinding::bind)
    /**
     * Lazy, so the view model is resolved on first use, when the arguments are already attached,
     * and Koin receives sap as its parameter.
     */
    private val viewModel by lazy {
        getViewModel<WritingOffListViewModel> { parametersOf(sap) }
    }
    /**
     * Built when the fragment is constructed, but its callbacks only touch viewModel when they
     * run, so the lazy view model is not created early.
     */
    private val adapter = WritingOffAdapter(
        object : WritingOffAdapter.OnItemClickListener {
            override fun onItemDelete(item: WriteOffGoodsUI) {
                viewModel.removeWriteOff(item)
            }

            override fun onItemCountChanged(item: WriteOffGoodsUI, newCount: Int) {
                viewModel.changeCount(item, newCount)
            }

            override fun editItem(item: WriteOffGoodsUI) {
                // The dialog starts with the item's current count and reason; the payload carries
                // the local code so onActivityResult can tell which item to update.
                val fragment = ReasonFragment.newInstance(
                    targetFragment = this@WritingOffListFragment,
                    targetRequestCode = REQUEST_CODE_REASON,
                    initialCount = item.writeOff.count,
                    selectedReasonId = item.writeOff.reasonId,
                    payload = bundleOf(
                        PAYLOAD_LOCAL_CODE to item.writeOff.localCode
                    )
                )
                fragment.show(parentFragmentManager, ReasonFragment.TAG)
            }
        }
    )

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar
    override fun getTitle(): String = getString(R.string.wog_writing_off_goods)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            btnAddGoods.setOnClickListener { router.goToScanner(sap) }
            btnSendToSap.setOnClickListener {
                // Passing this fragment and REQUEST_CODE_SEND sends the dialog's result to
                // onActivityResult.
                val fragment = SendToSapFragment.newInstance(sap, this@WritingOffListFragment, REQUEST_CODE_SEND)
                fragment.show(parentFragmentManager, SendToSapFragment.TAG)
            }

            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and no
        // stale binding is touched.
        viewModel.writeOffListLiveData.observe(viewLifecycleOwner) { list ->
            with(binding) {
                groupEmptyList.isVisible = list.isEmpty()
                adapter.submitList(list)
                btnSendToSap.isGone = list.isEmpty()
                // With an empty list the add button has white text on an accent-tinted background
                // and the send button is gone; with any items the colours swap to accent text on
                // white.
                if (list.isEmpty()) {
                    btnAddGoods.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white,
                        )
                    )
                    DrawableCompat.setTint(
                        binding.btnAddGoods.background,
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorAccent,
                        )
                    )
                } else {
                    btnAddGoods.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorAccent,
                        )
                    )
                    DrawableCompat.setTint(
                        binding.btnAddGoods.background,
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white,
                        )
                    )
                }
            }
        }
        // Navigates to the scanner when the view model asks, using the same sap value as the add
        // button.
        viewModel.goToScannerEvent.observe(viewLifecycleOwner, EventObserver {
            router.goToScanner(sap)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Only a RESULT_OK reason result counts; if the data, parsed result, payload or local
            // code is missing, nothing happens.
            requestCode == REQUEST_CODE_REASON && resultCode == Activity.RESULT_OK -> {
                data?.let { ReasonFragment.getResult(it) }?.let { result ->
                    result.payload?.getString(PAYLOAD_LOCAL_CODE)?.let { localCode ->
                        viewModel.changeCountAndReason(localCode, result.reason)
                    }
                }
            }
            requestCode == REQUEST_CODE_SEND -> {
                when (resultCode) {
                    // A successful send passes RESULT_SUCCESSFUL_SEND to the activity and closes
                    // it, which ends this screen as well.
                    Activity.RESULT_OK -> {
                        requireActivity().apply {
                            setResult(WritingOffGoodsMainActivity.RESULT_SUCCESSFUL_SEND)
                            finish()
                        }
                    }
                    // A cancelled send with data marks the returned items as errors; result codes
                    // other than OK and CANCELED are ignored.
                    Activity.RESULT_CANCELED -> {
                        data?.let { SendToSapFragment.getResultData(it) }?.let { list ->
                            viewModel.setErrorItems(list)
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Request codes keep the two dialog results apart in onActivityResult, so they must stay
         * different.
         */
        private const val REQUEST_CODE_REASON = 1
        private const val REQUEST_CODE_SEND = 2

        /**
         * The same key writes the payload in editItem and reads it back in onActivityResult.
         */
        private const val PAYLOAD_LOCAL_CODE = "payloadLocalCode"

        private const val KEY_SAP = "sap"

        fun newInstance(
            sap: String,
        ) = WritingOffListFragment().apply {
            arguments = bundleOf(
                KEY_SAP to sap,
            )
        }

        val TAG: String = WritingOffListFragment::class.java.simpleName
    }
}
