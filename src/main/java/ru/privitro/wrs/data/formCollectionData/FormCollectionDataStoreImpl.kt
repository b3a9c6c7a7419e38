/*
 * Implements the local store over TaskDb, with each operation delegating to one database call.
 * Methods built with Single.just run their query as soon as they are called. Methods built with
 * Completable.create or Single.create defer the call until subscription and signal afterwards, so
 * in those methods an exception thrown by the database reaches the subscriber as onError rather
 * than the caller.
 */
package ru.privitro.wrs.data.formCollectionData

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

import kotlin.Pair

import ru.privitro.wrs.core.net.Optional
import ru.privitro.wrs.core.net.model.forms.AnswerForm
import ru.privitro.wrs.core.net.model.forms.TemplateForm
import ru.privitro.wrs.tasks.TaskDb

class FormCollectionDataStoreImpl(
        private val db: TaskDb
) : FormCollectionDataStore {

    /**
     * The insert runs immediately; the Single only carries the Int the database returned.
     */
    override fun insertTemplateForm(templateForm: TemplateForm): Single<Int>  =
            Single.just(db.insertTemplateForm(templateForm))

    override fun deleteTemplateForm(templateInstanceId: Long, templateId: Long): Completable  =
            Completable.create {
                db.deleteFormInstance(templateInstanceId.toInt())
                it.onComplete()
            }

    override fun insertTemplateInstance(templateId: Int,
                                        templateInstanceId: Long,
                                        lastChangeIntegrationFileDate: Date?,
                                        checkIntegrationFileDate: Date?): Completable = Completable.create {
        db.insertTemplateInstance(templateId, templateInstanceId, lastChangeIntegrationFileDate, checkIntegrationFileDate)
        it.onComplete()
    }

    override fun insertAnswersForm(answers: List<AnswerForm>): Completable = Completable.create {
        db.insertAnswersForm(answers)
        it.onComplete()
    }

    /**
     * A null date from the database becomes Optional.empty, so the Single never emits null.
     */
    override fun getLastChangeIntegrationFileDate(templateInstanceId: Long): Single<Optional<Date>> =
            Single.just(db.getLastChangeIntegrationFileDate(templateInstanceId)?.let { Optional.of(it) }
                ?: Optional.empty())

    override fun updateIsActualTemplateInstance(templateInstanceId: Long, lastChangeIntegrationFileDate: Date?):
            Single<Pair<Boolean, Date?>> = Single.create<Pair<Boolean, Date?>>
                { it.onSuccess(db.updateIsActualTemplateInstance(templateInstanceId, lastChangeIntegrationFileDate)) }

    /**
     * Absence is reported as NoSuchElementException naming the id, so steps chained after this run
     * only for queued instances.
     */
    override fun isFormInstanceInQueue(templateInstanceId: Long): Completable = Completable.create {
        if (db.isFormInstanceInUpdatingQueue(templateInstanceId)) it.onComplete()
        else it.onError(NoSuchElementException("Form instance $templateInstanceId is not in the updating queue"))
    }

    override fun removeFormInstanceFromQueue(templateInstanceId: Long): Completable = Completable.create {
        db.removeFormInstanceFromQueue(templateInstanceId)
        it.onComplete()
    }

    override fun getTemplateFormByInstanceId(templateInstanceId: Long): Single<Optional<TemplateForm>> {
        return Single.just(Optional.of(db.getTemplateForm(templateInstanceId.toInt())))
    }

    /**
     * Clears the whole instance queue on subscription, not one instance.
     */
    override fun clearFormQueue(): Completable = Completable.create {
        db.clearFormTemplatesInstanceQueue()
        it.onComplete()
    }

    /**
     * Runs the write at call time, passing version on with a fixed fourth argument.
     */
    override fun addInQueue(taskId: Long, parentTaskId: Long, version: Int) {
        db.addChildStatusToQueue(taskId, parentTaskId, version, 1)
    }

}
