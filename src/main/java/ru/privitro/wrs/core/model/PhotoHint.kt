/*
 * Hint photo row keyed by checklist, question and URL; categoryId is stored but is not part of the
 * key.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity

import java.io.Serializable

@Entity(tableName = "photohint", primaryKeys = ["checklistId", "questionId", "url"])
class PhotoHint(
        var checklistId: Long,
        var categoryId: Long,
        var questionId: Long,
        val url: String,
        var localUrl: String? = null
) : Serializable {

    /**
     * Builds a hint from the URL alone: all three ids become -1 and localUrl stays null.
     */
    constructor(url: String) : this(-1L, -1L, -1L, url)
}
