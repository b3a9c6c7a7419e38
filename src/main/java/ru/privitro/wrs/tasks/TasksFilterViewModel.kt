/*
 * Holds the task-list filter state: status flags, a free-text query, and trimmed person searches.
 * The created-date bounds live in the shared TaskFilterHelper. getStatusTags turns three of the
 * flags into a quoted, comma-separated list, and the missed flag is read separately through
 * isMissed.
 */
package ru.privitro.wrs.tasks

import ru.privitro.wrs.manualTasks.TaskFilterHelper

class TasksFilterViewModel(val filterHelper: TaskFilterHelper) {

    var tagNew = false
    var tagInProgress = false
    var tagClosed = false
    var tagMissed = false
    var searchQuery = ""
    var searchByExecutor = ""
        set(value) {
            // Trimmed on every assignment, so a value of only spaces becomes empty.
            field = value.trim()
        }
    var searchByAuthor = ""
        set(value) {
            field = value.trim()
        }
    var searchByObserver = ""
        set(value) {
            field = value.trim()
        }

    /**
     * Also clears the helper's date bounds and its applied flag, so the filter reads as not
     * applied.
     */
    fun resetFilters() {
        tagNew = false
        tagInProgress = false
        tagClosed = false
        tagMissed = false
        searchQuery = ""
        searchByExecutor = ""
        searchByAuthor = ""
        searchByObserver = ""
        filterHelper.apply {
            createdFrom = null
            createdTo = null
            isApplied = false
        }
    }

    /**
     * Example: with tagNew and tagClosed set, the result is 'OPEN','CLOSED'. With no flags set, it
     * is an empty string. tagMissed never adds to this list.
     */
    fun getStatusTags(): String {
        val statusTagsBuilder = StringBuilder("")
        if (tagNew) {
            statusTagsBuilder
                .append("'OPEN'")
                .append(",")
        }
        if (tagInProgress) {
            statusTagsBuilder
                .append("'IN_PROGRESS'")
                .append(",")
        }
        if (tagClosed) {
            statusTagsBuilder
                .append("'CLOSED'")
                .append(",")
        }
        // Drops the trailing comma. The emptiness check keeps the length from going to minus one.
        if (statusTagsBuilder.isNotEmpty()) {
            statusTagsBuilder.setLength(statusTagsBuilder.length - 1)
        }
        return statusTagsBuilder.toString()
    }

    fun isMissed() = tagMissed

}
