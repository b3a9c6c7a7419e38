/*
 * Shows attachments that already exist as a read-only horizontal list. The attach button is
 * hidden, and the adapter is filled once from the constructor list in onViewCreated. Tapping an
 * item passes that Attachment to openAttachmentCallback, which is the only way data leaves this
 * field. It extends JiraField rather than AnswerableField, so it gives no answer. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import ru.privitro.wrs.support.databinding.ViewFieldAttachmentBinding
import ru.privitro.wrs.support.domain.model.Attachment
import ru.privitro.wrs.support.ui.adapter.AttachmentAdapter
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer
import ru.privitro.wrs.support.util.JiraMediaResolver

internal class RemoteAttachmentField(
    private val attachments: List<Attachment>,
    private val jiraMediaResolver: JiraMediaResolver,
    private val openAttachmentCallback: (Attachment) -> Unit
) : JiraField<LinearLayout>() {

    private var _binding: ViewFieldAttachmentBinding? = null

    val binding: ViewFieldAttachmentBinding
        get() = _binding!!

    override fun onCreateView(context: Context, parent: FieldViewContainer): LinearLayout {
        return ViewFieldAttachmentBinding.inflate(LayoutInflater.from(context), parent, false).run {
            _binding = this
            root
        }
    }

    override fun onViewCreated(context: Context) {
        binding.apply {
            // Hidden so that no new files can be added from here.
            btnAttach.visibility = View.GONE
            val adapter = AttachmentAdapter(false, jiraMediaResolver).apply {
                submitList(attachments)
                onItemClick = {
                    openAttachmentCallback(it)
                }
            }
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
                // Tells RecyclerView that its own size does not change when the adapter contents
                // change.
                setHasFixedSize(true)
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
    }
}
