/*
 * Declares Retrofit 1 endpoints in two call styles. A method whose last parameter is a Callback
 * returns void and runs asynchronously. A method with a return type blocks the calling thread and
 * throws the unchecked RetrofitError on failure, so the declared throws clauses impose no checked
 * handling. Several endpoints appear as both an asynchronous and a blocking overload with the same
 * path and body. Paths start with a slash and are appended to the adapter's endpoint, and null
 * query values are skipped. Methods typed Response return the unconverted status and body.
 */
package ru.privitro.wrs.core.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedOutput;

import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.model.SystemProperty;
import ru.privitro.wrs.core.model.Template;
import ru.privitro.wrs.core.net.model.ChecklistCreate;
import ru.privitro.wrs.core.net.model.ChildTaskReturnBody;
import ru.privitro.wrs.core.net.model.CommentModel;
import ru.privitro.wrs.core.net.model.Division;
import ru.privitro.wrs.core.net.model.EmptyResponse;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.ExecutableTaskListResponse;
import ru.privitro.wrs.core.net.model.Shop2;
import ru.privitro.wrs.core.net.model.Task;
import ru.privitro.wrs.core.net.model.TaskAttachmentsResponse;
import ru.privitro.wrs.core.net.model.TaskListItem;
import ru.privitro.wrs.core.net.model.TaskListResponse;
import ru.privitro.wrs.core.net.model.TaskUpdateBody;
import ru.privitro.wrs.core.net.model.TaskVersionsListResponse;
import ru.privitro.wrs.core.net.model.UpdatePhotoRequestBody;
import ru.privitro.wrs.core.net.model.User;
import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.core.net.model.request.DependentShops;
import ru.privitro.wrs.core.net.model.tasks.ManualTaskVersion;
import ru.privitro.wrs.core.net.model.tasks.SimpleTask;
import ru.privitro.wrs.core.net.model.tasks.TaskFormBody;
import ru.privitro.wrs.core.net.model.tasks.TaskTemplate;

public interface RetrofitInterface {

    /**
     * Joined into annotation paths at compile time, so VERSION + "/create" becomes
     * "/mobile/v31/create". getShops(Integer) writes the same prefix out literally and would not
     * follow a change here.
     */
    String VERSION = "/mobile/v31";

    // ------------------------------------------------------------------------------
    // Логин

    @GET("/xauth/account")
    User getAccount() throws RetrofitError;

    // ------------------------------------------------------------------------------
    // Шаблоны объектов

    @GET("/objects/templates/")
    List<Template> getTemplates() throws RetrofitError;

    // ------------------------------------------------------------------------------
    // Шаблоны форм

    @GET("/forms/templates/simple")
    @Headers("Content-Encoding: gzip")
    List<TemplateForm> getTemplatesForm();

    // ---------------------------------Шаблоны задач-----------------------

    @GET("/taskmanager/templates")
    @Headers("Content-Encoding: gzip")
    List<TaskTemplate> getTaskTemplates();

    /**
     * Asynchronous twin of the blocking getTaskTemplates above: same path and header, with the
     * list delivered to the callback.
     */
    @GET("/taskmanager/templates")
    @Headers("Content-Encoding: gzip")
    void getTaskTemplates(Callback<List<TaskTemplate>> callback);

    /**
     * The body goes through the adapter's converter, and the reply is parsed as a list of
     * SimpleTask.
     */
    @POST("/taskmanager/tasks")
    @Headers("Content-Encoding: gzip")
    void sendTask(@Body TaskFormBody taskFormBody, Callback<List<SimpleTask>> callback);

    /**
     * withDirs is sent as text. A null businessDirId is omitted, so the request then carries only
     * withDirs.
     */
    @GET("/orgstruct/regions/hierarchy/")
    void getHierarchyRegions(@Query("withDirs") String withDirs, @Query("businessDirId") Integer businessDirId,
                             Callback<List<Division>> callback);

    @GET("/orgstruct/divisions/")
    void getHierarchyDivisions(@Query("withDirs") String withTree, Callback<List<Division>> callback);

    @GET("/tasks-manual/directory/{level}/hierarchy/")
    void getHierarchy(@Path("level") String level,
                      Callback<List<Division>> callback);

    /**
     * The reply is read as a map from string keys to Boolean flags; the blocking overload below
     * calls the same path.
     */
    @GET("/tasks-manual/user/permissions/")
    void getUserRights(Callback<HashMap<String, Boolean>> callback);

    @GET("/tasks-manual/user/permissions/")
    HashMap<String, Boolean> getUserRights();

    /**
     * A TypedOutput body is sent as the caller's bytes with the mime type the caller sets,
     * bypassing the converter.
     */
    @POST("/tasks-manual/periodic/{taskId}/stop/")
    void stopPeriodicTask(@Path("taskId") long manualTaskId,
                          @Body TypedOutput typedOutput,
                          Callback<TaskListItem> callBack);

    /**
     * The new deadline travels as the deadlineDate query value, and the raw TypedOutput body is
     * sent alongside it.
     */
    @PUT("/tasks-manual/{taskId}/deadline/")
    void moveTaskDeadline(@Path("taskId") long manualTaskId,
                          @Query("deadlineDate") long deadlineDate,
                          @Body TypedOutput typedOutput,
                          Callback<TaskListItem> callBack);

    /**
     * A null businessDirId or lessThanUserLevel is left out of the query, and roles is sent as a
     * single value.
     */
    @GET("/orgstruct/users/")
    void getTaskManagersList(@Query("role") String roles,
                             @Query("businessDirId") Integer businessDirId,
                             @Query("lessThanUserLevel") String lessThanUserLevel,
                             Callback<List<User>> callBack);

    /**
     * Blocking multipart upload: taskIds goes as a text part formatted by the caller, and the file
     * goes as the attachments part.
     */
    @Headers("Content-Encoding: gzip")
    @Multipart
    @POST("/attachmentService/forTask/upload/")
    TaskAttachmentsResponse addAttsToManyTasksByCreatingTaskSync(@Part("taskIds") String taskIds,
                                                                 @Part("attachments") TypedFile photo);

    @GET("/attachmentService/forTask/")
    void getTaskAttachments(@Query("taskId") long taskId,
                            Callback<TaskAttachmentsResponse> callBack);

    /**
     * A single file is sent under the part name attachments[0][value]. Retrofit rejects a null
     * taskId because the value must fill the path.
     */
    @Headers("Content-Encoding: gzip")
    @Multipart
    @POST("/attachmentService/forTask/{taskId}")
    TaskAttachmentsResponse addAttachmentsByCreatingTaskSync(@Path("taskId") Long taskId,
                                                             @Part("attachments[0][value]") TypedFile photo);


    /**
     * Returning Response leaves the body unconverted, so the callback receives the attachment
     * bytes as sent.
     */
    @GET("/attachmentService/forTask/{taskId}/{attachmentId}")
    void downloadParentTaskAttachment(@Path("taskId") long taskId,
                                      @Path("attachmentId") String attachmentId,
                                      Callback<Response> callBack);

    // ---------------------------------Planning-----------------------

    @POST("/shops/assignShop")
    @Headers("Content-Encoding: gzip")
    EmptyResponse assignShop(@Query("shopId") int shopId, @Body TypedOutput typedOutput)
            throws RetrofitError;

    /**
     * Counterpart of assignShop: same query id and raw body, blocking, with failures thrown as
     * RetrofitError.
     */
    @POST("/shops/deleteAssigning")
    @Headers("Content-Encoding: gzip")
    EmptyResponse deleteAssigning(@Query("shopId") int shopId, @Body TypedOutput typedOutput)
            throws RetrofitError;

    /**
     * Paged overload kept alongside getShops(Integer); the two are told apart only by parameter
     * types, and null arguments drop the matching query keys.
     */
    @GET("/admin/shops")
    @Deprecated
    List<Shop2> getShops(@Query("search") String search, @Query("page") Integer page,
                         @Query("per_page") Integer perPage, @Query("showAll") Boolean showAll);

    @GET("/mobile/v31/shopsLinkedToUser")
    List<Shop> getShops(@Query("actorId") Integer userId) throws RetrofitError;

    /**
     * Shops are requested by POSTing a DependentShops body instead of query values.
     */
    @POST("/orgstruct/shops/dependent")
    @Headers("Content-Encoding: gzip")
    void getDependentShops(@Body DependentShops dependentShops,
                           Callback<List<Shop>> callback);

    // ---------------------------------Checklist mobile-----------------------

    @GET("/auditor/latest")
    List<Long> getLatestChecklists(@Query("shopId") Long shopId);

    /**
     * The whole array goes as one request body, so several checklists are created in one call.
     */
    @POST(VERSION + "/create")
    @Headers("Content-Encoding: gzip")
    EmptyResponse createChecklist(@Body ChecklistCreate[] checklists);

    // ---------------------------------Result with photos-----------------------

    @DELETE(VERSION + "/checklists/{id}")
    EmptyResponse deleteChecklist(@Path("id") Integer checklistId);

    /**
     * Both photo-history lists take the same checklist and question ids; this one is typed
     * ArrayList and the next one List.
     */
    @GET("/photoService/supervisor/")
    ArrayList<String> getSupervisorsPhotosForHistory(@Query("checklistId") long checklistId,
                                                     @Query("questionId") long questionId);

    @GET("/photoService/director/")
    List<String> getDirectorsPhotosForHistory(@Query("checklistId") long checklistId,
                                              @Query("questionId") long questionId);

    @Deprecated
    @Multipart
    @Headers("Content-Encoding: gzip")
    @POST("/photoService/dirPhoto")
    Response postDirPhoto(@Part("checklistId") Integer checklistId,
                          @Part("questionId") Integer questionId,
                          @Part("file") TypedFile part);

    /**
     * The three path values are joined by underscores into a file name: ids 12 and 34 with photoId
     * "a" give /photoService/supervisorPhoto/12_34_a.jpg.
     */
    @DELETE("/photoService/supervisorPhoto/{checklistId}_{questionId}_{photoId}.jpg")
    @Headers("Content-Encoding: gzip")
    Response deletePhoto(@Path("checklistId") long checklistId,
                         @Path("questionId") long questionId,
                         @Path("photoId") String photoId);

    // ---------------------------------system properties-----------------------

    @GET("/admin/systemProperties")
    List<SystemProperty> getSystemProperties() throws RetrofitError;

    // ---------------------------------Backend version-----------------------

    @GET("/debug/build/version/")
    String getBackEndVersion();

    // ---------------------------------Tasks-----------------------

    @GET("/tasks-manual/{taskId}/responses/")
    ExecutableTaskListResponse getTaskChildrenSync(@Path("taskId") Long manualTaskId,
                                                   @Query("size") int size,
                                                   @Query("page") int page);

    /**
     * This overload returns void and delivers through the callback, so unlike the blocking one
     * above it does not hold the calling thread.
     */
    @GET("/tasks-manual/{taskId}/responses/")
    void getTaskChildrenSync(@Path("taskId") Long manualTaskId,
                             @Query("size") int size,
                             @Query("page") int page,
                             Callback<ExecutableTaskListResponse> callback);

    /**
     * The id fills {responseId}, and one file is uploaded under attachments[0][value], as in
     * addAttachmentsByCreatingTaskSync.
     */
    @Headers("Content-Encoding: gzip")
    @Multipart
    @POST("/attachmentService/forResponse/{responseId}")
    TaskAttachmentsResponse addExecutorAttachmentSync(@Path("responseId") Long manualTaskId,
                                                      @Part("attachments[0][value]") TypedFile photo);

    /**
     * Same path as getTaskChildrenSync, but the caller's Accept header picks the response format,
     * and the reply stays a raw Response so the body can be written out as a file.
     */
    @GET("/tasks-manual/{parentTaskId}/responses/")
    void exportChildTasksToExcel(@Path("parentTaskId") long parentTaskId,
                                 @Header("Accept") String excel,
                                 Callback<Response> response);

    @GET("/attachmentService/forResponse/")
    void getChildTaskAttachments(@Query("responseId") long responseId, Callback<TaskAttachmentsResponse> callback);

    /**
     * Both ids fill path segments, and the callback gets the raw Response, so the outcome is read
     * from its status.
     */
    @DELETE("/attachmentService/forResponse/{responseId}/{attachmentId}/")
    void deleteChildTaskPhoto(@Path("responseId") long manualTaskResponseId,
                              @Path("attachmentId") String attachmentId,
                              Callback<Response> callback);

    /**
     * Patches through the older /tasks path; response comments go through
     * updateCommentInExecutableTaskSync below.
     */
    @Deprecated
    @Headers("Content-Encoding: gzip")
    @PATCH("/tasks/{taskId}/comment/")
    Task updateComment(@Path("taskId") Long manualTaskId, @Body CommentModel responseComment);

    /**
     * Blocking PATCH keyed by the response id, with the reply parsed as an ExecutableTask.
     */
    @Headers("Content-Encoding: gzip")
    @PATCH("/tasks-manual/responses/{taskResponseId}/comment/")
    ExecutableTask updateCommentInExecutableTaskSync(@Path("taskResponseId") Long manualTaskId,
                                                     @Body TaskUpdateBody requestComment);

    @GET("/attachmentService/forResponse/{responseId}/{attachmentId}")
    void downloadChildTaskAttachment(@Path("responseId") long responseId,
                                     @Path("attachmentId") String attachmentId,
                                     Callback<Response> response);

    /**
     * Paged and filtered listing: a null status or closedAfter drops out of the query, and sort is
     * passed through as given.
     */
    @GET("/tasks-manual/versions/filtered/")
    TaskVersionsListResponse getManualTaskVersionsFiltered(@Query("size") int size,
                                                           @Query("page") int page,
                                                           @Query("status") String filterByStatus,
                                                           @Query("closedAfter") Long unixTimeWithoutMillis,
                                                           @Query("sort") String sort);

    /**
     * Same path as the filtered listing, but asks for one id through taskIds.
     */
    @GET("/tasks-manual/versions/filtered/")
    TaskVersionsListResponse getManualSingleTaskVersion(@Query("taskIds") long taskId);

    @DELETE("/tasks-manual/{taskId}/")
    void deleteManualTask(@Path("taskId") long manualTaskChainId, Callback<Response> response);

    /**
     * Asynchronous start; startExecutableTaskSync below posts the same body to the same path and
     * blocks.
     */
    @Headers("Content-Encoding: gzip")
    @POST("/tasks-manual/responses/{taskResponseId}/start/")
    void startExecutableTask(@Path("taskResponseId") Long manualTaskId,
                             @Body TaskUpdateBody body,
                             Callback<ExecutableTask> response);

    @Headers("Content-Encoding: gzip")
    @POST("/tasks-manual/responses/{taskResponseId}/start/")
    ExecutableTask startExecutableTaskSync(@Path("taskResponseId") Long manualTaskId,
                                           @Body TaskUpdateBody body);

    /**
     * Asynchronous stop, paired with the blocking closeExecutableTaskSync below.
     */
    @Headers("Content-Encoding: gzip")
    @POST("/tasks-manual/responses/{taskResponseId}/stop/")
    void closeExecutableTask(@Path("taskResponseId") Long manualTaskId,
                             @Body TaskUpdateBody body,
                             Callback<ExecutableTask> response);

    @Headers("Content-Encoding: gzip")
    @POST("/tasks-manual/responses/{taskResponseId}/stop/")
    ExecutableTask closeExecutableTaskSync(@Path("taskResponseId") Long manualTaskId,
                                           @Body TaskUpdateBody body);

    /**
     * A List query value expands into one pair per element, so [3, 5] gives
     * responseIds=3&responseIds=5.
     */
    @GET("/tasks-manual/responses/")
    List<ExecutableTask> getExecutableTasks(@Query("responseIds") List<Long> taskIds);

    /**
     * taskIds expands per element like responseIds above, and size is sent alongside it.
     */
    @GET("/tasks-manual/")
    TaskListResponse getManualTasks(@Query("size") int size,
                                    @Query("taskIds") List<Long> taskIds);

    /**
     * Same path as getManualTasks, but taskIds is a single string the caller formats.
     */
    @GET("/tasks-manual/")
    TaskListResponse getTasksList(@Query("size") int size,
                                  @Query("page") int page,
                                  @Query("taskIds") String taskId);

    /**
     * The enum is sent through its toString(), so the query text follows how TaskState renders
     * itself.
     */
    @GET("/tasks-manual/versions/filtered/withResponses")
    List<ManualTaskVersion> getManualTasksVersions(
            @Query("status") StatusDeserializer.TaskState status);

    /**
     * Asynchronous return, paired with returnExecutableTaskSync below, which sends the same
     * ChildTaskReturnBody.
     */
    @Headers("Content-Encoding: gzip")
    @POST("/tasks-manual/responses/{taskResponseId}/return/")
    void returnExecutableTask(@Path("taskResponseId") Long manualTaskResponseId,
                              @Body ChildTaskReturnBody body,
                              Callback<ExecutableTask> response);

    @Headers("Content-Encoding: gzip")
    @POST("/tasks-manual/responses/{taskResponseId}/return/")
    ExecutableTask returnExecutableTaskSync(@Path("taskResponseId") Long manualTaskResponseId,
                                            @Body ChildTaskReturnBody body);

    //    ----------------------------------------Deprecated-----------------------------

    @Deprecated
    @GET("/tasks/{ids}/")
    ArrayList<Task> getTasksByIds(@Path("ids") String ids);

    /**
     * encode = false inserts the argument unescaped, so slashes in it stay path separators and the
     * value acts as a path after the leading slash.
     */
    @GET("/{url_to_one_photo}")
    @Deprecated
    Response getAttachedOnePhoto(@Path(value = "url_to_one_photo", encode = false) String parseId);

    /**
     * The /tasks endpoints below each PATCH a single task by id; close and start take a raw
     * TypedOutput body.
     */
    @Deprecated
    @Headers("Content-Encoding: gzip")
    @PATCH("/tasks/{taskId}/photo/")
    Task attachPhotoToTask(@Path("taskId") Long taskId, @Body UpdatePhotoRequestBody photoRequestBody);

    @Deprecated
    @Headers("Content-Encoding: gzip")
    @PATCH("/tasks/{taskId}/close/")
    Task closeTask(@Path("taskId") Long taskId, @Body TypedOutput requestData);

    @Deprecated
    @Headers("Content-Encoding: gzip")
    @PATCH("/tasks/{taskId}/start/")
    Task startTask(@Path("taskId") Long taskId, @Body TypedOutput requestData);

}
