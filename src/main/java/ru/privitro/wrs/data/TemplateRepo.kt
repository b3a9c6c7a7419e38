/*
 * Wraps templateDao for storing templates and reading them by id or by planning filter. insertAll
 * deletes and reinserts inside one deferred Completable, and a null list completes without
 * touching the table. The remaining helpers derive flags from a template's fields. QuestionRepo's
 * grade methods use getTemplateById to find the gradeProcessor.
 */
package ru.privitro.wrs.data

import android.database.SQLException
import io.reactivex.Completable
import io.reactivex.Single
import ru.privitro.wrs.core.model.Template

object TemplateRepo {
    
    fun insertAll(templates: List<Template>?): Completable {
        return if (templates == null) {
            Completable.complete()
        } else Completable.create { emitter ->
            try {
                DbsHolder.templateDao.deleteAll()
                DbsHolder.templateDao.insertAll(templates)
                emitter.onComplete()
            } catch (e: SQLException) {
                emitter.onError(e)
            }
        }
    }

    fun getTemplateNameById(id: Long): String? {
        return DbsHolder.templateDao.getTemplateById(id)?.name
    }

    fun getTemplateById(id: Long): Template? {
        return DbsHolder.templateDao.getTemplateById(id)
    }

    fun getTemplates(): List<Template> {
        return DbsHolder.templateDao.templates
    }

    fun getTemplatesForPlanning(): List<Template> {
        return DbsHolder.templateDao.templatesForPlanning
    }

    fun getTemplatesForPlanningAllowBackdate(): List<Template> {
        return DbsHolder.templateDao.templatesForPlanningAllowBackdate
    }

    fun getTemplateSupervisorCommentNecessity(id: Long): Boolean {
        val t = getTemplateById(id)
        // True when the template is missing or the flag is null or true; only an explicit false
        // gives false.
        return (t == null) || t.supervisorCommentNecessity != false
    }

    fun isNeedPercentGrade(templateId: Long): Boolean {
        val t = getTemplateById(templateId)
        // Checks for the substring "sum" anywhere in gradeProcessor. A missing template or a null
        // processor gives false.
        return t?.gradeProcessor?.contains("sum") ?: false
    }

    fun getGradeProcessor(templateId: Long): String? {
        return DbsHolder.templateDao.getGradeProcessor(templateId)
    }

    fun getGradeProcessorByChecklist(checklistId: Long): Single<String> {
        return DbsHolder.templateDao.getGradeProcessorByChecklist(checklistId)
    }
}
