/*
 * Scans EAN-13 and EAN-8 barcodes with the camera and turns a scan into a local-code lookup. A
 * decoded barcode pauses the scanner and goes to the view model. The view model's localCode event
 * then either opens the data-input screen or shows an error toast and resumes scanning. A
 * manual-entry button, and a dialog shown when the camera is refused, open the good-selection
 * screen through a second view-model event. The scanner runs only between onResume and onPause.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.barcodeScanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.afollestad.materialdialogs.MaterialDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.koin.android.viewmodel.ext.android.viewModel
import retrofit2.HttpException
import java.net.UnknownHostException
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.recountgoods.R
import ru.privitro.wrs.recountgoods.databinding.RgFragmentBarcodeScannerRecountBinding
import ru.privitro.wrs.recountgoods.domain.model.Result
import ru.privitro.wrs.recountgoods.domain.model.isLoading
import ru.privitro.wrs.recountgoods.utils.EventObserver
import ru.privitro.wrs.recountgoods.utils.exception.EmptyLocalCodeException
import ru.privitro.wrs.recountgoods.utils.exception.LocalCodeNotFoundException
import ru.privitro.wrs.recountgoods.utils.exception.NotFoundException
import ru.privitro.wrs.recountgoods.utils.setActionBarSubtitle

class BarcodeScannerFragment
    : Fragment(R.layout.rg_fragment_barcode_scanner_recount), DecoratedBarcodeView.TorchListener {
    // Set after the first permission request; a later onResume without the camera grant then shows
    // the manual-input dialog instead of asking again. It is a plain field, so a new fragment
    // instance starts over at false.
    private var permissionShowed = false

    private val binding by viewBinding(RgFragmentBarcodeScannerRecountBinding::bind)
    private val args by navArgs<BarcodeScannerFragmentArgs>()

    private val viewModel by viewModel<BarcodeScannerViewModel>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The loading overlay follows each event before the branch below handles it.
        viewModel.localCode.observe(viewLifecycleOwner, EventObserver { goodInfoResult ->
            binding.loading.root.isVisible = goodInfoResult.isLoading

            when (goodInfoResult) {
                is Result.Success -> {
                    // A null local code is passed on as an empty string; the ids and flags are
                    // forwarded unchanged.
                    val directions = BarcodeScannerFragmentDirections.actionBarcodeScannerFragmentToInputDataRecountGoods(
                            localCode = goodInfoResult.data.orEmpty(),
                            shopId = args.shopId,
                            responseId = args.responseId,
                            isManualTask = args.isManualTask,
                            isClosedTask = args.isClosedTask
                    )
                    findNavController().navigate(directions)
                }
                is Result.Error -> {
                    // The branches are checked in order and the first matching type wins; any
                    // exception not listed shows the generic unknown-error text.
                    val errorResId = when (goodInfoResult.exception) {
                        is NotFoundException -> {
                            R.string.good_not_found_local_code
                        }
                        is UnknownHostException -> {
                            R.string.network_error_msg
                        }
                        is HttpException -> {
                            R.string.message_common_server_error
                        }
                        is EmptyLocalCodeException -> {
                            R.string.barcode_retrieve_error
                        }
                        is LocalCodeNotFoundException -> {
                            R.string.good_not_found_description
                        }
                        else -> {
                            R.string.unknown_error
                        }
                    }
                    Toast.makeText(requireContext(), errorResId, Toast.LENGTH_LONG).show()

                    // Scanning was paused when the barcode was read, so it must be resumed here,
                    // or the screen stays frozen after an error.
                    switchOnScanner()
                }
                else -> {}
            }
        })

        // The manual path passes isNextToInput = true and no local code, unlike the scan path.
        viewModel.openSelectGoodScreeEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController()
                    .navigate(BarcodeScannerFragmentDirections
                            .actionBarcodeScannerFragmentToGoodSelectFragment(
                                    shopId = args.shopId,
                                    responseId = args.responseId,
                                    isManualTask = args.isManualTask,
                                    isClosedTask = args.isClosedTask,
                                    isNextToInput = true
                            ))
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val headerTitle = getString(R.string.recount_goods)
        setActionBarSubtitle(headerTitle)

        binding.barcodeView.setTorchListener(this)
        binding.barcodeView.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                // Null results and other formats are ignored, and the scanner keeps running for
                // them.
                if (result != null && (result.barcodeFormat == BarcodeFormat.EAN_13 || result.barcodeFormat == BarcodeFormat.EAN_8)) {
                    // Pausing before the lookup keeps the continuous decoder from firing repeated
                    // lookups for the same barcode while one is pending.
                    switchOffScanner()
                    viewModel.getLocalCode(result.text)
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {
                // Ignore
            }
        })

        binding.enterButton.setOnClickListener {
            viewModel.openSelectGoodScreen()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only one permission is requested, so only grantResults[0] is checked. A denial does
        // nothing here.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE &&
                grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switchOnScanner()
        }
    }

    override fun onResume() {
        super.onResume()

        // With the grant, scanning starts. Without it, the first resume asks for it, and any later
        // resume shows the fallback dialog.
        if (checkCameraPermission()) {
            switchOnScanner()
        } else {
            if (!permissionShowed) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA),
                        CAMERA_PERMISSION_REQUEST_CODE)
                permissionShowed = true
            } else {
                showManualInputDialog()
            }
        }
    }

    override fun onPause() {
        // Paused before super.onPause so the camera is released while the fragment is still paused
        // and the view is still attached.
        switchOffScanner()
        super.onPause()
    }

    override fun onTorchOff() {
        // NOP
    }

    override fun onTorchOn() {
        // NOP
    }

    private fun checkCameraPermission(): Boolean = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    // The dialog cannot be cancelled, so the user must pick either manual selection (the same
    // event as the enter button) or leaving the screen via back press.
    private fun showManualInputDialog() {
        MaterialDialog.Builder(requireContext())
                .title(R.string.camera_permission_denied_dialog_title)
                .content(R.string.camera_permission_denied_dialog_text)
                .cancelable(false)
                .positiveText(R.string.camera_permission_denied_positive)
                .onPositive { dialog, _ ->
                    viewModel.openSelectGoodScreen()
                    dialog.dismiss()
                }
                .negativeText(R.string.camera_permission_denied_negative)
                .onNegative { dialog, _ ->
                    requireActivity().onBackPressed()
                    dialog.dismiss()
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
         * Matched in onRequestPermissionsResult to recognise the camera request made in onResume.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1
    }
}
