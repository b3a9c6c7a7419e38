/*
 * Shows one support request, including its details, fields and paged comments, and lets the user
 * write a comment with attachments. The issue key and optional issue type come from the arguments
 * set by newInstance, and the key builds the RequestViewModel. onViewCreated wires listeners and
 * adapters, and onActivityCreated subscribes every view to the view model's LiveData and one-shot
 * events. Attachments picked in SelectAttachmentDialogFragment return through onActivityResult and
 * go to the view model. The attachment list shown comes back through commentAttachmentsLiveData.
 */
package ru.privitro.wrs.support.ui.request

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.FragmentRequestBinding
import ru.privitro.wrs.support.domain.common.IssueType
import ru.privitro.wrs.support.domain.model.Attachment
import ru.privitro.wrs.support.ui.adapter.AttachmentAdapter
import ru.privitro.wrs.support.ui.common.BaseFragment
import ru.privitro.wrs.support.ui.createRequest.selectAttachment.SelectAttachmentDialogFragment
import ru.privitro.wrs.support.ui.issues.IssuePagerFragment
import ru.privitro.wrs.support.util.FileUtil
import ru.privitro.wrs.support.util.getMessageUI
import java.io.File

internal class RequestFragment : BaseFragment(R.layout.fragment_request) {

    companion object {

        /**
         * Passed to the view model factory together with the issue key as its second parameter.
         */
        private const val COMMENT_PAGE_SIZE = 10
        private const val KEY_ISSUE = "issueKey"
        private const val KEY_ISSUE_TYPE = "issueType"
        /**
         * Used both when opening the attachment dialog and when matching the result in
         * onActivityResult, so the two must stay equal.
         */
        private const val ATTACHMENTS_REQUEST_CODE = 111

        val TAG = RequestFragment::class.java.simpleName

        /**
         * issueType may be null; then updateIssueListEvent refreshes no issue list.
         */
        fun newInstance(issueKey: String, issueType: IssueType? = null) = RequestFragment().apply {
            arguments = bundleOf(KEY_ISSUE to issueKey, KEY_ISSUE_TYPE to issueType)
        }
    }

    private val binding by viewBinding(FragmentRequestBinding::bind)

    /**
     * Read from the arguments on every access and throws if the fragment was built without
     * newInstance, including on first view model access and for the toolbar title.
     */
    private val issueKey: String
        get() = arguments?.getString(KEY_ISSUE) ?: throw IllegalArgumentException("Use newInstance() fun")

    /**
     * as? gives null when the argument is missing or is not an IssueType.
     */
    private val issueType: IssueType?
        get() = arguments?.getSerializable(KEY_ISSUE_TYPE) as? IssueType

    /**
     * Created lazily on first access, with issueKey read from the arguments at that moment.
     */
    private val viewModel by viewModel<RequestViewModel> { parametersOf(issueKey, COMMENT_PAGE_SIZE) }

    /**
     * The adapters are fields that outlive the view, which is why onDestroyView detaches them from
     * the RecyclerViews.
     */
    private val commentAdapter = CommentAdapter()
    private val commentAttachmentAdapter = AttachmentAdapter(true)
    /**
     * Only insert and remove callbacks are overridden, and both recompute the comments label
     * visibility.
     */
    private val commentAdapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = handleCommentLabel()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = handleCommentLabel()
    }

    override val toolbar: Toolbar get() = binding.toolbar.materialToolbar

    override val toolbarTitle: String get() = issueKey

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Reapplies the last field list when the view is recreated, reading it through
            // peekContent; new field lists arrive through the EventObserver registered in
            // onActivityCreated.
            viewModel.requestFieldsLiveDataEvent.value?.let { fieldViewContainer.setFields(it.peekContent()) }
            // Retry reloads both the request and the comments, so a failure in either part is
            // retried together.
            btnRetry.setOnClickListener {
                viewModel.loadRequest()
                viewModel.retryComment()
            }

            etComment.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = handleSendCommentButtonVisibility()
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            btnSend.setOnClickListener { viewModel.createComment(etComment.text?.toString()) }
            btnAddAttachment.setOnClickListener {
                SelectAttachmentDialogFragment.newInstance(this@RequestFragment, ATTACHMENTS_REQUEST_CODE)
                    .show(parentFragmentManager, SelectAttachmentDialogFragment.TAG)
            }

            // Sets the label before the adapter has data; a null current list counts as not empty,
            // so the label shows.
            handleCommentLabel()

            commentAdapter.setRetryCallback { viewModel.retryComment() }
            commentAdapter.registerAdapterDataObserver(commentAdapterObserver)
            rvComments.layoutManager = LinearLayoutManager(context)
            rvComments.adapter = commentAdapter
            // With nested scrolling off, the comment list scrolls with nestedScrollView instead of
            // on its own.
            rvComments.isNestedScrollingEnabled = false

            // For an image, the gallery opens over all local image attachments, and the clicked
            // one is chosen by path. Example: [img a, pdf, img b] with b clicked gives images [a,
            // b] and index 1. A duplicate path resolves to its first position.
            commentAttachmentAdapter.onItemClick = {
                if (it.isImage) {
                    val images = commentAttachmentAdapter.currentList
                        .filter { attachment -> attachment.isImage }
                        .map { item -> item.filePath }
                    goToPhotoGallery(images, false, images.indexOf(it.filePath))
                } else {
                    // A non-image is opened through a Uri built from its local file path and its
                    // own mime type.
                    val uri = FileUtil.getUriForFile(requireContext(), File(it.filePath))
                    FileUtil.openFile(requireContext(), uri, it.mimeType)
                }
            }
            commentAttachmentAdapter.onRemoveItemClick = { viewModel.removeAttachment(it) }
            rvAttachments.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rvAttachments.adapter = commentAttachmentAdapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // LOADING shows only the spinner, ERROR shows the message and retry, and SUCCESS shows the
        // reporter, content and comment input.
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) { state ->
            with(binding) {
                progressCircular.isVisible = state is NetworkState.LOADING
                tvErrorMessage.isVisible = state is NetworkState.ERROR
                btnRetry.isVisible = state is NetworkState.ERROR
                reporter.isVisible = state is NetworkState.SUCCESS
                nestedScrollView.isVisible = state is NetworkState.SUCCESS
                clComment.isVisible = state is NetworkState.SUCCESS
                if (state != NetworkState.LOADING && state !is NetworkState.SUCCESS && state is NetworkState.ERROR) {
                    tvErrorMessage.text = (state as NetworkState.ERROR).exception.getMessageUI(requireContext())
                }
            }
        }
        viewModel.requestLiveData.observe(viewLifecycleOwner) { ui ->
            with(binding) {
                tvReporter.text = ui.reporter.displayName
                // Both dates go through format strings, and the updated date is taken from the
                // current status.
                tvCreateDate.text = getString(R.string.support_format_created, ui.createdDate.friendly)
                tvUpdateDate.text = getString(R.string.support_format_updated, ui.currentStatus.statusDate.friendly)
            }
        }
        viewModel.requestFieldsLiveDataEvent.observe(viewLifecycleOwner, EventObserver {
            binding.fieldViewContainer.setFields(it)
        })
        viewModel.commentNetworkStateLiveData.observe(viewLifecycleOwner) { commentAdapter.setNetworkState(it) }
        viewModel.commentListLiveData.observe(viewLifecycleOwner) { commentAdapter.submitList(it) }
        viewModel.createCommentNetworkStateLiveData.observe(viewLifecycleOwner) { state ->
            with(binding) {
                progressComment.isVisible = state is NetworkState.LOADING
                // Comment input is locked while sending, and in any state other than SUCCESS or
                // ERROR.
                btnAddAttachment.isEnabled = state is NetworkState.SUCCESS || state is NetworkState.ERROR
                etComment.isEnabled = state is NetworkState.SUCCESS || state is NetworkState.ERROR
                // After a send finishes, btnSend shows regardless of text; the next text change or
                // attachment submit re-evaluates it.
                btnSend.isVisible = state is NetworkState.SUCCESS || state is NetworkState.ERROR
                rvAttachments.isVisible = state is NetworkState.SUCCESS || state is NetworkState.ERROR
                if (state is NetworkState.ERROR) {
                    Toast.makeText(context, state.exception.getMessageUI(requireContext()), Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Setting null text fires afterTextChanged, which recomputes the send button.
        viewModel.clearCommentFieldEvent.observe(viewLifecycleOwner, EventObserver { binding.etComment.setText(null) })
        viewModel.commentAttachmentsLiveData.observe(viewLifecycleOwner) {
            // The callback runs after the new list is committed, so itemCount already counts the
            // updated attachments.
            commentAttachmentAdapter.submitList(it) { handleSendCommentButtonVisibility() }
        }
        viewModel.showImageAttachmentEvent.observe(viewLifecycleOwner, EventObserver {
            // The pair carries the image list and the selected index, shown as remote images.
            goToPhotoGallery(it.first, true, it.second)
        })
        viewModel.openFileAttachmentEvent.observe(viewLifecycleOwner, EventObserver {
            FileUtil.openFile(requireContext(), it.uri, it.mimeType)
        })
        viewModel.downloadFileEvent.observe(viewLifecycleOwner, EventObserver {
            // The dialog cannot be dismissed by back or an outside tap; only Yes calls
            // downloadFile with the same item.
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.support_download_file_question)
                .setMessage(it.name)
                .setCancelable(false)
                .setPositiveButton(R.string.support_yes) { _, _ -> viewModel.downloadFile(it) }
                .setNegativeButton(R.string.support_no, null)
                .create()
                .show()
        })
        viewModel.showMessageEvent.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })
        viewModel.updateIssueListEvent.observe(viewLifecycleOwner, EventObserver {
            // The issue list is refreshed only if an issue type was passed to newInstance.
            issueType?.let { IssuePagerFragment.refreshList(parentFragmentManager, it) }
        })
    }

    private fun goToPhotoGallery(images: List<String>, isRemote: Boolean, selectedIndex: Int) {
        router.goToPhotoGalleryFragment(images, isRemote, selectedIndex)
    }

    // The label and divider stay visible unless the loaded comment list is empty
    private fun handleCommentLabel() = with(binding) {
        tvComments.isVisible = commentAdapter.currentList?.isEmpty() != true
        divider.isVisible = commentAdapter.currentList?.isEmpty() != true
    }

    private fun handleSendCommentButtonVisibility() = with(binding) {
        // Visible when the text is non-empty or at least one attachment exists; e.g. empty text
        // with one attachment still shows it.
        btnSend.isVisible = etComment.text.isNullOrEmpty().not() || commentAttachmentAdapter.itemCount != 0
    }

    override fun onDestroyView() {
        // Unregisters first, because the observer touches binding views that are going away while
        // the adapter field stays alive.
        commentAdapter.unregisterAdapterDataObserver(commentAdapterObserver)
        binding.rvComments.adapter = null
        binding.rvAttachments.adapter = null
        super.onDestroyView()
    }

    /**
     * Ignores cancelled results and other request codes. isImage is true when the mime type
     * contains "image", and false when it is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ATTACHMENTS_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            SelectAttachmentDialogFragment.getData(data)?.let {
                viewModel.addCommentAttachment(
                    Attachment(
                        filePath = it.file.absolutePath,
                        name = it.file.nameWithoutExtension,
                        extension = it.extension,
                        mimeType = it.mimeType,
                        isImage = it.mimeType?.contains("image") ?: false
                    )
                )
            }
        }
    }
}
