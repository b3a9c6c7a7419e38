/*
 * A yes/no question dialog whose buttons route to overridable hooks. It can be created from
 * strings, from string resource ids or from a question alone, and labels that are not given fall
 * back to the default question, yes and no.
 */
package ru.privitro.wrs.ui.view

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog

import ru.privitro.wrs.lib.R

abstract class StyledDialog(context: Context,
                            questionText: String = context.getString(R.string.alert_checklist_start_editing),
                            positiveText: String = context.getString(R.string.word_yes),
                            negativeText: String = context.getString(R.string.word_no)) {

    /**
     * Resolves each resource id to its text and passes the strings to the primary constructor.
     */
    constructor(context: Context,
                questionTextId: Int = R.string.alert_checklist_start_editing,
                positiveTextId: Int = R.string.word_yes,
                negativeTextId: Int = R.string.word_no) : this(
            context, context.getString(questionTextId), context.getString(positiveTextId), context.getString(negativeTextId))

    constructor(context: Context) : this(
            context,R.string.alert_checklist_start_editing, R.string.word_yes, R.string.word_no)

    /**
     * Uses a custom question with the default yes and no labels.
     */
    constructor(context: Context, question: String) : this(
            context,question, context.getString(R.string.word_yes), context.getString(R.string.word_no))

    /**
     * The builder is set up once at construction time, so later calls to show reuse the same texts
     * and handlers.
     */
    private val builder: MaterialDialog.Builder = MaterialDialog.Builder(context)
            .content(questionText)
            .positiveText(positiveText)
            .negativeText(negativeText)
            .onPositive { dialog, _ -> buttonOkClicked() }
            .onNegative { dialog, _ -> buttonCancelClicked() }

    /**
     * Builds a new dialog on every call, so calling show twice opens two dialogs.
     */
    fun show() {
        builder.build().show()
    }
    
    /**
     * Both hooks do nothing by default; subclasses override only the buttons they handle.
     */
    protected open fun buttonOkClicked() {}
    protected open fun buttonCancelClicked() {}
    
}
