package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

import ru.privitro.wrs.core.model.Template

@Dao
interface TemplateDao {
    /**
     * Recommended templates with backdate_period 0 that either have neither autoresolve nor a
     * check date, or have a positive autoresolve interval and duration.
     */
    @get:Query(
        "SELECT * FROM template " +
        "WHERE " +
            "(was_recommended=1 AND backdate_period=0) AND " +
            "((autoresolve=0 AND checklist_check_date=0) OR " +
            "((autoresolve_interval > 0) AND (autoresolve_duration > 0)))"
    )
    val templatesForPlanning: List<Template>

    /**
     * Same rule with backdate_period > 0; together with templatesForPlanning this splits
     * recommended templates by backdate_period.
     */
    @get:Query(
        "SELECT * FROM template " +
        "WHERE " +
        "(was_recommended=1 AND backdate_period > 0) AND " +
        "((autoresolve=0 AND checklist_check_date=0) OR " +
        "((autoresolve_interval > 0) " +
        "AND (autoresolve_duration > 0)))"
    )
    val templatesForPlanningAllowBackdate: List<Template>

    /**
     * When no template matches, Room's Single fails with EmptyResultSetException instead of
     * emitting.
     */
    @Query("SELECT grade_processor FROM template WHERE id = (SELECT template_id FROM checklist WHERE id = :checklistId)")
    fun getGradeProcessorByChecklist(checklistId: Long): Single<String>

    @Query("SELECT grade_processor FROM template WHERE id = :id")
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
