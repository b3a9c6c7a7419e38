/*
 * Describes a field's type; system, custom and customId may each be null.
 */
package ru.privitro.wrs.support.domain.model.remote

data class JiraSchema(val type: String, val system: String?,
                      val custom: String?, val customId: Int?)
