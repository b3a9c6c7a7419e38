/*
 * Builds the navigation action from act details to the gallery. It packs an array of image Uri
 * values into a Bundle under "images" for the action id detailsToGallery. Callers create the
 * action through the companion function.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdetails

import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavDirections

import ru.privitro.wrs.acceptanceacts.R

class ActDetailsFragmentDirections private constructor() {
  private data class DetailsToGallery(
    val images: Array<Uri>
  ) : NavDirections {
    override val actionId: Int = R.id.detailsToGallery

    /**
     * The bundle is rebuilt on every read of arguments; Uri is Parcelable, so the array fits
     * putParcelableArray.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putParcelableArray("images", this.images)
      return result
    }
  }

  companion object {
    fun detailsToGallery(images: Array<Uri>): NavDirections = DetailsToGallery(images)
  }
}
