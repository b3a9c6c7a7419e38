/*
 * Pairs a field id with an answer of type T, or null; the nested classes give the id-based, user,
 * cascading and attachment answer shapes.
 */
package ru.privitro.wrs.support.domain.model

data class FieldAnswer<out T>(val fieldId: String, val answer: T?) {
    data class Value(val id: String)
    data class User(val name: String)
    data class Cascading(val id: String, val child: Value)
    data class Attachment(val attachments: List<ru.privitro.wrs.support.domain.model.Attachment>)
}
