/*
 * Template access in which the two planning lists split active templates by
 * allowedBackdatingPlanning: a flag of 0 puts a template in the first list and a flag of 1 in the
 * second.
 */
package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

import ru.privitro.wrs.core.model.Template

@Dao
interface TemplateDao {
    @get:Query("SELECT * FROM template WHERE active = 1 AND allowedBackdatingPlanning = 0")
    val templatesForPlanning: List<Template>

    @get:Query("SELECT * FROM template WHERE active = 1 AND allowedBackdatingPlanning = 1")
    val templatesForPlanningAllowBackdate: List<Template>

    /**
     * Finds the template through the checklist's templateId; as a Single it signals an error
     * instead of emitting when no row matches.
     */
    @Query("SELECT gradeProcessor FROM template WHERE id = (SELECT templateId FROM checklist WHERE id = :checklistId)")
    fun getGradeProcessorByChecklist(checklistId: Long): Single<String>

    @Query("SELECT gradeProcessor FROM template WHERE id = :id")
    fun getGradeProcessor(id: Long): String?

    @Query("DELETE FROM template")
    fun deleteAll()

    @get:Query("SELECT * FROM template")
    val templates: List<Template>

    @Query("SELECT * FROM template WHERE id == :id")
    fun getTemplateById(id : Long) : Template?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(templates: List<Template>)
}
