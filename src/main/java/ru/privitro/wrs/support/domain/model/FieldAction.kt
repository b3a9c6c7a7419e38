/*
 * Sealed set of actions that a form field can request: picking values, a user, a SAP item, an
 * attachment or a date, or opening attachments. Five of the seven hold a viewId that identifies
 * the view involved.
 */
package ru.privitro.wrs.support.domain.model

import ru.privitro.wrs.support.domain.model.remote.ValidValue

sealed class FieldAction {

    /**
     * selectedValues holds Int entries kept apart from the ValidValue list, and parentValue
     * defaults to null.
     */
    data class SelectValueData(
        val title: String,
        val viewId: Int,
        val isSingleChoice: Boolean,
        val values: List<ValidValue>,
        val selectedValues: List<Int>,
        val parentValue: Int? = null,
    ) : FieldAction()

    data class SelectUserData(
        val title: String,
        val viewId: Int,
        val fieldId: String
    ) : FieldAction()

    data class SelectSapData(
        val title: String,
        val viewId: Int
    ) : FieldAction()

    data class SelectAttachment(
        val viewId: Int
    ) : FieldAction()

    data class SelectDateData(
        val viewId: Int
    ) : FieldAction()

    /**
     * selectedIndex is a position within images.
     */
    data class OpenImageAttachment(
        val images: List<String>,
        val selectedIndex: Int
    ) : FieldAction()

    data class OpenFileAttachment(
        val attachment: Attachment
    ) : FieldAction()

}
