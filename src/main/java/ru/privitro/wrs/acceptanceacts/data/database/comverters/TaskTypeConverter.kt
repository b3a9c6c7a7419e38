/*
 * Lets Room store TaskType columns as its intVal integer and read them back through asTaskType;
 * null stays null both ways.
 */
package ru.privitro.wrs.acceptanceacts.data.database.comverters

import androidx.room.TypeConverter
import ru.privitro.wrs.acceptanceacts.domain.models.TaskType
import ru.privitro.wrs.acceptanceacts.domain.models.asTaskType

class TaskTypeConverter {
    @TypeConverter
    fun fromInt(value: Int?): TaskType? {
        return value?.let { it.asTaskType }
    }
    @TypeConverter
    fun taskTypeToInt(taskType: TaskType?): Int? {
        return taskType?.intVal
    }
}
