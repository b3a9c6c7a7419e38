/*
 * Runs the camera scanner for one job type and hands a Result to the target fragment. onResume
 * starts the camera when the CAMERA permission is granted, or asks for it once, and onPause stops
 * it. A matching barcode pauses decoding and asks the view model for the local code. The view
 * model's localCodeEvent sends the result, and its showErrorEvent shows the message and restarts
 * decoding. Manual input sends a result with a null code right away.
 */
package ru.privitro.wrs.priceprinting.ui.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.FragmentPpScannerBinding
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.ui.base.BaseFragment
import ru.privitro.wrs.priceprinting.util.argument
import ru.privitro.wrs.priceprinting.util.getMessageUI

/**
 * Scans a good's barcode (EAN-13/EAN-8), asks the server for its local code and hands the code to
 * the target fragment; "manual input" hands it over without a code, to be typed on the next screen.
 */
class ScannerFragment : BaseFragment(R.layout.fragment_pp_scanner) {

    companion object {
        private const val KEY_TASK_TYPE = "keyTaskType"
        private const val KEY_RESULT = "keyResult"
        private const val CAMERA_REQUEST = 1

        fun newInstance(taskType: PrintTaskType, targetFragment: Fragment, targetRequestCode: Int) =
            ScannerFragment().apply {
                setTargetFragment(targetFragment, targetRequestCode)
                arguments = bundleOf(KEY_TASK_TYPE to taskType)
            }

        /**
         * Returns null when the intent holds no result.
         */
        fun getResult(data: Intent): Result? = data.getParcelableExtra(KEY_RESULT)
    }

    /** What the scanner hands over: the job type it was opened for and the local code found. */
    data class Result(val taskType: PrintTaskType, val localCode: String?) : Parcelable {
        /**
         * Reads the fields in the order writeToParcel wrote them. The type is stored by its enum
         * name and is never null, while the code may be null.
         */
        constructor(parcel: Parcel) : this(PrintTaskType.valueOf(parcel.readString()!!), parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(taskType.name)
            parcel.writeString(localCode)
        }

        override fun describeContents(): Int = 0

        /**
         * Android finds the Parcelable creator through a static field named CREATOR, and this
         * named companion object provides it.
         */
        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result = Result(parcel)
            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }
    }

    private val taskType: PrintTaskType by argument(KEY_TASK_TYPE)
    private val binding by viewBinding(FragmentPpScannerBinding::bind)
    private val viewModel: ScannerViewModel by viewModel()
    // The system prompt is shown once per screen; after a denial only manual input is left.
    private var permissionAsked = false

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar
    override fun getTitle(): String = getString(R.string.pp_price_printing)
    override fun getSubTitle(): String = getString(taskType.stringRes)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.setText(R.string.pp_scanner_title)
        binding.tvDescription.setText(R.string.pp_scanner_description)
        binding.tvManualInput.setText(R.string.pp_scanner_manual_input_hint)
        binding.barcodeView.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                // Other formats are ignored and decoding goes on; result.text is what the view
                // model looks up.
                if (result != null && (result.barcodeFormat == BarcodeFormat.EAN_13 || result.barcodeFormat == BarcodeFormat.EAN_8)) {
                    // No more codes while this one is looked up; an error resumes scanning.
                    binding.barcodeView.pause()
                    viewModel.getLocalCode(result.text)
                }
            }

            // Candidate points are not used.
            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
        })
        // This button works whether or not the camera permission was granted.
        binding.btnManualInput.setOnClickListener { sendResult(null) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) { state ->
            binding.progressBar.isVisible = state is NetworkState.LOADING
            // Manual input is blocked while a lookup runs, so it cannot race the looked-up code.
            binding.btnManualInput.isEnabled = state !is NetworkState.LOADING
        }
        viewModel.localCodeEvent.observe(viewLifecycleOwner, EventObserver { sendResult(it) })
        viewModel.showErrorEvent.observe(viewLifecycleOwner, EventObserver {
            binding.tvDescription.text = it.getMessageUI(requireContext())
            // Decoding was paused when the barcode was read, and it resumes here so the user can
            // scan again.
            switchOnScanner()
        })
    }

    private fun sendResult(localCode: String?) {
        // The result is always RESULT_OK. This screen does not close itself, so the target decides
        // where to go, and with no target the result is dropped.
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().putExtra(KEY_RESULT, Result(taskType, localCode))
        )
    }

    override fun onResume() {
        super.onResume()
        // The permission is checked on every resume. Returning from the system prompt resumes this
        // screen again, so a grant starts the camera on this path.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            switchOnScanner()
        } else if (!permissionAsked) {
            permissionAsked = true
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without the camera only manual input is left.
        if (requestCode == CAMERA_REQUEST && grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            // An empty grantResults, as for an interrupted request, also counts as denied, since
            // firstOrNull gives null.
            binding.tvDescription.setText(R.string.pp_scanner_no_camera)
        }
    }

    override fun onPause() {
        super.onPause()
        // The camera is released whenever the screen is not in front, and onResume starts it
        // again.
        binding.barcodeView.pause()
    }

    private fun switchOnScanner() {
        binding.barcodeView.resume()
    }
}
