/*
 * The base for exceptions that carry an Android string resource id instead of text.
 */
package ru.privitro.wrs.goodsordering.domain.exception

import androidx.annotation.StringRes

abstract class StringResException(@StringRes val stringRes: Int): Exception()
