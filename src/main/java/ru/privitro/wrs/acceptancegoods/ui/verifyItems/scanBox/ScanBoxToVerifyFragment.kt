/*
 * A camera screen that reads DataMatrix codes from boxes and passes each one to the view model. It
 * shows the view model's results: a success animation and then a move to item scanning, or one of
 * two alert dialogs. The view model's LiveData turns the scanner on and off, and onPause and the
 * barcode callback also pause it directly. The camera-permission check runs from onResume, from a
 * granted permission prompt, and from an OK result on either alert. The isPermissionJustDenied
 * flag and the dialog tags control when onResume may start that check.
 */
package ru.privitro.wrs.acceptancegoods.ui.verifyItems.scanBox

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

import kotlinx.coroutines.delay

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.databinding.FragmentScanItemsBinding
import ru.privitro.wrs.acceptancegoods.domain.model.ScanBoxToVerifyResult
import ru.privitro.wrs.acceptancegoods.ui.BaseFragment
import ru.privitro.wrs.acceptancegoods.ui.actionDialog.ActionDialog
import ru.privitro.wrs.acceptancegoods.ui.verifyItems.scanItems.ScanItemsFragment
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.PermissionUtils
import ru.privitro.wrs.core.util.viewBinding

class ScanBoxToVerifyFragment : BaseFragment(R.layout.fragment_scan_items) {

    companion object {
        val TAG: String = ScanBoxToVerifyFragment::class.java.simpleName

        private const val CAMERA_REQUEST = 725

        private const val ARG_ORDER_NUMBER = "ARG_ORDER_NUMBER"
        private const val ARG_GOOD_LOCALCODE = "ARG_GOOD_LOCALCODE"

        private const val REQUEST_CODE_NOT_IN_THIS_GOOD = 422
        private const val TAG_NOT_IN_THIS_GOOD = "TAG_NOT_IN_THIS_GOOD"

        private const val REQUEST_CODE_ALREADY_VERIFIED = 433
        private const val TAG_ALREADY_VERIFIED = "TAG_ALREADY_VERIFIED"

        private const val STEP_ONE = "1"

        /**
         * Both values go into the arguments bundle, and the viewModel delegate reads them back in
         * the order local code, then order number.
         */
        fun newInstance(goodLocalCode: String, orderNumber: String): ScanBoxToVerifyFragment {
            return ScanBoxToVerifyFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_GOOD_LOCALCODE, goodLocalCode)
                    putString(ARG_ORDER_NUMBER, orderNumber)
                }
            }
        }
    }

    override val title: String get() = getString(R.string.ag_scan_items_title)

    private val binding by viewBinding { FragmentScanItemsBinding.bind(it) }

    /**
     * If arguments is missing, both parameters reach the view model as null.
     */
    private val viewModel: ScanBoxToVerifyViewModel by viewModel {
        parametersOf(
            arguments?.getString(ARG_GOOD_LOCALCODE),
            arguments?.getString(ARG_ORDER_NUMBER)
        )
    }

    /**
     * Lazy, so the same dialog instance is reused, and the isShowing check keeps repeated events
     * from showing it twice.
     */
    private val settingsDialog: AlertDialog by lazy {
        PermissionUtils.createCameraSettingsDialog(requireContext())
    }

    /**
     * Set when the camera permission prompt was just denied, so the resume that follows the
     * prompt does not ask again.
     */
    private var isPermissionJustDenied = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bvScanBox.run {
            // Continuous decoding keeps sending results to barcodeCallback until the view is
            // paused.
            decodeContinuous(barcodeCallback)
        }

        binding.viewFinder.setCameraPreview(binding.bvScanBox)

        binding.tvStepCount.text = STEP_ONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(binding.toolbar.materialToolbar)

        viewModel.requestPermissionEvent.observe(viewLifecycleOwner, EventObserver {
            requestPermissions(it, CAMERA_REQUEST)
        })

        viewModel.permissionsNotGrantedEvent.observe(viewLifecycleOwner, EventObserver {
            if (!settingsDialog.isShowing) {
                settingsDialog.show()
            }
        })

        viewModel.barcodeScannerOn.observe(viewLifecycleOwner, Observer { isOn ->
            if (isOn) {
                binding.bvScanBox.resume()
            } else {
                binding.bvScanBox.pause()
            }
        })

        // The subtitle and the counter both refresh each time goodInfo emits.
        viewModel.goodInfo.observe(viewLifecycleOwner, Observer { info ->
            (requireActivity() as? AppCompatActivity)?.supportActionBar?.subtitle = info.simpleGood.name

            // With verifiedBoxesCount 2 and boxesCountToVerify 5, the text is a leading space,
            // then "2/", then the quantity string for 5. The count is passed both to select the
            // plural form and as its format argument.
            binding.tvVerifiedCount.text = " ${info.verifiedBoxesCount}/${resources.getQuantityString(
                R.plurals.ag_boxes_to_verify_plurals, info.boxesCountToVerify, info.boxesCountToVerify
            )}"
        })

        viewModel.boxScanResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is ScanBoxToVerifyResult.Success -> {
                    // Runs only while the fragment is at least started, so the animation and
                    // navigation wait while it is in the background.
                    lifecycleScope.launchWhenStarted {
                        binding.ivSuccess.animate().alpha(1f)
                        // The icon fades in, stays for 1000 ms, then fades out before navigating.
                        delay(1000)
                        binding.ivSuccess.animate().alpha(0f)

                        activity?.let { activity ->
                            result.data?.let {
                                router.goNext(
                                    activity.supportFragmentManager,
                                    R.id.container,
                                    ScanItemsFragment.newInstance(
                                        viewModel.orderNumber,
                                        viewModel.goodLocalcode,
                                        it
                                    ),
                                    true
                                )
                            }
                        }
                    }
                }

                is ScanBoxToVerifyResult.NotInThisGood -> showNotInThisGoodAlert()

                is ScanBoxToVerifyResult.AlreadyVerified -> showAlreadyVerifiedAlert()
            }
        })
    }

    private fun showAlreadyVerifiedAlert() {
        activity?.supportFragmentManager?.apply {
            // A dialog already present under this tag is not shown again, so repeated results do
            // not stack alerts.
            if (findFragmentByTag(TAG_ALREADY_VERIFIED) == null) {
                // This fragment and the request code are passed so that onActivityResult can match
                // the dialog's result.
                ActionDialog.newInstance(
                    this@ScanBoxToVerifyFragment,
                    REQUEST_CODE_ALREADY_VERIFIED,
                    ActionDialog.Companion.DialogType.SUCCESS,
                    getString(R.string.ag_already_verified_title),
                    null,
                    getString(R.string.ag_scan_another_box)
                )
                    .show(this, TAG_ALREADY_VERIFIED)
            }
        }
    }

    private fun showNotInThisGoodAlert() {
        activity?.supportFragmentManager?.apply {
            if (findFragmentByTag(TAG_NOT_IN_THIS_GOOD) == null) {
                ActionDialog.newInstance(
                    this@ScanBoxToVerifyFragment,
                    REQUEST_CODE_NOT_IN_THIS_GOOD,
                    ActionDialog.Companion.DialogType.ERROR,
                    getString(R.string.ag_not_in_this_good_title),
                    getString(R.string.ag_not_in_this_good_message),
                    getString(R.string.ag_repeat_scanning)
                )
                    .show(this, TAG_NOT_IN_THIS_GOOD)
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == CAMERA_REQUEST) {
            // An empty grantResults array is treated as a denial, and so is any single denied
            // entry.
            if (grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                viewModel.checkCameraPermission()
            } else {
                // Set here so the onResume that follows the closing system prompt does not ask for
                // permission again at once.
                isPermissionJustDenied = true
                viewModel.permissionsNotGranted()
            }
        }
    }

    // Reacts to DataMatrix codes only; the scanner pauses while the code is checked.
    private val barcodeCallback = object : BarcodeCallback {
        // Results in other formats are ignored, and the scanner keeps running for them.
        override fun barcodeResult(result: BarcodeResult?) {
            result?.let {
                if (it.barcodeFormat == BarcodeFormat.DATA_MATRIX) {
                    // The scanner is paused before the text goes to the view model, so the same
                    // code is not reported again while it is being checked.
                    binding.bvScanBox.pause()
                    viewModel.onDataMatrixScan(it.text)
                }
            }
        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from one of the two alerts restarts the check. Any other result leaves
        // the scanner as it was.
        if (resultCode == RESULT_OK
            && (
                    requestCode == REQUEST_CODE_NOT_IN_THIS_GOOD
                            || requestCode == REQUEST_CODE_ALREADY_VERIFIED
                    )
        ) {
            viewModel.checkCameraPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after skipping once, so only the first resume after a denial is
        // skipped.
        if (isPermissionJustDenied) {
            isPermissionJustDenied = false
            return
        }
        val manager = activity?.supportFragmentManager
        // While either alert is on screen, the check is left to that dialog's result in
        // onActivityResult. If there is no activity, nothing happens.
        if (manager != null &&
            manager.findFragmentByTag(TAG_NOT_IN_THIS_GOOD) == null &&
            manager.findFragmentByTag(TAG_ALREADY_VERIFIED) == null) {
            viewModel.checkCameraPermission()
        }
    }

    override fun onPause() {
        super.onPause()
        // The camera is released from scanning whenever the fragment leaves the foreground,
        // whatever the view model's state is.
        binding.bvScanBox.pause()
    }
}
