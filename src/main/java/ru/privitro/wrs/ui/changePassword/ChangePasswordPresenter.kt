/*
 * Drives a password-change form from a parcelable model holding the current, new and repeated
 * password, which is restored from saved state when present. Setting the new or repeated password
 * stores it, with null kept as an empty string, and re-validates the view at once. The new
 * password is checked against the regex from settings, falling back to a default regex, and the
 * repeat check runs only once the new password passes or is empty. Submitting starts a foreground
 * service with the saved login and the new password.
 */
package ru.privitro.wrs.ui.changePassword

import android.os.Bundle

import java.util.regex.Pattern

import ru.privitro.wrs.SecurePreferences
import ru.privitro.wrs.WrsApp
import ru.privitro.wrs.business.changePassword.ChangePasswordInteractor
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.net.ChangePasswordService
import ru.privitro.wrs.presenters.BasePresenter
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.StartServiceUtil

class ChangePasswordPresenter(private val securePrefs: SecurePreferences,
                              private val settings: AppSettings,
                              savedInstanceState: Bundle?,
                              private val passInteractor: ChangePasswordInteractor)
    : BasePresenter<ChangePasswordMvp.View>(), ChangePasswordMvp.Presenter {

    private var model: ChangePasswordModel = ChangePasswordModel()

    init {
        if (savedInstanceState != null
            && savedInstanceState.containsKey(ChangePasswordModel.CHANGE_MODEL))
            // The restored model replaces the default one; if the key is present but holds null,
            // the !! throws.
            model = savedInstanceState.getParcelable(ChangePasswordModel.CHANGE_MODEL)!!
    }

    /**
     * An empty new password counts as success, so the repeat indicator is still refreshed. A
     * non-matching password shows the error and leaves the repeat indicator as it was.
     */
    private fun validateNewPassword() {
        val (isMathch, isPatternChanged) = matchNewPassword()
        val newPass = model.newPass
        if (!newPass.isEmpty()) {
            if (isMathch) {
                view?.successNewPassword()
                validateRepeatPassword()
            } else {
                view?.errorNewPassword(isPatternChanged)
            }
        } else {
            view?.successNewPassword()
            validateRepeatPassword()
        }
    }

    /**
     * Returns (matches, patternChanged). For example, a malformed settings.regexPass makes
     * Pattern.matches throw, so the exception is logged, the default regex decides the match, and
     * patternChanged = true reaches errorNewPassword.
     */
    private fun matchNewPassword(): Pair<Boolean, Boolean> {
        var isPatternChanged = false
        val isMatch = try {
            Pattern.matches(settings.regexPass, model.newPass)
        } catch (ex: Exception) {
            Logger.l(ex)
            isPatternChanged = true
            // The fallback is not wrapped, so an exception here propagates to the caller.
            Pattern.matches(settings.defaultRegexPass, model.newPass)
        }
        return Pair(isMatch, isPatternChanged)
    }

    /**
     * Stays neutral until both fields are non-empty: "abc" with "" is neutral, "abc" with "abd" is
     * an error, and "abc" with "abc" is a success.
     */
    private fun validateRepeatPassword() {
        val newPass = model.newPass
        val repeatPass = model.repeatPass
        if (newPass.length > 0 && repeatPass.length > 0) {
            if (newPass == repeatPass) {
                view?.successRepeatPassword()
            } else {
                view?.errorRepeatPassword()
            }
        } else {
            view?.neutralRepeatPassword()
        }
    }

    override fun onAttachView(view: ChangePasswordMvp.View) {
        super.onAttachView(view)
        // Re-applies the indicators to a newly attached view, for example after the model was
        // restored from a Bundle.
        if (model.newPass.length > 0)
            validateNewPassword()
    }

    fun updateRegexp() {
        view?.showProgress()
        // The subscription goes into compositeDisposable. Success and error both only stop the
        // progress indicator, and the emitted value is not used here.
        compositeDisposable.add(passInteractor.getPasswordComplexity()
            .subscribe({ view?.stopProgress() })
            { _ -> view?.stopProgress() }
        )
    }

    override fun changePassword() {
        view?.showProgress()
        // Progress is shown but not stopped here. The service gets the login from settings and the
        // new password, not the current one.
        StartServiceUtil.startForegroundService(WrsApp.appContext, ChangePasswordService.getServiceInstance(
            WrsApp.appContext, settings.getLogin(), model.newPass))
    }

    override fun onSavedInstanceState(outState: Bundle) {
        outState.putParcelable(ChangePasswordModel.CHANGE_MODEL, model)
    }

    override var currentPass: String?
        get() = model.currentPass
        set(currentPass) {
            // Null is kept as "" so the model's strings are never null. The current password is
            // not validated.
            model.currentPass = currentPass ?: ""
        }

    override var newPass: String?
        get() = model.newPass
        set(newPass) {
            model.newPass = newPass ?: ""
            validateNewPassword()
        }

    override var repeatPass: String?
        get() = model.repeatPass
        set(repeatPass) {
            model.repeatPass = repeatPass ?: ""
            validateRepeatPassword()
        }
}
