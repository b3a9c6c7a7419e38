/*
 * Passes fingerprint sign-in calls straight to IRestApi, returning each Single unchanged.
 */
package ru.privitro.wrs.repository

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import ru.privitro.wrs.core.net.model.FingerprintAuthModel
import ru.privitro.wrs.core.net.model.Token
import ru.privitro.wrs.net.IRestApi

class FingerprintRepository(private val api: IRestApi) {

    /**
     * A getter, not a stored value, so each read calls api.getFingerprintUid() again.
     */
    val touchUid: Single<String> get() = api.getFingerprintUid()

    /**
     * Wraps uid in FingerprintAuthModel before the call.
     */
    fun authorize(uid: String): Single<Token> = api.authorizeWithTouch(FingerprintAuthModel(uid))

    fun deleteUid(): Single<Response<ResponseBody>> = api.deleteTouchUid()
}
