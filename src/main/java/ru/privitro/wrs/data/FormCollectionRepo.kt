/*
 * Keeps a checklist form in step between the REST store and the local task database. Downloading
 * runs in a chain: fetch the template, replace the local template, insert the instance, then
 * insert the answers. Most failures become fallback values so the chain still emits, and a result
 * of 0L means nothing was stored. Uploading runs in a fixed order: the integration file date, then
 * resolutions, then answers.
 */
package ru.privitro.wrs.data

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.Single

import java.util.Date

import kotlin.Pair

import okhttp3.ResponseBody

import retrofit2.Response

import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.model.forms.AnswerForm
import ru.privitro.wrs.core.net.model.forms.IntegrationFormDate
import ru.privitro.wrs.core.net.model.forms.TemplateForm
import ru.privitro.wrs.data.formCollectionData.FormCollectionDataStore
import ru.privitro.wrs.data.formCollectionData.FormCollectionDataStoreImpl
import ru.privitro.wrs.data.formCollectionData.FormCollectionRemoteStore
import ru.privitro.wrs.data.formCollectionData.FormCollectionRemoteStoreImpl
import ru.privitro.wrs.net.IRestApi
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.tasks.event.SendAnswersFormEvent
import ru.privitro.wrs.util.CrashlyticsWrapper

class FormCollectionRepo(api: IRestApi, db: TaskDb) {
    private val formCollectionDataStore: FormCollectionDataStore = FormCollectionDataStoreImpl(db)
    private val formCollectionRemoteStore: FormCollectionRemoteStore = FormCollectionRemoteStoreImpl(api, db)

    fun isFormInstanceInQueue(templateInstanceId: Long) = formCollectionDataStore.isFormInstanceInQueue(templateInstanceId)

    fun removeFormInstanceIdFromQueue(templateInstanceId: Long) = formCollectionDataStore.removeFormInstanceFromQueue(templateInstanceId)

    fun getLastIntegrationFileDate(templateInstanceId: Long) = formCollectionDataStore.getLastChangeIntegrationFileDate(templateInstanceId)

    fun getTemplateFormByInstanceId(templateInstanceId: Long) = formCollectionDataStore.getTemplateFormByInstanceId(templateInstanceId)

    fun clearFormQueue() = formCollectionDataStore.clearFormQueue()

    /**
     * If fetching the server date fails, the local update still runs with a null date. If the
     * local update fails, callers get Pair(true, current time) instead of an error.
     */
    fun updateIsActualTemplate(templateInstanceId: Long): Single<Pair<Boolean, Date?>> =
            formCollectionRemoteStore.getActualIntegrationFileDate()
                    .onErrorResumeNext(Single.just(IntegrationFormDate(null)))
                    .flatMap { integrationDate ->
                        formCollectionDataStore.updateIsActualTemplateInstance(templateInstanceId, integrationDate.date)
                                .onErrorResumeNext(Single.just(Pair(true, Date())))
                    }

    /**
     * Emits templateInstanceId after the template, instance and answer steps run, or 0L when no
     * template was stored; every step below handles its own errors.
     */
    fun updateFormCollection(templateInstanceId: Long) = getTemplateByInstanceId(templateInstanceId).flatMap { getAnswers(it) }

    private fun getTemplateByInstanceId(templateInstanceId: Long) =
            formCollectionRemoteStore.getTemplateByInstance(templateInstanceId)
                    .onErrorResumeNext(Single.just(TemplateForm()))
                    .flatMap {
                        // A non-zero id marks a usable template. A failed fetch was replaced by an
                        // empty TemplateForm() above, and that empty form is passed on so the next
                        // step emits 0L.
                        if (it.id != 0) insertTemplateForm(templateInstanceId, it) else Single.just(TemplateForm())
                    }
                    .flatMap { if (it.id != 0) insertTemplateInstance(it, templateInstanceId) else Single.just(0L) }

    /**
     * Deletes any stored form for this instance and template id before inserting; a failed delete
     * is ignored and the insert still runs.
     */
    private fun insertTemplateForm(templateInstanceId: Long, templateForm: TemplateForm): Single<TemplateForm> =
            formCollectionDataStore.deleteTemplateForm(templateInstanceId, templateForm.id.toLong())
                    .onErrorComplete()
                    .toSingle { true }
                    .flatMap {
                        formCollectionDataStore.insertTemplateForm(templateForm)
                                .onErrorResumeNext(Single.just(0))
                                .flatMap {
                                    // A result of 0, also substituted when the insert throws,
                                    // counts as failure and yields an empty form, which stops the
                                    // chain.
                                    if (it != 0) Single.just(templateForm) else Single.just(TemplateForm())
                                }
                    }

    /**
     * Insert errors are swallowed and templateInstanceId is emitted either way, so the answer
     * download goes ahead.
     */
    private fun insertTemplateInstance(templateForm: TemplateForm, templateInstanceId: Long): Single<Long> =
            formCollectionDataStore.insertTemplateInstance(templateForm.id, templateInstanceId, templateForm.lastChangeIntegrationFileDate,
                templateForm.checkIntegrationFileDate)
                    .onErrorComplete()
                    .toSingle { templateInstanceId }

    /**
     * 0L from the template step skips the network call. A failed fetch becomes an empty list,
     * which is still inserted, and insert errors are ignored.
     */
    private fun getAnswers(templateInstanceId: Long): Single<Long> =
            if (templateInstanceId != 0L)
                formCollectionRemoteStore.getAnswers(templateInstanceId)
                        .onErrorResumeNext(Single.just(ArrayList<AnswerForm>()))
                        .flatMap {
                            formCollectionDataStore.insertAnswersForm(it)
                                    .onErrorComplete()
                                    .toSingle { templateInstanceId }
                        }
            else {
                Single.just(0L)
            }

    fun sendForm(event: SendAnswersFormEvent): Single<List<AnswerForm>> = formCollectionRemoteStore.updateIntegrationFileDate(event.templateInstanceId,
        event.integrationFormDate,
        event.event?.executableTaskId)
            .flatMap { response ->
                sendResolutionsAndAnswers(response, event)
            }

    /**
     * A response without a 2xx code becomes an HttpException, so neither resolutions nor answers
     * are sent.
     */
    fun sendResolutionsAndAnswers(response: Response<ResponseBody>, event: SendAnswersFormEvent): Single<List<AnswerForm>> =
            if (response.isSuccessful) {
                // An error from sendResolutions ends the chain without the logging and queueing
                // done in sendAnswers.
                formCollectionRemoteStore.sendResolutions(event.resolutions!!, event.templateInstanceId, event.event?.executableTaskId)
                        .flatMap {
                            sendAnswers(event)
                        }
            } else {
                Single.error(HttpException(response))
            }

    fun sendAnswers(event: SendAnswersFormEvent): Single<List<AnswerForm>> = formCollectionRemoteStore.sendAnswers(event.answers!!, event.templateInstanceId, event.event?.executableTaskId)
            .doOnError {
                CrashlyticsWrapper.log("integrationFormDate = ${event.integrationFormDate}")
                CrashlyticsWrapper.log("resolutions = ${event.resolutions}")
                CrashlyticsWrapper.log("answers = ${event.answers}")
                CrashlyticsWrapper.logException(Exception("Failed sending answers task = ${event.event?.executableTaskId}, " +
                        "instanceId = ${event.templateInstanceId}, login = ${AppSettings.getInstance().login}", it))
                event.event?.let {
                    formCollectionDataStore.addInQueue(it.executableTaskId, it.parentTaskId, it.body.version)
                }
            }
}
