/*
 * Declares the Retrofit endpoints the support module calls, each a suspend function that returns a
 * parsed model, except comment creation, which returns a raw ResponseBody. Paths start with /api
 * for the transaction lookup, or with /api/jira/rest for the Jira REST v2, Service Desk and
 * ScriptRunner custom endpoints. Files are sent as multipart parts, either to the fixed service
 * desk as temporary attachments or straight onto an existing issue by key or id.
 */
package ru.privitro.wrs.support.data

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import ru.privitro.wrs.support.domain.model.remote.CommentResponse
import ru.privitro.wrs.support.domain.model.remote.CreateCommentRequest
import ru.privitro.wrs.support.domain.model.remote.CreateRequest
import ru.privitro.wrs.support.domain.model.remote.CreateRequestResponse
import ru.privitro.wrs.support.domain.model.remote.CustomRequestTypeResponse
import ru.privitro.wrs.support.domain.model.remote.IssueRequest
import ru.privitro.wrs.support.domain.model.remote.IssueResponse
import ru.privitro.wrs.support.domain.model.remote.Request
import ru.privitro.wrs.support.domain.model.remote.RequestAttachment
import ru.privitro.wrs.support.domain.model.remote.RequestTypeFieldsResponse
import ru.privitro.wrs.support.domain.model.remote.TempAttachmentsResponse
import ru.privitro.wrs.support.domain.model.remote.UserPickerResponse

interface IRestApi {

    /**
     * Paged lookup of transaction names matching nameLike; the nullable return type lets an empty
     * body come back as null instead of failing.
     */
    @GET("$API/integration/getSapTransaction")
    suspend fun getSapTransaction(
        @Query("nameLike") searchQuery: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): List<String>?

    @POST("$JIRA_API/api/2/search")
    suspend fun getIssues(
        @Body body: IssueRequest
    ): IssueResponse

    /**
     * The desk is fixed by SERVICEDESK_ID, so only request types of that desk are queried; id
     * selects the request type.
     */
    @GET("$JIRA_API/servicedeskapi/servicedesk/$SERVICEDESK_ID/requesttype/{id}/field")
    suspend fun getRequestTypeFields(
        @Path("id") id: Int
    ): RequestTypeFieldsResponse

    @POST("$JIRA_API/servicedeskapi/request")
    suspend fun createRequest(
        @Body body: CreateRequest
    ): CreateRequestResponse

    @POST("$JIRA_API/scriptrunner/latest/custom/comment_with_author")
    suspend fun createRequestComment(
        @Body body: CreateCommentRequest
    ): ResponseBody

    /**
     * Jira rejects multipart uploads without this header as a possible XSRF request;
     * addAttachmentsToRequest carries the same header.
     */
    @Headers("X-Atlassian-Token: no-check")
    @Multipart
    @POST("$JIRA_API/servicedeskapi/servicedesk/$SERVICEDESK_ID/attachTemporaryFile")
    suspend fun createTempAttachments(
        @Part files: List<MultipartBody.Part>
    ): TempAttachmentsResponse

    @Headers("X-Atlassian-Token: no-check")
    @Multipart
    @POST("$JIRA_API/api/2/issue/{issueKeyOrId}/attachments")
    suspend fun addAttachmentsToRequest(
        @Path("issueKeyOrId") issueKey: String,
        @Part files: List<MultipartBody.Part>
    ): List<RequestAttachment>

    @GET("$JIRA_API/scriptrunner/latest/custom/requesttypesforuser")
    suspend fun getCustomRequestTypes(
        @Query("user_name") userName: String
    ): CustomRequestTypeResponse

    @GET("$JIRA_API/api/2/groupuserpicker")
    suspend fun getGroupUserPicker(
        @Query("query") query: String,
        @Query("fieldId") fieldId: String,
    ): UserPickerResponse

    @GET("$JIRA_API/servicedeskapi/request/{issueKeyOrId}")
    suspend fun getRequest(
        @Path("issueKeyOrId") issueKey: String
    ): Request

    /**
     * start is an offset into the issue's comments and limit the page size.
     */
    @GET("$JIRA_API/servicedeskapi/request/{issueKeyOrId}/comment")
    suspend fun getRequestComments(
        @Path("issueKeyOrId") issueKey: String,
        @Query("start") startAt: Int,
        @Query("limit") limit: Int,
    ): CommentResponse

    /**
     * Compile-time constants, so they can be interpolated into annotation arguments.
     */
    private companion object {
        private const val API = "/api"
        private const val JIRA_API = "/api/jira/rest"
        private const val SERVICEDESK_ID = 1
    }
}
