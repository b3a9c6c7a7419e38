/*
 * Converts the equipment lists of executable tasks into database entities and saves them in one
 * batch on the IO dispatcher. Each entity is grouped by its task id and tagged with the given
 * parent id as its manual task id. The caller supplies the scope, so the work is cancelled along
 * with it. The method returns before the save finishes.
 */
package ru.privitro.wrs.reporting.data

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.net.model.ExecutableTask
import ru.privitro.wrs.reporting.data.local.model.EquipmentEntity

class TaskEquipmentHelper(private val equipmentRepository: EquipmentRepository) {

    fun updateInventory(
        scope: CoroutineScope,
        executableTasks: ArrayList<ExecutableTask>,
        parentTaskId: Long
    ) {
        scope.launch(Dispatchers.IO) {
            val equipments = HashMap<Long, List<EquipmentEntity>>()
            // Tasks with null or empty equipment lists are skipped, so they get no map entry.
            executableTasks.filter { !it.equipments.isNullOrEmpty() }.forEach { executableTask ->
                val taskId = executableTask.id.toInt().toLong()
                val list = arrayListOf<EquipmentEntity>()
                executableTask.equipments.forEach { equipmentResponse ->
                    with(equipmentResponse) {
                        list.add(
                            EquipmentEntity(
                                code = code,
                                taskId = taskId,
                                manualTaskId = parentTaskId,
                                name = name,
                                value = value,
                                comment = comment
                            )
                        )
                    }
                }
                // If two tasks share an id, the later task's list replaces the earlier one.
                equipments[taskId] = list
            }
            // Nothing is saved when no task had any equipment.
            if (equipments.isNotEmpty()) {
                Log.d("EQUIPMENT", "ManualTaskSyncWorker.updateEquipments(). Size = ${equipments.size} ")
                equipmentRepository.saveEquipments(equipments)
            }
        }
    }
}
