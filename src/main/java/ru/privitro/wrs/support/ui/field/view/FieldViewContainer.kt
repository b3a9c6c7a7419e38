/*
 * A vertical container that builds one child view per field and later collects their answers.
 * setFields replaces any earlier fields and children and adds each field's view in list order,
 * giving every view after the first an extra top margin. getAnswer validates all answerable fields
 * before it reads any answer. When the container is detached from the window, each field tears
 * down its view.
 */
package ru.privitro.wrs.support.ui.field.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.MarginLayoutParamsCompat
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.ui.field.controller.AnswerableField
import ru.privitro.wrs.support.ui.field.controller.JiraField

internal class FieldViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val padding =
        resources.getDimension(R.dimen.support_jira_fields_container_padding).toInt()
    private val topItemMargin =
        resources.getDimension(R.dimen.support_jira_fields_top_margin).toInt()
    /**
     * Kept so that getAnswer and onDetachedFromWindow can reach the field objects behind the child
     * views.
     */
    private val fields = mutableListOf<JiraField<out View>>()

    init {
        orientation = VERTICAL
        setPadding(0, padding, 0, padding)
    }

    fun setFields(data: List<JiraField<out View>>) {
        if (childCount != 0) {
            removeAllViews()
        }
        // Fields are replaced rather than appended, so earlier fields are no longer validated or
        // destroyed by this container.
        fields.clear()
        fields.addAll(data)
        fields.forEachIndexed { index, field ->
            val fieldView = field.createView(context, this)
            // Set layoutParams in parent linear layout
            if (index != 0) {
                // New LinearLayout params are built because the view's own params may belong to
                // another layout type. Its margins are copied over, and topItemMargin is added on
                // top. For example, a top margin of 8 with a topItemMargin of 16 gives 24, and
                // params without margins give zeros plus 16.
                val linearParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                val fieldViewLayoutParams = fieldView.layoutParams
                val marginStart: Int = if (fieldViewLayoutParams is MarginLayoutParams) {
                    MarginLayoutParamsCompat.getMarginStart(fieldViewLayoutParams)
                } else {
                    0
                }
                val topMargin: Int =
                    topItemMargin + ((fieldViewLayoutParams as? MarginLayoutParams)?.topMargin ?: 0)
                val marginEnd: Int =
                    (fieldViewLayoutParams as? MarginLayoutParams)?.let { marginLayoutParams ->
                        MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams)
                    } ?: 0
                val bottomMargin: Int =
                    (fieldViewLayoutParams as? MarginLayoutParams)?.bottomMargin ?: 0

                linearParams.setMargins(
                    marginStart,
                    topMargin,
                    marginEnd,
                    bottomMargin
                )
                addView(fieldView, linearParams)
            } else {
                // The first view keeps its own params, so it gets no extra spacing above it.
                addView(fieldView)
            }
        }
    }
    fun getAnswer(
        isValidCallback: (List<FieldAnswer<*>>) -> Unit,
        notValidCallback: (() -> Unit)
    ) {
        // map runs validate on every answerable field, even after one has failed.
        val validationResult = fields.filterIsInstance<AnswerableField<*, *>>().map { field ->
            field.validate(findViewById(field.viewId))
        }
        val isValid = !validationResult.contains(false)
        if (isValid) {
            val result = mutableListOf<FieldAnswer<*>>()
            fields.filterIsInstance<AnswerableField<*, *>>().forEach { field ->
                val answer = field.getUserAnswer(findViewById(field.viewId))
                // Fields without an answer, such as an unpicked user, are left out of the list.
                if (answer != null) {
                    result.add(answer)
                }
            }
            isValidCallback.invoke(result)
        } else {
            notValidCallback.invoke()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        fields.forEach {
            it.destroyView()
        }
    }

}
