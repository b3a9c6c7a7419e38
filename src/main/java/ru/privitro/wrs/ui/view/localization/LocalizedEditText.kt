/*
 * An editable text field that reads a hint id, an HTML string, an interaction flag and four
 * drawable ids from its styled attributes. It applies them in this order: hint, HTML text,
 * interaction mode, drawables. setHtmlText turns newlines into BR before parsing so that line
 * breaks survive. setEnabledForHtmlText switches between normal editing and a non-editable mode
 * where links can be tapped. setOnTouch reports taps on the right-hand drawable.
 */
package ru.privitro.wrs.ui.view.localization

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText

import ru.privitro.wrs.lib.R
import ru.privitro.wrs.util.localization.LocalizationUtil

/** Виджет редактирования текста для локализации интерфейса.
 *
 * Используйте этот элемент вместо [androidx.appcompat.widget.AppCompatEditText],
 * чтобы обеспечить для него поддержку языков.
 * */
@SuppressLint("AppCompatCustomView")
open class LocalizedEditText : AppCompatEditText, ILocalizedHint, IHtmlText {

    /** Конструктор */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // With a style attribute of 0, values come from the layout and the theme only.
        init(attrs, 0)
    }

    /** Конструктор */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    /** Инициализация */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.LocalizedEditText, defStyle, 0
        )

        // The indices are positions in R.styleable.LocalizedEditText; a result of 0 marks an unset
        // id.
        val resHint = a.getResourceId(0, 0)
        val drawableLeftId = a.getResourceId(4, 0)
        val drawableRightId = a.getResourceId(5, 0)
        val drawableTopId = a.getResourceId(6, 0)
        val drawableBottomId = a.getResourceId(3, 0)
        // A null result means no HTML text was given in the layout.
        val htmlText = a.getString(2)
        val enabledForHtmlTextFlag = a.getInt(1, 0)
        val drawableLeft = if (drawableLeftId != 0)
            AppCompatResources.getDrawable(context, drawableLeftId) else null
        val drawableRight = if (drawableRightId != 0)
            AppCompatResources.getDrawable(context, drawableRightId) else null
        val drawableTop = if (drawableTopId != 0)
            AppCompatResources.getDrawable(context, drawableTopId) else null
        val drawableBottom = if (drawableBottomId != 0)
            AppCompatResources.getDrawable(context, drawableBottomId) else null
        // All values are read before recycle, because the array must not be used after it.
        a.recycle()

        // Localize
        if (resHint != 0) {
            setLocHint(resHint)
        }
        // The HTML text is set after the hint and replaces any plain text the layout gave.
        if (htmlText != null) {
            setHtmlText(htmlText)
        }

        // A value of 0 or anything other than 1 or 2 matches no branch, so the default interaction
        // settings stay.
        when (enabledForHtmlTextFlag) {
            EnabledForHtmlText.ENABLE.flag -> setEnabledForHtmlText(true)
            EnabledForHtmlText.DISABLE.flag -> setEnabledForHtmlText(false)
        }

        // Always called, so a side whose id is unset ends up with no drawable.
        setCompoundDrawablesWithIntrinsicBounds(
            drawableLeft, drawableTop, drawableRight, drawableBottom
        )
    }

    /** Установка слушателя нажатия  */
    fun setOnTouch(listener: View.OnClickListener) {
        // Installing this replaces any touch listener set earlier. Index 2 of compoundDrawables is
        // the right-hand drawable.
        setOnTouchListener { view, event ->
            if (this@LocalizedEditText.compoundDrawables[2] == null) {
                // Without a right-hand drawable the event passes on, so normal editing is
                // unaffected.
                return@setOnTouchListener false
            }

            // Only the finger lift is tested; down and move events go to the default handling.
            if (event.action == MotionEvent.ACTION_UP) {
                // Hit area is a strip at the right edge as wide as the drawable. Example: width
                // 500, drawable 48 wide, so x from 452 counts.
                if (event.x >= this@LocalizedEditText.width - this@LocalizedEditText.compoundDrawables[2].bounds.width()) {
                    listener.onClick(view)
                    // Returning true consumes the lift, so the field does not also handle it as an
                    // ordinary tap.
                    return@setOnTouchListener true
                }
            }

            // Any other touch falls through to the field's own handling.
            false
        }
    }

    /**
     * Replaces the hint with the string looked up for resId.
     */
    override fun setLocHint(@StringRes resId: Int) {
        hint = LocalizationUtil.getLocalizedString(resId)
    }

    /** Установка HTML текста */
    override fun setHtmlText(htmlText: String?) {
        // Newlines become BR first because HTML parsing treats a raw newline as plain whitespace;
        // for example, "a\nb" becomes "a<br/>b" and shows on two lines. From API N onward, flag 0
        // selects legacy mode; older releases use the one-argument form.
        val spanned = htmlText?.
        replace("\n", IHtmlText.BR)?.
        let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(it, 0) else Html.fromHtml(it) }
        // A null input clears the field instead of leaving the old text in place.
        setText(spanned ?: "")
    }

    /** Установка возможности редактирования HTML текста */
    fun setEnabledForHtmlText(enabled: Boolean) {
        // Editable mode brings back focus, the cursor and long press, and removes link handling so
        // that typing works normally.
        if (enabled) {
            // Разрешить взаимодействие
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = false
            isLongClickable = true
            isCursorVisible = true
            movementMethod = null
        }
        else {
            // Запретить взаимодействие
            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = true
            isLongClickable = false
            isCursorVisible = false
            // Read-only mode takes away focus and the cursor, and LinkMovementMethod makes links
            // in the parsed HTML tappable.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /** Карта флагов разрешения взаимодействия с HTML текстом */
    private enum class EnabledForHtmlText(val flag: Int) {
        /** Не применять */
        NOT_USED(0),

        /** Разрешить */
        ENABLE(1),

        /** Запретить */
        DISABLE(2)
    }
}
