/*
 * Declares the Retrofit suspend endpoints for inspection acts: a filtered, paged list, creating or
 * downloading an act template, full and preview info, multipart photo upload per task, and
 * finishing an act. Only getActs returns a Retrofit Response, which keeps its status and headers
 * visible; the others return the parsed body directly or nothing.
 */
package ru.privitro.wrs.acceptanceacts.data.network

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import ru.privitro.wrs.acceptanceacts.data.network.models.MoshiActFullInfo
import ru.privitro.wrs.acceptanceacts.data.network.models.MoshiActPreviewInfo
import ru.privitro.wrs.acceptanceacts.data.network.models.MoshiActTemplate
import ru.privitro.wrs.acceptanceacts.data.network.models.MoshiListAct
import ru.privitro.wrs.acceptanceacts.data.network.models.MoshiTaskUpload

interface RetrofitInterface {
    /**
     * Every filter is a string, and Retrofit leaves null values out of the query. sort has no
     * default, so callers must always pass it, even as null.
     */
    @GET("/api/inspectionAct/acts")
    suspend fun getActs(
        @Query("statuses") statuses: String? = null,
        @Query("createDateFrom") createDateFrom: String? = null,
        @Query("createDateTo") createDateTo: String? = null,
        @Query("shopSap") shopSap: String? = null,
        @Query("page") page: String? = null,
        @Query("size") size: String? = null,
        @Query("sort") sort: String?
    ): Response<List<MoshiListAct>>

    /**
     * Both create endpoints use PUT and return a template; this one is keyed by an existing act
     * uid, and createAct by a sap path value.
     */
    @PUT("/api/inspectionAct/acts/{uid}/create")
    suspend fun downloadAct(@Path("uid") uid: String): MoshiActTemplate

    @PUT("/api/inspectionAct/acts/sap/{sap}/create")
    suspend fun createAct(@Path("sap") sap: String): MoshiActTemplate

    @GET("/api/inspectionAct/acts/{uid}")
    suspend fun getActFullInfo(@Path("uid") uid: String): MoshiActFullInfo

    @GET("/api/inspectionAct/info")
    suspend fun getActPreviewInfo(@Query("sap") sap: String): MoshiActPreviewInfo

    @Multipart
    @POST("/api/inspectionAct/acts/{uid}/task/{numberTaskId}/photos")
    suspend fun uploadPhotos(
        @Path("uid") uid: String,
        @Path("numberTaskId") numberTaskId: Long,
        @Part files: List<MultipartBody.Part>
    )

    @POST("/api/inspectionAct/acts/{uid}/finish")
    suspend fun uploadAct(
        @Path("uid") uid: String,
        @Body tasks: List<MoshiTaskUpload>
    )
}
