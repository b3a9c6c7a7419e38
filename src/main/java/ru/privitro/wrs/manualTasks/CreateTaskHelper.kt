/*
 * Holds, as one shared object, the state of the task being created: the addressees chosen on each
 * level, the current selection level, attachments, deadline dates and time, name, description and
 * chosen goods. The init block puts the three per-level id lists into selectedIdsMap, so addId,
 * addIds, removeId and setSelectedIdsMap edit the same list instances that clearExecutors empties.
 * A rights integer from Rights.RightsEnum picks the level or list to use, and any other value is
 * ignored. clear() resets most of this state and deletes photo files marked for deletion.
 */
package ru.privitro.wrs.manualTasks

import android.net.Uri
import androidx.annotation.IdRes
import java.io.File
import java.io.Serializable
import ru.privitro.wrs.WrsApp
import ru.privitro.wrs.core.net.model.ExecutorRole
import ru.privitro.wrs.core.net.model.User
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.recountgoods.domain.model.Good
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.PhotoUtil

object CreateTaskHelper : Serializable {
    @JvmField
    @IdRes val DEADLINE_DATE_ID: Int = R.id.selectedDateBT

    private const val DEFAULT_DEADLINE_HOUR = 23
    private const val DEFAULT_DEADLINE_MINUTE = 59

    var allSelected: Boolean = false
    var savedSelectedRights: Int? = null
    var byLocalTime: Boolean = false
    /**
     * Stays null until the first addCreatedTaskId call creates it; clear() leaves it as it is.
     */
    var createdTaskIds: MutableList<Long>? = null
    /**
     * Looks in the list of the level that the rights integer names; an unknown rights value, or an
     * id that is not in that list, gives false.
     */
    fun isContainsSelectedIdId(selectedRights: Int, id: Int): Boolean {
        when {
            selectedRights == Rights.RightsEnum.SHOP.value -> return selectedIdsMap[ExecutorRole.SHOP]?.contains(id) ?: false
            selectedRights == Rights.RightsEnum.DIVISION.value -> return selectedIdsMap[ExecutorRole.DIVISION]?.contains(id) ?: false
            selectedRights == Rights.RightsEnum.REGION.value -> return selectedIdsMap[ExecutorRole.REGION]?.contains(id) ?: false
        }
        return false
    }

    /**
     * Maps a Rights.RightsEnum value to currentLevel; any other value clears the level, so
     * getSelectedRights then returns null.
     */
    fun setSelectedRights(selectedRights: Int) {
        currentLevel = when {
            selectedRights == Rights.RightsEnum.SHOP.value -> ExecutorRole.SHOP
            selectedRights == Rights.RightsEnum.REGION.value -> ExecutorRole.REGION
            selectedRights == Rights.RightsEnum.DIVISION.value -> ExecutorRole.DIVISION
            else -> null
        }
    }

    /**
     * Replaces each level's ids with the ids listed under its rights key rather than merging them.
     * Keys that match no level are skipped, and levels missing from the map keep their ids. The
     * lists are refilled in place, so selectedIdsMap keeps the same instances.
     */
    fun setSelectedIdsMap(selectedMap: HashMap<Int, ArrayList<Int>>) {
        for ((selectedRights, idsIds) in selectedMap) {
            val collectorIds = when {
                selectedRights == Rights.RightsEnum.SHOP.value -> selectedIdsMap[ExecutorRole.SHOP]
                selectedRights == Rights.RightsEnum.DIVISION.value -> selectedIdsMap[ExecutorRole.DIVISION]
                selectedRights == Rights.RightsEnum.REGION.value -> selectedIdsMap[ExecutorRole.REGION]
                else -> null
            }
            collectorIds?.run {
                clear()
                addAll(idsIds)
            }
        }
    }

    /** карта для здранения результатов выбора адресатов*/
    val selectedIdsMap = HashMap<ExecutorRole, ArrayList<Int>>()
    /** список выбранных иерархий на текущем этапе выбора*/
    val selectedShopsIds: ArrayList<Int> = ArrayList()
    val selectedRegionsIds: ArrayList<Int> = ArrayList()
    val selectedDividionsIds: ArrayList<Int> = ArrayList()

    /** список выбранных исполнителей для постановки задач*/
    val selectedExecutorIds = ArrayList<User>()

    val tasksManagersIds = ArrayList<Long>()

    var selectedIds: ArrayList<Int> = ArrayList()
    /** текущий таргетный уровень выбора исполнителей (дивизион/регион/магазин)*/
    private var currentLevel: ExecutorRole? = null

    val dates = HashMap<Int, Long>()

    var deadLineHour: Int = DEFAULT_DEADLINE_HOUR
    var deadLineMinute: Int = DEFAULT_DEADLINE_MINUTE

    var uris = ArrayList<PreparedAttachment>()
    var name = ""
    var description = ""

    /**
     * Добавляем id в список выбранных для указанного уровня
     * @param level -> уровень
     * @param id -> id выбранной сущности
     */
    fun addId(level: ExecutorRole, id: Long) {
        // If the level has no list, nothing changes. The Long is narrowed with toInt because the
        // lists hold Int, and an id already in the list is not added again.
        selectedIdsMap[level]?.run {
            val localId = id.toInt()
            if (!contains(localId)) {
                add(localId)
            }
        }
    }

    fun addIds(level: ExecutorRole, ids: List<Long>) {
        // The list is looked up once; ids repeated in the input, or already in the list, end up in
        // it only once.
        val listIds = selectedIdsMap[level]
        for (id in ids) {
            listIds?.run {
                val localId = id.toInt()
                if (!contains(localId)) {
                    add(localId)
                }
            }
        }

    }

    fun removeId(level: ExecutorRole, id: Long) {
        selectedIdsMap[level]?.run {
            val localId = id.toInt()
            // With an Int argument, remove takes the element, not an index (that would be
            // removeAt), so the id is removed by value.
            if (contains(localId)) {
                remove(localId)
            }
        }
    }

    fun addUris(type: Int, needConvert: Boolean, shouldBeDeleted: Boolean, uris: List<String>) {
        for (uri in uris) {
            addUri(type, uri, needConvert, shouldBeDeleted)
        }
    }

    fun addCreatedTaskId(createdTaskId: Long) {
        if (createdTaskIds == null) {
            createdTaskIds = ArrayList()
        }
        createdTaskIds?.run {
            this.add(createdTaskId)
        }
    }

    fun getAttachesSize(): Int {
        return uris.size
    }

    /**
     * PreparedAttachment equality uses only uri, so a second attachment with the same path is
     * ignored even if its type or flags differ.
     */
    fun addUri(type: Int, uri: String, needConvert: Boolean, shouldBeDeleted: Boolean) {
        val attachment = PreparedAttachment(type, uri, needConvert, shouldBeDeleted)
        if (!uris.contains(attachment))
            uris.add(attachment)
    }

    /** Удаляем из списка первое вложение с указанным путём*/
    fun removeUri(uri: String) {
        // Returning right after the removal ends the for-each before it reads the changed list,
        // which iteration over an ArrayList does not allow.
        for (attachment in uris) {
            if (attachment.uri == uri) {
                uris.remove(attachment)
                return
            }
        }
    }

    /**
     * Проверяем кол-во выбранных исполнителей, а именно, если пустые наборы из выбранных сущностей всех уровней
     */
    fun isExecutorsEmpty(): Boolean {
        // True when every level's list is empty; selectedExecutorIds is not checked.
        return selectedIdsMap
                .filterValues { !it.isEmpty() }
                .isEmpty()
    }

    /**
     * Получаем размер всех записей карты выбранных исполнителей
     * @return -> общее кол-во выбранных исполнителей
     */
    fun getSelectedExecutorsCount(): Int {
        // Adds the list sizes of all levels, for example two shops and one region give 3.
        return selectedIdsMap.entries.sumBy {
            it.value.size
        }
    }

    /**
     * Получаем права текущего уровня, закодированные в целое число
     * @return null, если уровень не выбран
     */
    fun getSelectedRights(): Int? {
        // Returns a fixed code for each level, or null while currentLevel is unset.
        return when (this.currentLevel) {
            ExecutorRole.SHOP -> 1023
            ExecutorRole.REGION -> 1024
            ExecutorRole.DIVISION -> 1025
            else -> null
        }
    }

    fun setSelectedRights(level: ExecutorRole) {
        this.currentLevel = level
    }

    /**
     * name, byLocalTime, createdTaskIds, selectedIds and tasksManagersIds are not reset here.
     */
    fun clear() {
        clearExecutors()
        description = ""
        for (attachment in uris) {
            // Only attachments with shouldBeDeleted (the app's own camera shots) have their files
            // deleted; gallery picks stay.
            if (attachment.shouldBeDeleted) {
                // The uri is first tried as a plain file path; if no file exists there, it is
                // parsed as a Uri and resolved to a real path through PhotoUtil.
                var fileForDeletion = File(attachment.uri)
                if (!fileForDeletion.exists()) {
                    fileForDeletion = File(PhotoUtil.getRealPathFromURI(WrsApp.appContext, Uri.parse(attachment.uri)))
                }
                if (fileForDeletion.delete()) {
                    Logger.l("deleting captured photo file by path -> " + attachment.uri)
                } else {
                    Logger.l("can't delete captured file, path -> " + attachment.uri)
                }
            }
        }
        // The list is emptied whether or not each delete succeeded.
        uris.clear()
        dates.clear()
        currentLevel = null
        selectedGoods.clear()
        resetTime()
    }

    /**
     * Очищаем списки выбранных исполнителей. Это нужно делать после каждой постановки задач.
     * Особенно - на уровне исполнителей.
     */
    fun clearExecutors() {
        // Clearing these lists also empties the values of selectedIdsMap, because they are the
        // same instances.
        selectedRegionsIds.clear()
        selectedDividionsIds.clear()
        selectedShopsIds.clear()
        selectedExecutorIds.clear()
        allSelected = false
    }

    private fun resetTime() {
        deadLineHour = DEFAULT_DEADLINE_HOUR
        deadLineMinute = DEFAULT_DEADLINE_MINUTE
    }

    var selectedGoods = mutableListOf<Good>()

    /**
     * Runs after the property initializers above it, so the map and the three lists already exist
     * when they are linked.
     */
    init {
        selectedIdsMap[ExecutorRole.SHOP] = selectedShopsIds
        selectedIdsMap[ExecutorRole.REGION] = selectedRegionsIds
        selectedIdsMap[ExecutorRole.DIVISION] = selectedDividionsIds
    }
}
