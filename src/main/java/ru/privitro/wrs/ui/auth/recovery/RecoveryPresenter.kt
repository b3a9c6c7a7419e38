/*
 * Drives a password-recovery screen. It takes login and server from saved state, launch arguments
 * or stored settings, sends a recovery request, and then enforces a one-minute cooldown before
 * another send. getRef saves the chosen server and, when it differs from the last one used,
 * rebuilds the network session and the interactor before calling recovery. A successful send
 * stores its time in settings, so onAttachView can resume the countdown with the remaining time
 * after the screen is recreated. When the timer finishes, that stored time is cleared.
 */
package ru.privitro.wrs.ui.auth.recovery

import android.os.Bundle
import android.os.CountDownTimer

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date

import ru.privitro.wrs.business.changePassword.ChangePasswordInteractor
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.ServerErrorTextUtil
import ru.privitro.wrs.data.ChangePasswordRepo
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.presenters.BasePresenter
import ru.privitro.wrs.util.StringsUtil
import ru.privitro.wrs.util.localization.LocalizationUtil

class RecoveryPresenter(savedInstanceState: Bundle?, args: Bundle?,
                        private val settings: AppSettings, changePasswordInteractor: ChangePasswordInteractor) : BasePresenter<RecoveryPasswordMvp.View>(), RecoveryPasswordMvp.Presenter {
    private var model: RecoveryPasswordModel = RecoveryPasswordModel()
    private var changePasswordInteractor: ChangePasswordInteractor
    private var timer: CountDownTimer? = null

    init {
        this.changePasswordInteractor = changePasswordInteractor
        // Saved state wins over launch arguments. Any login or server still empty after this falls
        // back to settings in checkLoginAndServer.
        if (savedInstanceState != null && savedInstanceState.containsKey("RECOVERY_MODEL")) {
            model = savedInstanceState.getParcelable("RECOVERY_MODEL")!!
        } else if (args != null) {
            model.login = if (args.containsKey("LOGIN")) args.getString("LOGIN") else null
            model.server = if (args.containsKey("SERVER")) args.getString("SERVER") else null
        }
        checkLoginAndServer()
    }

    /**
     * Only values that StringsUtil.isEmpty reports as empty are replaced by the stored settings,
     * so a value from state or arguments is kept.
     */
    private fun checkLoginAndServer() {
        if (StringsUtil.isEmpty(model.login)) {
            model.login = settings.login
        }
        if (StringsUtil.isEmpty(model.server)) {
            model.server = settings.server
        }
    }

    override fun getRef() {
        settings.server = model.server
        // The session and interactor are rebuilt only when the server changed since the last
        // rebuild. Otherwise the interactor passed to the constructor, or the one built earlier,
        // is reused.
        if (model.server != settings.oldServer) {
            settings.oldServer = model.server
            WrsNet.updateSession()
            val apiInterface = RestApiClient.getApiInterface()
            val changePasswordRepo = ChangePasswordRepo(apiInterface)
            val changePasswordInteractor =
                    ChangePasswordInteractor(changePasswordRepo, Schedulers.io(), AndroidSchedulers.mainThread())
            this.changePasswordInteractor = changePasswordInteractor
        }
        // Settings are updated even with no view attached, but the request is sent only while one
        // is attached.
        if (isAttached) {
            recovery()
        }
    }

    private fun recovery() {
        view?.showProgress()
        // A null login is sent as an empty string.
        compositeDisposable.add(changePasswordInteractor.recoveryPassword(model.login ?: "")
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        // The stored send time lets onAttachView restore the cooldown when the
                        // view is attached again.
                        settings.recoverySendingTime = Date().time
                        settings.login = model.login
                        view?.stopProgress()
                        view?.successSending()
                        createTimer(minute)
                    } else {
                        // A 404 gets its own message. Any other failure code is turned into a
                        // message from the response headers.
                        if (response.code() == NOT_FOUND) {
                            errorSending(LocalizationUtil.getLocalizedString(R.string.recovery_not_found))
                        } else {
                            val messageByError = ServerErrorTextUtil.getMessageByError(response.headers())
                            errorSending(LocalizationUtil.getLocalizedString(messageByError))
                        }
                    }
                }, { throwable ->
                    val messageId = if (throwable is HttpException)
                        // Only an HttpException carries a response whose headers can select a
                        // message. Every other failure shows the common error text.
                        ServerErrorTextUtil.getMessageByError(throwable.response().headers())
                    else
                        ru.privitro.wrs.R.string.common_error
                    errorSending(LocalizationUtil.getLocalizedString(messageId))
                }))
    }

    override fun onAttachView(view: RecoveryPasswordMvp.View?) {
        super.onAttachView(view)
        val timeRecovery = settings.recoverySendingTime
        val currentTime = Date().time
        // Example: sent at 100000 ms, now 130000 ms, gives 60000 - 30000 = 30000 ms left, so the
        // success state shows with a 30-second timer. With no stored time, or 60000 ms or more
        // elapsed, the stored time is removed.
        if (timeRecovery > 0 && (minute - (currentTime - timeRecovery)) > 0) {
            val waitTime = minute - (currentTime - timeRecovery)
            view?.successSending()
            createTimer(waitTime)
        } else {
            settings.removeRecoverySendingTime()
        }
    }

    private fun createTimer(finishTime: Long) {
        // Cancelling the previous timer keeps a single countdown running when a send and a resume
        // both start one.
        timer?.cancel()
        timer = object : CountDownTimer(finishTime, sec) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds are truncated, so 45500 ms left shows as 45.
                view?.onTick((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                view?.stopTimer()
                settings.removeRecoverySendingTime()
            }
        }.start()
    }

    private fun errorSending(message: String) {
        view?.stopProgress()
        view?.errorSending(message)
    }

    override fun savedInstanceState(outState: Bundle) {
        outState.putParcelable("RECOVERY_MODEL", model)
    }

    /**
     * The getter turns null into an empty string. The setter trims input before storing it in the
     * model, which is what gets parcelled.
     */
    override var login: String?
        get() = model.login ?: ""
        set(login) {
            model.login = login?.trim()
        }

    override var server: String?
        get() = model.server ?: ""
        set(server) {
            model.server = server?.trim()
        }

    companion object {
        private const val sec = 1000L
        private const val minute = sec * 60
        private const val NOT_FOUND = 404
    }
}
