/*
 * Base for exceptions that expose a string resource id; no message is passed to Exception.
 */
package ru.privitro.wrs.domain.exception.base

import androidx.annotation.StringRes

abstract class StringResException(@StringRes val stringRes: Int) : Exception()
