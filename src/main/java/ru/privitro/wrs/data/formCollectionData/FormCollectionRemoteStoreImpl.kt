/*
 * Sends form data through IRestApi and records in TaskDb which sending step each instance has
 * reached. The steps run in order: date, then resolutions, then answers. Each success stores the
 * next step's FormState, except that answers remove the instance, and each failure stores the
 * current step so a retry can resume where it stopped. Reads pass through to the API unchanged.
 */
package ru.privitro.wrs.data.formCollectionData

import io.reactivex.Single

import java.util.Date

import ru.privitro.wrs.core.net.model.forms.AnswerForm
import ru.privitro.wrs.core.net.model.forms.IntegrationFormDate
import ru.privitro.wrs.core.net.model.forms.ResolutionBody
import ru.privitro.wrs.core.net.model.forms.TemplateForm
import ru.privitro.wrs.net.IRestApi
import ru.privitro.wrs.tasks.TaskDb

class FormCollectionRemoteStoreImpl(
        private val api: IRestApi,
        private val db: TaskDb
) : FormCollectionRemoteStore {
    override fun getTemplateByInstance(formId: Long): Single<TemplateForm> =
            api.getTemplateByInstance(formId)

    override fun getAnswers(instanceId: Long): Single<List<AnswerForm>> = api.getAnswers(instanceId)

    override fun getActualIntegrationFileDate(): Single<IntegrationFormDate> =
            api.getActualIntegrationFileDate()

    /**
     * Only this step adds the instance to the queue; later steps update the stored state. For
     * example, a failed date upload leaves the instance at SENDING_DATE.
     */
    override fun updateIntegrationFileDate(instanceId: Long, integrationFormDate: Date?, taskId: Long?) =
            api.updateIntegrationFileDate(instanceId, IntegrationFormDate(integrationFormDate))
                    .doOnSuccess {
                        db.addFormInstanceToQueue(instanceId, taskId, FormState.SENDING_RESOLUTIONS)
                    }
                    .doOnError {
                        db.addFormInstanceToQueue(instanceId, taskId, FormState.SENDING_DATE)
                    }

    /**
     * Answers are the last step, so success removes the instance from the queue entirely.
     */
    override fun sendAnswers(answers: List<AnswerForm>, instanceId: Long, taskId: Long?) =
            api.sendFormAnswers(answers)
                    .doOnSuccess {
                        db.removeFormInstanceFromQueue(instanceId)
                    }
                    .doOnError {
                        db.updateStateFormInstance(instanceId, FormState.SENDING_ANSWERS)
                    }

    /**
     * The state is written before subscribers see the response.
     */
    override fun sendResolutions(body: List<ResolutionBody>, instanceId: Long, taskId: Long?) =
            api.sendResolutions(body)
                    .doOnSuccess {
                        db.updateStateFormInstance(instanceId, FormState.SENDING_ANSWERS)
                    }
                    .doOnError {
                        db.updateStateFormInstance(instanceId, FormState.SENDING_RESOLUTIONS)
                    }

}
