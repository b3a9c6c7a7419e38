/*
 * Builds UI field controllers from Jira request field data, in two modes: editable controllers for
 * filling in a new request, and read-only controllers for showing an existing request's stored
 * values. The editable path picks a controller by field type and wires its callbacks to the
 * caller's fieldAction lambda, so any picker screen or attachment viewer is opened by the caller,
 * not here. The read-only path branches first on the runtime shape of the stored value (String,
 * Map or List), then on field type. When that gives null, a fallback chooses between a
 * placeholder, an empty text field or hiding the field. A null result from either function means
 * the field is not shown.
 */
package ru.privitro.wrs.support.domain.mapper

import android.view.View
import android.webkit.MimeTypeMap
import ru.privitro.wrs.support.di.SupportSettings
import ru.privitro.wrs.support.domain.common.AuthorFieldFix
import ru.privitro.wrs.support.domain.model.Attachment
import ru.privitro.wrs.support.domain.model.FieldAction
import ru.privitro.wrs.support.domain.model.FieldType
import ru.privitro.wrs.support.domain.model.RequestUI
import ru.privitro.wrs.support.domain.model.RequestValueUI
import ru.privitro.wrs.support.domain.model.fieldType
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.domain.model.remote.ValidValue
import ru.privitro.wrs.support.ui.field.controller.AttachmentField
import ru.privitro.wrs.support.ui.field.controller.AuthorField
import ru.privitro.wrs.support.ui.field.controller.CascadingSelectField
import ru.privitro.wrs.support.ui.field.controller.DatePickerField
import ru.privitro.wrs.support.ui.field.controller.ImmutableMultiSelectField
import ru.privitro.wrs.support.ui.field.controller.InputTextField
import ru.privitro.wrs.support.ui.field.controller.JiraField
import ru.privitro.wrs.support.ui.field.controller.MultiSelectField
import ru.privitro.wrs.support.ui.field.controller.NotImplementedField
import ru.privitro.wrs.support.ui.field.controller.RadioButtonField
import ru.privitro.wrs.support.ui.field.controller.RemoteAttachmentField
import ru.privitro.wrs.support.ui.field.controller.SelectField
import ru.privitro.wrs.support.ui.field.controller.SqlFeedField
import ru.privitro.wrs.support.ui.field.controller.SummaryField
import ru.privitro.wrs.support.ui.field.controller.TextField
import ru.privitro.wrs.support.ui.field.controller.UserPickerField
import ru.privitro.wrs.support.util.JiraMediaResolver

/**
 * Holds no state. Each controller keeps only the lambdas built here, which capture the request and
 * fieldAction and run later, when the user acts on the field.
 */
internal object JiraFieldMapper {
    /**
     * The when has no else branch and covers every listed FieldType. Its only null result is the
     * SQL feed field whose custom id equals CORRECT_SAP_CUSTOM_FIELD_ID, so every other type
     * yields a controller.
     */
    fun mapToMutable(
        request: RequestTypeField,
        supportSettings: SupportSettings,
        fieldAction: (FieldAction) -> Unit
    ): JiraField<out View>? = when (val fieldType = request.fieldType) {
        FieldType.SUMMARY -> InputTextField(request, true)
        // SUMMARY and DESCRIPTION differ only in the boolean passed to InputTextField. A plain
        // TEXT_FIELD reuses the SUMMARY flag.
        FieldType.DESCRIPTION -> InputTextField(request, false)
        // A text field recognised by AuthorFieldFix as the author field gets an AuthorField built
        // with the login from supportSettings instead of a free input.
        FieldType.TEXT_FIELD -> if (AuthorFieldFix.isAuthorCustomField(request)) {
            AuthorField(request, supportSettings.login)
        } else {
            InputTextField(request, true)
        }

        FieldType.ATTACHMENT -> AttachmentField(
            requestTypeField = request,
            addAttachmentCallback = { index -> fieldAction.invoke(FieldAction.SelectAttachment(index)) },
            openAttachmentCallback = { items, item ->
                if (item.isImage) {
                    // The image list is rebuilt from items when the user taps, so selectedIndex
                    // counts images only. For example, items [doc.pdf, a.jpg, b.png] and a tap on
                    // b.png give images [a.jpg, b.png] and index 1. indexOf finds the first match,
                    // so two items with the same filePath open at the first one.
                    val imageAttachments = items.filter { it.isImage }.map { it.filePath }
                    fieldAction.invoke(
                        FieldAction.OpenImageAttachment(
                            images = imageAttachments,
                            selectedIndex = imageAttachments.indexOf(item.filePath)
                        )
                    )
                } else {
                    // A non-image item is handed to the caller whole, with no index.
                    fieldAction.invoke(FieldAction.OpenFileAttachment(item))
                }
            }
        )

        FieldType.RADIO_BUTTON -> RadioButtonField(request)
        // The picker gets every valid value. The current choice is sent as a one-element list, or
        // an empty list when nothing is chosen. viewId carries the controller's index so the
        // caller can route the result back to it.
        FieldType.SELECT -> SelectField(
            requestTypeField = request,
            openSelectScreen = { index, item: ValidValue? ->
                fieldAction.invoke(
                    FieldAction.SelectValueData(
                        title = request.name,
                        viewId = index,
                        isSingleChoice = true,
                        values = request.validValues,
                        selectedValues = item?.let { listOf(it.value) } ?: emptyList()
                    )
                )
            }
        )

        // The second level is picked from the chosen parent's children, under the parent's label.
        // parentValue lets the result be tied back to that parent.
        FieldType.CASCADING_SELECT -> CascadingSelectField(
            requestTypeField = request,
            openSelectScreen = { index, item, child ->
                fieldAction.invoke(
                    FieldAction.SelectValueData(
                        title = item.label,
                        viewId = index,
                        isSingleChoice = true,
                        values = item.children,
                        selectedValues = child?.let { listOf(it.value) } ?: emptyList(),
                        parentValue = item.value
                    )
                )
            }
        )

        // Unlike the other pickers, the user picker also passes the field id along with the name
        // and index.
        FieldType.USER_PICKER -> UserPickerField(
            requestTypeField = request,
            openSelectUserScreen = { index -> fieldAction.invoke(FieldAction.SelectUserData(request.name, index, request.fieldId)) }
        )

        FieldType.SQL_FEED -> {
            val customId = request.jiraSchema.customId
            // The SQL feed custom field 11818 is not shown
            if (customId != FieldType.CORRECT_SAP_CUSTOM_FIELD_ID) {
                SqlFeedField(
                    requestTypeField = request,
                    openSelectScreen = { index -> fieldAction.invoke(FieldAction.SelectSapData(request.name, index)) }
                )
            } else {
                // Returning null leaves this field out of the form entirely.
                null
            }
        }

        // Unlike SELECT, multiple choice is allowed and the values of all currently chosen items
        // are sent as the selection.
        FieldType.MULTI_SELECT -> MultiSelectField(
            requestTypeField = request,
            openSelectScreen = { index, items ->
                fieldAction.invoke(
                    FieldAction.SelectValueData(
                        title = request.name,
                        viewId = index,
                        isSingleChoice = false,
                        values = request.validValues,
                        selectedValues = items.map { it.value }
                    )
                )
            }
        )

        FieldType.DATE_PICKER -> DatePickerField(
            requestTypeField = request,
            openSelectDateScreen = { index -> fieldAction.invoke(FieldAction.SelectDateData(index)) }
        )

        FieldType.UNKNOWN -> {
            // The name shown falls back from the system schema name to the custom one, and then to
            // the enum name "UNKNOWN" when the schema has neither.
            val fieldName = request.jiraSchema.system ?: request.jiraSchema.custom ?: fieldType.name
            NotImplementedField(typeName = fieldName)
        }
    }

    /**
     * Works in two stages: the when builds a field from the value's shape, then the let block
     * replaces a null result with a fallback chosen by field type.
     */
    fun mapToImmutable(
        request: RequestUI,
        requestValue: RequestValueUI,
        jiraMediaResolver: JiraMediaResolver,
        fieldAction: (FieldAction) -> Unit
    ): JiraField<out View>? {
        // The value is untyped, so its runtime class picks the branch. A null value or any other
        // class falls to the final else and reaches the fallback.
        return when (val data = requestValue.value) {
            is String -> {
                when (requestValue.fieldType) {
                    // The summary uses the request's issue key and current status as well as the
                    // stored text.
                    FieldType.SUMMARY -> SummaryField(
                        issueKey = request.issueKey,
                        title = data,
                        status = request.currentStatus.status,
                    )

                    else -> {
                        // The author field is hidden here. Unless its type is UNKNOWN, the
                        // fallback also returns null for it, so it stays hidden.
                        if (AuthorFieldFix.isAuthorCustomField(requestValue)) {
                            null
                        } else {
                            TextField(
                                answer = data,
                                fieldType = requestValue.fieldType,
                                title = requestValue.label
                            )
                        }
                    }
                }
            }

            is Map<*, *> -> {
                when (requestValue.fieldType) {
                    FieldType.USER_PICKER -> {
                        // A user object is shown by its displayName. If that key is missing or not
                        // a String, the result is null and the fallback shows an empty titled
                        // TextField instead.
                        val displayName = data["displayName"]
                        if (displayName is String) {
                            TextField(
                                answer = displayName,
                                fieldType = requestValue.fieldType,
                                title = requestValue.label
                            )
                        } else {
                            null
                        }
                    }

                    else -> {
                        // Any other map-valued field is shown by its "value" entry, with the same
                        // fallback when that is not a String.
                        val value = data["value"]
                        if (value is String) {
                            TextField(
                                answer = value,
                                fieldType = requestValue.fieldType,
                                title = requestValue.label
                            )
                        } else {
                            null
                        }
                    }
                }
            }

            is List<*> -> {
                when (requestValue.fieldType) {
                    FieldType.ATTACHMENT -> {
                        // An empty list gives null, and the fallback maps ATTACHMENT to null, so
                        // no empty attachment block appears.
                        if (data.isNotEmpty()) {
                            val attachments = data.mapNotNull { item ->
                                if (item is Map<*, *>) {
                                    val fileName = item["filename"] as? String ?: ""
                                    // Splits at the last dot, but only when something follows it.
                                    // For example, "report.v2.pdf" gives name "report.v2" and
                                    // extension "pdf", while "archive." and "README" keep the
                                    // whole name with an empty extension. ".gitignore" gives an
                                    // empty name and extension "gitignore", and a missing filename
                                    // gives empty name and extension.
                                    val extensionIndex = fileName.lastIndexOf(".")

                                    val name = if (extensionIndex != -1 && extensionIndex + 1 < fileName.length) {
                                        fileName.substring(0, extensionIndex)
                                    } else {
                                        fileName
                                    }

                                    val extension = if (extensionIndex != -1 && extensionIndex + 1 < fileName.length) {
                                        fileName.substring(extensionIndex + 1)
                                    } else {
                                        ""
                                    }

                                    // A server-sent mimeType wins. Otherwise the type is guessed
                                    // from the extension and may be null, for example for an empty
                                    // extension.
                                    val mimeType = (item["mimeType"] as? String)
                                        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

                                    // A null mime type counts as not an image. Otherwise any type
                                    // containing "image" counts as one.
                                    val isImage = mimeType?.contains("image") ?: false
                                    val content = item["content"] as? String
                                    // Entries without a String content are dropped. A non-empty
                                    // list whose entries are all dropped still yields a
                                    // RemoteAttachmentField with no attachments.
                                    if (content != null) {
                                        Attachment(content, name, extension, mimeType, isImage, false)
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            }
                            RemoteAttachmentField(
                                attachments = attachments,
                                jiraMediaResolver = jiraMediaResolver,
                                openAttachmentCallback = { item ->
                                    if (item.isImage) {
                                        // The same image-only indexing as the editable attachment
                                        // field, taken over the attachments list built above.
                                        val imageAttachments = attachments.filter { it.isImage }.map { it.filePath }
                                        fieldAction.invoke(
                                            FieldAction.OpenImageAttachment(
                                                images = imageAttachments,
                                                selectedIndex = imageAttachments.indexOf(item.filePath)
                                            )
                                        )
                                    } else {
                                        fieldAction.invoke(FieldAction.OpenFileAttachment(item))
                                    }
                                }
                            )
                        } else {
                            null
                        }
                    }

                    FieldType.SQL_FEED -> {
                        val customId = requestValue.jiraSchema.customId
                        if (customId != FieldType.CORRECT_SAP_CUSTOM_FIELD_ID) {
                            // Shows the first element only if it is a String. An empty list or a
                            // non-String first element gives a TextField with a null answer. For
                            // example, ["A-1", "B-2"] shows "A-1".
                            TextField(
                                answer = (if (data.isNotEmpty()) data.first() else null) as? String,
                                fieldType = requestValue.fieldType,
                                title = requestValue.label
                            )
                        } else {
                            null
                        }
                    }

                    FieldType.MULTI_SELECT -> {
                        // Keeps the String "value" of each map entry and skips everything else. If
                        // nothing is left, the result is null and the fallback shows an empty
                        // titled field.
                        val valuesData = data.mapNotNull { value ->
                            if (value is Map<*, *>) {
                                value["value"] as? String
                            } else {
                                null
                            }
                        }
                        if (valuesData.isNotEmpty()) {
                            ImmutableMultiSelectField(
                                title = requestValue.label,
                                values = valuesData
                            )
                        } else {
                            null
                        }
                    }

                    else -> null
                }
            }

            else -> null
        }.let { field ->
            if (field == null) {
                // Reached only when the first stage gave null, including null values and value
                // shapes it does not handle.
                when (requestValue.fieldType) {
                    FieldType.UNKNOWN -> {
                        val fieldName = requestValue.jiraSchema.system
                            ?: requestValue.jiraSchema.custom
                            ?: requestValue.fieldType.name
                        // Unknown types get a placeholder even when their value could not be read,
                        // using the same name fallback as the editable path.
                        NotImplementedField(typeName = fieldName)
                    }

                    // Attachment fields with no usable data stay hidden rather than showing an
                    // empty block.
                    FieldType.ATTACHMENT -> null
                    else -> {
                        val customId = requestValue.jiraSchema.customId
                        // Every other unreadable field still appears, with a title and no answer,
                        // except the SQL feed custom id and the author field, which stay hidden in
                        // both modes.
                        if (customId != FieldType.CORRECT_SAP_CUSTOM_FIELD_ID && !AuthorFieldFix.isAuthorCustomField(requestValue)) {
                            TextField(fieldType = requestValue.fieldType, title = requestValue.label)
                        } else {
                            null
                        }
                    }
                }
            } else {
                field
            }
        }
    }
}
