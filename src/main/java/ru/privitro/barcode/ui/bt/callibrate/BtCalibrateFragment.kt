/*
 * Shows a screen for finding a Bluetooth printer and calibrating it, and mirrors the view model's
 * state in the layout and in dialogs. The view model leads the flow. It asks for location
 * permissions, asks for the adapter to be turned on, and publishes the found devices, the search
 * state and the screen state. The fragment answers by requesting permissions, starting the system
 * Bluetooth-enable request, and switching views or showing dialogs. Each user answer goes back to
 * the view model through initBt, permissionsNotGranted, startPrintingWithEnabledAdapter or
 * repeatDiscovery, or leaves the screen through router.goBack.
 */
package ru.privitro.barcode.ui.bt.callibrate

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.barcode.R
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.common.getSimpleDialog
import ru.privitro.barcode.databinding.FragmentBtprintBinding
import ru.privitro.barcode.ui.base.BaseFragment
import ru.privitro.barcode.ui.bt.common.PrinterAdapter
import ru.privitro.barcode.ui.bt.common.SearchState
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.PermissionUtils
import ru.privitro.wrs.core.util.viewBinding

class BtCalibrateFragment: BaseFragment(R.layout.fragment_btprint) {

    /**
     * Properties
     */

    private val binding by viewBinding(FragmentBtprintBinding::bind)
    /**
     * Assigned in getInstance and from the host in BaseFragment.onAttach, so a fragment the system
     * recreates has it too.
     */
    override lateinit var router: BarcodeRouter
    override val titleId get() = R.string.title_bluetooth_search
    private val viewModel by viewModel<BtCalibrateViewModel>()

    /**
     * Factory
     */

    companion object {
        // These request codes are matched in onActivityResult and onRequestPermissionsResult to
        // pick out this fragment's own results.
        private const val REQUEST_CODE_ENABLE_BLUETOOTH = 42
        private const val LOCATION_PERMISSION_CODE = 756

        fun getInstance(router: BarcodeRouter) =
                BtCalibrateFragment().apply {
                    this.router = router
                }
    }

    /**
     * Search adapter
     */

    private val searchAdapter: PrinterAdapter by lazy {
        // The adapter gets printWithPrinter as a function reference, so the printer the user picks
        // goes straight to the view model without passing through the fragment.
        PrinterAdapter(viewModel::printWithPrinter)
    }

    /**
     * Alert dialogs
     */

    private val settingsDialog by lazy {
        // Lazy, so one dialog instance is made on first use and then reused; the isShowing check
        // in observePermissions relies on it being that same instance so that repeated denials
        // don't stack dialogs.
        PermissionUtils.createLocationSettingsDialog(requireContext())
    }

    /**
     * Lifecycle
     */

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray) {
        // Results for any other request code are ignored here.
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // An empty result array, as when the permission prompt is cancelled, counts as a
            // refusal, and so does a single denial: for example [GRANTED, DENIED] leads to
            // permissionsNotGranted.
            if (grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                /** Init BT only on permissions granted */
                viewModel.initBt()
            } else {
                viewModel.permissionsNotGranted()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.repeatSearchButton.setOnClickListener {
            viewModel.repeatDiscovery()
        }
    }

    private fun observePermissions() {
        // The event carries the array of permissions to ask for; the answer comes back in
        // onRequestPermissionsResult under LOCATION_PERMISSION_CODE.
        viewModel.requestPermissionEvent.observe(viewLifecycleOwner, EventObserver {
            requestPermissions(it, LOCATION_PERMISSION_CODE)
        })
        viewModel.permissionsNotGrantedEvent.observe(viewLifecycleOwner, EventObserver {
            if (!settingsDialog.isShowing) {
                settingsDialog.show()
            }
        })
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again if the view is recreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(binding.toolbar.toolbar, true)
        binding.searchDevicesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.searchDevicesRecyclerView.adapter = searchAdapter
        observePermissions()
        // The emitted value is not used; each emission starts the system request to turn Bluetooth
        // on.
        viewModel.enableBluetoothDialogLiveData.observe(viewLifecycleOwner) {
            startBluetoothDialog()
        }
        viewModel.searchListLiveData.observe(viewLifecycleOwner) {
            // A null list is skipped, so the adapter keeps whatever it showed before.
            it?.let { searchAdapter.submitList(it) }
        }
        viewModel.searchStateLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // Idle and InProgress swap the repeat button and the progress indicator. INVISIBLE
                // keeps their space in the layout. Error and Empty leave both views as they are
                // and open a blocking dialog.
                when (it) {
                    is SearchState.Idle -> {
                        binding.repeatSearchButton.visibility = View.VISIBLE
                        binding.searchProgress.visibility = View.INVISIBLE
                    }
                    is SearchState.InProgress -> {
                        binding.repeatSearchButton.visibility = View.INVISIBLE
                        binding.searchProgress.visibility = View.VISIBLE
                    }
                    is SearchState.Error -> {
                        onSearchError(it.message)
                    }
                    is SearchState.Empty -> {
                        onSearchEmpty()
                    }
                }
            }
        }
        viewModel.screenStateLiveData.observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    is CallibrateState.Discovery -> {
                        binding.searchLayout.visibility = View.VISIBLE
                        binding.printProgressLayout.visibility = View.INVISIBLE
                    }
                    is CallibrateState.Callibrating -> {
                        binding.searchLayout.visibility = View.INVISIBLE
                        binding.printProgressLayout.visibility = View.VISIBLE
                        // The progress text comes from the state itself, so each new Callibrating
                        // value updates the message.
                        binding.printProgressMessageTextView.text = it.message
                    }
                    is CallibrateState.Success -> {
                        // After success the only way out is the close button, which dismisses the
                        // dialog and leaves the screen.
                        getSimpleDialog(requireContext(),
                                R.string.btcallibrate_success, null,
                                R.string.btprint_close, null,
                                { dialog, _ ->
                                    dialog.dismiss()
                                    router.goBack()
                                },
                                null, false
                        ).show()
                    }
                    is CallibrateState.CallibrateError -> {
                        // Both layouts are hidden, so the error dialog is the only thing the user
                        // can act on.
                        binding.searchLayout.visibility = View.INVISIBLE
                        binding.printProgressLayout.visibility = View.INVISIBLE
                        printDialogNonFatal(it.message)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Results with any other request code fall through this when and are ignored.
            requestCode == REQUEST_CODE_ENABLE_BLUETOOTH -> {
                if (resultCode == Activity.RESULT_OK) {
                    // When the user turns Bluetooth off or declines the request, they get a dialog
                    // that can't be cancelled. Its enable button starts the request again, so the
                    // user either turns Bluetooth on or leaves the screen.
                    viewModel.startPrintingWithEnabledAdapter()
                } else {
                    AlertDialog.Builder(requireContext()).setMessage(R.string.btprint_need_bluetooth_enable)
                            .setPositiveButton(R.string.btprint_enable) { di, _ ->
                                di.dismiss()
                                startBluetoothDialog()
                            }
                            .setNegativeButton(R.string.btprint_close) { di, _ ->
                                di.dismiss()
                                router.goBack()
                            }
                            .setCancelable(false)
                            .show()
                }
            }
        }
    }

    /**
     * Used for errors during calibration. The repeat button runs startPrintingWithEnabledAdapter
     * again, and the other button goes back to discovery so a different printer can be picked.
     */
    private fun printDialogNonFatal(message: String) {
        AlertDialog.Builder(requireContext()).setMessage(message)
                .setPositiveButton(R.string.btprint_repeat) { di, _ ->
                    di.dismiss()
                    viewModel.startPrintingWithEnabledAdapter()
                }
                .setNegativeButton(R.string.btprint_choose_another_printer) { di, _ ->
                    di.dismiss()
                    viewModel.repeatDiscovery()
                }
                .setCancelable(false)
                .show()
    }

    /**
     * The result arrives in onActivityResult under REQUEST_CODE_ENABLE_BLUETOOTH.
     */
    private fun startBluetoothDialog() {
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_CODE_ENABLE_BLUETOOTH)
    }

    private fun onSearchEmpty() {
        // The dialog can't be cancelled, so the user must either search again or leave the screen.
        AlertDialog.Builder(requireContext()).setMessage(this.getString(R.string.btprint_search_empty))
                .setPositiveButton(R.string.btprint_repeat) { di, _ ->
                    di.dismiss()
                    viewModel.repeatDiscovery()
                }
                .setNegativeButton(R.string.btprint_close) { di, _ ->
                    di.dismiss()
                    router.goBack()
                }
                .setCancelable(false)
                .show()
    }

    private fun onSearchError(message: String) {
        // The error message is put into a formatted string resource. Both buttons end with
        // router.goBack, so this screen closes whichever the user picks.
        AlertDialog.Builder(requireContext()).setMessage(this.getString(R.string.btprint_search_error, message))
                .setPositiveButton(R.string.btprint_settings) { di, _ ->
                    di.dismiss()
                    // The system Bluetooth settings screen is opened only while the fragment still
                    // has an activity; the return to the previous screen happens either way.
                    if (activity != null) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                        startActivity(intent)
                    }
                    router.goBack()
                }
                .setNegativeButton(R.string.btprint_close) { di, _ ->
                    di.dismiss()
                    router.goBack()
                }
                .setCancelable(false)
                .show()
    }
}
