/*
 * Declares the Retrofit suspend calls for reading a shop's director and for authenticating with a
 * username and password sent as query parameters.
 */
package ru.privitro.wrs.core.data.remote

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.privitro.wrs.core.data.remote.model.response.ShopDirectorResponse

interface CoreApi {

    @GET("api/admin/shops/{shopId}")
    suspend fun getDirector(@retrofit2.http.Path("shopId") shopId: Long): ShopDirectorResponse

    /**
     * approveDir returns Unit, so success only means no exception; a non-2xx reply makes Retrofit
     * throw HttpException.
     */
    @Headers("IGNORE_TOKEN:IGNORE_TOKEN")
    @POST("api/xauth/authenticate")
    suspend fun approveDir(
        @Query("username") username: String,
        @Query("password") password: String,
        @Header("IGNORE_401_RE_AUTH") ignoreReAuth: Boolean = true
    )
}
