package ru.privitro.wrs.ui.view.localization

import androidx.annotation.StringRes

/** Интерфейс локализуемого включателя */
interface ILocalizedSwitch : ILocalizedText {

    /** Установка идентификатора значения ВКЛ */
    fun setLocTextOn(@StringRes resId: Int)

    /** Установка идентификатора значения ВЫКЛ */
    fun setLocTextOff(@StringRes resId: Int)
}
