/*
 * Declares the HTTP endpoints of the label service for Retrofit. Directory data (groups, product
 * attributes, stores) is fetched with GET, and label work (listing, creating, previewing,
 * printing, emailing) is sent as POST with a request body. Each call returns a Deferred, so the
 * result is available only once a coroutine awaits it. Calls typed Response<ResponseBody> hand
 * back the raw response and leave status checks to the caller, while the others yield a parsed
 * model.
 */
package ru.privitro.barcode.repo.remote

import java.util.Date

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.privitro.barcode.models.local.SapStore
import ru.privitro.barcode.models.remote.requests.AssertLabelRequestBody
import ru.privitro.barcode.models.remote.requests.BarcodeRequest
import ru.privitro.barcode.models.remote.requests.CreateLabelRequestBody
import ru.privitro.barcode.models.remote.requests.FixLabelRequestBody
import ru.privitro.barcode.models.remote.requests.LabelsRequestBody
import ru.privitro.barcode.models.remote.requests.LocalCodeRequest
import ru.privitro.barcode.models.remote.requests.RequestLabelBody
import ru.privitro.barcode.models.remote.response.GroupResponse
import ru.privitro.barcode.models.remote.response.LabelPreviewResponse
import ru.privitro.barcode.models.remote.response.LabelsPagingResponse
import ru.privitro.barcode.models.remote.response.LocalCodeResponse
import ru.privitro.barcode.models.remote.response.ProductInfoResponse

interface RemoteDataSource {

  @GET("data-matrix/directory/groups")
  fun getGroups(
    @Query("integrationDate") integrationDate: Date?
  ): Deferred<List<GroupResponse>>

  @GET("data-matrix/directory/attributes")
  fun getProductInfo(
    @Query("localCode") localCode: String
  ): Deferred<ProductInfoResponse>

  @POST("data-matrix/all")
  fun getLabels(@Body requestBody: LabelsRequestBody): Deferred<LabelsPagingResponse>

  @GET("orgstruct/shops")
  fun getSapStores(
    @Query("active") isActive: Boolean
  ): Deferred<List<SapStore>>

  @POST("data-matrix/create")
  fun requestLabel(@Body requestBody: RequestLabelBody): Deferred<Response<ResponseBody>>

  /**
   * Shares the data-matrix/localCode path with getDataMatrixByLocalCode but sends a
   * CreateLabelRequestBody and reads the reply as a LabelPreviewResponse.
   */
  @POST("data-matrix/localCode")
  fun getLabelByLocalCode(@Body requestBody: CreateLabelRequestBody): Deferred<LabelPreviewResponse>

  @POST("data-matrix/print")
  fun assertLabel(@Body requestBody: FixLabelRequestBody): Deferred<Response<ResponseBody>>

  @POST("data-matrix/email")
  fun sendToEmail(@Body requestBody: AssertLabelRequestBody): Deferred<Response<ResponseBody>>

  @POST("data-matrix/barcode")
  fun getLabelByBarcode(@Body barcodeRequest: BarcodeRequest): Deferred<LabelPreviewResponse>

  /**
   * Same path as getLabelByLocalCode; here the body is a LocalCodeRequest and the reply is parsed
   * as a LocalCodeResponse.
   */
  @POST("data-matrix/localCode")
  fun getDataMatrixByLocalCode(@Body request: LocalCodeRequest): Deferred<LocalCodeResponse>
}
