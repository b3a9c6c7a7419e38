/*
 * Base exception that carries an Android string resource id instead of message text.
 */
package ru.privitro.wrs.documentapplications.domain.exception.base

import androidx.annotation.StringRes

abstract class StringResException(@StringRes val stringRes: Int) : Exception()
