/*
 * Completes a photo upload by writing the first returned attachment's url and uid onto the stored
 * good; if the good was removed or its local file changed meanwhile, the uploaded photo is queued
 * for deletion instead.
 */
package ru.privitro.wrs.unsoldgoods.data

import android.util.Log
import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldGoodEntity
import ru.privitro.wrs.unsoldgoods.data.remote.model.response.SavePhotoResponse

internal suspend fun UnsoldGoodsRepository.finishPhotoUpload(saveResponse: SavePhotoResponse, unsoldGood: UnsoldGoodEntity, path: String) {
    // first() throws NoSuchElementException when the response has no attachments.
    val response = saveResponse.attachments.first()

    // The good is read again because the passed entity may be stale after the upload.
    val currentGood = db.unsoldGoodsDao.getUnsoldGood(unsoldGood.id, unsoldGood.taskId)
    // The uploaded photo is only kept if the stored good still refers to the same local file
    if (currentGood == null || unsoldGood.localAttachment != currentGood.localAttachment) {
        Log.e("TAG_UPLOAD_FILE", "Local file was changed or removed. Was = $path, Now = ${currentGood?.localAttachment}")
        addPhotoToDeleteQueue(unsoldGood.taskId, response.uid)
        return
    }

    // copy keeps every other field of the current row, including edits made during the upload.
    db.unsoldGoodsDao.update(currentGood.copy(remoteAttachment = response.url, remoteAttachmentUid = response.uid))
    Log.d("TAG_UPLOAD_FILE", "Photo uploaded: $response")
}
