/*
 * Forwards password recovery, complexity and change requests to IRestApi. With a null api, each
 * method returns a Single that fails with IllegalStateException instead of throwing, so callers
 * handle that case in their error path.
 */
package ru.privitro.wrs.data

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response

import ru.privitro.wrs.core.net.model.recoveryOrChangePass.ChangePasswordBody
import ru.privitro.wrs.core.net.model.recoveryOrChangePass.ChangePasswordResponse
import ru.privitro.wrs.core.net.model.recoveryOrChangePass.PasswordComplexityGood
import ru.privitro.wrs.core.net.model.recoveryOrChangePass.RecoveryPasswordBody
import ru.privitro.wrs.net.IRestApi

open class ChangePasswordRepo(private val api: IRestApi?) {
    /**
     * The login is wrapped in RecoveryPasswordBody. The raw Response comes back, so HTTP error
     * statuses arrive as values, not as errors.
     */
    fun recoveryPassword(login: String): Single<Response<ResponseBody>> {
        return api?.recoveryPassword(
            RecoveryPasswordBody(login)
        ) ?: Single.error(IllegalStateException())
    }

    fun getPasswordComplexity(): Single<PasswordComplexityGood> {
        return api?.getPasswordComplexity()
            ?: Single.error(IllegalStateException())
    }

    fun changePassword(newPassword: ChangePasswordBody): Single<ChangePasswordResponse> {
        return api?.changePassword(newPassword) ?: Single.error(IllegalStateException())
    }
}
