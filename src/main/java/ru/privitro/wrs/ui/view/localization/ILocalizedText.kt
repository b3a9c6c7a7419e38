package ru.privitro.wrs.ui.view.localization

import androidx.annotation.StringRes

/** Интерфейс локализуемого текста */
interface ILocalizedText {

    /** Установка идентификатора локализуемого текста */
    fun setLocText(@StringRes resId: Int)
}
