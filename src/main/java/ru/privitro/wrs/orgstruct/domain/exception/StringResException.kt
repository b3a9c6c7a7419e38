/*
 * A base exception that carries an Android string resource id instead of a message text.
 */
package ru.privitro.wrs.orgstruct.domain.exception

import androidx.annotation.StringRes

abstract class StringResException(
    @StringRes val stringRes: Int
) : Exception()
