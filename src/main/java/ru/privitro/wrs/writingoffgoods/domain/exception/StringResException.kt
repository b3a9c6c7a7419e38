/*
 * Base for exceptions that carry an Android string resource id rather than text.
 */
package ru.privitro.wrs.writingoffgoods.domain.exception

import androidx.annotation.StringRes

abstract class StringResException(@StringRes val stringRes: Int) : Exception()
