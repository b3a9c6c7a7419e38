/*
 * Handles a Retrofit failure. If the network is down, it first posts a no-internet snack. It then
 * dispatches an HttpException by status to optional per-status handlers, falling back to logging,
 * a reauth event or NetError.defaultError. Callers set the handler properties and fromStr before
 * calling handleError.
 */
package ru.privitro.wrs.util

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import de.greenrobot.event.EventBus
import ru.privitro.wrs.WrsApp
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.NetError

class RetrofitErrorHandler {

    var handler400: ((HttpException) -> Unit)? = null
    var handler401: (() -> Unit)? = null
    var handler404: (() -> Unit)? = null
    var handler409: ((HttpException) -> Unit)? = null
    var handlerDefault: (() -> Unit)? = null

    /**
     * Text appended to the 400, 401, 404 and 409 log lines.
     */
    var fromStr: String = ""

    fun handleError(throwable: Throwable) {

        // The snack is only a notice; handling goes on whatever the connection state.
        if (!ConnectionUtil.isNetworkAvailable(WrsApp.appContext)) {
            EventBus.getDefault().post(ShowSnack(R.string.checklist_pdf_internet_error))
        }

        if (throwable is HttpException) {

            val responseStatus = throwable.code()

            Logger.l("response status $responseStatus")

            when (responseStatus) {
                ErrorCode.BAD_REQUEST.code -> {
                    // invoke returns Unit, which is non-null, so the right side runs only when the
                    // handler is unset.
                    handler400?.invoke(throwable) ?: Logger.l("error -> 400; $fromStr")
                }
                ErrorCode.UNAUTHORIZED.code -> {
                    handler401?.invoke() ?: EventBus.getDefault().post(ReauthRequired())
                    // Logged whether or not handler401 is set.
                    Logger.l("error -> 401; $fromStr")
                }
                ErrorCode.NOT_FOUND.code -> {
                    handler404?.invoke() ?: Logger.l("error -> 404; $fromStr")
                }
                ErrorCode.CONFLICT.code -> {
                    handler409?.invoke(throwable) ?: Logger.l(throwable)
                    Logger.l("error -> 409; $fromStr")
                }
                else -> {
                    handlerDefault?.invoke() ?: NetError.defaultError()
                    throwable.code()
                }
            }
        } else {
            Logger.l(throwable.localizedMessage)
        }

    }

}
