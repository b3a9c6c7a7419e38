/*
 * Controls an attachment field. A button asks the host to add a file, the host hands the file back
 * through addAttachment, and a horizontal list shows the attachments, each removable. The
 * attachment list lives in this controller, so it survives view recreation. Call order is
 * onCreateView before onViewCreated, and binding must not be read after onDestroyView. Removing an
 * entry also deletes its file, and the button text turns red while a required check finds no
 * attachments.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ViewFieldAttachmentBinding
import ru.privitro.wrs.support.domain.model.Attachment
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.ui.adapter.AttachmentAdapter
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal class AttachmentField(
    private val requestTypeField: RequestTypeField,
    private val addAttachmentCallback: (viewId: Int) -> Unit,
    private val openAttachmentCallback: (attachmentList: List<Attachment>, selectedAttachment: Attachment) -> Unit
) : AnswerableField<LinearLayout, FieldAnswer.Attachment>(requestTypeField.required) {
    private var _binding: ViewFieldAttachmentBinding? = null
    /**
     * Throws unless called between onCreateView and onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Kept here rather than in the adapter; the adapter always receives a copy.
     */
    private val attachments = ArrayList<Attachment>()
    /**
     * Captured from the button in onViewCreated so the error color can be undone by restoring it.
     */
    private var nonErrorTextColor: Int? = null
    /**
     * Kept so the error color is reapplied when the view is built again.
     */
    private var isError = false

    override fun onCreateView(context: Context, parent: FieldViewContainer): LinearLayout {
        _binding = ViewFieldAttachmentBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun onViewCreated(context: Context) {
        with(binding) {
            with(AttachmentAdapter(true)) {
                submitList(attachments.toList())
                // The file on disk is deleted first, and the entry is dropped from the list
                // whatever the delete returns. The list hides when the last entry goes.
                onRemoveItemClick = {
                    deleteFile(it)
                    attachments.remove(it)
                    submitList(attachments.toList())
                    recyclerView.visibility = if (attachments.size != 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                onItemClick = { openAttachmentCallback(attachments, it) }
                recyclerView.visibility = if (attachments.size == 0) View.GONE else View.VISIBLE
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.adapter = this
                nonErrorTextColor = binding.btnAttach.currentTextColor
                // The host receives this field's viewId together with the request.
                btnAttach.setOnClickListener { addAttachmentCallback.invoke(viewId) }
                handleErrorBackground(isError)
            }

        }
    }

    fun addAttachment(attachment: Attachment) {
        // An equal attachment is ignored. The first add makes visible the list that onViewCreated
        // hid while it was empty.
        if (attachments.contains(attachment)) return
        if (attachments.size == 0) {
            binding.recyclerView.visibility = View.VISIBLE
        }
        attachments.add(attachment)
        (binding.recyclerView.adapter as? AttachmentAdapter)?.submitList(attachments.toList())
        // Always false right after an add, so adding any attachment clears the red error color.
        isError = attachments.isEmpty()
        handleErrorBackground(isError)
    }

    private fun deleteFile(it: Attachment): Boolean {
        val fileToDelete = File(it.filePath)
        return fileToDelete.delete()
    }

    /**
     * Uses red on error. Otherwise it uses the button's captured color, falling back to
     * colorAccent only if none was captured yet.
     */
    private fun handleErrorBackground(isError: Boolean) {
        binding.root.context.let { context ->
            val color = if (isError) {
                ContextCompat.getColor(context, R.color.red)
            } else {
                nonErrorTextColor ?: ContextCompat.getColor(context, R.color.colorAccent)
            }
            binding.btnAttach.setTextColor(color)
        }
    }

    /**
     * For example, zero attachments sets isError true, turns the button red and returns false.
     */
    override fun onValidate(): Boolean {
        isError = attachments.isEmpty()
        handleErrorBackground(isError)
        return !isError
    }

    override fun onDestroyView() {
        _binding = null
    }

    /**
     * Null when empty, so an optional field without attachments contributes no answer.
     */
    override fun getUserAnswer(view: LinearLayout): FieldAnswer<FieldAnswer.Attachment>? {
        return if (attachments.isEmpty()) {
            null
        } else {
            FieldAnswer(requestTypeField.fieldId, FieldAnswer.Attachment(attachments))
        }
    }
}
