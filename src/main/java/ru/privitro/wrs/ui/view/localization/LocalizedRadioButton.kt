/*
 * A radio button that, when built, reads one text resource id from its styled attributes. If the
 * id is set, the button shows the string LocalizationUtil returns for it. setLocText does the same
 * later for any id.
 */
package ru.privitro.wrs.ui.view.localization

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton

import ru.privitro.wrs.lib.R
import ru.privitro.wrs.util.localization.LocalizationUtil

/** Радио кнопка для локализации интерфейса.
 *
 * Используйте этот элемент вместо [androidx.appcompat.widget.AppCompatRadioButton],
 * чтобы обеспечить для него поддержку языков.
 * */
open class LocalizedRadioButton : AppCompatRadioButton, ILocalizedText {

    /** Конструктор */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // No default style attribute is used, so attributes come from the layout and the theme.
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
            attrs, R.styleable.LocalizedRadioButton, defStyle, 0
        )

        // Index 0 of R.styleable.LocalizedRadioButton; a result of 0 means the attribute is unset.
        val resText = a.getResourceId(0, 0)
        a.recycle()

        // Localize
        if (resText != 0) {
            // When the id is unset, the android:text the superclass applied stays shown.
            setLocText(resText)
        }
    }

    /** Установка идентификатора локализуемого текста */
    override fun setLocText(@StringRes resId: Int) {
        // Only the label is replaced; the checked state is left as it was.
        text = LocalizationUtil.getLocalizedString(resId)
    }
}
