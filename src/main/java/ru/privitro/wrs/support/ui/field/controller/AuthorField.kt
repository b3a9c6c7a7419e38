/*
 * Supplies a fixed author string as a field answer with no visible input, using an empty
 * placeholder View. When the field is required, it is valid only if the author string is
 * non-empty.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.View
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal class AuthorField(
    private val requestTypeField: RequestTypeField,
    private val author: String
) : AnswerableField<View, String>(requestTypeField.required) {
    override fun onCreateView(context: Context, parent: FieldViewContainer): View {
        return View(context)
    }

    override fun onValidate(): Boolean {
        return author.isNotEmpty()
    }

    override fun onDestroyView() {}

    /**
     * Answers even with an empty author; only validation rejects that.
     */
    override fun getUserAnswer(view: View): FieldAnswer<String> {
        return FieldAnswer(requestTypeField.fieldId, author)
    }

    override fun onViewCreated(context: Context) {}
}
