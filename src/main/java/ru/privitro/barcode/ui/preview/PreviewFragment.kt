/*
 * Shows the label's barcode image and offers two ways out: email it or go on to printing through
 * the router. The image file comes from PreviewViewModel and is drawn with Glide. The email path
 * runs from an input dialog to viewModel.sendEmail. The view model's two events then open a
 * success or an error dialog. Menu, print and success actions all leave through the router, so
 * router must be set before any of them runs.
 */
package ru.privitro.barcode.ui.preview

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import org.koin.android.viewmodel.ext.android.viewModel

import ru.privitro.barcode.R
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.common.getSimpleDialog
import ru.privitro.barcode.common.isEmail
import ru.privitro.barcode.databinding.FragmentPreviewBinding
import ru.privitro.barcode.ui.base.BaseFragment
import ru.privitro.wrs.core.util.viewBinding

class PreviewFragment : BaseFragment(R.layout.fragment_preview) {

    /**
     * Koin supplies the view model, scoped to this fragment, so it outlives view recreation and
     * keeps its pending events.
     */
    private val viewModel by viewModel<PreviewViewModel>()
    /**
     * Set by getInstance and from the host in BaseFragment.onAttach, so a fragment the system
     * recreates has it too.
     */
    override lateinit var router: BarcodeRouter

    private val binding by viewBinding(FragmentPreviewBinding::bind)

    @get:StringRes
    override val titleId: Int
        get() = R.string.title_new_label

    /**
     * Given to getInstance and passed to sendEmail; kept in the arguments, so a fragment the
     * system recreates has it too.
     */
    private val matrixId by lazy { requireArguments().getLong(ARG_MATRIX_ID) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar.toolbar
        setupToolbar(toolbar, true)
        // Caching is off on disk and in memory, so each new view decodes the file again. If the
        // repo rewrites the same file, the newer contents are shown rather than a cached older
        // bitmap.
        Glide.with(requireContext())
            .load(viewModel.barcode)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .centerInside()
            .into(binding.preview)

        binding.btnSendEmail.setOnClickListener {
            showInputDialog()
        }
        binding.btnSendToPrint.setOnClickListener {
            router.goToBtScan()
        }

        // Observing with viewLifecycleOwner ends the observers with the view, so a recreated view
        // registers fresh ones instead of stacking extras.
        viewModel.emailSending.observe(viewLifecycleOwner) { showSuccessDialog() }
        viewModel.errorEmail.observe(viewLifecycleOwner) { showErrorEmailDialog() }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.preview, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the calibrate item is handled here; any other id goes to the superclass, which
        // decides whether it is consumed.
        return if (item.itemId == R.id.calibrate) {
            router.goToCallibrate()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The buttons come from the custom layout rather than the builder, so the dialog closes only
     * when dismiss is called here. This lets invalid input keep it open. The safe casts and ?.
     * calls leave a button unwired if its view is missing or of another type.
     */
    private fun showInputDialog() {
        val dialog = MaterialDialog.Builder(requireContext())
            .title(R.string.dialog_email_input_title)
            .customView(R.layout.dialog_email_input, false)
            .build()
        val btnPositive = dialog.findViewById(R.id.btnPositive)
        val btnNegative = dialog.findViewById(R.id.btnNegative)
        val input = dialog.findViewById(R.id.etInput) as? TextInputEditText
        val inputLayout = dialog.findViewById(R.id.inputLayout) as? TextInputLayout
        btnPositive?.setOnClickListener {
            val text = input?.text
            // A null field or text failing isEmail, such as "abc", only sets the layout's error
            // and keeps the dialog open. Valid text is sent with matrixId and closes it.
            if (text?.isEmail() == true) {
                viewModel.sendEmail(matrixId, text.toString())
                dialog.dismiss()
            } else {
                inputLayout?.error = getString(R.string.dialog_email_input_error)
            }
        }
        btnNegative?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showErrorEmailDialog() {
        // If the fragment is no longer attached, context is null and the error dialog is skipped
        // rather than thrown on.
        context?.let {
            AlertDialog.Builder(it)
                .setMessage(R.string.email_send_error)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun showSuccessDialog() {
        // The last argument is a click listener; pressing its button sends the user to the
        // scanner.
        getSimpleDialog(
            requireContext(),
            R.string.dialog_email_input_title,
            R.string.dialog_email_success_text,
            R.string.title_new_label,
            null,
            { _, _ -> router.goToScanner() }
        ).show()
    }

    companion object {
        private const val ARG_MATRIX_ID = "matrixId"

        /**
         * The router is put in the field directly, while matrixId goes in the arguments bundle
         * under ARG_MATRIX_ID.
         */
        fun getInstance(router: BarcodeRouter, matrixId: Long): PreviewFragment {
            return PreviewFragment().apply {
                this.router = router
                arguments = bundleOf(ARG_MATRIX_ID to matrixId)
            }
        }
    }
}
