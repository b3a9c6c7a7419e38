/*
 * Serializable label with name, code, date, group and simplified attribute selections; the
 * companion mapper builds one from a remote LabelContent, replacing each missing field with a
 * default so the Label holds no nulls.
 */
package ru.privitro.barcode.models.view

import java.io.Serializable
import java.util.Date

import ru.privitro.barcode.common.SIMPLE_DATE_FORMAT
import ru.privitro.barcode.common.toString
import ru.privitro.barcode.models.remote.response.LabelContent

data class Label(
    val name: String,
    val code: String,
    val date: Date,
    val groupId: Long,
    val attributesWithSelectedValues: List<AttributeWithValueSimple>,
    val barcode: String = ""
) : Serializable {
    companion object Mapper {
        /**
         * Defaults: empty strings for name, code and barcode, the current time for the date, group
         * id -1, and an empty list when attributes are absent.
         */
        fun fromRemote(remoteModel: LabelContent): Label {
            return Label(
                remoteModel.name ?: "",
                remoteModel.localCode?.toString() ?: "",
                remoteModel.createDate ?: Date(System.currentTimeMillis()),
                remoteModel.groupId ?: -1,
                remoteModel.attributes?.mapNotNull {
                    // Attributes lacking an id or type are dropped; dates become text through
                    // toString with SIMPLE_DATE_FORMAT.
                    if (it.id != null && it.type != null) {
                        AttributeWithValueSimple(
                            it.id,
                            it.type,
                            it.parameterId,
                            it.dateValue?.toString(SIMPLE_DATE_FORMAT)
                        )
                    } else null
                } ?: listOf(),
                remoteModel.barcode?.toString() ?: ""
            )
        }
    }
}
