/*
 * Declares the contract between the change password screen and its presenter. View receives
 * progress, per-field validation state and save outcome, and Presenter holds the field texts and
 * starts the change.
 */
package ru.privitro.wrs.ui.changePassword

import android.os.Bundle

interface ChangePasswordMvp {
    interface View {
        fun showProgress()
        fun stopProgress()

        fun errorCurrentPassword()
        /**
         * When isDefault is true, the implementation shows the built-in message instead of the
         * configured one.
         */
        fun errorNewPassword(isDefault: Boolean)
        fun errorRepeatPassword()
        fun successCurrentPassword()
        fun successNewPassword()
        fun successRepeatPassword()
        fun neutralRepeatPassword()

        fun successSaving()
        fun errorSaving(message: String)
    }

    interface Presenter {
        fun onSavedInstanceState(outState: Bundle)

        var currentPass: String?
        var newPass: String?
        var repeatPass: String?

        fun changePassword()
    }
}
