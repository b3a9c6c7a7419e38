/*
 * Declares suspend Retrofit endpoints for unsold goods: fetching tasks with their goods by
 * response ids, loading reason options, submitting recounts in one request, and uploading or
 * deleting a photo attached to a response. Each call suspends until the server answers, and calls
 * without a return type only signal success or failure.
 */
package ru.privitro.wrs.unsoldgoods.data.remote

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import ru.privitro.wrs.unsoldgoods.data.remote.model.request.SendToSapRequest
import ru.privitro.wrs.unsoldgoods.data.remote.model.response.SavePhotoResponse
import ru.privitro.wrs.unsoldgoods.data.remote.model.response.TaskWithUnsoldGoodsResponse
import ru.privitro.wrs.unsoldgoods.data.remote.model.response.UnsoldReasonResponse

interface UnsoldGoodsApi {
    /**
     * Retrofit repeats a list query once per element, so ids 3 and 7 give
     * responseIds=3&responseIds=7.
     */
    @GET("/api/tasks-manual/responses/")
    suspend fun getOnlineUnsoldGoods(@Query("responseIds") responseIds: List<Int>): List<TaskWithUnsoldGoodsResponse>

    @GET("/api/goods/unsold/reasons")
    suspend fun getUnsoldReasons(): List<UnsoldReasonResponse>

    @POST("/api/tasks-manual/unsoldGoods")
    suspend fun sendToSap(@Body body: SendToSapRequest)

    @Multipart
    @POST("api/attachmentService/forResponse/{id}")
    suspend fun uploadPhoto(
        @Path("id") id: Int,
        @Part file: MultipartBody.Part
    ): SavePhotoResponse

    @DELETE("api/attachmentService/forResponse/{responseId}/{attachmentId}")
    suspend fun deletePhoto(
        @Path("responseId") responseId: Int,
        @Path("attachmentId") photoUid: String
    )
}
