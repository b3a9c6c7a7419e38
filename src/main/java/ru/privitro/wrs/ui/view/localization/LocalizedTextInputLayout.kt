package ru.privitro.wrs.ui.view.localization

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.StringRes

import com.google.android.material.textfield.TextInputLayout

import ru.privitro.wrs.lib.R
import ru.privitro.wrs.util.localization.LocalizationUtil

/**
 * Виджет контейнер для локализации интерфейса.
 *
 * Используйте этот элемент вместо [TextInputLayout],
 * чтобы обеспечить для него поддержку языков.
 */
class LocalizedTextInputLayout : TextInputLayout, ILocalizedHint, ILocalizedError{
    /**
     * Конструктор.
     *
     * @param context  контекст приложения
     */
    constructor(context: Context) : super(context) {
        // No XML here, so only theme defaults reach obtainStyledAttributes.
        init(null, 0)
    }

    /**
     * Конструктор.
     *
     * @param context  контекст приложения
     * @param attrs    атрибуты
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        init(attrs, 0)
    }

    /**
     * Конструктор.
     *
     * @param context     контекст приложения
     * @param attrs       атрибуты
     * @param defStyleAttr стиль объекта по умолчанию
     */
    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,  defStyleAttr) {
        // defStyleAttr is used both by the superclass and for reading
        // R.styleable.LocalizedTextInputLayout.
        init(attrs, defStyleAttr)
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
            attrs, R.styleable.LocalizedTextInputLayout, defStyle, 0
        )

        // Index 0 is read as the hint id. 0 leaves the hint from the superclass untouched.
        val resText = a.getResourceId(0, 0)
        a.recycle()

        // Localize
        if (resText != 0) {
            setLocHint(resText)
        }
    }

    /**
     * Установка идентификатора локализуемого временного текста.
     *
     * @param resId идентификатор локализуемого текста
     */
    override fun setLocHint(@StringRes resId: Int) {
        // The hint string comes from LocalizationUtil rather than this context's resources.
        hint = LocalizationUtil.getLocalizedString(resId)
    }

    /**
     * Установка идентификатора локализуемого текста ошибки.
     *
     * @param resId идентификатор локализуемого текста
     */
    override fun setLocError(resId: Int) {
        // Sets the error text shown by TextInputLayout. The string comes from LocalizationUtil.
        error = LocalizationUtil.getLocalizedString(resId)
    }
}
