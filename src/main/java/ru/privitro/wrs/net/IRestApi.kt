package ru.privitro.wrs.net

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

import ru.privitro.wrs.core.model.Checklist
import ru.privitro.wrs.core.model.HistoryChecklist
import ru.privitro.wrs.core.model.Language
import ru.privitro.wrs.core.model.Shop
import ru.privitro.wrs.core.model.SystemProperty
import ru.privitro.wrs.core.model.Template
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.core.net.model.BusinessDir
import ru.privitro.wrs.core.net.model.ChecklistIds
import ru.privitro.wrs.core.net.model.ChecklistTimeDeltaLog
import ru.privitro.wrs.core.net.model.CommentModel
import ru.privitro.wrs.core.net.model.ExecutableTask
import ru.privitro.wrs.core.net.model.ExecutableTaskListResponse
import ru.privitro.wrs.core.net.model.FingerprintAuthModel
import ru.privitro.wrs.core.net.model.HistoryQuestionLiteResponse
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse
import ru.privitro.wrs.core.net.model.ShopLatestChecklistBody
import ru.privitro.wrs.core.net.model.Task
import ru.privitro.wrs.core.net.model.TaskListResponse
import ru.privitro.wrs.core.net.model.TaskUpdateBody
import ru.privitro.wrs.core.net.model.Token
import ru.privitro.wrs.core.net.model.User
import ru.privitro.wrs.core.net.model.forms.AnswerForm
import ru.privitro.wrs.core.net.model.forms.IntegrationFormDate
import ru.privitro.wrs.core.net.model.forms.ResolutionBody
import ru.privitro.wrs.core.net.model.forms.TemplateForm
import ru.privitro.wrs.core.net.model.recoveryOrChangePass.ChangePasswordBody
import ru.privitro.wrs.core.net.model.recoveryOrChangePass.ChangePasswordResponse
import ru.privitro.wrs.core.net.model.recoveryOrChangePass.PasswordComplexityGood
import ru.privitro.wrs.core.net.model.recoveryOrChangePass.RecoveryPasswordBody
import ru.privitro.wrs.core.net.model.request.ChecklistPaging
import ru.privitro.wrs.core.net.model.tasks.GoodWithLeftoverResponse

/**
 * Rest Api of the server
 */
interface IRestApi {

    /**
     * Авторизация
     *
     * @param username пользователь
     * @param password пароль
     * @return Single с токеном
     */
    @POST("$API/xauth/authenticate")
    @Headers("Content-Encoding: gzip")
    fun authorize(@Query("username") username: String, @Query("password", encoded = true) password: String): Single<Token>

    /**
     * Авторизация с помощью тача
     *
     * @param touchUid ключ тача
     * @return Single с токеном
     */
    @POST("$API/xauth/touch/authenticate")
    @Headers("Content-Encoding: gzip")
    fun authorizeWithTouch(@Body touchUid: FingerprintAuthModel): Single<Token>

    /**
     * Поменять пороль
     *
     * @param newPassword объект с неоходимыми полями для смены пароля
     * @return Single с объектом, содержащим ответ сервера на запрос
     */
    @PUT("$API/xauth/changePassword")
    fun changePassword(@Body newPassword: ChangePasswordBody): Single<ChangePasswordResponse>

    @PATCH("$API/tasks/{taskId}/close/")
    @Headers("Content-Encoding: gzip")
    fun closeTask(@Path("taskId") taskId: Long?, @Body empty: RequestBody): Single<Task>

    /**
     * Информация о текущем авторизованном пользователе
     *
     * @return Single с пользователем
     */
    @GET("$API/xauth/account")
    fun getAccount(): Single<User>

    @GET("$API/xauth/account")
    fun getAccount(@Header("x-auth-token") token: String, @Header("Authorization") theSameToken: String): Single<User>

    /**
     * Информация о дате последнего файла интеграции
     *
     * @return Single с датой файла интеграции
     */
    @GET("$API/integration/lastIntegration")
    @Headers("Content-Encoding: gzip")
    fun getActualIntegrationFileDate(): Single<IntegrationFormDate>

    /**
     * Получает список ответов с сервера для заданой формы
     *
     * @param instanceId id формы
     * @return Single со списком ответов
     */
    @GET("$API/forms/forms/{instanceId}/answers")
    @Headers("Content-Encoding: gzip")
    fun getAnswers(@Path("instanceId") instanceId: Long): Single<List<AnswerForm>>

    /**
     * Получение название версии сервера
     *
     * @return Строка с версией сервера
     */
    @GET("$API/debug/build/version/")
    fun getBackEndVersion(): Single<String>

    /**
     * Получение бизнес-директора для текущего пользователя
     *
     * @return Single с бизнес-директором
     */
    @GET("$API/orgstruct/business-dirs/forCurrentDir")
    fun getBusinessDir(): Single<BusinessDir>

    /**
     * Получение чек-листа по Id
     *
     * @param id идентификатор чек-листа
     * @return Single с чек-листом
     */
    @GET("$API$VERSION/checklistsWithShopId/{id}")
    fun getChecklist(@Path("id") id: Long?): Single<Checklist>


    /**
     * Получение списка чек-листов с сервера
     *
     * @param statuses статусов чек-листов
     * @return Single со списком чек-листов
     */
    @GET("$API$VERSION/checklists")
    fun getChecklists(@Query("statuses") statuses: Set<@JvmSuppressWildcards State>? = null): Single<List<Checklist>>

    /**
     * Получение списка чек-листов с сервера в статусе Завершен
     *
     * @param page номер страницы
     * @param size кол-во чек-листов за раз
     * @param sort поле по которому соритровать
     * @param body тело запроса на сервер
     * @return Single со списком чек-листов
     */
    @POST("$API/objects/checklists-paging")
    fun getCompleted(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String? = null,
        @Body body: ChecklistPaging
    ): Single<Response<List<Checklist>>>

    /**
     * Получает список фотографий директора для вопроса чек-листа
     *
     * @param checklistId id чек-листа
     * @param questionId id вопроса
     * @return Single со списком путей к фото
     */
    @GET("$API/photoService/director/")
    fun getDirectorsPhotosForHistory(@Query("checklistId") checklistId:Long,@Query("questionId") questionId:Long): Single<List<String>>

    /**
     * Получение ключа сканера отпечатков
     *
     * @return Строка с ключом
     */
    @GET("$API/xauth/touch")
    @Headers("Content-Encoding: gzip")
    fun getFingerprintUid(): Single<String>

    /**
     * Получение языков с сервера
     *
     * @return Список локалей
     */
    @GET("$API/settings/translation/languages")
    fun getLanguages(): Single<List<Language>>

    /**
     * Возвращает ответы на вопрос из последнего ЧЛ с указанными shopId и templateId
     *
     * @param shopId
     * @param templateId
     * @param questionId
     */
    @GET("$API/checklist/latestQuestion")
    fun getLastCheckQuestions(@Query("shopId")shopId: Long,@Query("templateId") templateId: Long, @Query("questionId") questionId: Long): Single<List<QuestionPrevCheckResponse>>

    /**
     * Получает стативсы ответов на вопросы из последнего ЧЛ
     *
     * @param shopId
     * @param templateId
     * @param after
     */
    @GET("$API/checklist/latest")
    fun getLastCheckQuestionsStatuses(@Query("shopId")shopId: Long,@Query("templateId") templateId: Long,@Query("after") after:String? =null): Single<HistoryQuestionLiteResponse>


    /**
     * Получение id последних чек-листов по магазину
     *
     * @return Список id чек-листов
     */
    @GET("$API/auditor/latest")
    fun getLatestChecklists(@Query("shopId") shopId: Long): Single<List<Long>>

    @POST("$API/checklist/latest")
    fun getLatestChecklistsByShop(@Body shopBody: List<ShopLatestChecklistBody>): Single<List<HistoryChecklist>>

    /**
     * Получить данные по сложности пароля
     */
    @GET("$API/xauth/passwordComplexity")
    fun getPasswordComplexity(): Single<PasswordComplexityGood>

    /**
     * Получение фото с сервера
     *
     * @param identifier идентификатор загрузки
     * @param url адрес фото
     * @return Тело ответы с картинкой в виде потока байт
     */
    @GET
    @Headers("Content-Encoding: gzip")
    @Streaming
    fun getPhoto(
        @Header(DOWNLOAD_IDENTIFIER) identifier: String,
        @Url url: String,
    ): Single<Response<ResponseBody>>

    /**
     * Получение магазинов для заданного пользователя
     *
     * @param actorId идентификатор пользователя
     * @return Single со списком магазинов
     */
    @GET("${API}$VERSION/shopsLinkedToUser")
    fun getShops(@Query("actorId") actorId: Long): Single<List<Shop>>

    /**
     * Получает список фотографий супервайзера для вопроса чек-листа
     *
     * @param checklistId id чек-листа
     * @param questionId id вопроса
     * @return Single со списком путей к фото
     */
    @GET("$API/photoService/supervisor/")
    fun getSupervisorsPhotosForHistory(@Query("checklistId") checklistId:Long,@Query("questionId") questionId:Long): Single<List<String>>

    /**
     *  Получение платформенных настроек сервера
     *
     * @return Список платформенных настроек
     */
    @GET("$API/admin/systemProperties")
    fun getSystemProperties(): Single<List<SystemProperty>>

    /**
     * Получение ответов на задачу
     *
     * @param taskId id задачи
     * @param size размер страницы
     * @param page номер страницы
     * @return Single со списком ответов на задачу
     */
    @GET("$API/tasks-manual/{taskId}/responses/")
    fun getTaskChildrenSync(
        @Path("taskId") taskId: Long,
        @Query("size") size: Int,
        @Query("page") page: Int,
    ): Single<ExecutableTaskListResponse>

    /**
     * Получение списка задач
     *
     * @param size
     * @param tasksIds
     */
    @GET("$API/tasks-manual/")
    fun getTasksList(@Query("size") size: Int, @Query("taskIds") tasksIds: List<Long>): Single<TaskListResponse>

    /**
     * Получением темплейта для шаблона по instanceID
     *
     * @param formId - id формы
     * @return Шаблон формы
     */
    @GET("$API/forms/forms/{formId}/template")
    @Headers("Content-Encoding: gzip")
    fun getTemplateByInstance(@Path("formId") formId: Long): Single<TemplateForm>

    /**
     * Получение шаблонов с сервера
     *
     * @return Список шаблонов
     */
    @GET("$API/objects/templates/")
    fun getTemplates(): Single<List<Template>>

    /**
     * Получение переводов с серва
     *
     * @param code код языка
     * @param modifiedAfter Дата после которой пришли изменения
     * @return Ответ сервера с переводами
     */
    @GET("$API/settings/languages/{code}/values")
    fun getTranslatesByCode(@Path("code") code: String, @Query("modifiedAfter") modifiedAfter: String?): Single<Response<ResponseBody>>

    @GET("$API/tasks-manual/user/permissions/")
    fun getUserRights(): Single<HashMap<String, Boolean>>

    /**
     * Информация о ком-то другом пользователе
     *
     * @return объект с уровнем доступа и Id пользователь
     */
    @GET("$API/orgstruct/users/{userId}")
    fun getUserWithLevel(@Path("userId") userId: Int): Single<User>

    /**
     * Отправка на сервер списка id чек-листов
     *
     * @param checklistIds отправляемый список
     * @return Single со списком чек-листов с сервера
     */
    @POST("$API$VERSION/checklists")
    @Headers("Content-Encoding: gzip")
    fun postChecklists(@Body checklistIds: ChecklistIds): Single<List<HistoryChecklist>>

    /**
     * Отправка фото на сервер
     *
     * @param checkListId id чек-листа
     * @param questionId  id вопроса
     * @param photoFile   файл фото
     * @return Код ответа сервера
     */
    @POST("$API/photoService/photo")
    @Headers("Content-Encoding: gzip")
    @Multipart
    fun postPhoto(@Part("checkListId") checkListId: RequestBody, @Part("questionId") questionId: RequestBody, @Part photoFile: MultipartBody.Part): Single<Response<ResponseBody>>

    /**
     *  Отправка чек-листа/авдита на сервер
     *
     * @param checklist чек-лист/аудит для отправки
     * @return Completable для RxJava
     */
    @PUT("$API$VERSION/checklists")
    @Headers("Content-Encoding: gzip")
    fun putChecklist(@Body checklist: Checklist): Completable

    /**
     * Восстановление пароля по логину.
     *
     * @param login объект с Логином.
     * @return Ничего или сообщение об ошибки
     */
    @POST("$API/xauth/forgotPassword")
    fun recoveryPassword(@Body login: RecoveryPasswordBody): Single<Response<ResponseBody>>

    /**
     * Регистрация FCM идентификатора на сервере
     *
     * @param deviceUID токен
     * @param deviceType тип девайса
     * @return Ничего или ошибку=)
     */
    @POST("$API/xauth/push/registration/")
    @Headers("Content-Encoding: gzip")
    fun registerRID(
        @Query("deviceType") deviceType: String,
        @Query("deviceUID") deviceUID: String,
        @Body empty: RequestBody,
    ): Single<Response<ResponseBody>>

    @PUT("$API/tasks-manual/goods/save")
    fun saveGoods(@Body goods: List<GoodWithLeftoverResponse>): Single<Response<ResponseBody>>

    @POST("$API/log/mobile/log")
    @Headers("Content-Encoding: gzip")
    fun sendChecklistTimeDeltaLog(@Body body: ChecklistTimeDeltaLog): Completable

    /**
     * Передача ответов на сервер
     *
     * @param answers ответы
     * @return Single со списком ответов, которые записал сервак
     */
    @PUT("$API/forms/forms/answers")
    @Headers("Content-Encoding: gzip")
    fun sendFormAnswers(@Body answers: List<AnswerForm>): Single<List<AnswerForm>>



    @POST("$API/forms/forms/resolutions")
    @Headers("Content-Encoding: gzip")
    fun sendResolutions(@Body body: List<ResolutionBody>): Single<List<ResolutionBody>>

    /**
     * Установка времени начала чек-листа
     *
     * @param checklistId чек лист
     * @param body тело запроса со временем старта
     * @return Completable для RxJava
     */
    @PUT("$API/checklist/{checklistId}/start")
    @Headers("Content-Encoding: gzip")
    fun startChecklistWithDate(@Path("checklistId") checklistId: Long, @Body body: HashMap<String, Any?>): Completable

    @PATCH("$API/tasks/{taskId}/start/")
    @Headers("Content-Encoding: gzip")
    fun startTask(@Path("taskId") taskId: Long?, @Body empty: RequestBody): Single<Task>

    /**
     * Изменение токена
     *
     * @param newDeviceToken - новый токен
     * @param oldDeviceToken - старый токен
     * @return 200 Ок или какую-то ошибку
     */
    @PUT("$API/xauth/push/registration/")
    @Headers("Content-Encoding: gzip")
    fun tokenChanged(
        @Query("deviceType") deviceType: String,
        @Query("oldDeviceToken") oldDeviceToken: String,
        @Query("newDeviceToken") newDeviceToken: String,
    ): Single<Response<ResponseBody>>

    @PATCH("$API/tasks/{taskId}/comment/")
    @Headers("Content-Encoding: gzip")
    fun updateComment(@Path("taskId") taskId: Long?, @Body commentModel: CommentModel): Single<Task>

    @PATCH("$API/tasks-manual/responses/{taskResponseId}/comment/")
    @Headers("Content-Encoding: gzip")
    fun updateCommentInExecutableTaskSync(
        @Path("taskResponseId") taskResponseId: Long,
        @Body body: TaskUpdateBody,
    ): Single<ExecutableTask>

    /**
     * Отправка даты последнего взятого файла интеграции
     *
     * @return Ответ сервера
     */
    @POST("$API/forms/forms/{instanceId}/updateCheckIntegrationFileDate")
    fun updateIntegrationFileDate(
        @Path("instanceId") instanceId: Long,
        @Body integrationFormDate: IntegrationFormDate,
    ): Single<Response<ResponseBody>>

    /**
     * Для удаления регистрации с сервера
     *
     * @param deviceType тип
     * @param deviceToken токен
     * @return Ответ сервера
     */
    @DELETE("$API/xauth/push/registration/")
    @Headers("Content-Encoding: gzip")
    fun deleteRegistration(
        @Query("deviceType") deviceType: String,
        @Query("deviceToken") deviceToken: String,
    ): Single<Response<ResponseBody>>

    /**
     * Удаление текущей комбинации Тач + клиент
     */
    @POST("$API/xauth/touch/delete")
    @Headers("Content-Encoding: gzip")
    fun deleteTouchUid(): Single<Response<ResponseBody>>

    @GET("files/downloadSuperChecklistReport")
    fun downloadPdfForChecklist(@Query("token") token: String, @Query("checklistId") id: Long): Single<ResponseBody>

    companion object {
        const val VERSION = "/mobile/v31"

        const val API = "/api"
        const val HEADER_X_PAGE_NUMBER = "x-page-number"
        const val HEADER_X_PAGE_SIZE = "x-page-size"
        const val HEADER_X_TOTAL_COUNT = "x-total-count"
        const val DOWNLOAD_IDENTIFIER = "download-identifier"
    }
}
