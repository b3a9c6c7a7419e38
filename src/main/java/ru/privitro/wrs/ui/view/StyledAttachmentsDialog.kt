/*
 * Builds an attachment-source dialog whose buttons call abstract handlers that subclasses
 * implement. The camera button is always present, and the mode decides whether gallery and file
 * buttons are added.
 */
package ru.privitro.wrs.ui.view

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog

import ru.privitro.wrs.lib.R
import ru.privitro.wrs.ui.AttachmentMode

abstract class StyledAttachmentsDialog(context: Context, mode: AttachmentMode) {

    val builder: MaterialDialog.Builder = MaterialDialog.Builder(context)
            .title(R.string.new_task_add_attach)
            .content(R.string.dialog_add_attachment_text)
            .positiveText(R.string.new_task_atts_camera)
            .onPositive { _, _ -> buttonCameraClicked() }

    /**
     * NO_GALLERY leaves out the gallery button and PICT leaves out the file button. Any other mode
     * gets both.
     */
    init {
        if (AttachmentMode.NO_GALLERY != mode){
            builder.negativeText(R.string.gallery)
                .onNegative { _, _ -> buttonGalleryClicked() }
        }
        if (AttachmentMode.PICT != mode){
            builder.neutralText(R.string.new_task_atts_file)
                .onNeutral { _, _ -> buttonFileClicked() }
        }
    }

    /**
     * Each call builds a new dialog from the same shared builder.
     */
    fun getDialog(): MaterialDialog {
        return builder.build()
    }

    abstract fun buttonGalleryClicked()
    abstract fun buttonCameraClicked()
    abstract fun buttonFileClicked()

}
