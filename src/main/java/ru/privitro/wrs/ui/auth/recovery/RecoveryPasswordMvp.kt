/*
 * Contract between the recovery screen and its presenter. View receives progress, result and
 * countdown callbacks. Presenter exposes editable login and server fields, the request trigger and
 * state saving.
 */
package ru.privitro.wrs.ui.auth.recovery

import android.content.Context
import android.os.Bundle

interface RecoveryPasswordMvp {

    interface View {

        fun showProgress()

        fun stopProgress()

        fun successSending()

        fun errorSending(message: String)

        fun getContext(): Context?

        fun onTick(time: Int)

        fun stopTimer()

        companion object {
            // Bundle keys for the fragment arguments that getInstance writes.
            const val LOGIN = "LOGIN"
            const val SERVER = "SERVER"
        }
    }

    interface Presenter {

        var login: String?

        var server: String?

        fun getRef()

        fun savedInstanceState(outState: Bundle)
    }
}
