/*
 * Lets the gallery library show a local image file. It loads the file with Glide into either the
 * full-size view or the thumbnail view and tells the gallery's callback when the image is ready.
 * The options set in a constructor are used only for thumbnails. They always include a placeholder
 * drawable and, with the three-argument constructor, a fixed decode size. The full-size view loads
 * with empty RequestOptions. A failed load never calls the callback.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.inputphotogallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.veinhorn.scrollgalleryview.loader.MediaLoader
import java.io.File
import ru.privitro.wrs.acceptanceacts.R

class GlideFileImageLoader : MediaLoader {
    private val image: File
    private val requestOptions: RequestOptions
    private var width = 0
    private var height = 0

    constructor(image: File) {
        this.image = image
        requestOptions = RequestOptions().placeholder(R.drawable.placeholder_image)
    }

    constructor(image: File, width: Int, height: Int) {
        this.image = image
        this.width = width
        this.height = height
        // override makes Glide decode the thumbnail at exactly width by height pixels rather than
        // fitting the target view.
        requestOptions = RequestOptions().placeholder(R.drawable.placeholder_image).override(width, height)
    }

    override fun loadMedia(context: Context, imageView: ImageView, callback: MediaLoader.SuccessCallback) {
        // These empty options give the full view no placeholder and no size override.
        val options = RequestOptions()

        Glide.with(context)
            .applyDefaultRequestOptions(options)
            .load(image)
            .listener(object : RequestListener<Drawable?> {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    callback.onSuccess()
                    // Returning false lets Glide still put the drawable into the view. Returning
                    // true would mark the result as handled, and the view would stay unset.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                    // Returning false leaves the failure to Glide's normal handling. The gallery's
                    // success callback is not called.
                    return false
                }
            })
            .into(imageView)
    }

    override fun loadThumbnail(context: Context, thumbnailView: ImageView, callback: MediaLoader.SuccessCallback) {
        Glide.with(context)
            .applyDefaultRequestOptions(requestOptions)
            .load(image)
            .listener(object : RequestListener<Drawable?> {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    callback.onSuccess()
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                    // The same applies to thumbnails: a failed load returns false and never calls
                    // the callback.
                    return false
                }
            })
            .into(thumbnailView)
    }

    /**
     * Always true, so the gallery treats every item from this loader as a still image.
     */
    override fun isImage(): Boolean {
        return true
    }
}
