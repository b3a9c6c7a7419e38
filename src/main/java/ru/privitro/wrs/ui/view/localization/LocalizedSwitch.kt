package ru.privitro.wrs.ui.view.localization

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat

import ru.privitro.wrs.lib.R
import ru.privitro.wrs.util.localization.LocalizationUtil

/**
 * Включатель для локализации интерфейса.
 *
 * Используйте этот элемент вместо `Switch`, чтобы обеспечить
 * для него поддержку языков.
 */
class LocalizedSwitch : SwitchCompat, ILocalizedSwitch {
    /**
     * Конструктор.
     *
     * @param context  контекст приложения
     * @param attrs    атрибуты
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // No default style attribute, so only the XML set and the theme supply values.
        init(attrs, 0)
    }

    /**
     * Конструктор.
     *
     * @param context  контекст приложения
     * @param attrs    атрибуты
     * @param defStyle стиль объекта по умолчанию
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        init(attrs, defStyle)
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
            attrs, R.styleable.LocalizedSwitch, defStyle, 0
        )
        // Index 2 is the main text, 0 the ON label and 1 the OFF label. Indices follow the order
        // of R.styleable.LocalizedSwitch.
        val resText = a.getResourceId(2, 0)
        val resTextOn = a.getResourceId(0, 0)
        val resTextOff = a.getResourceId(1, 0)
        a.recycle()

        // Localize
        if (resText != 0) {
            setLocText(resText)
        }
        // The ON and OFF labels are the switch's own labels and leave the main text as it is.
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
        textOn = LocalizationUtil.getLocalizedString(resId)
    }

    /**
     * Установка идентификатора значения "ВЫКЛ".
     *
     * @param resId идентификатор значения "ВЫКЛ"
     */
    override fun setLocTextOff(@StringRes resId: Int) {
        textOff = LocalizationUtil.getLocalizedString(resId)
    }
}
