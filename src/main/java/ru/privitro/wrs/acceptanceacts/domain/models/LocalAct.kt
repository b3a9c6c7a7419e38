/*
 * Act record with its ids, an optional name, and blocked, correct and sending flags.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

interface LocalAct : Unique {
    val id: Long
    val uid: String
    val name: String?
    val isBlocked: Boolean
    val isCorrect: Boolean
    val isSending: Boolean
}
