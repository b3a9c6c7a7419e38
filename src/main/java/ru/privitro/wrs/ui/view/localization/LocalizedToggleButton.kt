package ru.privitro.wrs.ui.view.localization

import android.content.Context
import android.util.AttributeSet
import android.widget.ToggleButton

import androidx.annotation.StringRes

import ru.privitro.wrs.lib.R
import ru.privitro.wrs.util.localization.LocalizationUtil

/**
 * Двухсосотяющая кнопка для локализации интерфейса.
 *
 * Используйте этот элемент вместо `ToggleButton`, чтобы обеспечить
 * для него поддержку языков.
 */
class LocalizedToggleButton : ToggleButton, ILocalizedSwitch {
    /**
     * Конструктор.
     *
     * @param context      контекст приложения
     * @param attrs        атрибуты
     * @param defStyleAttr стиль объекта по умолчанию
     * @param defStyleRes  ресурс стиля объекта по умолчанию
     */
    constructor(
        context: Context, attrs:
        AttributeSet, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // defStyleRes reaches only the superclass. Attributes here are read with a style resource
        // of 0.
        init(attrs, defStyleAttr)
    }

    /**
     * Конструктор.
     *
     * @param context      контекст приложения
     * @param attrs        атрибуты
     * @param defStyleAttr стиль объекта по умолчанию
     */
    constructor(context: Context, attrs:
    AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    /**
     * Конструктор.
     *
     * @param context  контекст приложения
     * @param attrs    атрибуты
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // No default style attribute, so only the XML set and the theme supply values.
        init(attrs, 0)
    }

    /**
     * Конструктор.
     *
     * @param context контекст приложения
     */
    constructor(context: Context) : super(context) {
        // attrs is null, so obtainStyledAttributes yields only theme defaults.
        init(null, 0)
    }

    /**
     * Инициализация.
     *
     * @param attrs    атрибуты
     * @param defStyle стиль объекта по умолчанию
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.LocalizedToggleButton, defStyle, 0
        )
        // Index 2 is the main text, 0 the ON label and 1 the OFF label. Indices follow the order
        // of R.styleable.LocalizedToggleButton.
        val resText = a.getResourceId(2, 0)
        val resTextOn = a.getResourceId(0, 0)
        val resTextOff = a.getResourceId(1, 0)
        a.recycle()

        // Localize
        if (resText != 0) {
            setLocText(resText)
        }
        // Order matters. The OFF label is applied last and overwrites text with the label for the
        // checked state, so it replaces the id read at index 2.
        if (resTextOn != 0) {
            setLocTextOn(resTextOn)
        }
        if (resTextOff != 0) {
            setLocTextOff(resTextOff)
        }
    }

    /**
     * Установка идентификатора локализуемого текста.
     *
     * @param resId идентификатор локализуемого текста
     */
    override fun setLocText(@StringRes resId: Int) {
        text = LocalizationUtil.getLocalizedString(resId)
    }

    /**
     * Установка идентификатора значения "ВКЛ".
     *
     * @param resId идентификатор значения "ВКЛ"
     */
    override fun setLocTextOn(@StringRes resId: Int) {
        // Only textOn is stored here. The shown text is not changed.
        textOn = LocalizationUtil.getLocalizedString(resId)
    }

    /**
     * Установка идентификатора значения "ВЫКЛ".
     *
     * @param resId идентификатор значения "ВЫКЛ"
     */
    override fun setLocTextOff(@StringRes resId: Int) {
        textOff = LocalizationUtil.getLocalizedString(resId)
        // The shown text is set to the label that matches the checked state.
        text = if (isChecked) textOn else textOff
    }
}
