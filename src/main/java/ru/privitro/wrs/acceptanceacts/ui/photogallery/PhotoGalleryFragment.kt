/*
 * Each image uri from the navigation arguments becomes one gallery item backed by
 * GlideUriImageLoader, added once when the view's activity is created. The gallery calls loadMedia
 * for the full image and loadThumbnail for the strip. Only loadMedia reports back through the
 * success callback, and it does so once Glide has set the drawable.
 */
package ru.privitro.wrs.acceptanceacts.ui.photogallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.veinhorn.scrollgalleryview.MediaInfo
import com.veinhorn.scrollgalleryview.loader.MediaLoader
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.FragmentPhotoGalleryBinding
import ru.privitro.wrs.acceptanceacts.ui.BaseFragment
import ru.privitro.wrs.core.util.viewBinding

/**
 * Photos of a task of a submitted act, loaded from the addresses the server gave.
 */
class PhotoGalleryFragment : BaseFragment(R.layout.fragment_photo_gallery) {

    private val binding by viewBinding(FragmentPhotoGalleryBinding::bind)
    private val args by navArgs<PhotoGalleryFragmentArgs>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(binding.mtrlToolbar, R.string.act_input_photos_header)
        // setThumbnailSize returns the gallery, so the media are added in the same chain; an empty
        // images list leaves the gallery empty.
        binding.scrollGalleryView
            .setThumbnailSize(THUMBNAIL_SIZE)
            .addMedia(args.images.map { MediaInfo.mediaLoader(GlideUriImageLoader(it)) })
    }

    /**
     * Loads one remote image with Glide; the thumbnail is decoded at THUMBNAIL_SIZE.
     */
    private class GlideUriImageLoader(private val image: Uri) : MediaLoader {
        override fun isImage(): Boolean = true

        /**
         * The custom target lets the gallery learn when the full image is on screen: onSuccess
         * fires after the loaded drawable is set, not when the placeholder shows.
         */
        override fun loadMedia(context: Context, imageView: ImageView, callback: MediaLoader.SuccessCallback) {
            Glide.with(context).load(image).placeholder(R.drawable.placeholder_image)
                .into(object : DrawableImageViewTarget(imageView) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        callback.onSuccess()
                    }
                })
        }

        override fun loadThumbnail(context: Context, thumbnailView: ImageView, callback: MediaLoader.SuccessCallback) {
            // override(THUMBNAIL_SIZE) asks Glide for a 200 by 200 image, so the strip does not
            // decode full-size photos.
            Glide.with(context).load(image)
                .apply(RequestOptions().placeholder(R.drawable.placeholder_image).override(THUMBNAIL_SIZE))
                .into(thumbnailView)
        }
    }

    companion object {
        private const val THUMBNAIL_SIZE = 200
    }
}
