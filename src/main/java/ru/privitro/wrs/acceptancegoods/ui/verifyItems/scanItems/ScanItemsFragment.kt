/*
 * Runs a camera scanner that reads Data Matrix codes of the items in one box, passes each code to
 * ScanItemsViewModel and turns the view model's LiveData state and events into counters, a success
 * animation, dialogs and navigation. A scan pauses the scanner, and only the barcodeScannerOn
 * observer resumes it, so scanning restarts through checkCameraPermission calls made from onResume
 * and from dialog results. Dialogs are ActionDialog or RejectionReasonsFragment instances created
 * with this fragment and a request code, and their button results return through onActivityResult,
 * which maps each code to the next view-model call. Each dialog has a fragment tag, which is
 * checked to avoid showing a second copy and is checked in onResume to keep the camera off while
 * any dialog is open.
 */
package ru.privitro.wrs.acceptancegoods.ui.verifyItems.scanItems

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import kotlinx.coroutines.delay
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.databinding.FragmentScanItemsBinding
import ru.privitro.wrs.acceptancegoods.domain.model.ScanItemResult
import ru.privitro.wrs.acceptancegoods.ui.BaseFragment
import ru.privitro.wrs.acceptancegoods.ui.actionDialog.ActionDialog
import ru.privitro.wrs.acceptancegoods.ui.goodInfo.GoodInfoFragment
import ru.privitro.wrs.acceptancegoods.ui.rejectionReasonsDialog.RejectionReasonsFragment
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.PermissionUtils
import ru.privitro.wrs.core.util.viewBinding

class ScanItemsFragment : BaseFragment(R.layout.fragment_scan_items) {

    private val binding by viewBinding(FragmentScanItemsBinding::bind)

    override val title get() = getString(R.string.ag_scan_items_title)

    /**
     * Created lazily on first use, with the three bundle strings passed in this order: order
     * number, good local code, box Data Matrix. The order must match the view model's Koin
     * definition. Each value is null when the fragment was not built through newInstance.
     */
    private val viewModel: ScanItemsViewModel by lazy {
        getViewModel {
            parametersOf(
                arguments?.getString(ARG_ORDER_NUMBER),
                arguments?.getString(ARG_GOOD_LOCALCODE),
                arguments?.getString(ARG_BOX_DATAMATRIX)
            )
        }
    }

    /**
     * Built once and reused, so the isShowing check in the permissionsNotGrantedEvent observer can
     * stop the same dialog from being shown again.
     */
    private val settingsDialog by lazy {
        PermissionUtils.createCameraSettingsDialog(requireContext())
    }

    /**
     * Set when the camera permission prompt was just denied, so the resume that follows the
     * prompt does not ask again.
     */
    private var isPermissionJustDenied = false

    /**
     * Accepts only DATA_MATRIX results, and codes of other formats are dropped while decoding
     * continues. The scanner is paused before the code is forwarded so that the continuous decoder
     * does not keep delivering the same code while the view model processes it.
     */
    private val barcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult?) {
            result?.let {
                if (it.barcodeFormat == BarcodeFormat.DATA_MATRIX) {
                    binding.bvScanBox.pause()
                    viewModel.onDataMatrixScan(it.text)
                }
            }
        }

        // Intentionally empty, because candidate points are not drawn.
        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only registers the callback. The camera starts when barcodeScannerOn emits true and
        // resume() is called.
        binding.bvScanBox.decodeContinuous(barcodeCallback)
        binding.viewFinder.setCameraPreview(binding.bvScanBox)
        binding.tvStepCount.text = STEP_TWO
        binding.tvScanTitle.text = getString(R.string.ag_scan_items_datamatrix_title)
        // Rejecting the box goes through the view model, and the reason dialog opens only when
        // showRejectReasonsEvent fires.
        binding.btnReject.isVisible = true
        binding.btnReject.setOnClickListener { viewModel.askRejectBox() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(binding.toolbar.materialToolbar)

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and never touch a stale binding.
        viewModel.requestPermissionEvent.observe(viewLifecycleOwner, EventObserver { permissions ->
            requestPermissions(permissions, CAMERA_REQUEST)
        })

        viewModel.permissionsNotGrantedEvent.observe(viewLifecycleOwner, EventObserver {
            if (!settingsDialog.isShowing) settingsDialog.show()
        })

        viewModel.barcodeScannerOn.observe(viewLifecycleOwner, Observer {
            if (it) binding.bvScanBox.resume() else binding.bvScanBox.pause()
        })

        // The pair carries the good first and the box second. Example: a box whose items have 2
        // verified and a good with countOfItemsToCheckInBox = 5 shows " 2/" followed by the plural
        // string formatted with 5. ivStep stays enabled only while the verified count is 0 and is
        // disabled from the first verified item on.
        viewModel.goodToBoxInfo.observe(viewLifecycleOwner, Observer {
            val good = it.first
            val box = it.second
            (requireActivity() as? AppCompatActivity)?.supportActionBar?.subtitle =
                good.simpleGood.name
            val verifiedCount = box.items.count { item -> item.verified }
            binding.tvVerifiedCount.text =
                " $verifiedCount/${resources.getQuantityString(R.plurals.ag_items_to_verify_plurals, good.countOfItemsToCheckInBox, good.countOfItemsToCheckInBox)}"
            binding.ivStep.isEnabled = verifiedCount < 1
        })

        viewModel.boxScanResult.observe(viewLifecycleOwner, EventObserver {
            // Success only plays the animation, AlreadyVerified shows a snackbar, and NotInThisBox
            // opens a dialog that needs a choice.
            when (it) {
                is ScanItemResult.Success -> showSuccessScanAnimation()
                is ScanItemResult.AlreadyVerified -> showSnack(R.string.ag_item_already_verified)
                is ScanItemResult.NotInThisBox -> showNotInThisBoxAlert()
            }
        })

        viewModel.verifiedAllItemsOfBoxEvent.observe(viewLifecycleOwner, EventObserver {
            showVerifiedAllItemsOfBoxDialog()
        })

        viewModel.verifiedAllBoxesEvent.observe(viewLifecycleOwner, EventObserver {
            showVerifiedAllBoxesDialog()
        })

        viewModel.goBackEvent.observe(viewLifecycleOwner, EventObserver {
            // goBack pops one step, while the observer below returns to the GoodInfoFragment entry
            // identified by its TAG.
            activity?.let { router.goBack(it.supportFragmentManager, it) }
        })

        viewModel.goBackToGoodPageEvent.observe(viewLifecycleOwner, EventObserver {
            activity?.let { router.goBackTo(it.supportFragmentManager, GoodInfoFragment.TAG) }
        })

        viewModel.showRejectReasonsEvent.observe(viewLifecycleOwner, EventObserver {
            showRejectReasonsAlert()
        })
        viewModel.confirmRejectAllBoxesEvent.observe(viewLifecycleOwner, EventObserver {
            showConfirmRejectAllAlert(it)
        })

        viewModel.boxRejectedEvent.observe(viewLifecycleOwner, EventObserver {
            showBoxRejectedDialog()
        })
    }

    /**
     * Each show* method follows this pattern: skip when a fragment with the tag already exists, so
     * a repeated event does not stack dialogs, and otherwise show a dialog whose request code
     * tells onActivityResult which dialog answered.
     */
    private fun showVerifiedAllItemsOfBoxDialog() {
        activity?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager?.findFragmentByTag(TAG_VERIFIED_ALL_ITEMS_OF_BOX) == null) {
                val dialog = ActionDialog.newInstance(
                    this,
                    REQUEST_CODE_VERIFIED_ALL_ITEMS_OF_BOX,
                    ActionDialog.Companion.DialogType.INFO,
                    getString(R.string.ag_verified_all_items_of_box_title),
                    getString(R.string.ag_verified_all_items_of_box_message),
                    getString(R.string.ag_go_to_next_box)
                )
                dialog.show(fragmentManager, TAG_VERIFIED_ALL_ITEMS_OF_BOX)
            }
        }
    }

    private fun showVerifiedAllBoxesDialog() {
        activity?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager?.findFragmentByTag(TAG_VERIFIED_ALL_BOXES) == null) {
                val dialog = ActionDialog.newInstance(
                    this,
                    REQUEST_CODE_VERIFIED_ALL_BOXES,
                    ActionDialog.Companion.DialogType.INFO,
                    getString(R.string.ag_verified_all_boxes_title),
                    null,
                    getString(R.string.ag_go_to_good_info)
                )
                dialog.show(fragmentManager, TAG_VERIFIED_ALL_BOXES)
            }
        }
    }

    /**
     * Fades the success image in, waits 1000 ms and fades it out. Because of launchWhenStarted the
     * coroutine suspends while the fragment is below STARTED. Fast consecutive scans each launch
     * their own coroutine.
     */
    private fun showSuccessScanAnimation() {
        lifecycleScope.launchWhenStarted {
            binding.ivSuccess.animate().alpha(1f)
            delay(1000)
            binding.ivSuccess.animate().alpha(0f)
        }
    }

    /**
     * Offers two buttons, repeat scanning and reject position. In onActivityResult, RESULT_OK
     * resumes scanning and any other result asks about rejecting all boxes.
     */
    private fun showNotInThisBoxAlert() {
        activity?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager?.findFragmentByTag(TAG_NOT_IN_THIS_BOX) == null) {
                val dialog = ActionDialog.newInstance(
                    this,
                    REQUEST_CODE_NOT_IN_THIS_BOX,
                    ActionDialog.Companion.DialogType.ERROR,
                    getString(R.string.ag_not_in_this_box_title),
                    getString(R.string.ag_not_in_this_box_message),
                    getString(R.string.ag_repeat_scanning),
                    getString(R.string.ag_reject_position)
                )
                dialog.show(fragmentManager, TAG_NOT_IN_THIS_BOX)
            }
        }
    }

    /**
     * Opens the reason picker for RejectionType.BOX, and the chosen reason comes back in the
     * result intent under RESPONSE_KEY.
     */
    private fun showRejectReasonsAlert() {
        activity?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager?.findFragmentByTag(TAG_SELECT_REJECT_REASON) == null) {
                val fragment = RejectionReasonsFragment.newInstance(
                    this,
                    REQUEST_CODE_SELECT_REJECT_REASON,
                    RESPONSE_KEY,
                    RejectionType.BOX,
                    getString(R.string.ag_select_rejection_box_reason_title),
                    getString(R.string.ag_reject)
                )
                fragment.show(fragmentManager, TAG_SELECT_REJECT_REASON)
            }
        }
    }

    /**
     * goodName is formatted into the title. Because the first button is "No", RESULT_OK means the
     * user declined.
     */
    private fun showConfirmRejectAllAlert(goodName: String) {
        activity?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager?.findFragmentByTag(TAG_CONFIRM_REJECT_ALL) == null) {
                val dialog = ActionDialog.newInstance(
                    this,
                    REQUEST_CODE_CONFIRM_REJECT_ALL,
                    ActionDialog.Companion.DialogType.INFO,
                    getString(R.string.ag_confirm_reject_all_title, goodName),
                    null,
                    getString(R.string.ag_no),
                    getString(R.string.ag_btn_confirm_reject)
                )
                dialog.show(fragmentManager, TAG_CONFIRM_REJECT_ALL)
            }
        }
    }

    /**
     * Reuses the message of the all-items-verified dialog and leads back in the same way, with
     * goBack on RESULT_OK.
     */
    private fun showBoxRejectedDialog() {
        activity?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager?.findFragmentByTag(TAG_BOX_REJECTED) == null) {
                val dialog = ActionDialog.newInstance(
                    this,
                    REQUEST_CODE_BOX_REJECTED,
                    ActionDialog.Companion.DialogType.INFO,
                    getString(R.string.ag_box_rejected_title),
                    getString(R.string.ag_verified_all_items_of_box_message),
                    getString(R.string.ag_go_to_next_box)
                )
                dialog.show(fragmentManager, TAG_BOX_REJECTED)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            CAMERA_REQUEST -> {
                // Counts as granted only when the result array is non-empty and contains no
                // PERMISSION_DENIED. An empty array, which is what a cancelled request returns, is
                // treated as a denial.
                if (grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                    viewModel.checkCameraPermission()
                } else {
                    // Set before reporting the denial so that the onResume following the system
                    // prompt returns early and does not start another permission request.
                    isPermissionJustDenied = true
                    viewModel.permissionsNotGranted()
                }
            }
        }
    }

    /**
     * Results with any code not listed here are ignored. For the three navigation dialogs,
     * anything other than RESULT_OK leads to no call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        when (requestCode) {
            REQUEST_CODE_VERIFIED_ALL_ITEMS_OF_BOX -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.goBack()
                }
            }
            REQUEST_CODE_VERIFIED_ALL_BOXES -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.goBackToGoodPage()
                }
            }
            REQUEST_CODE_NOT_IN_THIS_BOX -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.checkCameraPermission()
                } else {
                    viewModel.askRejectAllBoxes()
                }
            }
            // If the result is RESULT_OK but the intent or its reason extra is null, nothing is
            // called. A non-OK result resumes scanning instead.
            REQUEST_CODE_SELECT_REJECT_REASON -> {
                if (resultCode == Activity.RESULT_OK) {
                    result?.let {
                        it.getStringExtra(RESPONSE_KEY)?.let { reason ->
                            viewModel.rejectBox(reason)
                        }
                    }
                } else {
                    viewModel.checkCameraPermission()
                }
            }
            REQUEST_CODE_CONFIRM_REJECT_ALL -> {
                // The positive button of this dialog is "No"
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.checkCameraPermission()
                } else {
                    viewModel.rejectAllBoxes()
                }
            }
            REQUEST_CODE_BOX_REJECTED -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.goBack()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips exactly one resume after a denial and clears the flag, so the next resume checks
        // permission again.
        if (isPermissionJustDenied) {
            isPermissionJustDenied = false
            return
        }
        activity?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            // Scanning is restarted only when none of the six tagged dialogs is attached, so the
            // camera does not run behind a dialog that is waiting for an answer.
            if (fragmentManager?.findFragmentByTag(TAG_NOT_IN_THIS_BOX) == null &&
                fragmentManager?.findFragmentByTag(TAG_VERIFIED_ALL_ITEMS_OF_BOX) == null &&
                fragmentManager?.findFragmentByTag(TAG_BOX_REJECTED) == null &&
                fragmentManager?.findFragmentByTag(TAG_VERIFIED_ALL_BOXES) == null &&
                fragmentManager?.findFragmentByTag(TAG_SELECT_REJECT_REASON) == null &&
                fragmentManager?.findFragmentByTag(TAG_CONFIRM_REJECT_ALL) == null
            ) {
                viewModel.checkCameraPermission()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera whenever the fragment leaves the foreground, and onResume decides
        // whether to restart it.
        binding.bvScanBox.pause()
    }

    companion object {
        val TAG: String = ScanItemsFragment::class.java.simpleName
        private const val ARG_ORDER_NUMBER = "ARG_ORDER_NUMBER"
        private const val ARG_GOOD_LOCALCODE = "ARG_GOOD_LOCALCODE"
        private const val ARG_BOX_DATAMATRIX = "ARG_BOX_DATAMATRIX"

        /**
         * The request codes are distinct so that onRequestPermissionsResult and onActivityResult
         * can route each response by code alone.
         */
        private const val CAMERA_REQUEST = 728
        private const val REQUEST_CODE_VERIFIED_ALL_ITEMS_OF_BOX = 454
        private const val REQUEST_CODE_VERIFIED_ALL_BOXES = 415
        private const val REQUEST_CODE_NOT_IN_THIS_BOX = 483
        private const val REQUEST_CODE_CONFIRM_REJECT_ALL = 106
        private const val REQUEST_CODE_BOX_REJECTED = 172
        private const val REQUEST_CODE_SELECT_REJECT_REASON = 221

        private const val RESPONSE_KEY = "RESPONSE_KEY"

        /**
         * Each tag has two uses: it prevents duplicate dialogs, and it is checked in onResume.
         */
        private const val TAG_VERIFIED_ALL_ITEMS_OF_BOX = "VERIFIED_ALL_ITEMS_OF_BOX"
        private const val TAG_VERIFIED_ALL_BOXES = "VERIFIED_ALL_BOXES"
        private const val TAG_NOT_IN_THIS_BOX = "TAG_NOT_IN_THIS_BOX"
        private const val TAG_CONFIRM_REJECT_ALL = "CONFIRM_REJECT_ALL"
        private const val TAG_BOX_REJECTED = "TAG_BOX_REJECTED"
        private const val TAG_SELECT_REJECT_REASON = "SELECT_REJECT_REASON"

        private const val STEP_TWO = "2"
        /**
         * Stores the arguments under the same keys that the lazy viewModel reads, so all three
         * values reach the view model.
         */
        fun newInstance(orderNumber: String, goodLocalCode: String, boxDataMatrix: String) =
            ScanItemsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORDER_NUMBER, orderNumber)
                    putString(ARG_GOOD_LOCALCODE, goodLocalCode)
                    putString(ARG_BOX_DATAMATRIX, boxDataMatrix)
                }
            }
    }
}
