/*
 * Runs a continuous camera scan for one sap value and hands each accepted EAN-13 or EAN-8 code to
 * ScannerViewModel, which answers with a loading state, an error or a local code. The scanner
 * pauses as soon as a code is accepted and restarts only from onResume, a granted permission or
 * the error dialog's OK button, so one lookup runs at a time. Camera permission is requested at
 * most once per fragment instance, and a refusal leads to a dialog offering manual input.
 */
package ru.privitro.wrs.writingoffgoods.ui.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.zxing.BarcodeFormat
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.databinding.FragmentWogScannerBinding
import ru.privitro.wrs.writingoffgoods.ui.base.BaseFragment
import ru.privitro.wrs.writingoffgoods.utils.argument
import ru.privitro.wrs.writingoffgoods.utils.getMessageUI

class ScannerFragment : BaseFragment(R.layout.fragment_wog_scanner) {

    /**
     * Read from the arguments bundle that newInstance fills under KEY_SAP, and passed unchanged to
     * every router call.
     */
    private val sap: String by argument(KEY_SAP)
    private val binding: FragmentWogScannerBinding by viewBinding(FragmentWogScannerBinding::bind)
    private val viewModel: ScannerViewModel by viewModel()

    /**
     * Keeps onResume from prompting more than once while this instance lives; as a plain field it
     * starts false again when the fragment is recreated.
     */
    private var isShownPermissionDenied = false
    private var manualInputDialog: AlertDialog? = null
    private var errorDialog: AlertDialog? = null

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar

    override fun getTitle(): String = getString(R.string.wog_writing_off_goods)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            btnInputManually.setOnClickListener {
                router.goToInputCode(sap, false)
            }

            // Other formats are ignored and scanning goes on; pausing first stops further
            // callbacks for the same code while the lookup runs.
            barcodeView.decodeContinuous {
                if (it.barcodeFormat == BarcodeFormat.EAN_13 || it.barcodeFormat == BarcodeFormat.EAN_8) {
                    // Успешно отсканирован штрих-код
                    barcodeView.pause()
                    val scannedCode = it.text
                    viewModel.getLocalCode(scannedCode)

                    Toast.makeText(requireContext(), it.text, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // LOADING shows the progress bar and hides the main group, while SUCCESS and ERROR bring
        // the main group back.
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) { networkState ->
            binding.progressBar.isVisible = networkState is NetworkState.LOADING
            binding.groupMain.isGone = networkState is NetworkState.LOADING
        }

        // The dialog cannot be cancelled, so OK is the only way out and the only path that resumes
        // the paused scanner after a failed lookup.
        viewModel.showErrorEvent.observe(viewLifecycleOwner, EventObserver {
            errorDialog = AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage(it.getMessageUI(requireContext()))
                .setPositiveButton(R.string.wog_word_ok) { _, _ -> binding.barcodeView.resume() }.show()
        })

        // On success the scanner stays paused; the goods info screen gets sap and the local code
        // from the repository.
        viewModel.openGoodInfoScreenEvent.observe(viewLifecycleOwner, EventObserver {
            router.goToGoodsInfo(sap, it)
        })
    }

    override fun onResume() {
        super.onResume()
        // If permission is missing and the prompt was already shown, nothing happens and the
        // scanner stays paused.
        if (checkCameraPermission()) {
            binding.barcodeView.resume()
        } else if (!isShownPermissionDenied) {
            isShownPermissionDenied = true
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION_CAMERA)
        }
    }

    override fun onPause() {
        binding.barcodeView.pause()
        super.onPause()
    }

    /**
     * Dismissing and clearing both dialogs keeps them from outliving the view and makes
     * showManualInputDialog build a fresh one next time.
     */
    override fun onDestroyView() {
        binding.barcodeView.pause()
        manualInputDialog?.dismiss()
        manualInputDialog = null
        errorDialog?.dismiss()
        errorDialog = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION_CAMERA -> {
                // all on an empty array is true, so an empty grantResults also takes the resume
                // branch.
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    binding.barcodeView.resume()
                } else {
                    showManualInputDialog()
                }
            }
        }
    }

    private fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun showManualInputDialog() {
        // Built once and reused; the isShowing check keeps repeated refusals from stacking copies.
        // Yes opens manual input with true, Cancel leaves the screen.
        if (manualInputDialog == null) {
            manualInputDialog = AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setTitle(R.string.wog_camera_permission_denied_dialog_title)
                .setMessage(R.string.wog_camera_permission_denied_dialog_text)
                .setPositiveButton(R.string.wog_word_yes) { _, _ ->
                    router.goToInputCode(sap, true)
                }
                .setNegativeButton(R.string.wog_word_cancel) { _, _ ->
                    onBackPressed()
                }
                .create()
        }
        if (manualInputDialog?.isShowing == false) {
            manualInputDialog?.show()
        }
    }

    companion object {

        val TAG: String = ScannerFragment::class.java.simpleName

        private const val KEY_SAP = "sap"
        /**
         * Must match the when branch in onRequestPermissionsResult.
         */
        private const val REQUEST_PERMISSION_CAMERA = 7

        fun newInstance(sap: String) =
            ScannerFragment().apply {
                arguments = bundleOf(KEY_SAP to sap)
            }


    }
}
