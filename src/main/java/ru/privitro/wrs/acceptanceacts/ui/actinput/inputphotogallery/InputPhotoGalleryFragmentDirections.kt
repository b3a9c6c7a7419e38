/*
 * Builds the navigation action from the photo gallery to the take-photo destination. It packs the
 * same three argument keys that InputPhotoGalleryFragmentArgs reads back. The private constructor
 * leaves the companion's takePhoto as the only entry point.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.inputphotogallery

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.privitro.wrs.acceptanceacts.R

class InputPhotoGalleryFragmentDirections private constructor() {
    private data class TakePhoto(
        val actUid: String,
        val sectionId: String,
        val taskNumberId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.takePhoto

        /**
         * The Bundle is rebuilt on every read, so callers never share one instance.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("actUid", this.actUid)
                result.putString("sectionId", this.sectionId)
                result.putLong("taskNumberId", this.taskNumberId)
                return result
            }
    }

    companion object {
        /**
         * Returns the action as NavDirections, so the private TakePhoto type is never visible to
         * callers.
         */
        fun takePhoto(
            actUid: String,
            sectionId: String,
            taskNumberId: Long
        ): NavDirections = TakePhoto(actUid, sectionId, taskNumberId)
    }
}
