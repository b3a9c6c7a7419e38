/*
 * Carries the image URIs passed to the photo gallery screen as navigation arguments, writing them
 * to a bundle under the key images and reading them back from one.
 */
package ru.privitro.wrs.acceptanceacts.ui.photogallery

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PhotoGalleryFragmentArgs(
    val images: Array<Uri>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("images", this.images)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoGalleryFragmentArgs {
            // The class loader must be set before reading, so that the Uri parcelables can be
            // unmarshalled.
            bundle.classLoader = PhotoGalleryFragmentArgs::class.java.classLoader
            val __images : Array<Uri>?
            if (bundle.containsKey("images")) {
                // Copy each parcelable into a fresh Uri array
                val images = bundle.getParcelableArray("images")?.map { it as Uri }?.toTypedArray()
                if (images != null) {
                    __images = images
                } else {
                    // A null value is rejected just like a missing key, so the returned arguments
                    // always hold a non-null array.
                    throw IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue")
            }
            return PhotoGalleryFragmentArgs(__images)
        }
    }
}
