/*
 * Wraps the ChangePasswordRepo calls for password recovery, fetching the password rules and
 * changing the password in RxJava chains. Each chain subscribes on the background scheduler and
 * logs any error. The recovery and change results are observed on the main scheduler. The rules
 * fetch instead stores the regex and its description in AppSettings and completes without a value.
 */
package ru.privitro.wrs.business.changePassword

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.model.recoveryOrChangePass.ChangePasswordBody
import ru.privitro.wrs.core.net.model.recoveryOrChangePass.ChangePasswordResponse
import ru.privitro.wrs.core.net.model.recoveryOrChangePass.PasswordComplexityGood
import ru.privitro.wrs.data.ChangePasswordRepo
import ru.privitro.wrs.util.Logger

class ChangePasswordInteractor(
    private val changePassRepo: ChangePasswordRepo,
    private val backgroundThreadScheduler: Scheduler,
    private val mainThreadScheduler: Scheduler
) {

    /**
     * doOnError only logs, so the error still reaches the subscriber.
     */
    fun recoveryPassword(login: String): Single<Response<ResponseBody>> {
        return changePassRepo.recoveryPassword(login)
            .subscribeOn(backgroundThreadScheduler)
            .observeOn(mainThreadScheduler)
            .doOnError { Logger.l(it.localizedMessage) }
    }

    /**
     * There is no observeOn here, so completion arrives on the background scheduler, and the
     * AppSettings writes happen there too. If getInstance returns null, both writes are skipped
     * but the Completable still completes.
     */
    fun getPasswordComplexity(): Completable {
        return changePassRepo.getPasswordComplexity()
            .subscribeOn(backgroundThreadScheduler)
            .doOnError { Logger.l(it.localizedMessage) }
            .doOnSuccess { good: PasswordComplexityGood ->
                val instance = AppSettings.getInstance()
                instance?.setRegexPass(good.good.regexp)
                instance?.setRegexPassError(good.good.description)
            }
            .toCompletable()
    }

    /**
     * Login and new password go into one ChangePasswordBody. On success the response is only
     * logged and passed through unchanged.
     */
    fun changePassword(login: String, newPassword: String): Single<ChangePasswordResponse> {
        return changePassRepo.changePassword(ChangePasswordBody(login, newPassword))
            .subscribeOn(backgroundThreadScheduler)
            .observeOn(mainThreadScheduler)
            .doOnError { Logger.l(it.localizedMessage) }
            .doOnSuccess { Logger.l("password changed") }
    }
}
