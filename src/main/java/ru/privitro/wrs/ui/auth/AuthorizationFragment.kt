/*
 * Login screen acting as the view of AuthorizationPresenter. onViewCreated fills the username and
 * server fields from saved settings, connects the Enter key, the login button and FabClick events
 * to doAuth, and then creates and attaches the presenter. The presenter reads the fields through
 * the getters and reports back through onAuthorizationSuccess, onAuthorizationError, showProgress
 * and showSnackbar. Results and messages go out as default EventBus events. The fingerprint state
 * is checked again on every resume and after every failed login.
 */
package ru.privitro.wrs.ui.auth

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.privitro.wrs.business.fingerprint.FingerprintHelper
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.event.FabClick
import ru.privitro.wrs.event.OnAuthorizationSuccess
import ru.privitro.wrs.event.RecoveryPasswordEvent
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.lib.databinding.FragmentAuthNewBinding
import ru.privitro.wrs.net.NetError
import ru.privitro.wrs.presenters.authorization.AuthorizationCommon
import ru.privitro.wrs.presenters.authorization.AuthorizationPresenter
import ru.privitro.wrs.properties.app.AppDefaults
import ru.privitro.wrs.ui.ACommonFragment
import ru.privitro.wrs.ui.InProgress
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import ru.privitro.wrs.util.KeyboardUtil
import ru.privitro.wrs.util.Logger

/**
 * Экран "Авторизация"
 */
class AuthorizationFragment : ACommonFragment(), AuthorizationCommon.View {

    /**
     * Created from the layout inflated in onCreateView and used only from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentAuthNewBinding::bind)

    /**
     * Assigned in onViewCreated, so any call that reaches doAuth or initFingerprint needs the view
     * to have been created.
     */
    lateinit var mAuthPresenter: AuthorizationPresenter

    private val mProgress: InProgress = InProgress()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance when the activity is recreated; the view is still rebuilt, so
        // onViewCreated creates a new presenter each time.
        retainInstance = true
        transparentStatusBar()
    }

    private fun transparentStatusBar() {
        hideDebugLine()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Stops here when the fragment is not attached to an activity.
            val window: Window = activity?.window ?: return
            // Lets the layout draw behind the status bar, which is then made transparent.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_auth_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val username: String? = AppSettings.getInstance().getLogin()
        binding.authInputUsernameInput.setText(username ?: "")
        // Puts the cursor after the saved login; when no login is saved, the field is empty and
        // the cursor is at 0.
        val len: Int = username?.length ?: 0
        binding.authInputUsernameInput.setSelection(len)
        var server = AppSettings.getInstance().getServer()
        // Covers both a null and an empty saved server.
        if (TextUtils.isEmpty(server)) {
            server = AppDefaults.getInstance().getDefaultServer()
        }
        binding.authInputServerInput.setText(server)
        // Only a key-down Enter is consumed; it hides the keyboard and starts login, and every
        // other key event passes through.
        binding.authInputServerInput.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                KeyboardUtil.hideKeyboard(v)
                mAuthPresenter.doAuth()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        binding.authLoginButton.setOnClickListener { mAuthPresenter.doAuth() }
        binding.forgotPassword.setOnClickListener {
            // Sends the username and server as they are currently typed, even if empty.
            EventBus.getDefault().post(RecoveryPasswordEvent(binding.authInputUsernameInput.text.toString(),
                    binding.authInputServerInput.text.toString()))
        }
        mAuthPresenter = AuthorizationPresenter(Schedulers.io(), AndroidSchedulers.mainThread())
        mAuthPresenter.onAttachView(this)
    }

    override fun getUsername(): String? =
        binding.authInputUsernameInput.text?.toString()

    override fun getServer(): String? =
        binding.authInputServerInput.text?.toString()

    override fun getPassword(): String? =
        binding.authInputPasswordInput.text?.toString()

    /**
     * Runs only on API 23 or higher and only while fingerprint login is enabled in settings.
     */
    private fun setFingerprint() {
        val context = this.context ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppSettings.getInstance().isFingerprintEnabled()) {
                val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                val fingerprintManager = FingerprintManagerCompat.from(context)
                when (FingerprintHelper.checkFingerPrintState(fingerprintManager, keyguardManager)) {
                    // A NOT_BLOCKED or NO_FINGERPRINTS state switches the setting off, so later
                    // calls skip the check; states not listed change nothing.
                    FingerprintHelper.FingerPrintState.NOT_BLOCKED -> {
                        AppSettings.getInstance().setFingerprintEnabled(false)
                    }

                    FingerprintHelper.FingerPrintState.NO_FINGERPRINTS -> {
                        AppSettings.getInstance().setFingerprintEnabled(false)
                    }

                    // Only the READY state shows the fingerprint view and starts fingerprint
                    // handling in the presenter.
                    FingerprintHelper.FingerPrintState.READY -> enableFingerprint(fingerprintManager, keyguardManager)
                    else -> {}
                }
            }
        }
    }

    private fun enableFingerprint(fingerprintManager: FingerprintManagerCompat, keyguardManager: KeyguardManager) {
        binding.fingerprintView.visibility = View.VISIBLE
        mAuthPresenter.initFingerprint(keyguardManager, fingerprintManager)
    }

    override fun onAuthorizationSuccess() {
        // Hides the progress indicator before the success event is posted.
        showProgress(false)
        EventBus.getDefault().post(OnAuthorizationSuccess())
    }

    override fun onAuthorizationError(error: NetError?) {
        // After a failure, the fingerprint state is checked again so a ready sensor can be
        // offered.
        setFingerprint()
        showProgress(false)
        // A null error shows the generic auth-failure text; otherwise the error gives a localized
        // text and uses the same resource as a fallback.
        if (error == null) {
            showSnackbar(R.string.message_auth_unsuccess)
        } else {
            showSnackbar(error.getLocalizedMessage(activity as Context?, R.string.message_auth_unsuccess))
        }
    }

    override fun showProgress(show: Boolean) {
        // Showing needs both a request and a fragment that is not detached; any other call,
        // including show(true) while detached, hides the progress indicator.
        if (!isDetached && show) {
            mProgress.show(activity as Context?)
        } else {
            mProgress.hide()
        }
    }

    override fun showSnackbar(messageId: Int) {
        EventBus.getDefault().post(ShowSnack(messageId))
    }

    private fun showSnackbar(text: String) {
        EventBus.getDefault().post(ShowSnack(text))
    }

    override fun onPause() {
        super.onPause()
        // Keeps the progress indicator from staying on screen while the fragment is paused.
        showProgress(false)
    }

    override fun onResume() {
        super.onResume()
        (activity as ChecklistsListActivity).hideToolbar()
        // The host must be a ChecklistsListActivity, or this cast fails.
        setFingerprint()
    }

    override fun enableFingerprintTip(enable: Boolean) {
        val v = binding.fingerprintView
        // GONE also removes the view from the layout, unlike INVISIBLE.
        v.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * EventBus calls this for a FabClick while the fragment is registered; it starts login the
     * same way as the login button.
     */
    fun onEvent(msg: FabClick) {
        mAuthPresenter.doAuth()
    }

    companion object {
        private const val FINGERPRINT_SETTINGS_REQUEST_CODE = 901

        /**
         * Each read logs and returns a new fragment; it is not a cached singleton.
         */
        @JvmStatic
        val instance: AuthorizationFragment
            get() {
                Logger.l("getInstance!")
                return AuthorizationFragment()
            }

    }
}
