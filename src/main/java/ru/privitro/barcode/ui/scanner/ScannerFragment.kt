/*
 * Runs a camera barcode scanning screen. The decorated view decodes continuously, and the callback
 * pauses it and hands the code text to the view model. Observers added in onActivityCreated turn
 * the view model's answers into a loading overlay, navigation to a preview, or dialogs, several of
 * which resume the view. onResume starts the scanner only while camera permission is granted, and
 * onPause and onDestroy pause it. Every navigation goes through router, which must be assigned
 * before any click or scan result arrives.
 */
package ru.privitro.barcode.ui.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.koin.android.viewmodel.ext.android.getViewModel
import ru.privitro.barcode.R
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.common.getSimpleDialog
import ru.privitro.barcode.databinding.FragmentBarcodeScannerBinding
import ru.privitro.barcode.ui.base.BaseFragment
import ru.privitro.wrs.core.util.viewBinding

class ScannerFragment : BaseFragment(R.layout.fragment_barcode_scanner), DecoratedBarcodeView.TorchListener {

    private val binding by viewBinding(FragmentBarcodeScannerBinding::bind)


    /**
     * Only this request code is handled in onRequestPermissionsResult; results with any other code
     * are ignored.
     */
    private val CAMERA_REQUEST = 99
    private val viewModel: ScannerViewModel by lazy { getViewModel<ScannerViewModel>() }
    /**
     * The system permission prompt is shown at most once per fragment instance, because the flag
     * is not saved in state.
     */
    private var permissionShowed = false
    /**
     * Set through getInstance and from the host in BaseFragment.onAttach, so a fragment the system
     * recreates has it too.
     */
    override lateinit var router: BarcodeRouter

    // Only EAN-13 and EAN-8 codes are handled; scanning stays paused until the view model answers.
    private val barcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult?) {
            // Null results and other formats are ignored, and decoding keeps running.
            if (result != null && (result.barcodeFormat == BarcodeFormat.EAN_13 || result.barcodeFormat == BarcodeFormat.EAN_8)) {
                // Pausing stops further callbacks, so one code gives one request. The view stays
                // paused until an observer's dialog resumes it or the screen is left.
                binding.barcodeView.pause()
                viewModel.sendBarcodeInfo(result.text)
            }
        }
        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switchOnScanner()
            }else{
                showManualInputDialog()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar  = binding.toolbar.toolbar
        setupToolbar(toolbar,true)
        binding.barcodeView.setTorchListener(this)
        // This only arms decoding; the camera runs once switchOnScanner resumes the view in
        // onResume.
        binding.barcodeView.decodeContinuous(barcodeCallback)
        binding.enterButton.setOnClickListener {
            router.goToInput()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so these observers stop with the view and are added again
        // for a new view.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            // A null value leaves the overlay as it is.
            it?.let { binding.loading.root.visibility = if (it) View.VISIBLE else View.GONE }
        })
        viewModel.openTotalLiveData.observe(viewLifecycleOwner, Observer {
            it?.let { router.goToPreview(it) }
        })
        viewModel.showErrorLiveData.observe(viewLifecycleOwner, Observer {
            context?.let {
                // The dialog is not cancelable, so OK is the only way out, and it resumes scanning
                // after the failed lookup.
                AlertDialog.Builder(it)
                        .setMessage(R.string.barcode_retrieve_error)
                        .setPositiveButton(android.R.string.ok) { dialog, i ->
                            binding.barcodeView?.resume()
                        }
                        .setCancelable(false)
                        .show()
            }
        })
        viewModel.showBarcodeRequestLiveData.observe(viewLifecycleOwner, Observer { it?.let { showNotExistDialog() } })

        // Resumes on every emitted value, including null.
        viewModel.supportResumeLiveData.observe(viewLifecycleOwner, Observer { binding.barcodeView.resume() })

        viewModel.notFoundLiveData.observe(viewLifecycleOwner,Observer {
            // A null or blank message is replaced by a default text in showNotFoundDialog.
            showNotFoundDialog(it)
        })


        viewModel.barcodeRequestSuccessLiveData.observe(viewLifecycleOwner, Observer { showBarcodeRequestSuccessDialog() })

    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so permission granted later in system settings is picked up when
        // the user returns.
        if (checkCameraPermission()){
            switchOnScanner()
        }
        else if (!permissionShowed){
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
                // Example: the user denies the prompt, the fragment resumes again without
                // permission, and because the flag is now true, the manual-input dialog appears
                // instead of a second prompt.
                permissionShowed = true
            }else{
                showManualInputDialog()
            }
    }

    override fun onPause() {
        super.onPause()
        // The camera is released while the screen is hidden, and onResume restarts it.
        switchOffScanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        switchOffScanner()
    }

    private fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun showManualInputDialog(){
        // The positive button opens manual entry, and the negative one leaves through
        // onBackPressed.
        getSimpleDialog(requireContext(),
                R.string.camera_permission_denied_dialog_title,
                R.string.camera_permission_denied_dialog_text,
                R.string.camera_permission_denied_positive,R.string.camera_permission_denied_negative,
                { dialog, _ ->
                    router.goToInput()
                },
                { dialog, _ ->
                    onBackPressed()
                }
                ,false
              ).show()

    }

    private fun switchOnScanner(){
        binding.barcodeView?.resume()
    }

    private fun switchOffScanner(){
        binding.barcodeView?.pause()
    }

    private fun showNotExistDialog(){
        getSimpleDialog(requireContext(),
                R.string.dialog_title_invalid_localcode,
                R.string.dialog_text_invalid_localcode,
                R.string.dialog_positive_invalid_barcode,
                R.string.dialog_negative_invalid_barcode,
                { _, _ ->
                    viewModel.sendBarcodeRequest()
                },
                { dialog, _ ->
                    dialog.cancel()
                    // Leaving here skips resuming, so the paused scanner stays off until the
                    // screen closes.
                    router.goBack()
                }
        ).show()
    }
    private fun showNotFoundDialog(message:String?){
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.good_not_found)
                .setMessage(if (message.isNullOrBlank()){
                    getString(R.string.good_not_found_description)
                } else message)
                .setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()
                    // Resumes decoding so the user can scan another code.
                    binding.barcodeView?.resume()
                }.show()
    }
    private fun showBarcodeRequestSuccessDialog(){
        getSimpleDialog(requireContext(),
                R.string.dialog_text_request_applied,
                null,
                R.string.dialog_positive_request_applied,
                null,
                { _, _ ->
                    binding.barcodeView.resume()
                }
        ).show()
    }

    /**
     * Torch callbacks are required by TorchListener, and no code here reacts to the torch state.
     */
    override fun onTorchOff() {

    }

    override fun onTorchOn() {
    }

    companion object{
        /**
         * This factory assigns router at creation. A fragment created without it gets router from
         * the host in BaseFragment.onAttach.
         */
        fun getInstance(router: BarcodeRouter): ScannerFragment{
            return ScannerFragment().apply {
                this.router = router
            }
        }
    }
}
