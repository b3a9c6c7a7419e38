/*
 * Immutable value holding one responseId, compared and hashed by it.
 */
package ru.privitro.wrs.core.legacy.eventbus

data class NeedSyncTaskEvent(val responseId: Int)
