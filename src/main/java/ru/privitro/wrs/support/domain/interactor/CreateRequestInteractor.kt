/*
 * Loads a request type's fields as UI field controllers and submits answers to create a request
 * through SupportRepository. Submission runs in two phases: first each non-empty attachment answer
 * is uploaded as temporary attachments, then every answer is put into a map keyed by field id,
 * with attachment answers replaced by the temporary ids. Repository calls during submission run on
 * Dispatchers.IO, and their failures are rethrown as string-resource exceptions.
 */
package ru.privitro.wrs.support.domain.interactor

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.privitro.wrs.support.di.SupportSettings
import ru.privitro.wrs.support.domain.exception.CreateRequestException
import ru.privitro.wrs.support.domain.exception.UploadingAttachmentsException
import ru.privitro.wrs.support.domain.mapper.JiraFieldMapper
import ru.privitro.wrs.support.domain.model.FieldAction
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.domain.model.remote.CreateRequestResponse
import ru.privitro.wrs.support.repository.SupportRepository
import ru.privitro.wrs.support.ui.field.controller.JiraField

internal class CreateRequestInteractor(
    private val repository: SupportRepository,
    private val supportSettings: SupportSettings
) {

    val userName: String
        get() = supportSettings.userName

    suspend fun getRequestTypeFields(
        requestTypeId: Int,
        fieldAction: (FieldAction) -> Unit
    ): List<JiraField<out View>> {
        // Fields for which JiraFieldMapper returns null are left out, so the result can be shorter
        // than the repository list.
        return repository.getRequestTypeFields(requestTypeId).mapNotNull {
            JiraFieldMapper.mapToMutable(it, supportSettings, fieldAction)
        }
    }

    suspend fun createRequest(
        requestTypeId: Int,
        answers: List<FieldAnswer<Any?>>
    ): CreateRequestResponse {
        val attachmentsMap = HashMap<String, List<String>>()

        for (answer in answers) {
            val attachmentAnswer = answer.answer
            if (attachmentAnswer is FieldAnswer.Attachment && attachmentAnswer.attachments.isNotEmpty()) {
                val tempAttIds = withContext(Dispatchers.IO) {
                    runCatching {
                        repository.createTempAttachments(attachmentAnswer.attachments)
                            .map { it.temporaryAttachmentId }
                    }
                }
                // The first failed upload throws and ends createRequest, so no request is sent.
                attachmentsMap[answer.fieldId] = tempAttIds.getOrElse { throwable ->
                    throw UploadingAttachmentsException(throwable)
                }
            }
        }

        // A repeated fieldId keeps only the last answer: for two answers with id "x", the second
        // value ends up in the map.
        val fields = answers.associateTo(HashMap<String, Any?>()) {
            val answer = it.answer
            // Attachment answers are sent as their list of temporary ids; all other answers pass
            // through unchanged.
            val value = if (answer is FieldAnswer.Attachment) {
                attachmentsMap[it.fieldId] ?: emptyList<String>()
            } else {
                answer
            }

            it.fieldId to value
        }

        return withContext(Dispatchers.IO) {
            try {
                return@withContext repository.createRequest(requestTypeId, fields)
            } catch (throwable: Throwable) {
                throw CreateRequestException(throwable)
            }
        }
    }
}
