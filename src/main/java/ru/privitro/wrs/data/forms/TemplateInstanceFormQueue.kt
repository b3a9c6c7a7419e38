/*
 * Holds one queued form row: its id, its task id and an optional state.
 */
package ru.privitro.wrs.data.forms

import ru.privitro.wrs.data.formCollectionData.FormState

data class TemplateInstanceFormQueue(
    val id: Long = 0,
    val taskId: Long = 0,
    val state: FormState? = null,
)
