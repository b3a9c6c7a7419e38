/*
 * Maps the server's x-error response header to a string resource id for display. Unknown codes, a
 * missing header or null headers all give common_error.
 */
package ru.privitro.wrs.core.net

import okhttp3.Headers
import ru.privitro.wrs.core.R

class ServerErrorTextUtil {

    companion object {

        const val X_ERROR = "x-error"
        const val ChangePasswordRejectForgotRequestException = "ChangePasswordRejectForgotRequestException"
        const val UserHaveNoEmailException = "UserHaveNoEmailException"
        const val EALA1 = "EALA1"
        const val EANL1 = "EANL1"

        fun getMessageByError(headers: Headers?): Int {
            return if (headers != null) {
                // Values match exactly, with letter case: "EALA1" gives error_eala1, but "eala1"
                // gives common_error.
                when (headers.get(X_ERROR)) {
                    ChangePasswordRejectForgotRequestException -> {
                        R.string.error_expired_password_request
                    }
                    UserHaveNoEmailException -> {
                        R.string.error_user_have_no_email
                    }
                    EALA1 -> {
                        R.string.error_eala1
                    }
                    EANL1 -> {
                        R.string.error_eanl1
                    }
                    else -> {
                        R.string.common_error
                    }
                }
            } else {
                //Они не уточнили
                R.string.common_error
            }
        }

    }
}
