/*
 * Shows the unsold goods of one shop response as an expandable list, lets the user change counts,
 * comments and photos, and sends the result to SAP. The fragment only handles the view: adapter
 * clicks and dialog choices go to UnsoldGoodsViewModel, and the view model's LiveData and events
 * come back as view updates, dialogs, a camera permission request, or camera, gallery and
 * reason-picker screens. Results from those screens return through onRequestPermissionsResult and
 * onActivityResult and are handed back to the view model. The fragment must be built with
 * newInstance, because readOnly and the view model parameters throw when no argument bundle is
 * set.
 */
package ru.privitro.wrs.unsoldgoods.ui.unsoldGoods

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.SimpleItemAnimator
import java.io.FileNotFoundException
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.unsoldgoods.R
import ru.privitro.wrs.unsoldgoods.common.executeAfterAllAnimationsAreFinished
import ru.privitro.wrs.unsoldgoods.common.hideKeyboard
import ru.privitro.wrs.unsoldgoods.databinding.UgFragmentUnsoldGoodsBinding
import ru.privitro.wrs.unsoldgoods.domain.model.NotAllRequiredDataFilled
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldGood
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldGoodsModel
import ru.privitro.wrs.unsoldgoods.ui.photoSlider.PhotoViewerFragment
import ru.privitro.wrs.unsoldgoods.ui.reasonsDialog.UnsoldReasonsFragment

class UnsoldGoodsFragment : Fragment(R.layout.ug_fragment_unsold_goods) {

    private val binding by viewBinding { UgFragmentUnsoldGoodsBinding.bind(it) }

    /**
     * Lazy, so it is read only after newInstance has set the arguments. It throws only when the
     * bundle is null; a bundle without the key yields false. The value drives the adapter, the
     * view model and the send button's visibility.
     */
    private val readOnly by lazy {
        arguments?.getBoolean(ARG_IS_CLOSED_TASK) ?: throw IllegalArgumentException("Use newInstance() fun!")
    }

    /**
     * The five values are passed by position, so this order is the order the view model receives
     * them in. Response and manual task ids are stored as Long but handed over as Int, so toInt()
     * keeps only the low 32 bits of larger values.
     */
    private val viewModel: UnsoldGoodsViewModel by viewModel {
         parametersOf(
             arguments?.getLong(ARG_SHOP_ID) ?: throw IllegalArgumentException("Use newInstance() fun!"),
             arguments?.getLong(ARG_RESPONSE_ID)?.toInt() ?: throw IllegalArgumentException("Use newInstance() fun!"),
             arguments?.getLong(ARG_MANUAL_TASK_ID)?.toInt() ?: throw IllegalArgumentException("Use newInstance() fun!"),
             readOnly,
             arguments?.getBoolean(ARG_ONLINE) ?: throw IllegalArgumentException("Use newInstance() fun!")
         )
    }

    /**
     * Created once per fragment instance, so the same adapter is reattached if the view is
     * recreated; every row action comes back through one of these bound methods.
     */
    private val adapter by lazy { UnsoldGoodsAdapter(readOnly, ::onHeaderClick, ::onCommentClick, ::onIncClick, ::onDecClick, ::onAttachmentClick, ::onPhotoClick, ::onDeletePhototClick, ::onCountChanged) }

    /**
     * The three dialog fields let each show method skip building a second dialog while one of the
     * same kind is still on screen.
     */
    private var attachmentsDialog: AlertDialog? = null
    private var deletePhotoDialog: AlertDialog? = null
    private var confirmSendToSapDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment would not receive the toolbar's home item in
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up arrow acts exactly like the system back button.
        return if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvUnsoldGoods.adapter = adapter
        (binding.rvUnsoldGoods.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.btnSendToSap.setOnClickListener { viewModel.askSendToSap() }
        // Swallows clicks so the content under the loading overlay stays inactive
        binding.vLoading.setOnClickListener { }
        binding.btnRetryLoadOnlineGoods.setOnClickListener {
            viewModel.loadOnlineGoods()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.subtitle = getString(R.string.ug_feature_subtitle)
        // Success hides the whole online-loading overlay; Loading shows only the spinner; Error
        // shows the message and the retry button. Any other Result keeps the overlay visible with
        // none of the three shown.
        viewModel.onlineLoadingResult.observe(viewLifecycleOwner) { result ->
            binding.vLoadOnlineGoods.isVisible = result !is Result.Success
            binding.pbLoadingOnlineGoods.isVisible = result is Result.Loading
            binding.tvErrorLoadOnlineGoods.isVisible = result is Result.Error
            binding.btnRetryLoadOnlineGoods.isVisible = result is Result.Error
        }
        viewModel.unsoldGoodsModel.observe(viewLifecycleOwner) { model ->
            adapter.submitList(model.goods)
            // model.size chooses the plural form and both counts fill the format, e.g. 3 filled
            // out of 10 picks the form for 10 with arguments 3 and 10.
            binding.tvFilledCount.text =
                binding.root.context.resources.getQuantityString(
                    R.plurals.ug_filled_goods_plural,
                    model.size,
                    model.filledCount,
                    model.size
                )

            // indexOf uses equals on the submitted list, so the expanded item must compare equal
            // to an element of model.goods; when it is not found the index is -1 and no scroll
            // happens.
            model.expandedItem?.let { expandedItem ->
                val index = adapter.currentList.indexOf(expandedItem)
                if (index != -1 && index < adapter.currentList.size) {
                    val smoothScroller = object : LinearSmoothScroller(context) {
                        // SNAP_TO_START puts the top of the expanded row at the top of the list
                        // rather than scrolling just far enough to show it.
                        override fun getVerticalSnapPreference(): Int {
                            return SNAP_TO_START
                        }
                    }
                    // The scroll waits for item animations to end so the layout it measures
                    // already reflects the expanded row.
                    binding.rvUnsoldGoods.executeAfterAllAnimationsAreFinished {
                        (binding.rvUnsoldGoods.layoutManager as LinearLayoutManager).run {
                            smoothScroller.targetPosition = index
                            startSmoothScroll(smoothScroller)
                        }
                    }
                }
            }
        }
        // Visibility is recomputed on every emission, so in read-only mode the button stays hidden
        // whatever the enabled state is.
        viewModel.finishButtonEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.btnSendToSap.isEnabled = enabled
            binding.btnSendToSap.isVisible = !readOnly
        }
        viewModel.showUnsoldReasonsEvent.observe(viewLifecycleOwner, EventObserver { unsoldGoodId ->
            showUnsoldReasonsDialog(unsoldGoodId)
        })
        viewModel.showAttachmentsDialogEvent.observe(viewLifecycleOwner, EventObserver { unsoldGoodId ->
            activity?.run { showAttachmentsDialog(this, unsoldGoodId) }
        })
        // The answer comes back in onRequestPermissionsResult under PERMISSION_CAMERA.
        viewModel.requestCameraPermissionsEvent.observe(viewLifecycleOwner, EventObserver {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA)
        })
        viewModel.openCameraEvent.observe(viewLifecycleOwner, EventObserver { tempFileUri ->
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                // On Lollipop and older the output URI is also attached as ClipData with read and
                // write grant flags, so the grant reaches the camera app that writes to
                // tempFileUri.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    clipData = ClipData.newRawUri("", tempFileUri)
                    addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }

            // When no app can handle image capture, nothing is started and the user gets no
            // message.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempFileUri)
                startActivityForResult(intent, REQUEST_CODE_OPEN_CAMERA)
            }
        })
        viewModel.openGalleryEvent.observe(viewLifecycleOwner, EventObserver {
            val intent = Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
            }
            startActivityForResult(intent, REQUEST_CODE_OPEN_GALLERY)
        })
        viewModel.showDeletePhotoDialogEvent.observe(viewLifecycleOwner, EventObserver { unsoldGoodId ->
            activity?.run { showDeletePhotoDialog(this, unsoldGoodId) }
        })
        viewModel.showConfirmSendToSapEvent.observe(viewLifecycleOwner, EventObserver { model ->
            activity?.run { showConfirmSendToSapDialog(this, model) }
        })
        viewModel.navigateToPhotosEvent.observe(viewLifecycleOwner, EventObserver { url ->
            activity?.supportFragmentManager?.let {
                // The viewer uses the same tag as the reason picker, so while it is attached,
                // showUnsoldReasonsDialog finds it and does not open the picker.
                PhotoViewerFragment.newInstance(url).show(it, TAG_SELECT_UNSOLD_REASON)
            }
        })
        // Loading raises the click-swallowing overlay. Success shows a toast and leaves the screen
        // through back. Error lowers the overlay and picks the message by exception type: missing
        // required data, missing photo file, or a generic send error.
        viewModel.sendToSapResultEvent.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Loading -> binding.vLoading.isVisible = true
                is Result.Success -> {
                    binding.vLoading.isVisible = false
                    activity?.run {
                        Toast.makeText(this, R.string.ug_send_successfull, Toast.LENGTH_LONG).show()
                        onBackPressed()
                    }
                }
                is Result.Error -> {
                    binding.vLoading.isVisible = false
                    activity?.run {
                        val throwable = result.exception
                        if (throwable is NotAllRequiredDataFilled) {
                            Toast.makeText(this, R.string.ug_not_all_required_data_filled, Toast.LENGTH_LONG).show()
                        } else if (throwable is FileNotFoundException) {
                            Toast.makeText(this, R.string.ug_file_not_found_error, Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(this, R.string.ug_send_to_sap_error, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                else -> Unit
            }
        })
    }

    /**
     * The tag lookup keeps a second picker from opening while one is attached. The picker gets
     * this fragment and REQUEST_CODE_SELECT_UNSOLD_REASON, and onActivityResult reads the good id
     * and comment back under the two keys passed here.
     */
    private fun showUnsoldReasonsDialog(unsoldGoodId: Int) {
        activity?.supportFragmentManager?.let { fm ->
            if (fm.findFragmentByTag(TAG_SELECT_UNSOLD_REASON) == null) {
                UnsoldReasonsFragment.newInstance(
                    this,
                    REQUEST_CODE_SELECT_UNSOLD_REASON,
                    RESPONSE_KEY,
                    unsoldGoodId,
                    RESPONSE_UNSOLD_GOOD_ID
                ).show(fm, TAG_SELECT_UNSOLD_REASON)
            }
        }
    }

    /**
     * The position of each list item matches the ATTACHMENT_SOURCE constants: 0 is the camera and
     * 1 is the gallery. unsoldGoodId is captured so the view model knows which good the photo
     * belongs to.
     */
    private fun showAttachmentsDialog(context: Context, unsoldGoodId: Int) {
        if (attachmentsDialog == null || !attachmentsDialog!!.isShowing) {
            AlertDialog.Builder(context).apply {
                setTitle(R.string.ug_attachments_dialog_title)
                setItems(arrayOf(getString(R.string.ug_attachments_camera),
                                 getString(R.string.ug_attachments_gallery))) { _, i ->
                    when (i) {
                        ATTACHMENT_SOURCE_CAMERA -> viewModel.openCamera(unsoldGoodId)
                        ATTACHMENT_SOURCE_GALLERY -> viewModel.openGallery(unsoldGoodId)
                    }
                }
            }.create().also { attachmentsDialog = it }.show()
        }
    }

    /**
     * Only the positive button calls the view model; cancel just dismisses, so the photo is kept.
     */
    private fun showDeletePhotoDialog(context: Context, unsoldGoodId: Int) {
        if (deletePhotoDialog == null || !deletePhotoDialog!!.isShowing) {
            AlertDialog.Builder(context).apply {
                setTitle(R.string.ug_delete_attachment_dialog_title)
                setPositiveButton(R.string.ug_delete) { _, _ ->
                    viewModel.deletePhoto(unsoldGoodId)
                }
                setNegativeButton(R.string.ug_cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
            }.create().also { deletePhotoDialog = it }.also { it.show() }
        }
    }

    private fun showConfirmSendToSapDialog(context: Context, model: UnsoldGoodsModel) {
        if (confirmSendToSapDialog == null || !confirmSendToSapDialog!!.isShowing) {
            // Uses the same plural text as the filled counter, then appends the confirmation
            // question, e.g. the counter text followed by ". " and the question.
            val message = binding.root.context.resources.getQuantityString(
                    R.plurals.ug_filled_goods_plural,
                    model.size,
                    model.filledCount,
                    model.size
            ) + ". " + getString(R.string.ug_confirm_send_to_sap_title)
            AlertDialog.Builder(context).apply {
                setTitle(R.string.ug_attention)
                setMessage(message)
                setPositiveButton(R.string.ug_yes) { _, _ ->
                    viewModel.sendToSap()
                }
                setNegativeButton(R.string.ug_cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
            }.create().also { confirmSendToSapDialog = it }.also { it.show() }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because only CAMERA is requested. An empty array, which
        // comes from an interrupted request, or a denial leaves the camera closed.
        if (requestCode == PERMISSION_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewModel.openCameraAfterPermissionsGranted()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are dropped for every request code, so a cancelled camera
        // never reaches savePhotoFromCamera.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SELECT_UNSOLD_REASON ->
                    data?.run {
                        val unsoldGoodId = getIntExtra(RESPONSE_UNSOLD_GOOD_ID, -1)
                        val comment = getStringExtra(RESPONSE_KEY)
                        // -1 means the extra was absent; a missing id or comment leaves the good
                        // unchanged.
                        if (unsoldGoodId != -1 && comment != null) {
                            viewModel.updateComment(unsoldGoodId, comment)
                        }
                    }
                // The intent data is not used here; the photo is at the temp URI the view model
                // supplied through openCameraEvent.
                REQUEST_CODE_OPEN_CAMERA -> viewModel.savePhotoFromCamera()
                REQUEST_CODE_OPEN_GALLERY ->
                    data?.data?.run { viewModel.savePhotoFromGallery(this) }
                else -> Unit
            }
        }
    }

    private fun onHeaderClick(item: UnsoldGood) = viewModel.expandItem(item)
    private fun onCommentClick(item: UnsoldGood) = viewModel.openCommentPicker(item)
    private fun onIncClick(item: UnsoldGood) {
        // The soft keyboard is closed before the count is changed by the plus or minus buttons.
        hideKeyboard()
        viewModel.increaseCount(item)
    }

    private fun onDecClick(item: UnsoldGood) {
        hideKeyboard()
        viewModel.decreaseCount(item)
    }

    private fun onAttachmentClick(item: UnsoldGood) = viewModel.showAttachmentsDialog(item)
    private fun onDeletePhototClick(item: UnsoldGood) = viewModel.askDeletePhoto(item)
    /**
     * Receives the count typed into a row, as opposed to the plus and minus steps.
     */
    private fun onCountChanged(item: UnsoldGood, count: Int) = viewModel.updateCount(item, count)
    private fun onPhotoClick(item: UnsoldGood) = viewModel.openPhoto(item)

    companion object {
        // JvmField exposes TAG as a plain static field for Java callers.
        @JvmField
        val TAG = UnsoldGoodsFragment::class.simpleName

        private const val ARG_SHOP_ID = "ARG_SHOP_ID"
        private const val ARG_RESPONSE_ID = "ARG_RESPONSE_ID"
        private const val ARG_MANUAL_TASK_ID = "ARG_MANUAL_TASK_ID"
        private const val ARG_IS_CLOSED_TASK = "ARG_IS_CLOSED_TASK"
        private const val ARG_ONLINE = "ARG_ONLINE"

        private const val RESPONSE_KEY = "RESPONSE_KEY"
        private const val TAG_SELECT_UNSOLD_REASON = "SELECT_UNSOLD_REASON"

        private const val RESPONSE_UNSOLD_GOOD_ID = "RESPONSE_UNSOLD_GOOD_ID"

        // Indices into the attachments dialog's item array, in the order the items are added.
        private const val ATTACHMENT_SOURCE_CAMERA = 0
        private const val ATTACHMENT_SOURCE_GALLERY = 1

        // The four request codes differ, so onActivityResult and onRequestPermissionsResult can
        // tell each screen's result apart.
        private const val REQUEST_CODE_SELECT_UNSOLD_REASON = 261
        private const val PERMISSION_CAMERA = 212
        private const val REQUEST_CODE_OPEN_CAMERA = 193
        private const val REQUEST_CODE_OPEN_GALLERY = 732

        // The only supported way to create the fragment: it fills every key the lazy properties
        // read. Ids are stored as Long even though the view model gets two of them as Int.
        @JvmStatic
        fun newInstance(
            shopId: Long,
            responseId: Long,
            manualTaskId: Long,
            isClosedTask: Boolean,
            online: Boolean
        ): UnsoldGoodsFragment {
            return UnsoldGoodsFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_SHOP_ID, shopId)
                    putLong(ARG_RESPONSE_ID, responseId)
                    putLong(ARG_MANUAL_TASK_ID, manualTaskId)
                    putBoolean(ARG_IS_CLOSED_TASK, isClosedTask)
                    putBoolean(ARG_ONLINE, online)
                }
            }
        }
    }
}
