/*
 * Runs a continuous camera barcode scan that accepts only EAN-13 and EAN-8 codes, pauses the
 * camera on a hit and hands the text to the view model for a local-code lookup. The fragment then
 * reacts to the view model's events. A loading overlay follows the lookup state. A successful
 * lookup or the manual-entry button navigates onward. An error shows a dialog whose OK button
 * restarts the camera. The camera runs only between onResume and onPause, and only while the
 * camera permission is granted; otherwise the permission is requested once per fragment instance,
 * and later resumes show a dialog offering manual input.
 */
package ru.privitro.goodinfo.ui.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.goodinfo.R
import ru.privitro.goodinfo.databinding.FragmentScannerBarcodeBinding
import ru.privitro.goodinfo.domain.models.Result
import ru.privitro.goodinfo.ui.base.BaseFragment
import ru.privitro.goodinfo.utils.safeNavigate
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding

class ScannerBarcodeFragment :
    BaseFragment(R.layout.fragment_scanner_barcode) {

    override fun getToolbar(): Toolbar = binding.toolbar.materialToolbar

    private val binding by viewBinding { FragmentScannerBarcodeBinding.bind(it) }
    private val viewModel: ScannerBarcodeViewModel by viewModel()
    /**
     * Set once the permission request has been made, so the system prompt is shown at most once
     * per fragment instance; any later resume without the permission goes to showManualInputDialog
     * instead.
     */
    private var permissionShowed = false
    /**
     * Kept so onDestroyView can dismiss an error dialog that is still open, since its OK button
     * touches the binding of the view being destroyed.
     */
    private var errorDialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.barcodeView.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                if (result != null) {
                    // Other formats are ignored and the scan keeps running, so only EAN codes ever
                    // reach the view model.
                    if (result.barcodeFormat == BarcodeFormat.EAN_13
                        || result.barcodeFormat == BarcodeFormat.EAN_8) {
                        // Pausing stops further decodes while the lookup runs; scanning restarts
                        // only from the error dialog's OK button or the next onResume.
                        binding.barcodeView.pause()
                        viewModel.getLocalCode(result.text!!)
                        Toast.makeText(requireContext(), result.text, Toast.LENGTH_LONG).show()
                    }
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
        })

        binding.enterButton.setOnClickListener { viewModel.openInputCodeScreen() }

        viewModel.localCodeEvent.observe(viewLifecycleOwner, Observer {
            // Loading shows the overlay; both Success and Error hide it, so the overlay stays up
            // only while a lookup is in flight.
            if (it != null) {
                if (it is Result.Loading) {
                    binding.loading.root.visibility = View.VISIBLE
                } else {
                    binding.loading.root.visibility = View.GONE
                }
            }
        })

        // The payload is Unit, so only the arrival of the event matters; the shared view model
        // already holds the code when this fires.
        viewModel.openGoodInfoScreenEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().safeNavigate(
                ScannerBarcodeFragmentDirections.scannerToCardInfo()
            )
        })

        viewModel.openInputScreenEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().safeNavigate(
                ScannerBarcodeFragmentDirections.scannerToInput()
            )
        })

        viewModel.showErrorEvent.observe(viewLifecycleOwner, EventObserver {
            errorDialog = AlertDialog.Builder(requireContext())
                .setMessage(it)
                .setPositiveButton(R.string.word_ok) { _, _ -> binding.barcodeView.resume()}
                .setCancelable(false)
                .show()
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are ignored here. An empty grantResults array counts
        // as a denial.
        if (requestCode == CAMERA_REQUEST) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switchOnScanner()
            } else {
                showManualInputDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a permission granted or revoked in system settings takes
        // effect when the user returns.
        if (checkCameraPermission()) {
            switchOnScanner()
        } else {
            if (!permissionShowed) {
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
                permissionShowed = true
            } else {
                showManualInputDialog()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        switchOffScanner()
    }

    override fun onDestroyView() {
        // Dismissed before super so the dialog does not outlive the view, and the reference is
        // cleared so the old dialog is not kept alive.
        errorDialog?.dismiss()
        errorDialog = null
        super.onDestroyView()
    }

    private fun checkCameraPermission() = ContextCompat.checkSelfPermission(
        requireContext(), Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * OK goes to manual code entry and Cancel leaves the scanner, so the user is never left on a
     * screen with a dead camera.
     */
    private fun showManualInputDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.camera_permission_denied_dialog_title)
            .setMessage(R.string.camera_permission_denied_dialog_text)
            .setPositiveButton(R.string.word_ok) { _, _ ->
                findNavController().safeNavigate(ScannerBarcodeFragmentDirections.scannerToInput())
            }
            .setNegativeButton(R.string.word_cancel) { _, _ ->
                findNavController().navigateUp()
            }
            .show()
    }

    private fun switchOnScanner() {
        binding.barcodeView.resume()
    }

    private fun switchOffScanner() {
        binding.barcodeView.pause()
    }

    companion object {
        /**
         * Matched against requestCode in onRequestPermissionsResult to recognise the camera
         * request.
         */
        private const val CAMERA_REQUEST = 1

        fun newInstance() = ScannerBarcodeFragment()
    }
}
