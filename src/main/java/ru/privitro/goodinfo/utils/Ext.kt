/*
 * Throws HttpException for non-2xx Retrofit responses, though a successful body may still be null.
 * Also navigates only when the current destination defines the action, and otherwise does nothing.
 */
package ru.privitro.goodinfo.utils

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import retrofit2.HttpException
import retrofit2.Response

fun <T : Any> Response<T>.getBodyIfSuccessful(): T? {
    if (!this.isSuccessful) throw HttpException(this)
    return this.body()
}

fun NavController.safeNavigate(direction: NavDirections) {
    val action = currentDestination?.getAction(direction.actionId)
    if (action != null) navigate(direction)
}
