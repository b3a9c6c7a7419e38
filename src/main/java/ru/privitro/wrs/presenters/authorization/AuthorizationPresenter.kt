/*
 * Drives sign-in for the authorization screen. It checks the server value, blanks the stored token
 * and refreshes the session, loads system properties, then signs in either with login and password
 * or with a touch UID unlocked by fingerprint. It then loads the account and writes the user's
 * state to AppSettings before telling the view it succeeded. Each network step is an Rx chain kept
 * in compositeDisposable, and each next step starts from the previous step's callback. The fields
 * login, server, oldLogin and oldServer carry state between steps, and decide whether local data
 * from an earlier user or server is wiped.
 */
package ru.privitro.wrs.presenters.authorization

import android.app.KeyguardManager
import android.content.Context
import android.text.TextUtils
import android.util.Patterns

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import io.reactivex.Scheduler

import java.net.URLEncoder

import ru.privitro.wrs.SecurePreferences
import ru.privitro.wrs.WrsApp
import ru.privitro.wrs.acceptancegoods.common.AcceptanceGoodsDelegate
import ru.privitro.wrs.business.fingerprint.FingerprintHelper
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.model.Token
import ru.privitro.wrs.core.net.model.User
import ru.privitro.wrs.data.DbsHolder
import ru.privitro.wrs.data.LanguageRepo
import ru.privitro.wrs.data.SystemPropertyRepo
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.NetError
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.presenters.BasePresenter
import ru.privitro.wrs.repository.FingerprintRepository
import ru.privitro.wrs.supplies.common.SuppliesDelegate
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.uc.RoleRules
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.PackageUtil
import ru.privitro.wrs.util.PhotoUtil
import ru.privitro.wrs.util.RetrofitErrorHandler
import ru.privitro.wrs.util.StringsUtil
import ru.privitro.wrs.util.handleException
import ru.privitro.wrs.util.localization.LocalizationUtil

/**
 * Network calls subscribe on backgroundScheduler, and most of them deliver results on
 * mainScheduler, where the view is touched.
 */
@Suppress("CheckResult", "OverrideOnly")
class AuthorizationPresenter(private val backgroundScheduler: Scheduler, private val mainScheduler: Scheduler) : BasePresenter<AuthorizationCommon.View>(), AuthorizationCommon.Presenter {
    /**
     * Set by makeAuth from the typed login, or by makeAuthWithTouch from oldLogin; startUpdateInfo
     * compares it with oldLogin and saves it to AppSettings.
     */
    private var login: String? = null
    /**
     * Assigned only after the server passes all checks in authorization.
     */
    private var server: String? = null
    /**
     * Written by makeAuth only after checkUserData accepts the input.
     */
    private var password: String? = ""
    /**
     * Snapshot of the stored login and server, taken before authorization overwrites the server;
     * it starts as "". On a first run with nothing stored, a new login "anna" compared with ""
     * counts as a change, so the wipe in startUpdateInfo runs.
     */
    private var oldLogin: String? = ""
    private var oldServer: String? = ""

    /**
     * Only the server is checked here; username and password are checked later in makeAuth, after
     * system properties load. A non-null touchUid selects the fingerprint path, which skips them
     * entirely.
     */
    override fun authorization(username: String, password: String, server: String, touchUid: String?) {

        //region server checks
        if (StringsUtil.isEmpty(server)) {
            if (isAttached) {
                view.showSnackbar(R.string.server_url_can_not_be_empty)
            }
            return
        }

        if (!Patterns.WEB_URL.matcher("https://$server").matches()) {
            if (isAttached) {
                view.showSnackbar(R.string.incorrect_server_url)
            }
            return
        }

        if (server.contains(" ")) {
            if (isAttached) {
                view.showSnackbar(R.string.server_url_can_not_contains_space)
            }
            return
        }
        //endregion

        this.server = server

        // The progress started here is hidden in this class only when checkUserData fails; every
        // other outcome ends in a view callback.
        if (isAttached) {
            view.showProgress(true)
        }

        // The snapshot is taken only when both values are stored; otherwise oldLogin and oldServer
        // keep their previous values.
        if (AppSettings.getInstance().login != null && AppSettings.getInstance().oldServer != null) {
            oldLogin = AppSettings.getInstance().login
            oldServer = AppSettings.getInstance().oldServer
        }

        // The previous token is blanked before any request is sent to the newly chosen server.
        AppSettings.getInstance().server = server
        AppSettings.getInstance().setToken("")
        WrsNet.updateSession()

        getSystemProperties(username, password, touchUid)
    }

    /**
     * Loading properties is best effort: success and failure both continue to startAuth, so a
     * failed call never blocks sign-in.
     */
    private fun getSystemProperties(login: String, password: String, touchUid: String?) {
        RestApiClient.checkApi { api ->
            compositeDisposable.add(
                    api.getSystemProperties()
                            .subscribeOn(backgroundScheduler)
                            .observeOn(mainScheduler)
                            .subscribe({
                                SystemPropertyRepo.insertAll(it)

                                startAuth(login, password, touchUid)
                            }, {
                                handleException(it)

                                startAuth(login, password, touchUid)
                            }))
        }
    }

    /**
     * touchUid decides the path: non-null means fingerprint sign-in, null means the password check
     * and request.
     */
    private fun startAuth(login: String, password: String, touchUid: String?) {
        if (touchUid != null)
            makeAuthWithTouch(touchUid)
        else
            makeAuth(login, password)
    }

    /**
     * The password is URL-encoded as UTF-8 before sending, so "a&b" becomes "a%26b". The login is
     * sent as is, with "" used if the field is null.
     */
    private fun makeAuth(login: String, password: String) {
        if (!checkUserData(login, password)) {
            if (isAttached) {
                // No request follows a rejected input, so the progress shown by authorization is
                // hidden here.
                view?.showProgress(false)
            }

            return
        }

        this.login = login
        this.password = password

        if (isAttached) {
            view?.showProgress(true)
        }

        RestApiClient.checkApi { api ->
            compositeDisposable.add(
                    api.authorize(this.login ?: "", URLEncoder.encode(password, "UTF-8"))
                            .subscribeOn(backgroundScheduler)
                            .observeOn(mainScheduler)
                            .subscribe(
                                    { token ->
                                        getUserInfo(token)
                                    },
                                    { throwable ->
                                        handleException(throwable)

                                        // A failed password sign-in reports a null NetError, so
                                        // the view gets no server detail.
                                        if (isAttached) {
                                            view?.onAuthorizationError(null)
                                        }
                                    }))
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. Whitespace-only input reaches this point
     * as "", because doAuth trims it first.
     */
    private fun checkUserData(login: String?, password: String?): Boolean {
        if (TextUtils.isEmpty(login)) {
            if (isAttached) {
                view?.showSnackbar(R.string.login_can_not_be_empty)
            }

            return false
        }

        if (TextUtils.isEmpty(password)) {
            if (isAttached) {
                view?.showSnackbar(R.string.password_can_not_be_empty)
            }

            return false
        }

        return true
    }

    /**
     * No login is typed on this path, so the stored oldLogin is reused. startUpdateInfo then sees
     * the same login and wipes data only if the server differs.
     */
    private fun makeAuthWithTouch(uid: String) {
        login = oldLogin

        RestApiClient.checkApi { api ->
            compositeDisposable.add(
                    FingerprintRepository(api).authorize(uid)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(mainScheduler)
                            .subscribe(
                                    { token ->
                                        getUserInfo(token)
                                    },
                                    { throwable ->
                                        var netError: NetError? = null

                                        val errorHandler = RetrofitErrorHandler()
                                        // On a 401 the fingerprint login is turned off, the key is
                                        // deleted, the tip is hidden and a localized NetError is
                                        // built. Any other failure reports null.
                                        errorHandler.handler401 = {
                                            AppSettings.getInstance().setFingerprintEnabled(false)
                                            FingerprintHelper.deleteKey()
                                            view?.enableFingerprintTip(false)
                                            netError = NetError("401", LocalizationUtil.getLocalizedString(R.string.fingerprint_deleted))
                                        }
                                        errorHandler.handleError(throwable)

                                        if (isAttached) {
                                            view?.onAuthorizationError(netError)
                                        }
                                    }))
        }
    }

    /**
     * token.token is passed as both arguments of getAccount. On success the account and the token
     * go on to startUpdateInfo.
     */
    private fun getUserInfo(token: Token) {
        RestApiClient.checkApi { api ->
            compositeDisposable.add(
                    api.getAccount(token.token, token.token)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(mainScheduler)
                            .subscribe(
                                    { userAccount ->
                                        startUpdateInfo(userAccount, token)
                                    },
                                    { throwable ->
                                        handleException(throwable)

                                        if (isAttached) {
                                            view?.onAuthorizationError(null)
                                        }
                                    }))
        }
    }

    /**
     * A change of login or server wipes the previous user's data. With oldLogin "anna" and login
     * "boris" the block runs; with the same login and server it is skipped and local data is kept.
     */
    private fun startUpdateInfo(account: User, token: Token) {
        if (!TextUtils.equals(login, oldLogin) || !TextUtils.equals(server, oldServer)) {
            // Photos, all database tables, the task database and the supplies and acceptance
            // delegates are cleared, so no records carry over to the new user or server.
            PhotoUtil.clearPictureDirectory(WrsApp.appContext)

            DbsHolder.deleteAllTables()
            TaskDb.getInstance().recreate()

            SuppliesDelegate.clearData()
            AcceptanceGoodsDelegate.clearData()

            // Checklist and category reset to -1 and group to "", and the app mode returns to wrs.
            AppSettings.getInstance().setChecklist(-1)
            AppSettings.getInstance().setCategory(-1)
            AppSettings.getInstance().setGroup("")

            AppSettings.getInstance().setAppMode(AppSettings.AppMode.wrs)

            AppSettings.getInstance().setFingerprintDialogShown(false)
            AppSettings.getInstance().setFingerprintEnabled(false)

            // The touch UID is removed locally and on the server, and the fingerprint key is
            // deleted. These two chains have no observeOn and only log or edit preferences, and
            // both are created before the new token is saved below.
            RestApiClient.checkApi { api ->
                val localeRepo = LanguageRepo(api)

                AppSettings.getInstance().setFingerprintEnabled(false)
                SecurePreferences.removeTouchUid()
                FingerprintHelper.deleteKey()
                compositeDisposable.addAll(api.deleteTouchUid()
                        .subscribeOn(backgroundScheduler)
                        .subscribe(
                                { Logger.l("Touch UID deleted") },
                                { Logger.l(it.message) }),
                        localeRepo.languages
                                .subscribeOn(backgroundScheduler)
                                .subscribe(
                                        {
                                            if (it != null) {
                                                // The first component of each language entry names a
                                                // locale. The preference file oldServer + "_" +
                                                // locale is cleared, so oldServer "srv1" and locale
                                                // "en" clear "srv1_en".
                                                for ((serverLocale) in it) {
                                                    WrsApp.appContext.getSharedPreferences(oldServer + "_" + serverLocale, Context.MODE_PRIVATE)
                                                            ?.edit()
                                                            ?.clear()
                                                            ?.apply()
                                                }
                                            }
                                        },
                                        { Logger.l(it.localizedMessage) })
                )
            }
        }

        // Roles are stored as one string, so ["ROLE_A", "ROLE_DIRECTOR"] becomes
        // "ROLE_A|ROLE_DIRECTOR".
        val roles = TextUtils.join("|", account.roles)

        // True as soon as any role is ROLE_DIRECTOR or ROLE_SHOPDIR.
        var isDirector = false
        for (role in account.roles) {
            if (role == "ROLE_DIRECTOR" || role == "ROLE_SHOPDIR") {
                isDirector = true
                break
            }
        }

        val userName: String
        // In the Carousel package a director gets a blank display name; everyone else gets the
        // first name and last name joined by a space.
        if (PackageUtil.isCarousel(WrsApp.appContext.packageName) && isDirector) {
            userName = ""
        } else {
            userName = account.firstName + " " + account.lastName
        }

        // The token is saved before the business directory and level requests below are created.
        token.token.apply {
            AppSettings.getInstance().setToken(this)
        }

        // Without an account id the method stops here. The token is already stored, but none of
        // the settings below are written and getBackendVersion is not called.
        account.id ?: return

        RestApiClient.checkApi { api ->
            compositeDisposable.apply {
                // The business directory and level are requested side by side and are not awaited.
                // Their failures are only handled, and success is still reported by
                // getBackendVersion.
                add(api.getBusinessDir()
                        .subscribeOn(backgroundScheduler)
                        .observeOn(mainScheduler)
                        .subscribe(
                                {
                                    AppSettings.getInstance().setBusinessDirId(it.id)
                                    AppSettings.getInstance().setStartGeoCheck(it.geoCheckStart)
                                    AppSettings.getInstance().setFinishGeoCheck(it.geoCheckFinish)
                                },
                                { handleException(it) }
                        ))
                add(api.getUserWithLevel(account.id)
                        .subscribeOn(backgroundScheduler)
                        .observeOn(mainScheduler)
                        .subscribe(
                                { user ->
                                    user.level?.apply {
                                        AppSettings.getInstance().setLevel(this)
                                    }
                                },
                                { throwable ->
                                    handleException(throwable)
                                }
                        ))
            }
        }

        // oldServer and login are saved so that the next sign-in, including the fingerprint path,
        // compares against this user and server.
        AppSettings.getInstance().server = server
        AppSettings.getInstance().oldServer = server
        AppSettings.getInstance().login = login
        AppSettings.getInstance().setIsDirector(isDirector)
        AppSettings.getInstance().setRoles(roles)
        AppSettings.getInstance().setName(userName)
        AppSettings.getInstance().setUserId(account.id)
        // The personnel number is trimmed; a null value stays null.
        AppSettings.getInstance().setPersonnelNumber(account.personnelNumber?.trim())
        AppSettings.getInstance().balanceUnit = account.balanceUnit
        AppSettings.getInstance().reviewByDirector = RoleRules.willBeReviewByDirector(account.roles)
        AppSettings.getInstance().setSyncRequired()
        AppSettings.getInstance().setAuthType(account.authType)

        WrsApp.logUser()

        // This step comes last: the view is told of success whether or not the version request
        // succeeds.
        getBackendVersion()
    }

    private fun getBackendVersion() {
        RestApiClient.checkApi { api ->
            compositeDisposable.add(
                    api.getBackEndVersion()
                            .subscribeOn(backgroundScheduler)
                            .observeOn(mainScheduler)
                            .subscribe(
                                    { version ->
                                        AppSettings.getInstance().setBackVersion(version)

                                        if (isAttached) {
                                            view?.onAuthorizationSuccess()
                                        }
                                    },
                                    { throwable ->
                                        handleException(throwable)

                                        if (isAttached) {
                                            view?.onAuthorizationSuccess()
                                        }
                                    }))
        }
    }

    /**
     * After a fingerprint match, the authenticated cipher decodes the stored touch UID.
     * authorization then runs with empty credentials and the stored oldServer, which is allowed
     * because the touch path never calls checkUserData.
     */
    fun initFingerprint(keyguardManager: KeyguardManager, fingerprintManager: FingerprintManagerCompat) {
        FingerprintHelper.startAuth(
                keyguardManager,
                fingerprintManager,
                object : FingerprintManagerCompat.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)

                        // Without a cipher in the result nothing further happens, and the view
                        // gets no callback.
                        result.cryptoObject.cipher?.apply {
                            val uid = FingerprintHelper.decode(SecurePreferences.getTouchUid(), this)

                            view?.hideKeyboard()

                            // A UID that cannot be decoded is reported as a generic error.
                            if (uid == null) {
                                view?.onAuthorizationError(null)
                                return
                            }

                            authorization("", "", AppSettings.getInstance().oldServer, uid)
                        }
                    }

                    // The error, failure and help callbacks only call super, so those events never
                    // reach the view.
                    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                        super.onAuthenticationError(errMsgId, errString)
                    }

                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                    }

                    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
                        super.onAuthenticationHelp(helpMsgId, helpString)
                    }
                },
                {
                    // Called by FingerprintHelper through this last argument; it reports a generic
                    // error to the view.
                    view?.onAuthorizationError(null)
                }
        )
    }

    /**
     * Reads the three fields from the view and trims them. If there is no view, all three are null
     * and nothing is started.
     */
    fun doAuth() {
        Logger.l("auth")

        val username = crop(view?.username)
        val password = crop(view?.password)
        val server = crop(view?.server)

        view?.hideKeyboard()

        if (username != null && password != null && server != null) {
            authorization(username, password, server, null)
        }
    }

    /**
     * Trailing whitespace, then leading whitespace, is removed: "  user  " becomes "user" and "
     * " becomes "". A null value stays null.
     */
    private fun crop(src: String?): String? {
        if (src == null) {
            return null
        }

        var result = src.replace("\\s+$".toRegex(), "")
        result = result.replace("^\\s+".toRegex(), "")

        return result
    }
}
