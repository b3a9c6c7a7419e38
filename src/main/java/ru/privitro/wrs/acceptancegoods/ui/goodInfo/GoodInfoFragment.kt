/*
 * Shows one good of an order, with its status, found and verified box counts and the actions
 * allowed next, using a view model built from the order number and localcode in the fragment
 * arguments. Button clicks only call view model methods. The view model answers through the
 * goodInfo LiveData, which the fragment renders per status, and through one-shot events that
 * become navigation or dialogs. The two rejection dialogs target this fragment, so their answers
 * come back through onActivityResult and are passed to rejectConfirmed or rejectAllBoxes. Clicks
 * are wired in onViewCreated, and observers are registered in onActivityCreated.
 */
package ru.privitro.wrs.acceptancegoods.ui.goodInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.view.isVisible
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.GoodStatus
import ru.privitro.wrs.acceptancegoods.common.LOCALCODE_TRIM_COUNT
import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.databinding.FragmentGoodInfoBinding
import ru.privitro.wrs.acceptancegoods.ui.BaseFragment
import ru.privitro.wrs.acceptancegoods.ui.actionDialog.ActionDialog
import ru.privitro.wrs.acceptancegoods.ui.rejectionReasonsDialog.RejectionReasonsFragment
import ru.privitro.wrs.acceptancegoods.ui.scanBoxes.ScanBoxesFragment
import ru.privitro.wrs.acceptancegoods.ui.verifyItems.scanBox.ScanBoxToVerifyFragment
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding

class GoodInfoFragment : BaseFragment(R.layout.fragment_good_info) {

    override val title: String
        get() = getString(R.string.ag_good_description_title)

    private val binding: FragmentGoodInfoBinding by viewBinding { FragmentGoodInfoBinding.bind(it) }
    /**
     * parametersOf is positional: order number first, localcode second. Either value is null if
     * the fragment was created without the arguments that newInstance puts in.
     */
    private val viewModel: GoodInfoViewModel by viewModel {
        parametersOf(
            arguments?.getString(ARG_ORDER_NUMBER),
            arguments?.getString(ARG_GOOD_LOCALCODE))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Several buttons start the same action because they are alternative placements
        // (left/right pair, solid two-line, boarded). The goodInfo observer shows only the set
        // that fits the current status.
        binding.btnScanBoxesLeft.setOnClickListener {
            viewModel.goToScanBoxes()
        }

        binding.btnVerifyRight.setOnClickListener {
            viewModel.goToVerify()
        }

        binding.btnScanBoxesSolidTwoLines.setOnClickListener {
            viewModel.goToScanBoxes()
        }

        binding.btnVerifySolidTwoLines.setOnClickListener {
            viewModel.goToVerify()
        }

        binding.btnScanBoxesBoarded.setOnClickListener {
            viewModel.goToScanBoxes()
        }

        binding.btnReject.setOnClickListener {
            viewModel.askToReject()
        }

        binding.btnScanAgain.setOnClickListener {
            viewModel.scanAgain()
        }

        binding.btnGoBack.setOnClickListener {
            viewModel.goBack()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // not duplicated when the view is recreated.
        setupToolbar(binding.toolbar.materialToolbar)

        viewModel.goodInfo.observe(viewLifecycleOwner, { goodInfo ->
            binding.tvLocalCodeValue.text = goodInfo.simpleGood.localcode.drop(LOCALCODE_TRIM_COUNT)
            binding.tvGoodName.text = goodInfo.simpleGood.name

            // The activity is needed as the Context for ContextCompat.getDrawable. If the fragment
            // is detached, nothing below runs, including the count labels.
            activity?.let { activity ->
                when (goodInfo.simpleGood.status) {
                    // Every status branch sets the visibility of all eight action buttons, so
                    // nothing from a previous emission stays visible. Any edit to a branch must
                    // keep setting all eight.
                    GoodStatus.NEW -> {
                        binding.tvStatus.text = getString(R.string.ag_good_status_new)
                        binding.ivStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_status_blue))
                        binding.tvInfoMessage.text = getString(R.string.ag_need_to_return_to_scan_boxes)
                        binding.tvInfoMessage.isVisible = true
                        binding.btnScanBoxesBoarded.isVisible = true
                        binding.btnReject.isVisible = true
                        binding.btnScanBoxesLeft.isVisible = false
                        binding.btnVerifyRight.isVisible = false
                        binding.btnScanBoxesSolidTwoLines.isVisible = false
                        binding.btnVerifySolidTwoLines.isVisible = false
                        binding.btnScanAgain.isVisible = false
                        binding.btnGoBack.isVisible = false
                    }
                    GoodStatus.PARTIALLY_ACCEPTED -> {
                        binding.tvStatus.text = getString(R.string.ag_good_status_accepted_partly)
                        binding.ivStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_status_orange))
                        // Here only the visibility is changed and the old text is left in place,
                        // because the message is hidden in both sub-cases.
                        binding.tvInfoMessage.isVisible = false

                        // Fewer boxes found than expected, for example 3 of 5, offers scanning
                        // more boxes or rejecting. Found equal to or above the count, for example
                        // 5 of 5, offers scanning again or going back.
                        if (goodInfo.simpleGood.countFound < goodInfo.simpleGood.count) {
                            binding.btnScanBoxesSolidTwoLines.isVisible = true
                            binding.btnReject.isVisible = true
                            binding.btnScanBoxesLeft.isVisible = false
                            binding.btnVerifyRight.isVisible = false
                            binding.btnScanBoxesBoarded.isVisible = false
                            binding.btnVerifySolidTwoLines.isVisible = false
                            binding.btnScanAgain.isVisible = false
                            binding.btnGoBack.isVisible = false
                        } else {
                            binding.btnScanAgain.isVisible = true
                            binding.btnGoBack.isVisible = true
                            binding.btnScanBoxesLeft.isVisible = false
                            binding.btnVerifyRight.isVisible = false
                            binding.btnScanBoxesSolidTwoLines.isVisible = false
                            binding.btnVerifySolidTwoLines.isVisible = false
                            binding.btnScanBoxesBoarded.isVisible = false
                            binding.btnReject.isVisible = false
                        }
                    }
                    GoodStatus.ACCEPTED -> {
                        binding.tvStatus.text = getString(R.string.ag_good_status_accepted)
                        binding.ivStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_status_green))
                        binding.tvInfoMessage.text = getString(R.string.ag_you_verified_needed_count_of_boxes)
                        binding.tvInfoMessage.isVisible = true
                        binding.btnGoBack.isVisible = true
                        binding.btnScanBoxesLeft.isVisible = false
                        binding.btnVerifyRight.isVisible = false
                        binding.btnScanBoxesSolidTwoLines.isVisible = false
                        binding.btnVerifySolidTwoLines.isVisible = false
                        binding.btnScanBoxesBoarded.isVisible = false
                        binding.btnReject.isVisible = false
                        binding.btnScanAgain.isVisible = false
                    }
                    GoodStatus.REJECTED -> {

                        // Both REJECTED sub-cases show the same status text, icon and message.
                        // Only the button set depends on whether every box was found.
                        if (goodInfo.simpleGood.countFound < goodInfo.simpleGood.count) {
                            binding.tvStatus.text = getString(R.string.ag_good_status_rejected)
                            binding.ivStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_status_red))
                            binding.tvInfoMessage.text = getString(R.string.ag_you_rejected_all)
                            binding.tvInfoMessage.isVisible = true
                            binding.btnScanBoxesBoarded.isVisible = true
                            binding.btnReject.isVisible = true
                            binding.btnScanBoxesLeft.isVisible = false
                            binding.btnVerifyRight.isVisible = false
                            binding.btnScanBoxesSolidTwoLines.isVisible = false
                            binding.btnVerifySolidTwoLines.isVisible = false
                            binding.btnScanAgain.isVisible = false
                            binding.btnGoBack.isVisible = false
                        } else {
                            binding.tvStatus.text = getString(R.string.ag_good_status_rejected)
                            binding.ivStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_status_red))
                            binding.tvInfoMessage.text = getString(R.string.ag_you_rejected_all)
                            binding.tvInfoMessage.isVisible = true
                            binding.btnScanAgain.isVisible = true
                            binding.btnGoBack.isVisible = true
                            binding.btnScanBoxesLeft.isVisible = false
                            binding.btnVerifyRight.isVisible = false
                            binding.btnScanBoxesSolidTwoLines.isVisible = false
                            binding.btnVerifySolidTwoLines.isVisible = false
                            binding.btnScanBoxesBoarded.isVisible = false
                            binding.btnReject.isVisible = false
                        }
                    }
                    GoodStatus.WAITING_FOR_CHECK -> {
                        binding.tvStatus.text = getString(R.string.ag_good_status_waiting_for_check)
                        binding.ivStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_status_light_blue))

                        // The message mixes plain and bold runs. bold wraps the appended text in a
                        // bold StyleSpan, and the spaces and periods are added by hand around each
                        // plural phrase.
                        val infoMsg = SpannableStringBuilder()
                            .append(getString(R.string.ag_next_you_need_check))
                            .bold {
                                // getQuantityString takes the count twice. The first chooses the
                                // plural form and the second fills the format placeholder, so 2
                                // boxes gives the plural form for 2 with the number 2 inserted.
                                append(" " + resources.getQuantityString(
                                    R.plurals.ag_boxes_plurals,
                                    goodInfo.boxesCountToVerify,
                                    goodInfo.boxesCountToVerify) + ". ")
                            }
                            .append(getString(R.string.ag_in_every_box_you_need_to_check))
                            .bold {
                                append(" " + resources.getQuantityString(
                                    R.plurals.ag_items_plurals,
                                    goodInfo.countOfItemsToCheckInBox,
                                    goodInfo.countOfItemsToCheckInBox) + ".")
                            }

                        binding.tvInfoMessage.text = infoMsg
                        binding.tvInfoMessage.isVisible = true

                        // With boxes still missing, the user can scan more boxes, verify, or
                        // reject. Once all are found, the scan option is dropped and verify
                        // becomes the single solid button.
                        if (goodInfo.simpleGood.countFound < goodInfo.simpleGood.count) {
                            binding.btnScanBoxesLeft.isVisible = true
                            binding.btnVerifyRight.isVisible = true
                            binding.btnReject.isVisible = true
                            binding.btnScanBoxesSolidTwoLines.isVisible = false
                            binding.btnVerifySolidTwoLines.isVisible = false
                            binding.btnScanBoxesBoarded.isVisible = false
                            binding.btnScanAgain.isVisible = false
                            binding.btnGoBack.isVisible = false
                        } else {
                            binding.btnVerifySolidTwoLines.isVisible = true
                            binding.btnReject.isVisible = true
                            binding.btnScanBoxesLeft.isVisible = false
                            binding.btnVerifyRight.isVisible = false
                            binding.btnScanBoxesSolidTwoLines.isVisible = false
                            binding.btnScanBoxesBoarded.isVisible = false
                            binding.btnScanAgain.isVisible = false
                            binding.btnGoBack.isVisible = false
                        }
                    }
                }
                // Shown as found over expected, for example "3/5". This is the same comparison the
                // status branches use to choose buttons.
                binding.tvFoundBoxesCount.text = "${goodInfo.simpleGood.countFound}/${goodInfo.simpleGood.count}"
                // Shown as verified over required, for example "1/2", using the same
                // boxesCountToVerify as the plural message.
                binding.tvVerifiedBoxesCount.text = "${goodInfo.verifiedBoxesCount}/${goodInfo.boxesCountToVerify}"
            }
        })

        // Opens the verification screen in R.id.container. Note that
        // ScanBoxToVerifyFragment.newInstance takes the localcode first and the order number
        // second, the reverse of this fragment's newInstance.
        viewModel.goToVerifyEvent.observe(viewLifecycleOwner, EventObserver {
            activity?.let { activity ->
                with (router) {
                    goNext(activity.supportFragmentManager, R.id.container,
                        ScanBoxToVerifyFragment.newInstance(viewModel.goodLocalcode, viewModel.orderNumber), true)
                }
            }
        })

        viewModel.goToScanBoxesEvent.observe(viewLifecycleOwner, EventObserver {
            activity?.let { activity ->
                with (router) {
                    // goBack runs before goNext, so the router first goes back from this screen
                    // and then opens the box scanning screen for the same order.
                    goBack(activity.supportFragmentManager, activity)
                    goNext(activity.supportFragmentManager, R.id.container,
                        ScanBoxesFragment.newInstance(viewModel.orderNumber), true)
                }
            }
        })

        viewModel.goBackEvent.observe(viewLifecycleOwner, EventObserver {
            activity?.let { activity ->
                with (router) {
                    goBack(activity.supportFragmentManager, activity)
                }
            }
        })

        // Reject clicks do not change data directly. The view model emits this event, and the
        // confirmation dialog it opens reports back through onActivityResult.
        viewModel.askRejectEvent.observe(viewLifecycleOwner, EventObserver {
            showRejectAlert()
        })

        viewModel.showRejectReasonsEvent.observe(viewLifecycleOwner, EventObserver {
            showRejectReasonsAlert()
        })
    }

    /**
     * The tag lookup stops a second confirmation dialog from stacking if the event fires while one
     * is already shown, for example after a double tap. targetFragment is this fragment so the
     * positive answer reaches onActivityResult with REQUEST_CODE_REJECT.
     */
    private fun showRejectAlert() {
        activity?.let { activity ->
            activity.supportFragmentManager?.let { fm ->
                if (fm.findFragmentByTag(TAG_REJECT) == null) {
                    ActionDialog.newInstance(
                        requestCode = REQUEST_CODE_REJECT,
                        dialogType = ActionDialog.Companion.DialogType.ERROR,
                        message = getString(R.string.ag_reject_all_message),
                        positiveButtonText = getString(R.string.ag_yes),
                        negativeButtonText = getString(R.string.ag_cancel),
                        targetFragment = this
                    )
                        .show(fm, TAG_REJECT)
                }
            }
        }
    }

    /**
     * Guarded by its own tag in the same way. The picker receives this fragment, its request code
     * and RESPONSE_KEY, and the chosen reason is read back from that extra in onActivityResult.
     */
    private fun showRejectReasonsAlert() {
        activity?.let { activity ->
            activity.supportFragmentManager?.let { fm ->
                if (fm.findFragmentByTag(TAG_SELECT_REJECT_REASON) == null) {
                    RejectionReasonsFragment.newInstance(this,
                        REQUEST_CODE_SELECT_REJECT_REASON,
                        RESPONSE_KEY,
                        RejectionType.GOOD,
                        getString(R.string.ag_select_rejection_good_reason_title),
                        getString(R.string.ag_reject))
                        .show(fm, TAG_SELECT_REJECT_REASON)
                }
            }
        }
    }

    /**
     * Results are matched by request code, so the two dialog constants must stay distinct.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is ignored for both requests, so cancelling either
        // dialog leaves the good unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_SELECT_REJECT_REASON -> {
                // A missing Intent or a missing RESPONSE_KEY extra is ignored quietly, and
                // rejectAllBoxes is called only with a non-null reason.
                if (data != null) {
                    data.getStringExtra(RESPONSE_KEY)?.let { reason ->
                        viewModel.rejectAllBoxes(reason)
                    }
                }
            }
            REQUEST_CODE_REJECT -> {
                // The confirmation dialog returns no data, so only its request code and RESULT_OK
                // matter.
                viewModel.rejectConfirmed()
            }
        }
    }

    companion object {
        /**
         * The simple class name, exposed for callers that need a fragment tag or a log tag for
         * this screen.
         */
        val TAG: String = GoodInfoFragment::class.java.simpleName

        private const val ARG_ORDER_NUMBER = "ARG_ORDER_NUMBER"
        private const val ARG_GOOD_LOCALCODE = "ARG_GOOD_LOCALCODE"

        /**
         * Puts both values under the private argument keys that the viewModel delegate reads back.
         * A fragment created any other way gets null parameters.
         */
        fun newInstance (orderNumber: String, goodLocalCode: String) =
            GoodInfoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORDER_NUMBER, orderNumber)
                    putString(ARG_GOOD_LOCALCODE, goodLocalCode)
                }
            }

        /**
         * Passed to the reasons picker and matched in onActivityResult to route the chosen reason
         * to rejectAllBoxes.
         */
        private const val REQUEST_CODE_SELECT_REJECT_REASON = 152
        /**
         * Fragment-manager tag used to detect an already-open reasons picker.
         */
        private const val TAG_SELECT_REJECT_REASON = "TAG_SELECT_REJECT_REASON"
        /**
         * Passed to the confirmation dialog and matched in onActivityResult to call
         * rejectConfirmed.
         */
        private const val REQUEST_CODE_REJECT = 290
        /**
         * Fragment-manager tag used to detect an already-open confirmation dialog.
         */
        private const val TAG_REJECT = "TAG_REJECT"
        /**
         * Shared extra key: the reasons picker receives it and writes the selected reason under
         * it, and onActivityResult reads that reason back.
         */
        private const val RESPONSE_KEY = "RESPONSE_KEY"
    }
}
