/*
 * Base for fields that yield an answer: validation runs the subclass check only for required
 * fields, and each subclass builds its FieldAnswer.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.view.View
import ru.privitro.wrs.support.domain.model.FieldAnswer

internal abstract class AnswerableField<V : View, T>(
    protected val required: Boolean
) : JiraField<V>() {
    fun validate(view: V): Boolean {
        return if (required) {
            onValidate()
        } else {
            true
        }
    }

    protected abstract fun onValidate(): Boolean

    abstract fun getUserAnswer(view: V): FieldAnswer<T>?
}
