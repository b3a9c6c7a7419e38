/*
 * Shows a bottom-sheet alert built from the fragment arguments that newInstance packs, and reports
 * which button was pressed to a target fragment through onActivityResult. The dialog type sets the
 * title color and decides whether a status icon appears. Either button first dismisses the sheet.
 * It then passes the target the request code, RESULT_POSITIVE or RESULT_NEGATIVE, and an Intent
 * holding the optional payload Bundle. Callers read that payload back with getPayload, which uses
 * the same private key.
 */
package ru.privitro.wrs.priceprinting.ui.base.bottomAlertDialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.DialogPpAlertBottomBinding
import ru.privitro.wrs.priceprinting.ui.base.BaseBottomSheetDialogFragment

class AlertBottomDialog :
    BaseBottomSheetDialogFragment(R.layout.dialog_pp_alert_bottom) {
    private val binding by viewBinding(DialogPpAlertBottomBinding::bind)

    enum class DialogType {
        SUCCESS,
        ERROR,
        INFO
    }

    /**
     * Type, title and positive text are required: reading any of them without its argument throws,
     * so instances must come from newInstance.
     */
    private val type: DialogType
        get() = arguments?.getSerializable(KEY_TYPE) as? DialogType
            ?: throw IllegalArgumentException("Use newInstance() fun!")
    private val title: String
        get() = arguments?.getString(KEY_TITLE)
            ?: throw IllegalArgumentException("Use newInstance() fun!")
    private val positiveButtonText: String
        get() = arguments?.getString(KEY_POSITIVE_BUTTON)
            ?: throw IllegalArgumentException("Use newInstance() fun!")
    /**
     * Optional values: when one is null, the matching view is neither made visible nor filled.
     */
    private val message: String?
        get() = arguments?.getString(KEY_MESSAGE)
    private val negativeButtonText: String?
        get() = arguments?.getString(KEY_NEGATIVE_BUTTON)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before the dialog is built so that back presses and outside taps cannot close it,
        // and the user has to pick a button.
        isCancelable = false

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.apply {
            text = title
            // getTitleColor returns a color resource id, which ContextCompat resolves to a color
            // int for this context.
            setTextColor(ContextCompat.getColor(requireContext(), getTitleColor(type)))
        }
        message?.let {
            binding.tvMessage.visibility = View.VISIBLE
            binding.tvMessage.text = it
        }
        // INFO maps to null here, so no icon is shown for that type.
        getStatusDrawable(type)?.let {
            binding.ivStatus.visibility = View.VISIBLE
            binding.ivStatus.setImageDrawable(ContextCompat.getDrawable(requireContext(), it))
        }

        binding.btnPositive.text = positiveButtonText
        binding.btnPositive.setOnClickListener {
            dismiss()
            // A new Intent is built only when a payload was passed; otherwise the target gets null
            // data. If no target fragment is set, nothing is reported.
            targetFragment?.onActivityResult(
                targetRequestCode,
                RESULT_POSITIVE,
                arguments?.getBundle(KEY_PAYLOAD)?.let {
                    Intent().apply {
                        putExtra(KEY_PAYLOAD, it)
                    }
                }
            )
        }
        // The negative button is only shown and wired up when text for it was given.
        negativeButtonText?.let {
            binding.btnNegative.visibility = View.VISIBLE
            binding.btnNegative.text = it
            binding.btnNegative.setOnClickListener {
                dismiss()
                targetFragment?.onActivityResult(
                    targetRequestCode,
                    RESULT_NEGATIVE,
                    arguments?.getBundle(KEY_PAYLOAD)?.let {
                        Intent().apply {
                            putExtra(KEY_PAYLOAD, it)
                        }
                    }
                )
            }
        }
    }

    @ColorRes
    private fun getTitleColor(dialogType: DialogType): Int {
        return when (dialogType) {
            DialogType.SUCCESS -> R.color.colorAccent
            DialogType.ERROR -> R.color.pp_red
            DialogType.INFO -> R.color.colorAccent
        }
    }

    @DrawableRes
    private fun getStatusDrawable(dialogType: DialogType): Int? {
        return when (dialogType) {
            DialogType.SUCCESS -> R.drawable.ic_pp_check_green
            DialogType.ERROR -> R.drawable.ic_pp_close_red
            DialogType.INFO -> null
        }
    }

    companion object {

        /**
         * Argument keys. KEY_PAYLOAD also names the Intent extra, and getPayload depends on that.
         */
        private const val KEY_TYPE = "keyType"
        private const val KEY_TITLE = "keyTitle"
        private const val KEY_MESSAGE = "keyMessage"
        private const val KEY_NEGATIVE_BUTTON = "keyNegativeButton"
        private const val KEY_POSITIVE_BUTTON = "keyPositiveButton"
        private const val KEY_PAYLOAD = "keyPayload"

        /**
         * Passed as resultCode to the target, which compares against these values, for example 1
         * for the positive button.
         */
        const val RESULT_POSITIVE = 1
        const val RESULT_NEGATIVE = -1
        val TAG: String = AlertBottomDialog::class.java.simpleName

        fun newInstance(
            targetFragment: Fragment,
            targetRequestCode: Int,
            dialogType: DialogType,
            title: String,
            positiveButtonText: String,
            message: String? = null,
            negativeButtonText: String? = null,
            payload: Bundle? = null
        ): AlertBottomDialog {
            return AlertBottomDialog().apply {
                setTargetFragment(targetFragment, targetRequestCode)
                // Required values go in through bundleOf. Optional ones are added only when
                // non-null, so a missing one reads back as null.
                arguments = bundleOf(
                    KEY_TYPE to dialogType,
                    KEY_TITLE to title,
                    KEY_POSITIVE_BUTTON to positiveButtonText
                ).apply {
                    message?.let { putString(KEY_MESSAGE, it) }
                    negativeButtonText?.let { putString(KEY_NEGATIVE_BUTTON, it) }
                    payload?.let { putBundle(KEY_PAYLOAD, it) }
                }
            }
        }

        /**
         * Reads the payload from the data Intent delivered to the target's onActivityResult, and
         * returns null when none was sent.
         */
        fun getPayload(data: Intent): Bundle? {
            return data.getBundleExtra(KEY_PAYLOAD)
        }

    }

}
