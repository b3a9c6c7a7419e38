package ru.privitro.wrs.core.model

/**
 * A column of a hand-made SQLite table: its name and its SQL type. Prints as "name type", the form
 * a CREATE TABLE column list takes.
 */
data class FieldDB(val name: String, val type: String) {
    override fun toString(): String = "$name $type"
}
