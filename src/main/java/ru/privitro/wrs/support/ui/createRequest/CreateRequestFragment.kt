/*
 * Builds the form for creating a request of one request type and submits it. The view model
 * publishes the field list as an event, which the fragment hands to a field container. Taps inside
 * fields come back as FieldAction events that open pickers and dialogs under distinct request
 * codes. Their results return through onActivityResult, where the target field is found by viewId
 * in the current field list and updated in place. The create button validates through the
 * container and calls the view model; a result dialog follows, and its OK refreshes the
 * opened-issues list and leaves the screen.
 */
package ru.privitro.wrs.support.ui.createRequest

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.FragmentCreateRequestBinding
import ru.privitro.wrs.support.domain.common.IssueType
import ru.privitro.wrs.support.domain.model.Attachment
import ru.privitro.wrs.support.domain.model.FieldAction
import ru.privitro.wrs.support.ui.common.BaseFragment
import ru.privitro.wrs.support.ui.createRequest.datePicker.DatePickerDialogFragment
import ru.privitro.wrs.support.ui.createRequest.selectAttachment.SelectAttachmentDialogFragment
import ru.privitro.wrs.support.ui.createRequest.selectSapTransaction.SelectSapTransactionFragment
import ru.privitro.wrs.support.ui.createRequest.selectUser.SelectUserFragment
import ru.privitro.wrs.support.ui.createRequest.selectValue.SelectValueFragment
import ru.privitro.wrs.support.ui.field.controller.AttachmentField
import ru.privitro.wrs.support.ui.field.controller.CascadingSelectField
import ru.privitro.wrs.support.ui.field.controller.DatePickerField
import ru.privitro.wrs.support.ui.field.controller.JiraField
import ru.privitro.wrs.support.ui.field.controller.MultiSelectField
import ru.privitro.wrs.support.ui.field.controller.SelectField
import ru.privitro.wrs.support.ui.field.controller.SqlFeedField
import ru.privitro.wrs.support.ui.field.controller.UserPickerField
import ru.privitro.wrs.support.ui.issues.IssuePagerFragment
import ru.privitro.wrs.support.util.FileUtil
import ru.privitro.wrs.support.util.getMessageUI
import java.io.File

class CreateRequestFragment : BaseFragment(R.layout.fragment_create_request) {
    private val binding by viewBinding { FragmentCreateRequestBinding.bind(it) }

    /**
     * Lazy, so requestTypeId is read from the arguments only on first access and then passed to
     * the view model's Koin definition through parametersOf.
     */
    internal val viewModel: CreateRequestViewModel by lazy { getViewModel { parametersOf(requestTypeId) } }

    /**
     * Throws only when arguments is null: Bundle.getInt returns 0 for a missing key, so a bundle
     * without this key yields request type 0 rather than an exception.
     */
    private val requestTypeId: Int
        get() = arguments?.getInt(KEY_REQUEST_TYPE_ID)
            ?: throw IllegalArgumentException("Use newInstance() fun!")

    /**
     * Unlike the Int getter, this throws both when arguments is null and when the title key is
     * absent, because getString returns null for a missing key.
     */
    private val title: String
        get() = arguments?.getString(KEY_TITLE)
            ?: throw IllegalArgumentException("Use newInstance() fun!")

    override val toolbar: Toolbar get() = binding.toolbar.materialToolbar
    override val toolbarTitle: String get() = title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the container from the stored value with peekContent, so a recreated view gets its
        // fields even when the EventObserver below does not deliver the same event again.
        viewModel.requestTypeFieldsLiveData.value?.let { fieldViewContainer.setFields(it.peekContent()) }

        btnCreate.setOnClickListener {
            // getAnswer calls exactly one of the two callbacks, so createRequest only runs with an
            // answer the container accepted; otherwise only a toast is shown.
            fieldViewContainer.getAnswer(
                isValidCallback = { viewModel.createRequest(it) },
                notValidCallback = { Toast.makeText(context, R.string.support_fill_all_required_fields, Toast.LENGTH_SHORT).show() }
            )
        }
        // Retry only reloads; the new fields and state arrive through requestTypeFieldsLiveData
        // and networkStateLiveData observed below.
        btnRetry.setOnClickListener { viewModel.loadFields() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(viewModel) {
            // Every observer is bound to viewLifecycleOwner, so it stops when the view is
            // destroyed and is not duplicated when the view is recreated.
            reporterNameLiveData.observe(viewLifecycleOwner) { binding.tvReporter.setText(it) }
            requestTypeFieldsLiveData.observe(viewLifecycleOwner, EventObserver { binding.fieldViewContainer.setFields(it) })
            // Each state shows one group: LOADING shows only the progress bar, ERROR shows the
            // message and retry button, and SUCCESS shows the form and create button.
            networkStateLiveData.observe(viewLifecycleOwner) {
                with(binding) {
                    progressBar.isVisible = it is NetworkState.LOADING
                    val isError = it is NetworkState.ERROR
                    tvMessage.isVisible = isError
                    btnRetry.isVisible = isError
                    val isSuccess = it is NetworkState.SUCCESS
                    btnCreate.isVisible = isSuccess
                    fieldViewContainer.isVisible = isSuccess
                    // Only ERROR needs extra work, turning the exception into a user-facing text;
                    // the empty branch keeps the when exhaustive over the states.
                    when (it) {
                        is NetworkState.LOADING, is NetworkState.SUCCESS -> {
                        }
                        is NetworkState.ERROR -> tvMessage.setText(it.exception.getMessageUI(requireContext()))
                    }
                }
            }

            // Each action carries the viewId of the field that raised it. That id travels to the
            // picker, in a payload bundle or as an argument, and returns with the result so
            // onActivityResult can find the same field.
            fieldActionEvent.observe(viewLifecycleOwner, EventObserver { event ->
                when (event) {
                    is FieldAction.SelectAttachment -> SelectAttachmentDialogFragment.newInstance(
                        this@CreateRequestFragment,
                        ATTACHMENTS_REQUEST_CODE,
                        bundleOf(KEY_ATTACHMENT_FIELD_ID to event.viewId)
                    ).show(parentFragmentManager, SelectAttachmentDialogFragment.TAG)
                    is FieldAction.SelectValueData ->
                        with(event) {
                            // The current values, selection and parent value go to the selection
                            // screen, which returns the field's id and the new selection under
                            // SELECT_VALUE_REQUEST_CODE.
                            router.goToSelectValueFragment(
                                this@CreateRequestFragment, SELECT_VALUE_REQUEST_CODE,
                                viewId, title, isSingleChoice,
                                values, selectedValues, parentValue
                            )
                        }
                    is FieldAction.SelectUserData -> with(event) {
                        router.goToSelectUserFragment(
                            this@CreateRequestFragment, SELECT_USER_REQUEST_CODE,
                            title, viewId, fieldId
                        )
                    }
                    is FieldAction.SelectSapData -> with(event) {
                        // viewId is passed here and comes back as result.fieldId in the
                        // SELECT_SAP_REQUEST_CODE branch.
                        router.goToSelectSapTransactionFragment(
                            this@CreateRequestFragment, SELECT_SAP_REQUEST_CODE,
                            title, viewId
                        )
                    }
                    is FieldAction.SelectDateData -> DatePickerDialogFragment.newInstance(
                        this@CreateRequestFragment,
                        PICK_DATE_REQUEST_CODE,
                        DatePickerDialogFragment.Type.DATE,
                        bundleOf(KEY_DATE_FIELD_ID to event.viewId)
                    ).show(parentFragmentManager, DatePickerDialogFragment.TAG)
                    is FieldAction.OpenImageAttachment -> router.goToPhotoGalleryFragment(
                        event.images,
                        false,
                        event.selectedIndex
                    )
                    is FieldAction.OpenFileAttachment -> {
                        // The local path is turned into a Uri through FileUtil before the file is
                        // opened with the attachment's MIME type.
                        val uri = FileUtil.getUriForFile(requireContext(), File(event.attachment.filePath))
                        FileUtil.openFile(requireContext(), uri, event.attachment.mimeType)
                    }
                }
            })

            showResultDialogEvent.observe(viewLifecycleOwner, EventObserver {
                val isSuccess = it.isSuccess
                // A cause text from the result takes priority; only when it is null is the message
                // taken from the string resource.
                val message = it.cause ?: getString(it.messageRes)
                CreateRequestResultDialogFragment.newInstance(
                    this@CreateRequestFragment,
                    CREATE_RESULT_REQUEST_CODE,
                    isSuccess,
                    message
                ).show(parentFragmentManager, CreateRequestResultDialogFragment.TAG)
            })
        }
    }

    /**
     * Needed for the cast of the peeked content to List<JiraField<*>>, which cannot be checked at
     * runtime because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every branch acts only on RESULT_OK; any other result code for a known request leaves
        // the fields unchanged.
        when (requestCode) {
            ATTACHMENTS_REQUEST_CODE ->
                when (resultCode) {
                    RESULT_OK -> data?.let {
                        // Without a payload the return@let skips the update. The new attachment is
                        // marked as an image when its MIME type contains "image", and as not an
                        // image when the MIME type is null.
                        SelectAttachmentDialogFragment.getData(it)?.let { result ->
                            val attachmentFieldId =
                                result.payload?.getInt(KEY_ATTACHMENT_FIELD_ID) ?: return@let
                            // Each branch follows the same lookup: cast the list, take the first
                            // field with the matching viewId, and cast it to the expected
                            // controller. A missing list, missing id or wrong type yields null,
                            // and the update is silently skipped.
                            viewModel.requestTypeFieldsLiveData.value?.peekContent()
                                .let { it as? List<JiraField<*>> }
                                ?.firstOrNull { it.viewId == attachmentFieldId }
                                .let { it as? AttachmentField }
                                ?.addAttachment(
                                    Attachment(
                                        filePath = result.file.absolutePath,
                                        name = result.file.nameWithoutExtension,
                                        extension = result.extension,
                                        mimeType = result.mimeType,
                                        isImage = result.mimeType?.contains("image") ?: false
                                    )
                                )
                        }
                    }
                }
            SELECT_VALUE_REQUEST_CODE ->
                when (resultCode) {
                    RESULT_OK -> data?.let {
                        SelectValueFragment.getResult(it)?.also { result ->
                            with(result) {
                                viewModel.requestTypeFieldsLiveData.value?.peekContent()
                                    .let { it as? List<JiraField<*>> }
                                    ?.firstOrNull { it.viewId == fieldId }
                                    .let {
                                        // SelectField takes the first selected value, or null when
                                        // nothing was selected. CascadingSelectField is only
                                        // updated when a parent value came back, and
                                        // MultiSelectField takes the whole list. Any other field
                                        // type is ignored.
                                        when (it) {
                                            is SelectField -> it.setValue(selectedValues.firstOrNull())
                                            is CascadingSelectField -> parentValue?.let { parent ->
                                                it.setValue(
                                                    parent,
                                                    selectedValues.firstOrNull()
                                                )
                                            }
                                            is MultiSelectField -> it.setValues(selectedValues)
                                            else -> {
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
            SELECT_USER_REQUEST_CODE ->
                when (resultCode) {
                    RESULT_OK -> data?.let {
                        // The user picker returns the viewId it was given in the SelectUserData
                        // branch, so the match uses result.viewId.
                        SelectUserFragment.getResult(it)?.also { result ->

                            viewModel.requestTypeFieldsLiveData.value?.peekContent()
                                .let { it as? List<JiraField<*>> }
                                ?.firstOrNull { it.viewId == result.viewId }
                                .let { it as? UserPickerField }
                                ?.setSelectedUser(result.user)
                        }
                    }
                }
            SELECT_SAP_REQUEST_CODE ->
                when (resultCode) {
                    RESULT_OK -> data?.let {
                        SelectSapTransactionFragment.getResult(it)?.also { result ->

                            viewModel.requestTypeFieldsLiveData.value?.peekContent()
                                .let { it as? List<JiraField<*>> }
                                ?.firstOrNull { it.viewId == result.fieldId }
                                .let { it as? SqlFeedField }
                                ?.setValue(result.sapTransaction)
                        }
                    }
                }
            PICK_DATE_REQUEST_CODE ->
                when (resultCode) {
                    RESULT_OK -> data?.let {
                        // The date dialog hands back the payload set in the SelectDateData branch;
                        // the container is passed to setSelectedDate together with the date.
                        DatePickerDialogFragment.getResult(it)?.also { result ->
                            val datePayload = result.payload?.getInt(KEY_DATE_FIELD_ID) ?: return@let
                            viewModel.requestTypeFieldsLiveData.value?.peekContent()
                                .let { it as? List<JiraField<*>> }
                                ?.firstOrNull { it.viewId == datePayload }
                                .let { it as? DatePickerField }
                                ?.setSelectedDate(result.date, binding.fieldViewContainer)
                        }
                    }
                }
            // RESULT_OK from the result dialog makes the opened-issues list reload before this
            // screen is closed with true; other result codes leave the user on the form.
            CREATE_RESULT_REQUEST_CODE ->
                when (resultCode) {
                    RESULT_OK -> {
                        // Update list of issue
                        IssuePagerFragment.refreshList(parentFragmentManager, IssueType.OPENED)
                        // Return from this fragment
                        router.goBackFromCreateRequestFragment(true)
                    }
                }
        }
    }

    companion object {
        /**
         * Tag built from the class name.
         */
        val TAG: String = CreateRequestFragment::class.java.simpleName
        /**
         * Argument keys written by newInstance and read by the getters above.
         */
        private const val KEY_REQUEST_TYPE_ID = "requestTypeId"
        private const val KEY_TITLE = "title"
        /**
         * Payload keys that carry a field's viewId into a dialog and back.
         */
        private const val KEY_ATTACHMENT_FIELD_ID = "attachmentFieldId"
        private const val KEY_DATE_FIELD_ID = "dateFieldId"
        /**
         * Each picker uses its own code so onActivityResult can tell which kind of result arrived.
         */
        private const val ATTACHMENTS_REQUEST_CODE = 111
        private const val SELECT_VALUE_REQUEST_CODE = 222
        private const val SELECT_USER_REQUEST_CODE = 333
        private const val SELECT_SAP_REQUEST_CODE = 444
        private const val PICK_DATE_REQUEST_CODE = 555
        private const val CREATE_RESULT_REQUEST_CODE = 777
        /**
         * Sets the only arguments the requestTypeId and title getters read; creating the fragment
         * any other way makes those getters throw.
         */
        fun newInstance(requestTypeId: Int, title: String): CreateRequestFragment =
            CreateRequestFragment().apply { arguments = bundleOf(KEY_REQUEST_TYPE_ID to requestTypeId, KEY_TITLE to title) }
    }
}
