/*
 * Holds the task-list filter state as boolean tags, an executor level and four search strings,
 * each read and written through getter and setter pairs. getRole, getStatusTags and
 * getTaskTypeTags turn the enabled tags into comma-separated lists of single-quoted codes. Each
 * list is built with a trailing comma that is cut at the end. resetFilters clears this state,
 * along with the date range and applied flag kept in the shared TaskFilterHelper.
 */
package ru.privitro.wrs.manualTasks.tasks

import ru.privitro.wrs.manualTasks.TaskFilterHelper

/**
 * The helper is passed in and handed back by getFilterHelper, so its createdFrom, createdTo and
 * isApplied values are shared with anyone else holding it; resetFilters writes to them directly.
 */
class ManualTasksFilterViewModel(private val filterHelper: TaskFilterHelper) {
    /**
     * Starting selection before any setter or reset: open and in-progress are on, closed is off.
     */
    private var tagNew = true
    private var tagInProgress = true
    private var tagClosed = false

    /**
     * Roles start with author and executor on, observer off.
     */
    private var tagRoleAssigned = true
    private var tagRoleDoing = true
    private var tagRoleWatching = false

    /**
     * No task type starts selected, so getTaskTypeTags first returns an empty string.
     */
    private var tagTypeCommon = false
    private var tagTypePhoto = false
    private var tagTypeRecountOfGoods = false
    private var tagTypeUnsoldGoods = false
    private var tagTypeForms = false
    private var tagTypePricePrint = false
    private var tagTypeMetersData = false
    private var tagTypeEquipment = false

    private var tagMissed = false
    private var tagUrgent = false

    /**
     * NOT_MATTER is the one level whose getSelectionList returns null.
     */
    private var executorLevel = ExecutorLevel.NOT_MATTER

    /**
     * The search strings start empty and are reset to empty rather than null.
     */
    private var searchQuery: String = ""
    private var searchByExecutor: String = ""
    private var searchByAuthor: String = ""
    private var searchByObserver: String = ""

    fun getFilterHelper() = filterHelper

    /**
     * Each enabled role appends its quoted code plus a comma, and the last comma is cut by
     * shortening the builder by one character. With the starting values this gives
     * 'author','executor'. With every role off nothing is appended, isNotEmpty is false and the
     * result is an empty string.
     */
    fun getRole(): String {
        return with(StringBuilder("")) {
            if (tagRoleAssigned) {
                append("'author'")
                append(",")
            }
            if (tagRoleDoing) {
                append("'executor'")
                append(",")
            }
            if (tagRoleWatching) {
                append("'observer'")
                append(",")
            }
            if (isNotEmpty())
                setLength(this.length-1)
            return@with toString()
        }
    }

    /**
     * Built the same way as getRole: the starting values give 'OPEN','IN_PROGRESS', and with no
     * status enabled the result is an empty string.
     */
    fun getStatusTags(): String {
        return with (StringBuilder("")) {
            if (tagNew) {
                append("'OPEN'")
                append(",")
            }
            if (tagInProgress) {
                append("'IN_PROGRESS'")
                append(",")
            }
            if (tagClosed) {
                append("'CLOSED'")
                append(",")
            }
            if (isNotEmpty())
                setLength(this.length-1)
            return@with toString()
        }
    }

    /**
     * Most codes here are padded with a space on each side, and one tag can add more than one
     * code. With only the recount tag set, the result is the codes AUTO_RECOUNT and
     * MANUAL_RECOUNT, each quoted and padded, joined by a single comma.
     */
    fun getTaskTypeTags(): String {
        return with (StringBuilder("")) {
            if (tagTypeCommon) {
                append(" 'COMMON', '' ") // tasks with an empty type count as common too
                append(",")
            }
            if (tagTypePhoto) {
                append(" 'PHOTO_REPORT' ")
                append(",")
            }
            if (tagTypeRecountOfGoods) {
                append(" 'AUTO_RECOUNT' ")
                append(",")
                append(" 'MANUAL_RECOUNT' ")
                append(",")
            }
            if (tagTypeUnsoldGoods) {
                append(" 'UNSOLD_GOODS' ")
                append(",")
            }
            if (tagTypeEquipment) {
                append(" 'EQUIPMENT' ")
                append(",")
            }
            if (tagTypeMetersData) {
                append(" 'METER' ")
                append(",")
            }
            if (tagTypePricePrint) {
                append(" 'PRINT_PRICE_TAGS' ")
                append(",")
            }
            if (tagTypeForms) {
                append("'FORMS'")
                append(",")
            }

            // Only the final comma is removed and the padding space before it stays, so the photo
            // tag alone yields a string that starts and ends with a space.
            if (isNotEmpty())
                setLength(this.length-1)
            return@with toString()
        }
    }

    /**
     * isMissed and isUrgent read the same fields as getTagMissed and getTagUrgent.
     */
    fun isMissed() = tagMissed

    fun isUrgent() = tagUrgent

    fun getTagNew() = tagNew

    fun setTagNew(value: Boolean) {
        tagNew = value
    }

    fun getTagInProgress() = tagInProgress

    fun setTagInProgress(value: Boolean) {
        tagInProgress = value
    }

    fun getTagClosed() = tagClosed

    fun setTagClosed(value: Boolean) {
        tagClosed = value
    }

    fun getTagRoleAssigned() = tagRoleAssigned

    fun setTagRoleAssigned(value: Boolean) {
        tagRoleAssigned = value
    }

    fun getTagRoleDoing() = tagRoleDoing

    fun setTagRoleDoing(value: Boolean) {
        tagRoleDoing = value
    }

    fun getTagRoleWatching() = tagRoleWatching

    fun setTagRoleWatching(value: Boolean) {
        tagRoleWatching = value
    }

    fun getTagTypeCommon() = tagTypeCommon

    fun setTagTypeCommon(value: Boolean) {
        tagTypeCommon = value
    }

    fun getTagTypePhoto() = tagTypePhoto

    fun setTagTypePhoto(value: Boolean) {
        tagTypePhoto = value
    }

    fun getTagTypeRecountOfGoods() = tagTypeRecountOfGoods

    fun setTagTypeRecountOfGoods(value: Boolean) {
        tagTypeRecountOfGoods = value
    }

    fun getTagTypeUnsoldGoods() = tagTypeUnsoldGoods

    fun setTagTypeUnsoldGoods(value: Boolean) {
        tagTypeUnsoldGoods = value
    }

    fun getTagTypeForms() = tagTypeForms

    fun setTagTypeForms(value: Boolean) {
        tagTypeForms = value
    }

    fun getTagTypePricePrint() = tagTypePricePrint

    fun setTagTypePricePrint(value: Boolean) {
        tagTypePricePrint = value
    }

    fun getTagTypeMetersData() = tagTypeMetersData

    fun setTagTypeMetersData(value: Boolean) {
        tagTypeMetersData = value
    }

    fun getTagTypeEquipment() = tagTypeEquipment

    fun setTagTypeEquipment(value: Boolean) {
        tagTypeEquipment = value
    }

    fun getTagUrgent() = tagUrgent

    fun setTagUrgent(value: Boolean) {
        tagUrgent = value
    }

    fun getTagMissed() = tagMissed

    fun setTagMissed(value: Boolean) {
        tagMissed = value
    }

    fun setExecutorLevel(value: ExecutorLevel) {
        executorLevel = value
    }

    fun getExecutorLevel() = executorLevel

    fun getSearchQuery() = searchQuery

    fun setSearchQuery(value: String) {
        searchQuery = value
    }

    fun getSearchByExecutor() = searchByExecutor

    fun setSearchByExecutor(value: String) {
        searchByExecutor = value
    }

    fun getSearchByAuthor() = searchByAuthor

    fun setSearchByAuthor(value: String) {
        searchByAuthor = value
    }

    fun getSearchByObserver() = searchByObserver

    fun setSearchByObserver(value: String) {
        searchByObserver = value
    }

    /**
     * Turns off every status, role and type tag, including the ones that start on, so all three
     * tag builders return empty strings after a reset. The searches become empty, and
     * executorLevel is left as it is. The date bounds and isApplied live in the shared
     * filterHelper, so clearing them here changes that object for everyone who holds it.
     */
    fun resetFilters() {
        tagNew = false
        tagInProgress = false
        tagClosed = false
        tagRoleAssigned = false
        tagRoleDoing = false
        tagRoleWatching = false
        tagTypeCommon = false
        tagTypePhoto = false
        tagTypeRecountOfGoods = false
        tagTypeUnsoldGoods = false
        tagTypeForms = false
        tagTypePricePrint = false
        tagTypeMetersData = false
        tagTypeEquipment = false
        tagUrgent = false
        tagMissed = false
        searchQuery = ""
        searchByExecutor = ""
        searchByAuthor = ""
        searchByObserver = ""
        filterHelper.createdFrom = null
        filterHelper.createdTo = null
        filterHelper.isApplied = false
    }
}
