/*
 * A button whose label and side icons come from its own styled attributes. Both constructors pass
 * their style to init, which reads one text resource id and four drawable ids. It sets the label
 * to the string LocalizationUtil.getLocalizedString returns and puts the drawables around the
 * text. setLocText can be called later to replace the label for another id.
 */
package ru.privitro.wrs.ui.view.localization

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import ru.privitro.wrs.lib.R
import ru.privitro.wrs.util.localization.LocalizationUtil

/** Кнопка для локализации интерфейса.
 *
 * Используйте этот элемент вместо [androidx.appcompat.widget.AppCompatButton],
 * чтобы обеспечить для него поддержку языков.
 * */
@Deprecated("Use Button")
open class LocalizedButton : AppCompatButton, ILocalizedText {

    /** Конструктор */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Passing 0 as the default style attribute means the values come only from the layout and
        // the theme.
        init(attrs, 0)
    }

    /** Конструктор */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // The style given by the caller is passed on, so attributes defined in that style are read
        // as well.
        init(attrs, defStyle)
    }

    /** Инициализация */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.LocalizedButton, defStyle, 0
        )

        // Each index is a position in the R.styleable.LocalizedButton array, and a result of 0
        // means the attribute was not set.
        val resText = a.getResourceId(0, 0)
        val drawableLeftId = a.getResourceId(2, 0)
        val drawableRightId = a.getResourceId(3, 0)
        val drawableTopId = a.getResourceId(4, 0)
        // The bottom drawable sits at index 1, out of step with the other three sides.
        val drawableBottomId = a.getResourceId(1, 0)
        // A side whose id is 0 stays null, so it gets no drawable.
        val drawableLeft = if (drawableLeftId != 0)
            ContextCompat.getDrawable(context, drawableLeftId) else null
        val drawableRight = if (drawableRightId != 0)
            ContextCompat.getDrawable(context, drawableRightId) else null
        val drawableTop = if (drawableTopId != 0)
            ContextCompat.getDrawable(context, drawableTopId) else null
        val drawableBottom = if (drawableBottomId != 0)
            ContextCompat.getDrawable(context, drawableBottomId) else null
        // Recycling hands the TypedArray back, so every read from it must come before this call.
        a.recycle()

        // Localize
        if (resText != 0) {
            // The string is looked up only for a set id; otherwise any android:text the superclass
            // constructor applied stays shown.
            setLocText(resText)
        }

        // This call runs every time, so if all four ids are unset, any compound drawables that
        // were set before are cleared.
        setCompoundDrawablesWithIntrinsicBounds(
            drawableLeft, drawableTop, drawableRight, drawableBottom
        )
    }

    /** Установка идентификатора локализуемого текста */
    override fun setLocText(@StringRes resId: Int) {
        // Replaces whatever label is shown, including one taken from the layout.
        text = LocalizationUtil.getLocalizedString(resId)
    }
}
