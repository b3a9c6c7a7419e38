/*
 * Runs a Bluetooth printing screen by turning a view model's discovery list, search state and
 * screen state into visibility changes or blocking dialogs, whose buttons call back into the view
 * model or the router. Permission and adapter checks form a loop: the view model emits a request
 * event, the fragment launches the system request, and the answer comes back through
 * onRequestPermissionsResult or onActivityResult into initBt or startPrintingWithEnabledAdapter.
 * All observers are bound to viewLifecycleOwner, so they end with the view. A fatal print error
 * offers an email fallback whose outcome arrives through two more live data streams.
 */
package ru.privitro.barcode.ui.bt.print

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.viewmodel.ext.android.getViewModel
import ru.privitro.barcode.R
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.common.getSimpleDialog
import ru.privitro.barcode.common.isEmail
import ru.privitro.barcode.databinding.FragmentBtprintBinding
import ru.privitro.barcode.ui.base.BaseFragment
import ru.privitro.barcode.ui.bt.common.PrinterAdapter
import ru.privitro.barcode.ui.bt.common.SearchState
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.PermissionUtils
import ru.privitro.wrs.core.util.viewBinding

class BtPrintFragment : BaseFragment(R.layout.fragment_btprint) {
    companion object {
        /**
         * Each request code must differ from the other, since the two result callbacks match on it
         * and ignore any other code.
         */
        private const val LOCATION_PERMISSION_CODE = 748
        private const val REQUEST_CODE_ENABLE_BLUETOOTH = 42

        /**
         * Assigns router; BaseFragment.onAttach assigns it from the host too, so a fragment the
         * system recreates has it.
         */
        fun getInstance(router: BarcodeRouter) = BtPrintFragment().apply {
            this.router = router
        }
    }

    /**
     * Every dialog button that leaves the screen reads this, so reading it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var router: BarcodeRouter

    private val binding by viewBinding(FragmentBtprintBinding::bind)

    override val titleId: Int
        get() = R.string.title_bluetooth_search

    /**
     * Resolved on first access; every access happens in lifecycle callbacks or click handlers,
     * after the fragment is attached.
     */
    private val viewModel: BtPrintViewModel by lazy {
        getViewModel<BtPrintViewModel>()
    }

    private val searchAdapter by lazy {
        // A tap on a row hands that row's printer straight to the view model to start printing.
        PrinterAdapter(viewModel::printWithPrinter)
    }

    private val settingsDialog: AlertDialog by lazy {
        PermissionUtils.createLocationSettingsDialog(requireContext(), isCancelable = true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // An empty result array comes from an interrupted request and counts as a denial, as
            // does a single denied permission among several.
            LOCATION_PERMISSION_CODE -> if (grantResults.isEmpty() || grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                viewModel.permissionsNotGranted()
            } else {
                viewModel.initBt()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.repeatSearchButton.setOnClickListener { viewModel.repeatDiscovery() }
    }

    private fun observePermissions() {
        viewModel.requestPermissionEvent.observe(viewLifecycleOwner, EventObserver {
            // Uses LOCATION_PERMISSION_CODE so the user's answer is routed back to
            // onRequestPermissionsResult above.
            requestPermissions(it, LOCATION_PERMISSION_CODE)
        })
        viewModel.permissionsNotGrantedEvent.observe(viewLifecycleOwner, EventObserver {
            if (!settingsDialog.isShowing) settingsDialog.show()
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.apply {
            setupToolbar(toolbar.toolbar, true)

            searchDevicesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            searchDevicesRecyclerView.adapter = searchAdapter

            observePermissions()

            // Each emission launches the system enable-Bluetooth prompt, whose answer returns in
            // onActivityResult.
            viewModel.enableBluetoothDialogLiveData.observe(viewLifecycleOwner) { startBluetoothDialog() }

            viewModel.searchListLiveData.observe(viewLifecycleOwner) {
                // A null list is skipped, so the adapter keeps showing the previous results.
                it?.let { searchAdapter.submitList(it) }
            }

            // Idle and InProgress swap the retry button and spinner, and INVISIBLE keeps their
            // layout space so nothing shifts; Error and Empty open non-cancelable dialogs instead.
            viewModel.searchStateLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    is SearchState.Idle -> {
                        repeatSearchButton.isVisible = true
                        searchProgress.visibility = View.INVISIBLE
                    }
                    is SearchState.InProgress -> {
                        repeatSearchButton.visibility = View.INVISIBLE
                        searchProgress.isVisible = true
                    }
                    is SearchState.Error -> onSearchError(it.message)
                    is SearchState.Empty -> onSearchEmpty()
                }
            }

            // The screen alternates between the search layout and the print progress layout; both
            // error states hide both layouts, so only the dialog remains on screen.
            viewModel.screenStateLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    is State.Discovery -> {
                        searchLayout.isVisible = true
                        printProgressLayout.visibility = View.INVISIBLE
                    }
                    is State.Printing -> {
                        searchLayout.visibility = View.INVISIBLE
                        printProgressLayout.isVisible = true
                        printProgressMessageTextView.text = it.message
                    }
                    is State.Success -> {
                        // Success leaves visibility unchanged; the dialog's only button goes back
                        // to the scanner rather than staying on this screen.
                        getSimpleDialog(
                            requireContext(),
                            R.string.btprint_success,
                            positiveTextId = R.string.btprint_new_mark,
                            positiveListener = { dialog, _ ->
                                dialog.dismiss()
                                router.backToScanner()
                            }
                        ).show()
                    }
                    is State.PrintError -> {
                        searchLayout.visibility = View.INVISIBLE
                        printProgressLayout.visibility = View.INVISIBLE
                        printDialogNonFatal(it.message)
                    }
                    is State.PrintErrorFatal -> {
                        searchLayout.visibility = View.INVISIBLE
                        printProgressLayout.visibility = View.INVISIBLE
                        printDialogFatal()
                    }
                }
            }

            viewModel.emailSuccessLiveData.observe(viewLifecycleOwner) {
                // A null value means there is nothing to report, so no dialog opens.
                it ?: return@observe
                emailSuccessDialog()
            }

            viewModel.emailErrorLiveData.observe(viewLifecycleOwner) {
                it ?: return@observe
                emailErrorDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_ENABLE_BLUETOOTH -> {
                // Any result other than RESULT_OK, including a dismissed prompt, opens a
                // non-cancelable dialog that either asks again or leaves the screen.
                if (resultCode == Activity.RESULT_OK)
                    viewModel.startPrintingWithEnabledAdapter()
                else
                    AlertDialog.Builder(requireContext())
                        .setMessage(R.string.btprint_need_bluetooth_enable)
                        .setPositiveButton(R.string.btprint_enable) { dialog, _ ->
                            dialog.dismiss()
                            // Reopening the system prompt feeds its result back into this same
                            // method, so the user can loop until Bluetooth is on or they close.
                            startBluetoothDialog()
                        }
                        .setNegativeButton(R.string.btprint_close) { dialog, _ ->
                            dialog.dismiss()
                            router.goBack()
                        }
                        .setCancelable(false)
                        .show()
            }
        }
    }

    /**
     * The retry button calls the same entry point used after Bluetooth is enabled, so printing
     * restarts with the same printer choice the view model holds.
     */
    private fun printDialogNonFatal(message: String) =
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.btprint_repeat) { dialog, _ ->
                dialog.dismiss()
                viewModel.startPrintingWithEnabledAdapter()
            }
            .setNegativeButton(R.string.btprint_close) { dialog, _ ->
                dialog.dismiss()
                router.goBack()
            }
            .setCancelable(false)
            .show()

    /**
     * Offers three exits: rediscover printers, fall back to sending by email, or leave the screen;
     * the email choice opens the input dialog before this one is dismissed.
     */
    private fun printDialogFatal() =
        getSimpleDialog(
            requireContext(),
            R.string.print_error_default,
            positiveTextId = R.string.btprint_choose_another_printer,
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                viewModel.repeatDiscovery()
            },
            neutralTextId = R.string.btprint_send_to_email,
            neutralListener = { dialog, _ ->
                requestEmail()
                dialog.dismiss()
            },
            negativeTextId = R.string.btprint_close,
            negativeListener = { dialog, _ ->
                dialog.dismiss()
                router.goBack()
            }
        ).show()

    private fun startBluetoothDialog() {
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult under REQUEST_CODE_ENABLE_BLUETOOTH.
        startActivityForResult(
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
            REQUEST_CODE_ENABLE_BLUETOOTH
        )
    }

    /**
     * The view model's message is substituted into the localized search error template.
     */
    private fun onSearchError(message: String) =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.btprint_search_error, message))
            .setPositiveButton(R.string.btprint_settings) { dialog, _ ->
                dialog.dismiss()
                // Opens the system Bluetooth settings and then pops this screen, so returning from
                // settings lands on the previous screen, not here; nothing opens if the fragment
                // has no activity.
                activity?.let { startActivity(Intent().apply { action = Settings.ACTION_BLUETOOTH_SETTINGS }) }
                router.goBack()
            }
            .setNegativeButton(R.string.btprint_close) { dialog, _ ->
                dialog.dismiss()
                router.goBack()
            }
            .setCancelable(false)
            .show()

    private fun onSearchEmpty() =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.btprint_search_empty))
            .setPositiveButton(R.string.btprint_repeat) { dialog, _ ->
                dialog.dismiss()
                viewModel.repeatDiscovery()
            }
            .setNegativeButton(R.string.btprint_close) { dialog, _ ->
                dialog.dismiss()
                router.goBack()
            }
            .setCancelable(false)
            .show()

    private fun requestEmail() {
        // Does nothing when the fragment is detached, since the dialog needs a context.
        context?.let { context ->
            val dialog = MaterialDialog.Builder(context)
                .title(R.string.dialog_email_input_title)
                .customView(R.layout.dialog_email_input, false)
                .cancelable(false)
                .build()

            // All four views come from the custom layout; the safe casts and safe calls mean a
            // missing view is skipped, not a crash.
            val positiveButton = dialog.findViewById(R.id.btnPositive)
            val negativeButton = dialog.findViewById(R.id.btnNegative)
            val inputField = dialog.findViewById(R.id.etInput) as? TextInputEditText
            val inputLayout = dialog.findViewById(R.id.inputLayout) as? TextInputLayout


            positiveButton?.setOnClickListener {
                val email = inputField?.text
                // Only input that passes isEmail is sent and closes the dialog; otherwise the
                // dialog stays open and shows the error under the field.
                if (email != null && email.isEmail()) {
                    viewModel.sendToEmail(email.toString())
                    dialog.dismiss()
                } else {
                    inputLayout?.error = context.getString(R.string.dialog_email_input_error)
                }
            }

            negativeButton?.apply {
                // Cancel is shown explicitly and leaves the whole screen, not only the dialog,
                // since the dialog is not cancelable.
                isVisible = true
                setOnClickListener {
                    dialog.dismiss()
                    router.goBack()
                }
            }

            dialog.show()
        }
    }

    private fun emailSuccessDialog() {
        // Success goes back to the scanner, the same exit as a successful print.
        getSimpleDialog(
            requireContext(),
            R.string.btprint_mark_sended,
            R.string.btprint_mark_sended_description,
            R.string.btprint_new_mark,
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                router.backToScanner()
            }
        ).show()
    }

    private fun emailErrorDialog() {
        // Retry reopens the email input so the user can correct the address; close leaves the
        // screen.
        getSimpleDialog(
            requireContext(),
            R.string.btprint_email_send_error,
            positiveTextId = R.string.btprint_repeat,
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                requestEmail()
            },
            neutralTextId = R.string.btprint_close,
            neutralListener = { dialog, _ ->
                dialog.dismiss()
                router.goBack()
            }
        ).show()
    }
}
