/*
 * Forwards user id, exceptions and log messages to the FirebaseCrashlytics singleton through
 * static calls usable from Java, each guarded by isEnabled.
 */
package ru.privitro.wrs.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsWrapper {

    companion object {

        /**
         * Computed on each read; as written it returns true, so every wrapper call reaches
         * Crashlytics.
         */
        @JvmStatic
        val isEnabled: Boolean
            get() = true

        @JvmStatic
        fun setUserIdentifier(identifier: String) {
            if (isEnabled) {
                FirebaseCrashlytics.getInstance().setUserId(identifier)
            }
        }

        @JvmStatic
        fun logException(ex: Exception) {
            if (isEnabled) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        @JvmStatic
        fun log(message: String) {
            if (isEnabled) {
                FirebaseCrashlytics.getInstance().log(message)
            }
        }

    }

}
