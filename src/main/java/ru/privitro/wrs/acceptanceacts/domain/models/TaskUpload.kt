/*
 * Immutable value for one task's upload with every field non-null, so a null date, fact or comment
 * must be replaced before it is built.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

import java.util.Date

data class TaskUpload(val taskNumberId: Long,
                      val inspectionDate: Date,
                      val fact: Long,
                      val comment: String,
                      val dpAccept: Boolean,
                      val numberTaskId: String,
                      val taskName: String,
                      val standard: Long) : Unique
