/*
 * Declares Retrofit 2 endpoints, each returning a Call that the caller runs with execute() or
 * enqueue(), while Retrofit builds the implementation from the annotations. The paths have no
 * leading slash, so they resolve relative to the base URL's path. deleteDirectorPhoto instead
 * takes a complete address through @Url. Methods typed ResponseBody hand back the raw body for the
 * caller to read and close; the others go through the converter set on the Retrofit instance.
 */
package ru.privitro.wrs.core.net;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ru.privitro.wrs.core.model.Template;
import ru.privitro.wrs.core.net.model.BusinessDir;
import ru.privitro.wrs.core.net.model.ChecklistGrade;
import ru.privitro.wrs.core.net.model.ExecutableTaskListResponse;
import ru.privitro.wrs.core.net.model.request.ChecklistComment;
import ru.privitro.wrs.core.net.model.request.TaskFormUpdateEntity;
import ru.privitro.wrs.core.net.model.request.VersionBody;
import ru.privitro.wrs.core.net.model.response.CommonEntity;
import ru.privitro.wrs.core.net.model.response.TaskFormEntity;
import ru.privitro.wrs.core.net.model.update.UpdateAppResponse;

public interface ApiInterface {

    @GET("orgstruct/business-dirs/forCurrentDir")
    Call<BusinessDir> getBusinessDir();

    @GET("objects/templates/")
    Call<List<Template>> getTemplates();

    @GET("update/check")
    Call<UpdateAppResponse> checkUpdateApp(@Query("platform") String platform, @Query("version") String version);

    @GET("v2/form/forms/{formId}")
    Call<CommonEntity<TaskFormEntity>> getTaskFormById(@Path("formId") int formId);

    /**
     * Same path and paging parameters as RetrofitInterface.getTaskChildrenSync, but wrapped in a
     * Call instead of being run at once.
     */
    @GET("tasks-manual/{taskId}/responses/")
    Call<ExecutableTaskListResponse> getTaskChildrenSync(@Path("taskId") long taskId,
                                                         @Query("size") int size, @Query("page") int page);

    @PUT("v2/form/forms/{formId}")
    Call<ResponseBody> updateFormById(@Path("formId") long formId, @Body TaskFormUpdateEntity body);

    /**
     * The taskId argument fills the {taskResponseId} path segment, and the body carries a
     * VersionBody.
     */
    @POST("v2/tasks-manual/typed/cleaning/responses/{taskResponseId}/stop")
    Call<ResponseBody> closeTask(@Path("taskResponseId") long taskId,
                                 @Body VersionBody body);

    @GET("files/downloadSuperChecklistReport")

    Call<ResponseBody> downloadPdfForChecklist(@Query("token") String token, @Query("checklistId") long checklistId);

    /**
     * ProcessGrade is not imported, so it resolves from this package. Retrofit leaves a null
     * shopId or templateId out of the query string, so passing null omits that parameter from the
     * request.
     */
    @GET("reports/report_db_1")
    Call<List<ProcessGrade>> getProcessesGrades(@Query("fromDate") String fromDate,
                                                @Query("toDate") String toDate,
                                                @Query("shopId") Long shopId,
                                                @Query("templateId") Long templateId);

    @GET("reports/report_db_2")
    Call<List<ChecklistGrade>> getCheklistsGrades(@Query("fromDate") String fromDate,
                                                  @Query("toDate") String toDate,
                                                  @Query("shopId") Long shopId);

    @PUT("checklist/{checklistId}/comment")
    Call<ResponseBody> updateComment(@Path("checklistId") long checklistId, @Body ChecklistComment comment);

    @DELETE
    Call<ResponseBody> deleteDirectorPhoto(@Url String url);
}
