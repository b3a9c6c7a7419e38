package ru.privitro.wrs.acceptanceacts.data.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import ru.privitro.wrs.acceptanceacts.domain.models.TaskType
import ru.privitro.wrs.acceptanceacts.domain.models.asTaskType

class TaskTypeAdapter {

    /**
     * The same intVal is read back by asTaskType, keeping the numeric codes symmetric.
     */
    @ToJson fun toJson(taskType: TaskType?): Int? = taskType?.intVal

    @FromJson fun fromJson(intVal: Int?): TaskType? = intVal?.asTaskType

}
