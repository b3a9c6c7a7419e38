/*
 * Maps a network GoodResponse to the parcelable domain Good.
 */
@file:JvmName("GoodKt")

package ru.privitro.wrs.recountgoods.domain.model

import ru.privitro.wrs.recountgoods.data.remote.model.GoodResponse
import ru.privitro.wrs.recountgoods.utils.Constants

/**
 * The trimmed code drops the first Constants.NUMBER_FIRST_ZEROS_IN_LOCAL_CODE characters of
 * localCode, so a shorter code makes substring throw.
 */
fun GoodResponse.getAsGood(): Good = Good (
        name = name,
        localCode = localCode,
        localCodeWithoutZeros = localCode.substring(Constants.NUMBER_FIRST_ZEROS_IN_LOCAL_CODE)
    )
