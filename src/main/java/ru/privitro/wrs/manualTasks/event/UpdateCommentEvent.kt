/*
 * Pairs an Int position with a new comment String; instances compare by reference.
 */
package ru.privitro.wrs.manualTasks.event

class UpdateCommentEvent(val position: Int, val newComment: String)
