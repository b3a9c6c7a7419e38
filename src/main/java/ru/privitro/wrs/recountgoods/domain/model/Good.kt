package ru.privitro.wrs.recountgoods.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Идентификатор товара
 * @property name
 * @property localCode - код товара
 */
@Parcelize
data class Good(
    val name: String,
    val localCode: String,
    val localCodeWithoutZeros: String
) : Parcelable
