/*
 * Describes one attachment prepared for a new task. Equality and hash use only uri, so attachments
 * with the same path count as one.
 */
package ru.privitro.wrs.manualTasks

import java.io.Serializable

data class PreparedAttachment(
        val type: Int,
        val uri: String,
        val needConvert: Boolean,
        val shouldBeDeleted: Boolean
) : Serializable {
    override fun equals(other: Any?): Boolean {
        return if (other is PreparedAttachment) {
            other.uri == this.uri
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }
}
