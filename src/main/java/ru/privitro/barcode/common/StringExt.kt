/*
 * Validates strings as EAN-13 codes, using small digit helpers, and checks strings as email
 * addresses against the platform pattern.
 */
package ru.privitro.barcode.common

import android.util.Patterns
import org.koin.ext.isInt

/**
 * Прочие утилиты
 */

fun String.isEan13(): Boolean {
    if (this.length != 13 || !this.isLong() || !this.all { it in '0'..'9' }) {
        return false
    }

    val checkDigit = this[12].toDecimalInt()

    var evenAccumulated = 0
    var oddAccumulated = 0

    // Zero-based even indexes get weight 1 and odd ones weight 3; for 4006381333931, 20 + 23*3 =
    // 89.
    this.removeRange(12, 13).asIterable().forEachIndexed { index, c ->
        if (index % 2 == 0) {
            evenAccumulated += c.toDecimalInt()
        } else {
            oddAccumulated += c.toDecimalInt()
        }
    }

    val checkSum = (evenAccumulated + oddAccumulated * 3).lastDigit()

    // The last digit 9 gives 10 - 9 = 1, matching the check digit 1; a sum ending in 0 needs check
    // digit 0.
    return (checkSum == 0 && checkDigit == 0) || 10 - checkSum == checkDigit
}

fun Int.lastDigit(): Int {
    return this.toString()[this.toString().length - 1].toDecimalInt()
}

fun String.isLong(): Boolean {
    return this.toLongOrNull() != null
}

/**
 * Throws TypeCastException for any non-digit character.
 */
fun Char.toDecimalInt(): Int {
    if (this.toString().isInt())
        return this.toString().toInt()
    else throw TypeCastException()
}

fun CharSequence.isEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
