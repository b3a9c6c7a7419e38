/*
 * Wraps a TextInputLayout as a single-line or multi-line text field, using the field's name as the
 * hint and its description as helper text. On the first view creation, the app-version field is
 * filled with the installed versionName. onValidate sets a required-field error on empty text, and
 * a TextWatcher removes that error once the user types something. getUserAnswer returns the
 * entered text, or null when the text is empty.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.text.Editable
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
import android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import com.google.android.material.textfield.TextInputLayout
import androidx.core.view.ViewCompat
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ViewFieldInputTextBinding
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.domain.model.FieldType
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal class InputTextField(
    private val requestTypeField: RequestTypeField,
    private val singleLine: Boolean
) : AnswerableField<TextInputLayout, String>(requestTypeField.required) {

    private val title: String get() = requestTypeField.name
    private val description: String get() = requestTypeField.description

    private var _binding: ViewFieldInputTextBinding? = null
    val binding: ViewFieldInputTextBinding get() = _binding!!
    /**
     * Generated once per controller, so every recreated EditText gets the same id.
     */
    private val etViewId = ViewCompat.generateViewId()

    override fun onCreateView(context: Context, parent: FieldViewContainer): TextInputLayout {
        _binding = ViewFieldInputTextBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun onViewCreated(context: Context) {
        with(binding.root) {
            hint = title
            // Helper text is enabled only for a non-empty description.
            if (description.isNotEmpty()) {
                isHelperTextEnabled = true
                helperText = description
            }
            if (singleLine) {
                editText?.setSingleLine()
                editText?.inputType = TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_SENTENCES
            } else {
                editText?.setSingleLine(false)
                // Multi-line input is shown as 4 to 7 lines.
                editText?.setMinLines(4)
                editText?.setMaxLines(7)
                editText?.inputType = TYPE_CLASS_TEXT or
                        TYPE_TEXT_FLAG_CAP_SENTENCES or
                        TYPE_TEXT_FLAG_MULTI_LINE
                // While a finger is down, the parent is asked not to intercept touches, so the
                // multi-line text can scroll inside a scrolling container. On ACTION_UP
                // interception is allowed again, and returning false leaves the normal EditText
                // handling in place.
                editText?.setOnTouchListener { v, event ->
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        v.performClick()
                    }
                    return@setOnTouchListener false
                }
            }
            // Pre-fills the app version field on first creation
            if (isViewFirstInit) {
                // Only the APP_VERSION_CUSTOM_FIELD_ID field gets a value; every other custom id
                // is left empty.
                when (requestTypeField.jiraSchema.customId) {
                    FieldType.APP_VERSION_CUSTOM_FIELD_ID -> {
                        // Flags 0 requests the basic package info for this app's own package.
                        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                        editText?.setText(packageInfo.versionName)
                    }
                }
            }
            editText?.id = etViewId
            // A new watcher is added to each newly created EditText.
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The error is cleared only once text is non-empty and an error is showing,
                    // which normally means after onValidate failed.
                    if (!s.isNullOrEmpty() && !error.isNullOrEmpty()) {
                        error = null
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
            editText?.addTextChangedListener(textWatcher)
        }
    }

    override fun onValidate(): Boolean {
        // Only emptiness is checked, so text made only of spaces passes.
        val isValid = !binding.root.editText?.text.isNullOrEmpty()
        if (!isValid) {
            binding.root.error = binding.root.resources.getString(R.string.support_required_field)
        }
        return isValid
    }

    override fun getUserAnswer(view: TextInputLayout): FieldAnswer<String>? {
        // Empty text gives null. Other text goes through trimIndent, which removes the common
        // leading indent and a blank first or last line.
        return view.editText?.text
            ?.takeUnless { it.isEmpty() }
            ?.let {
                FieldAnswer(requestTypeField.fieldId, it.toString().trimIndent())
            }
    }

    override fun onDestroyView() {
        _binding = null
    }
}
