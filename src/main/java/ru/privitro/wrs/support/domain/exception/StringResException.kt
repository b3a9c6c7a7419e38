/*
 * Base exception that carries a string resource id for display.
 */
package ru.privitro.wrs.support.domain.exception

import androidx.annotation.StringRes

abstract class StringResException(@StringRes val stringRes: Int) : Exception()
