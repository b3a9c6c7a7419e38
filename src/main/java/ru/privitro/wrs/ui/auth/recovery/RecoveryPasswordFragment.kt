/*
 * Runs the password recovery screen, where the user enters a login and a server address and asks
 * for a recovery reference. onCreateView binds the widgets and refreshes the network session if
 * RestApiClient has no API interface yet. It then builds the repo, interactor and presenter chain.
 * Because the session refresh comes first, the repo reads getApiInterface() only after that
 * refresh. Text watchers copy every edit into presenter.login and presenter.server, so the
 * presenter always holds the current input. The presenter is attached during setup and again in
 * onStart, and detached in onStop, while its callbacks switch the screen between an editable form
 * and a locked "sent" state with a countdown.
 */
package ru.privitro.wrs.ui.auth.recovery

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import ru.privitro.wrs.business.changePassword.ChangePasswordInteractor
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.data.ChangePasswordRepo
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.ui.ACommonFragment
import ru.privitro.wrs.ui.view.localization.LocalizedButton
import ru.privitro.wrs.ui.view.localization.LocalizedEditText
import ru.privitro.wrs.ui.view.localization.LocalizedTextView
import ru.privitro.wrs.util.localization.LocalizationUtil

class RecoveryPasswordFragment : ACommonFragment(), RecoveryPasswordMvp.View {

    companion object {

        @JvmStatic
        fun getInstance(login: String?, server: String?): Fragment {
            val fragment = RecoveryPasswordFragment()
            val bundle = Bundle()
            login?.let { bundle.putString(RecoveryPasswordMvp.View.LOGIN, it) }
            server?.let { bundle.putString(RecoveryPasswordMvp.View.SERVER, it) }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var descriptionView: LocalizedTextView
    private lateinit var sendAgain: LocalizedTextView
    private lateinit var authGetRefButton: LocalizedButton
    private lateinit var emailNotSentLayout: RelativeLayout
    private lateinit var authInputUsernameInput: LocalizedEditText
    private lateinit var authInputServerInput: LocalizedEditText

    /**
     * Assigned only in onCreateView, so onStart, onStop and onSaveInstanceState depend on the view
     * having been created first.
     */
    private lateinit var presenter: RecoveryPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_recovery_password,
                container, false)
        descriptionView = view.findViewById(R.id.descriptionView)
        authGetRefButton = view.findViewById(R.id.authGetRefButton)
        emailNotSentLayout = view.findViewById(R.id.emailNotSentLayout)
        sendAgain = view.findViewById(R.id.sendAgain)
        authInputUsernameInput = view.findViewById(R.id.authInputUsernameInput)
        authInputServerInput = view.findViewById(R.id.authInputServerInput)

        if (RestApiClient.getApiInterface() == null) {
            WrsNet.updateSession()
        }

        initViewAndPresenter(savedInstanceState)

        return view
    }


    private fun initViewAndPresenter(savedInstanceState: Bundle?) {

        val arguments = arguments
        val settingsRepo = AppSettings.getInstance()
        val repo = ChangePasswordRepo(RestApiClient.getApiInterface())
        val interactor = ChangePasswordInteractor(
                repo, Schedulers.io(),
                AndroidSchedulers.mainThread())

        // Both the saved state and the factory arguments are handed over. The fields below are
        // then filled from whatever the presenter settles on.
        presenter = RecoveryPresenter(savedInstanceState, arguments, settingsRepo, interactor)

        // The text is set before the watchers are added, so this initial fill is not echoed back
        // into the presenter.
        authInputUsernameInput.setText(presenter.login)
        authInputServerInput.setText(presenter.server)

        authInputUsernameInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, never as null.
                presenter.login = s?.toString() ?: ""
            }
        })

        authInputServerInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                presenter.server = s?.toString() ?: ""
            }
        })

        // Attached after the watchers are in place, so no edit made from here on is missed.
        presenter.onAttachView(this)

        authGetRefButton.setOnClickListener {
            // Checks the widget text, not the presenter fields. Whitespace passes this check: a
            // login of " " is not empty and reaches getRef().
            if (TextUtils.isEmpty(authInputUsernameInput.text)) {
                EventBus.getDefault().post(
                        ShowSnack(R.string.login_can_not_be_empty))
            } else if (TextUtils.isEmpty(authInputServerInput.text)) {
                EventBus.getDefault().post(
                        ShowSnack(R.string.server_url_can_not_be_empty))
            } else {
                presenter.getRef()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter writes its state into the bundle before the base class saves.
        presenter.savedInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Reattaches the presenter when the kept view returns after onStop.
        if (!presenter.isAttached) {
            presenter.onAttachView(this)
        }
    }

    override fun onStop() {
        // Detaches on every stop. onStart reattaches it, so the pair stays balanced across
        // background and foreground.
        presenter.onDestroyView()
        super.onStop()
    }

    override fun showProgress() {
        progress.show(context)
    }

    override fun stopProgress() {
        progress.hide()
    }

    /**
     * Locks the form after a send: the inputs and the button are disabled, and the button label
     * changes to the resend text while it waits.
     */
    override fun successSending() {
        emailNotSentLayout.visibility = View.VISIBLE
        // The description is built from presenter.login, the value the watchers last stored.
        descriptionView.text = LocalizationUtil.getLocalizedString(R.string.email_was_sent, presenter.login)
        authGetRefButton.isEnabled = false
        authGetRefButton.setLocText(R.string.send_again)
        authInputUsernameInput.isEnabled = false
        authInputServerInput.isEnabled = false
    }

    override fun errorSending(message: String) {
        EventBus.getDefault().post(ShowSnack(message))
    }

    override fun onTick(time: Int) {
        // The seconds value is formatted as text into the timer string; for example, 30 is
        // inserted as "30".
        sendAgain.text = LocalizationUtil
                .getLocalizedString(R.string.send_again_with_timer, time.toString())
    }

    override fun stopTimer() {
        // Reverses each change made in successSending, returning the form to its editable state.
        emailNotSentLayout.visibility = View.GONE
        descriptionView.setLocText(R.string.description_forgot_password)
        authGetRefButton.isEnabled = true
        authGetRefButton.setLocText(R.string.get_ref)
        authInputUsernameInput.isEnabled = true
        authInputServerInput.isEnabled = true
    }
}
