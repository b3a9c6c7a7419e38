/*
 * Declares the network calls for form collection: fetching a template and its answers, reading the
 * current integration file date, and sending a date, resolutions and answers for an instance. Each
 * call returns a Single, so nothing is sent until it is subscribed.
 */
package ru.privitro.wrs.data.formCollectionData

import io.reactivex.Single

import java.util.Date

import okhttp3.ResponseBody

import retrofit2.Response

import ru.privitro.wrs.core.net.model.forms.AnswerForm
import ru.privitro.wrs.core.net.model.forms.IntegrationFormDate
import ru.privitro.wrs.core.net.model.forms.ResolutionBody
import ru.privitro.wrs.core.net.model.forms.TemplateForm

interface FormCollectionRemoteStore {

    fun getTemplateByInstance(formId: Long): Single<TemplateForm>

    fun getAnswers(instanceId: Long): Single<List<AnswerForm>>

    fun getActualIntegrationFileDate(): Single<IntegrationFormDate>

    fun updateIntegrationFileDate(instanceId: Long, integrationFormDate: Date?, taskId: Long?):
            Single<Response<ResponseBody>>

    fun sendAnswers(answers: List<AnswerForm>, instanceId: Long, taskId: Long?): Single<List<AnswerForm>>

    fun sendResolutions(body: List<ResolutionBody>, instanceId: Long, taskId: Long?): Single<List<ResolutionBody>>

}
