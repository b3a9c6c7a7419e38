/*
 * Shows a three-field password change form and hands all logic to a presenter built in
 * onCreateView. Text watchers copy each field into the presenter as the user types, and the
 * presenter reports back through the ChangePasswordMvp.View callbacks below. These set error or
 * success hints and enable or disable the repeat field and the save button. The presenter is
 * attached in onResume, which also registers a local receiver for the service result; onPause
 * unregisters it. A successful result posts a snackbar event and leaves the screen, and a failure
 * posts the service's message.
 */
package ru.privitro.wrs.ui.changePassword

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.privitro.wrs.SecurePreferences
import ru.privitro.wrs.business.changePassword.ChangePasswordInteractor
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.data.ChangePasswordRepo
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.ChangePasswordService
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.ui.ACommonFragment
import ru.privitro.wrs.ui.view.PasswordEditText
import ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout
import ru.privitro.wrs.ui.view.localization.LocalizedTextView
import ru.privitro.wrs.util.KeyboardUtil
import ru.privitro.wrs.util.localization.LocalizationUtil

/**
 * Фрагмент для изменения пароля {@link ChangePasswordPresenter}
 */
class ChangePasswordFragment : ACommonFragment(), ChangePasswordMvp.View {
    /**
     * Assigned in onCreateView, like the view fields below, so any callback that runs before it
     * would throw on access.
     */
    private lateinit var presenter: ChangePasswordPresenter

    private lateinit var currentPassLayout: LocalizedTextInputLayout
    private lateinit var currentPass: PasswordEditText
    private lateinit var newPassLayout: LocalizedTextInputLayout
    private lateinit var newPass: PasswordEditText
    private lateinit var repeatPassLayout: LocalizedTextInputLayout
    private lateinit var repeatPass: PasswordEditText
    private lateinit var saveBtn: LocalizedTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        callback.setTitle(R.string.change_password)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_change_password, container, false)
        currentPassLayout = view.findViewById(R.id.currentPassLayout)
        currentPass = view.findViewById(R.id.currentPass)
        newPassLayout = view.findViewById(R.id.newPassLayout)
        newPass = view.findViewById(R.id.newPass)
        repeatPassLayout = view.findViewById(R.id.repeatPassLayout)
        repeatPass = view.findViewById(R.id.repeatPass)
        saveBtn = view.findViewById(R.id.saveBtn)

        // A new presenter is made on every onCreateView and receives savedInstanceState, the
        // bundle filled through onSavedInstanceState. The `!!` throws if the API interface is
        // null.
        presenter = ChangePasswordPresenter(
            SecurePreferences,
            AppSettings.getInstance(),
            savedInstanceState,
            ChangePasswordInteractor(
                ChangePasswordRepo(RestApiClient.getApiInterface()!!),
                Schedulers.io(),
                AndroidSchedulers.mainThread()))
        // The fields are filled before initTextWatchers runs, so restoring the text does not fire
        // the watchers and write back into the presenter.
        currentPass.setText(presenter.currentPass)
        newPass.setText(presenter.newPass)
        repeatPass.setText(presenter.repeatPass)

        initTextWatchers()
        // The keyboard is hidden first so it does not cover the progress indicator or the result.
        saveBtn.setOnClickListener { v: View ->
            KeyboardUtil.hideKeyboard(v)
            presenter.changePassword()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttachView(this)
        presenter.updateRegexp()
        // The receiver is registered only between onResume and onPause, so a result broadcast
        // while the fragment is paused is not delivered to it.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(resultReceiver,
            IntentFilter(ChangePasswordService.CHANGE_PASSWORD_EVENT))
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(resultReceiver)
        super.onPause()
    }

    /**
     * The result ChangePasswordService broadcasts.
     */
    private val resultReceiver = object : BroadcastReceiver() {
        // Progress is stopped for both outcomes. A missing IS_SUCCESS extra counts as failure, and
        // a missing message becomes an empty string.
        override fun onReceive(context: Context, intent: Intent) {
            stopProgress()
            if (intent.getBooleanExtra(ChangePasswordService.IS_SUCCESS, false)) {
                successSaving()
            } else {
                errorSaving(intent.getStringExtra(ChangePasswordService.ERROR_MESSAGE) ?: "")
            }
        }
    }

    /**
     * Only afterTextChanged is used: each watcher copies the whole field text into the matching
     * presenter property after every edit.
     */
    private fun initTextWatchers() {
        currentPass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                presenter.currentPass = s.toString()
            }
        })
        newPass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                presenter.newPass = s.toString()
            }
        })
        repeatPass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                presenter.repeatPass = s.toString()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing before super drops any items already in the shared menu, so this screen shows
        // none.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter writes its state into the bundle before the base class saves it.
        presenter.onSavedInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    //region ChangePasswordMvp.View function
    override fun showProgress() {
        progress.show(context)
    }

    override fun stopProgress() {
        progress.hide()
    }

    override fun errorCurrentPassword() {
        currentPassLayout.setLocError(R.string.current_password_error)
        currentPass.requestFocus()
    }

    /**
     * The message comes from AppSettings.regexPassError unless that is null or empty or isDefault
     * is true, in which case the localized built-in text is used. For example, isDefault=false
     * with an empty setting still gives the built-in text. The repeat field is also cleared of its
     * hint and disabled, and save is turned off until the new password passes.
     */
    override fun errorNewPassword(isDefault: Boolean) {
        newPassLayout.setErrorTextAppearance(R.style.ErrorOrSuccessAppearance)
        val regexPassError: CharSequence? = AppSettings.getInstance().regexPassError
        newPassLayout.error = if (TextUtils.isEmpty(regexPassError) || isDefault) LocalizationUtil.getLocalizedString(R.string.regex_password_error) else regexPassError
        newPass.requestFocus()

        neutralRepeatPassword()
        repeatPass.isEnabled = false
    }

    override fun errorRepeatPassword() {
        repeatPassLayout.setErrorTextAppearance(R.style.ErrorOrSuccessAppearance)
        repeatPassLayout.setLocError(R.string.passwords_not_equals)

        // Save stays disabled while the two new passwords differ.
        saveBtn.isEnabled = false
    }

    override fun successCurrentPassword() {
        currentPassLayout.error = null
    }

    override fun successNewPassword() {
        newPassLayout.error = null
        // Re-enables the repeat field that errorNewPassword disabled.
        repeatPass.isEnabled = true
    }

    override fun successRepeatPassword() {
        repeatPassLayout.setErrorTextAppearance(R.style.ErrorOrSuccessAppearance_Success)
        newPassLayout.setErrorTextAppearance(R.style.ErrorOrSuccessAppearance_Success)
        // A single space is non-empty, so the layout enters its error state with the success style
        // but shows no visible text. This makes both layouts look confirmed together.
        newPassLayout.error = " "
        repeatPassLayout.setLocError(R.string.passwords_equals)

        // This is the only callback that enables save, so saving requires matching passwords.
        saveBtn.isEnabled = true
    }

    override fun neutralRepeatPassword() {
        repeatPassLayout.error = null
        // Save is also disabled here, because errorNewPassword calls this method too.
        saveBtn.isEnabled = false
    }

    override fun successSaving() {
        EventBus.getDefault().post(ShowSnack(R.string.password_was_changed_successfully))
        // The snackbar event is posted before leaving the screen so the message survives the
        // navigation.
        goBack()
    }

    override fun errorSaving(message: String) {
        EventBus.getDefault().post(ShowSnack(message))
    }

    //endregion
}
