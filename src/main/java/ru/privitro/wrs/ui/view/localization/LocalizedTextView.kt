package ru.privitro.wrs.ui.view.localization

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

import ru.privitro.wrs.lib.R
import ru.privitro.wrs.util.localization.LocalizationUtil

/**
 * Текст для локализации интерфейса.
 *
 * Используйте этот элемент вместо `TextView`, чтобы обеспечить
 * для него поддержку языков.
 */
class LocalizedTextView : AppCompatTextView, ILocalizedText, ILocalizedHint, IHtmlText {
    /**
     * Конструктор.
     *
     * @param context  контекст приложения
     */
    @JvmOverloads
    constructor(context: Context) : super(context, null) {
        // attrs is null, so obtainStyledAttributes yields only theme defaults.
        init(null, 0)
    }

    /**
     * Конструктор.
     *
     * @param context  контекст приложения
     * @param attrs    атрибуты
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    /**
     * Конструктор.
     *
     * @param context  контекст приложения
     * @param attrs    атрибуты
     * @param defStyle стиль объекта по умолчанию
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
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
            attrs, R.styleable.LocalizedTextView, defStyle, 0
        )

        // Index 0 is the text id, 1 the hint id and 2 a raw HTML string, in the order of
        // R.styleable.LocalizedTextView.
        val resText = a.getResourceId(0, 0)
        val resHint = a.getResourceId(1, 0)
        val htmlText = a.getString(2)
        a.recycle()

        // Localize
        if (resHint != 0) {
            // The hint is independent of text, so its position in this sequence does not matter.
            setLocHint(resHint)
        }

        // Text is set before HTML, so when both attributes are present the HTML string replaces
        // it.
        if (resText != 0) {
            setLocText(resText)
        }

        if (htmlText != null) {
            setHtmlText(htmlText)
        }
    }

    /**
     * Установка идентификатора локализуемого временного текста.
     *
     * @param resId идентификатор локализуемого текста
     */
    override fun setLocHint(@StringRes resId: Int) {
        hint = LocalizationUtil.getLocalizedString(resId)
    }

    /** Установка идентификатора локализуемого текста.
     *
     * @param resId идентификатор локализуемого текста
     */
    override fun setLocText(@StringRes resId: Int) {
        // The string comes from LocalizationUtil rather than this context's resources.
        text = LocalizationUtil.getLocalizedString(resId)
    }

    /**
     * Установка HTML текста
     *
     * @param htmlText HTML текст
     */
    override fun setHtmlText(htmlText: String?) {
        // Newlines become "<br/>" because HTML parsing collapses them. On API 24+ flag 0 is the
        // legacy mode, and older versions use the one-argument form.
        val spanned = htmlText?.
            replace("\n", IHtmlText.BR)?.
            let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(it, 0) else Html.fromHtml(it) }
        // Null input clears the view to an empty string.
        text = spanned ?: ""
    }
}
