package ru.privitro.wrs.ui.view.localization

import androidx.annotation.StringRes

/** Интерфейс локализуемой ошибки */
interface ILocalizedError {

    /** Установка идентификатора локализуемой ошибки */
    fun setLocError(@StringRes resId: Int)
}
