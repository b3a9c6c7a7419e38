/*
 * Task kind with an integer code; the conversion treats 1 as DIGITAL and every other value as
 * BINARY.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

enum class TaskType(val intVal: Int) : Unique {
    BINARY(0),
    DIGITAL(1)
}

val Int.asTaskType: TaskType get() = if (this == TaskType.DIGITAL.intVal) TaskType.DIGITAL else TaskType.BINARY
