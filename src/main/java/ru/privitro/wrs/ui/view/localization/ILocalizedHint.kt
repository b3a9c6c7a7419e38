package ru.privitro.wrs.ui.view.localization

import androidx.annotation.StringRes

/** Интерфейс локализуемого временного текста */
interface ILocalizedHint {

    /** Установка идентификатора локализуемого временного текста */
    fun setLocHint(@StringRes resId: Int)
}
