/*
 * Routes a failure to a NetError action by HTTP status (401, 412, 418); other statuses and
 * non-HTTP errors are only logged.
 */
package ru.privitro.wrs.util

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import ru.privitro.wrs.net.NetError

fun handleException(e: Throwable, func: (() -> Unit)? = null) {
    if (e is HttpException) {
        val code = e.code()
        if (code == ErrorCode.UNAUTHORIZED.code) {
            NetError.errorAuthError()
        } else if (code == ErrorCode.PREDICTION_FILED.code) {
            NetError.errorNoDivision()
        } else if (code == ErrorCode.NO_CLUSTER.code) {
            NetError.errorNoCluster()
        } else {
            Logger.l(e)
            e.printStackTrace()
        }
        // Runs only for an HttpException, after whichever branch was taken; non-HTTP errors skip
        // it.
        func?.invoke()
    } else {
        Logger.l(e.localizedMessage)
        e.printStackTrace()
    }
}
