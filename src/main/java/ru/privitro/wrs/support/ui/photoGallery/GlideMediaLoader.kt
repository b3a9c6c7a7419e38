/*
 * Feeds one image to a scroll gallery through Glide. The URL is resolved once at construction, and
 * both the full image and the thumbnail load that same address. Both loads share a listener that
 * tells the gallery when the image is ready. Only the full load runs an extra step on failure,
 * which puts a generic image icon into the view.
 */
package ru.privitro.wrs.support.ui.photoGallery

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

import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.util.JiraMediaResolver
import ru.privitro.wrs.support.util.progressPlaceholder

class GlideMediaLoader(
    imageUrl: String,
    jiraMediaResolver: JiraMediaResolver? = null
) : MediaLoader {
    /**
     * With no resolver, or when the resolver returns null, the raw imageUrl is used as given.
     */
    private val image = jiraMediaResolver?.getImageUrl(imageUrl) ?: imageUrl

    override fun loadMedia(
        context: Context,
        imageView: ImageView,
        callback: MediaLoader.SuccessCallback
    ) {
        Glide.with(context)
            .load(image)
            .progressPlaceholder(context)
            .listener(createGlideListener(callback) {
                // On failure the gallery callback is not told of success. Only this fallback icon
                // is set.
                imageView.setImageResource(R.drawable.ic_baseline_image_24)
            })
            .into(imageView)
    }

    override fun loadThumbnail(
        context: Context,
        thumbnailView: ImageView,
        callback: MediaLoader.SuccessCallback
    ) {
        // override(256) asks Glide to decode at 256×256 pixels, which keeps thumbnails small. The
        // icon shows while loading.
        val options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.ic_baseline_image_24)
            .override(256)

        Glide.with(context)
            .load(image)
            .apply(options)
            .listener(createGlideListener(callback))
            .into(thumbnailView)
    }

    private fun createGlideListener(
        callback: MediaLoader.SuccessCallback,
        onLoadFailedCallback: (() -> Unit)? = null
    ) = object : RequestListener<Drawable> {

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            callback.onSuccess()
            // false lets Glide go on and put the drawable into the target itself.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onLoadFailedCallback?.invoke()
            // false leaves Glide's own failure handling for the target in place after the optional
            // callback.
            return false
        }
    }

    /**
     * Every item from this loader is treated as an image by the gallery.
     */
    override fun isImage(): Boolean = true
}
