/*
 * Gson-mapped group with nullable fields and an AttributeResponse list; JSON key name fills
 * productName, separate from groupName, and modifiedDate fills lastModified.
 */
package ru.privitro.barcode.models.remote.response

import com.google.gson.annotations.SerializedName
import java.util.Date

data class GroupResponse(
	@SerializedName("groupId") val id: Long?,
	@SerializedName("name") val productName: String?,
	@SerializedName("modifiedDate") val lastModified: Date?,
	@SerializedName("groupName") val groupName: String?,
	@SerializedName("isActive") val isActive: Boolean?,
	@SerializedName("attributes") val attrs: List<AttributeResponse>?
)
