/*
 * Coordinates support-request work on top of SupportRepository: paged comments, loading a request
 * with its request-type field definitions, uploading attachments, posting a comment that
 * references them, downloading media files and turning field values into JiraField views. Upload
 * and comment creation wrap any failure in their own exception types, so callers catch one type
 * per step. A comment with files takes the RequestAttachment list that uploadCommentAttachments
 * returns, because addComment only writes filenames into the body.
 */
package ru.privitro.wrs.support.domain.interactor

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.privitro.wrs.support.di.SupportSettings
import ru.privitro.wrs.support.domain.exception.CreateCommentException
import ru.privitro.wrs.support.domain.exception.DownloadFileException
import ru.privitro.wrs.support.domain.exception.UploadingAttachmentsException
import ru.privitro.wrs.support.domain.mapper.JiraFieldMapper
import ru.privitro.wrs.support.domain.mapper.mapToUI
import ru.privitro.wrs.support.domain.model.Attachment
import ru.privitro.wrs.support.domain.model.FieldAction
import ru.privitro.wrs.support.domain.model.RequestUI
import ru.privitro.wrs.support.domain.model.remote.Comment
import ru.privitro.wrs.support.domain.model.remote.RequestAttachment
import ru.privitro.wrs.support.repository.SupportRepository
import ru.privitro.wrs.support.ui.field.controller.JiraField
import ru.privitro.wrs.support.util.FileUtil
import ru.privitro.wrs.support.util.JiraMediaResolver
import ru.privitro.wrs.support.util.RetryListing
import java.io.File
import java.lang.IllegalArgumentException

internal class RequestInteractor(
    private val repository: SupportRepository,
    private val supportSettings: SupportSettings,
    private val jiraMediaResolver: JiraMediaResolver
) {

    fun getCommentListing(
        issueKey: String,
        viewModelScope: CoroutineScope,
        pageSize: Int
    ): RetryListing<Comment> = repository.getCommentListing(
        issueKey = issueKey, viewModelScope = viewModelScope, pageSize = pageSize
    )

    /**
     * Runs two repository calls in order, since the request's requestTypeId is needed before its
     * field definitions can be fetched; mapToUI then combines both.
     */
    suspend fun getRequestUI(issueKey: String): RequestUI {
        val request = repository.getRequest(issueKey = issueKey)
        val fields =
            repository.getRequestTypeFields(requestTypeId = request.requestTypeId)
        return request.mapToUI(fields)
    }

    suspend fun uploadCommentAttachments(
        issueKey: String,
        attachments: List<Attachment>
    ): List<RequestAttachment> {
        try {
            // The upload runs on the IO dispatcher, and any Throwable it raises is rethrown as
            // UploadingAttachmentsException.
            return withContext(Dispatchers.IO) {
                repository.addAttachmentsToRequest(issueKey, attachments)
            }
        } catch (e: Throwable) {
            throw UploadingAttachmentsException(e)
        }
    }

    suspend fun addComment(
        issueKey: String,
        text: String,
        attachments: List<RequestAttachment>
    ): Int {
        // Jira markup: images are embedded inline, other files are linked as attachments
        val body = buildString {
            append(text.trimIndent())
            // Adds a blank line between the text and the attachment list. For example, "Hi" with
            // a.png (image/png) and b.pdf gives "Hi\n\n!a.png!\n[^b.pdf]".
            if (attachments.isNotEmpty()) append("\n")
            attachments.forEach {
                append("\n")
                // An attachment with a null mimeType fails this check and is written as a link.
                if (it.mimeType?.contains("image") == true) append("!${it.filename}!")
                else append("[^${it.filename}]")
            }
        }
        try {
            // Posts the comment as the configured login and returns the Int from createComment;
            // any failure becomes CreateCommentException.
            return repository.createComment(
                issueKey,
                body,
                supportSettings.login
            )
        } catch (e: Throwable) {
            throw CreateCommentException(e)
        }
    }

    suspend fun downloadFile(
        url: String, targetFile: File
    ) {
        withContext(Dispatchers.IO) {
            // execute() blocks, hence the IO dispatcher. use closes the stream after copying, and
            // a null body throws DownloadFileException.
            jiraMediaResolver.getFile(url).execute().body()?.byteStream()?.use { inputStream ->
                FileUtil.copyFile(inputStream, targetFile)
            }
                ?: throw DownloadFileException(IllegalArgumentException("Response Body is null!"))
        }
    }

    /**
     * mapNotNull drops every field value that mapToImmutable maps to null, so the list can be
     * shorter than requestFieldValues.
     */
    fun getRequestTypeFields(
        requestUI: RequestUI,
        fieldAction: (FieldAction) -> Unit
    ): List<JiraField<out View>> = requestUI.requestFieldValues.mapNotNull { fieldData ->
        JiraFieldMapper.mapToImmutable(
            request = requestUI,
            requestValue = fieldData,
            jiraMediaResolver = jiraMediaResolver,
            fieldAction = fieldAction
        )
    }
}
