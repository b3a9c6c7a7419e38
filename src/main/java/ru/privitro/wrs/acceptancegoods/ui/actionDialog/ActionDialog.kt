package ru.privitro.wrs.acceptancegoods.ui.actionDialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.databinding.FragmentActionDialogBinding
import ru.privitro.wrs.core.util.viewBinding

/**
 * Bottom-sheet dialog configured only through its arguments Bundle. It reports the user's choice
 * back through the target fragment's onActivityResult with the request code given to newInstance.
 * newInstance stores only the non-null optional values, and onViewCreated shows each title,
 * message, button or icon only when its value is present. The title is tinted by DialogType. Each
 * button sends RESULT_OK or RESULT_CANCELED and then dismisses the dialog.
 */
class ActionDialog : BottomSheetDialogFragment() {

    private val binding by viewBinding(FragmentActionDialogBinding::bind)

    /**
     * onCreateDialog passes this style to the BottomSheetDialog it builds.
     */
    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog framework adds the returned view itself.
        return inflater.inflate(R.layout.fragment_action_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no target fragment no result is delivered, but the dialog is still dismissed.
        binding.btnPositive.setOnClickListener {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            dismiss()
        }
        binding.btnNegative.setOnClickListener {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
            dismiss()
        }

        // A missing or non-DialogType value falls back to INFO; newInstance always stores a type,
        // so the fallback only matters for instances built another way.
        val dialogType = arguments?.getSerializable(DIALOG_TYPE) as? DialogType ?: DialogType.INFO
        // The when is exhaustive over all three enum values, so adding a DialogType requires a
        // colour mapping here.
        val titleColor = when (dialogType) {
            DialogType.SUCCESS -> R.color.title_success
            DialogType.INFO -> R.color.title_info
            DialogType.ERROR -> R.color.title_error
        }
        binding.tvTitle.setTextColor(ContextCompat.getColor(view.context, titleColor))

        // Buttons, title and message are only ever switched to VISIBLE here. Any that is absent
        // from the arguments keeps the visibility defined in the layout.
        arguments?.getString(POSITIVE_BUTTON)?.let {
            binding.btnPositive.text = it
            binding.btnPositive.visibility = View.VISIBLE
        }

        arguments?.getString(NEGATIVE_BUTTON)?.let {
            binding.btnNegative.text = it
            binding.btnNegative.visibility = View.VISIBLE
        }

        arguments?.getString(TITLE)?.let {
            binding.tvTitle.text = it
            binding.tvTitle.visibility = View.VISIBLE
        }

        arguments?.getString(MESSAGE)?.let {
            binding.tvMessage.text = it
            binding.tvMessage.visibility = View.VISIBLE
        }

        // Bundle.getInt returns 0 for a missing key, so an icon left null in newInstance and an
        // explicit 0 both leave the icon hidden.
        arguments?.getInt(ICON)?.let {
            if (it != 0) {
                binding.ivIcon.visibility = View.VISIBLE
                binding.ivIcon.setImageResource(it)
            }
        }
    }

    // Переменные, которые проходят через BUNDLE
    companion object {

        /**
         * The keys are private, so newInstance is the only writer of these arguments.
         */
        private const val DIALOG_TYPE = "DIALOG_TYPE"
        private const val TITLE = "TITLE"
        private const val MESSAGE = "MESSAGE"
        private const val POSITIVE_BUTTON = "POSITIVE_BUTTON"
        private const val NEGATIVE_BUTTON = "NEGATIVE_BUTTON"
        private const val ICON = "ICON"

        /** Создаем новый экземпляр ActionDialog и его аргументы
         * @param targetFragment В этом параметре отправляется фрагмент для установления с ним связи.
         * @param requestCode Код ответа, которое передается во фрагмент
         * @param title Заголовок диалога
         * @param message Текст диалога
         * @param positiveButtonText Текст кнопки позитивного ответа
         * @param negativeButtonText Текст кнопки негативного ответа
         * @param icon Ресурс иконки диалога, 0 - без иконки
         */
        fun newInstance(
            targetFragment: Fragment,
            requestCode: Int,
            dialogType: DialogType,
            title: String? = null,
            message: String? = null,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            icon: Int? = null
        ) =
            ActionDialog().also {
                // The request code is echoed back unchanged in both button callbacks, letting one
                // fragment tell several dialogs apart.
                it.setTargetFragment(targetFragment, requestCode)
                // A non-cancelable dialog ignores back presses and taps outside, so it closes only
                // through dismiss.
                it.isCancelable = false
                it.arguments = Bundle().apply {
                    putSerializable(DIALOG_TYPE, dialogType)
                    title?.let { v -> putString(TITLE, v) }
                    message?.let { v -> putString(MESSAGE, v) }
                    positiveButtonText?.let { v -> putString(POSITIVE_BUTTON, v) }
                    negativeButtonText?.let { v -> putString(NEGATIVE_BUTTON, v) }
                    icon?.let { v -> putInt(ICON, v) }
                }
            }

        /**
         * Kotlin enums extend java.lang.Enum, which is Serializable, so a DialogType can be stored
         * with putSerializable.
         */
        enum class DialogType { SUCCESS, INFO, ERROR }
    }
}
