/*
 * Declares the local storage operations for form templates, their instances, answers and the form
 * updating queue, wrapped in RxJava types so callers can chain them. Lookups that may find nothing
 * return Optional instead of null.
 */
package ru.privitro.wrs.data.formCollectionData

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

import kotlin.Pair

import ru.privitro.wrs.core.net.Optional
import ru.privitro.wrs.core.net.model.forms.AnswerForm
import ru.privitro.wrs.core.net.model.forms.TemplateForm

interface FormCollectionDataStore {

    fun insertTemplateForm(templateForm: TemplateForm): Single<Int>

    fun deleteTemplateForm(templateInstanceId: Long, templateId: Long): Completable

    fun insertTemplateInstance(templateId: Int, templateInstanceId: Long, lastChangeIntegrationFileDate: Date?,
                       checkIntegrationFileDate: Date?): Completable

    fun getLastChangeIntegrationFileDate(templateInstanceId: Long): Single<Optional<Date>>

    fun updateIsActualTemplateInstance(templateInstanceId: Long, lastChangeIntegrationFileDate: Date?):
            Single<Pair<Boolean, Date?>>

    fun insertAnswersForm(answers: List<AnswerForm>): Completable

    /**
     * Completes when the instance waits in the updating queue, and errors when it does not.
     */
    fun isFormInstanceInQueue(templateInstanceId: Long): Completable

    fun removeFormInstanceFromQueue(templateInstanceId: Long): Completable

    fun getTemplateFormByInstanceId(templateInstanceId: Long): Single<Optional<TemplateForm>>

    /**
     * Unlike the other methods, this one is synchronous and returns nothing, so it runs at call
     * time rather than on subscription.
     */
    fun addInQueue(taskId: Long, parentTaskId: Long, version: Int)

    fun clearFormQueue(): Completable
}
