/*
 * Runs a camera screen that scans Data Matrix codes on the boxes of one order. The view model
 * holds the state. The fragment passes it decoded text and permission results, then reacts to its
 * LiveData and one-shot events. In response it pauses or resumes the scanner, shows found/total
 * counts in the toolbar subtitle, and shows a snackbar, an animation or a dialog. Dialog buttons
 * come back through onActivityResult by request code, and either rerun the camera permission check
 * or return to the goods list. onResume reruns that check unless a denial has just happened or one
 * of the dialogs is open.
 */
package ru.privitro.wrs.acceptancegoods.ui.scanBoxes

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import kotlinx.coroutines.delay
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.databinding.FragmentScanBoxesBinding
import ru.privitro.wrs.acceptancegoods.domain.model.ScanBoxResult
import ru.privitro.wrs.acceptancegoods.ui.BaseFragment
import ru.privitro.wrs.acceptancegoods.ui.actionDialog.ActionDialog
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.PermissionUtils
import ru.privitro.wrs.core.util.viewBinding

class ScanBoxesFragment : BaseFragment(R.layout.fragment_scan_boxes) {

    companion object {
        val TAG: String = ScanBoxesFragment::class.java.simpleName

        private const val ARG_ORDER_NUMBER = "ARG_ORDER_NUMBER"

        /**
         * Matched in onRequestPermissionsResult so that only results of the camera prompt are
         * handled.
         */
        private const val CAMERA_REQUEST = 723

        /**
         * Passed to ActionDialog as target request codes; onActivityResult uses them to tell which
         * dialog's positive button was pressed.
         */
        private const val REQUEST_CODE_NOT_IN_THIS_ORDER = 409
        private const val REQUEST_CODE_SCANNED_ALL_BOXES = 377

        /**
         * Fragment tags for the two dialogs. They are used to avoid adding a second copy of a
         * dialog, and in onResume to skip the permission check while either dialog is open.
         */
        private const val TAG_NOT_IN_THIS_ORDER = "TAG_NOT_IN_THIS_ORDER"
        private const val TAG_SCANNED_ALL_BOXES = "TAG_SCANNED_ALL_BOXES"

        fun newInstance(orderNumber: String): ScanBoxesFragment {
            return ScanBoxesFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORDER_NUMBER, orderNumber)
                }
            }
        }
    }

    private val binding by viewBinding(FragmentScanBoxesBinding::bind)

    /**
     * The order number from the arguments goes into the view model's parameters; it is null if the
     * fragment was not built through newInstance.
     */
    private val viewModel: ScanBoxesViewModel by viewModel {
        parametersOf(arguments?.getString(ARG_ORDER_NUMBER))
    }

    /**
     * Lazy, because requireContext only works once the fragment is attached. A single instance
     * lets the isShowing check prevent a double show.
     */
    private val settingsDialog by lazy { PermissionUtils.createCameraSettingsDialog(requireContext()) }

    /**
     * Set when the camera permission prompt was just denied, so the resume that follows the
     * prompt does not ask again.
     */
    private var isPermissionJustDenied = false

    /**
     * Codes of any other format are ignored and decoding goes on. The scanner is paused before the
     * text is forwarded, so one code held in view is not reported again while the view model
     * handles it.
     */
    private val barcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult?) {
            if (result != null && result.barcodeFormat == BarcodeFormat.DATA_MATRIX) {
                binding.bvScanBox.pause()
                viewModel.onDataMatrixScan(result.text)
            }
        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
    }

    override val title: String
        get() = getString(R.string.ag_check_boxes_title)

    override val subTitle: String
        get() = getString(R.string.ag_found_subtitle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Continuous mode keeps calling the callback for every decode until the view is
            // paused.
            bvScanBox.decodeContinuous(barcodeCallback)
            viewFinder.setCameraPreview(bvScanBox)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(binding.toolbar.materialToolbar)
        viewModel.run {
            requestPermissionEvent.observe(viewLifecycleOwner, EventObserver {
                requestPermissions(it, CAMERA_REQUEST)
            })
            permissionsNotGrantedEvent.observe(viewLifecycleOwner, EventObserver {
                if (!settingsDialog.isShowing) {
                    settingsDialog.show()
                }
            })
            // Lets the view model decide when the camera preview and decoding run.
            barcodeScannerOn.observe(viewLifecycleOwner) { isOn ->
                if (isOn) {
                    binding.bvScanBox.resume()
                } else {
                    binding.bvScanBox.pause()
                }
            }
            // A box counts as found when its status is anything but NEW. For example, 3 such boxes
            // in a list of 5 give the subtitle suffix " 3/5". The update is posted to the root
            // view, so it runs on a later main-thread pass rather than inside the observer call.
            boxes.observe(viewLifecycleOwner) { list ->
                val foundCount = list.count { it.status != BoxStatus.NEW }
                val activity = requireActivity()
                if (activity is AppCompatActivity) {
                    binding.root.post {
                        activity.supportActionBar?.subtitle =
                            getString(R.string.ag_found_subtitle) + " ${foundCount}/${list.size}"
                    }
                }
            }
            // Results other than the three handled cases do nothing here.
            boxScanResult.observe(viewLifecycleOwner, EventObserver { result ->
                when (result) {
                    is ScanBoxResult.Success -> {
                        showSuccessScanAnimation()
                    }
                    is ScanBoxResult.AlreadyFound -> {
                        showSnack(R.string.ag_already_found)
                    }
                    is ScanBoxResult.NotInThisOrder -> {
                        showNotInThisOrderAlert()
                    }
                    else -> {
                    }
                }
            })
            scannedAllBoxesEvent.observe(viewLifecycleOwner, EventObserver {
                showScannedAllBoxesDialog()
            })
            returnToGoodsListEvent.observe(viewLifecycleOwner, EventObserver {
                activity?.run {
                    router.goBack(supportFragmentManager, this)
                }
            })
        }
    }

    private fun showSuccessScanAnimation() {
        // launchWhenStarted suspends the coroutine while the fragment is not started. The icon
        // fades in, stays for about one second, then fades out.
        lifecycleScope.launchWhenStarted {
            binding.ivSuccess.animate().alpha(1f)
            delay(1000)
            binding.ivSuccess.animate().alpha(0f)
        }
    }

    private fun showScannedAllBoxesDialog() {
        activity?.run {
            // Checking by tag keeps repeated events from stacking a second dialog on top of one
            // still shown.
            val prevFragment = supportFragmentManager.findFragmentByTag(TAG_SCANNED_ALL_BOXES)
            if (prevFragment == null) {
                ActionDialog.newInstance(
                    targetFragment = this@ScanBoxesFragment,
                    requestCode = REQUEST_CODE_SCANNED_ALL_BOXES,
                    dialogType = ActionDialog.Companion.DialogType.INFO,
                    title = getString(R.string.ag_scanned_all_boxes_title),
                    message = getString(R.string.ag_scanned_all_boxes_message),
                    positiveButtonText = getString(R.string.ag_return_to_goods_list)
                ).show(supportFragmentManager, TAG_SCANNED_ALL_BOXES)
            }
        }
    }

    private fun showNotInThisOrderAlert() {
        activity?.run {
            val prevFragment = supportFragmentManager.findFragmentByTag(TAG_NOT_IN_THIS_ORDER)
            if (prevFragment == null) {
                ActionDialog.newInstance(
                    targetFragment = this@ScanBoxesFragment,
                    requestCode = REQUEST_CODE_NOT_IN_THIS_ORDER,
                    dialogType = ActionDialog.Companion.DialogType.ERROR,
                    title = getString(R.string.ag_not_in_this_order_title),
                    message = getString(R.string.ag_not_in_this_order_message),
                    positiveButtonText = getString(R.string.ag_continue_scanning)
                ).show(supportFragmentManager, TAG_NOT_IN_THIS_ORDER)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (requestCode == CAMERA_REQUEST) {
            // Granted only when there is at least one result and none is denied. An empty array,
            // as from an interrupted prompt, takes the denied branch.
            if (grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                viewModel.checkCameraPermission()
            } else {
                // Read and cleared by the next onResume, which the closing of the prompt triggers.
                isPermissionJustDenied = true
                viewModel.permissionsNotGranted()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only positive results act; any other result code leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_NOT_IN_THIS_ORDER -> {
                    // Pressing "continue scanning" after the error dialog reruns the permission
                    // check.
                    viewModel.checkCameraPermission()
                }
                REQUEST_CODE_SCANNED_ALL_BOXES -> {
                    viewModel.returnToGoodsList()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips exactly one resume after a denial, so the permission prompt is not reopened
        // straight away in a loop.
        if (isPermissionJustDenied) {
            isPermissionJustDenied = false
            return
        }
        activity?.run {
            val notInThisOrderDialog =
                supportFragmentManager.findFragmentByTag(TAG_NOT_IN_THIS_ORDER)
            val scannedAllBoxesDialog =
                supportFragmentManager.findFragmentByTag(TAG_SCANNED_ALL_BOXES)
            // While either dialog is open, its result decides what happens next, so no check runs
            // here.
            if (notInThisOrderDialog == null && scannedAllBoxesDialog == null) {
                viewModel.checkCameraPermission()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera whenever the fragment leaves the foreground, whatever the view model
        // state is.
        binding.bvScanBox.pause()
    }
}
