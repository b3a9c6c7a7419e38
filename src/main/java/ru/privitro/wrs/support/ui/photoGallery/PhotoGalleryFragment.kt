/*
 * Full-screen swipeable gallery over a list of image strings, opened at a chosen index.
 * newInstance packs the list, a remote flag and the index into the arguments. onViewCreated reads
 * them back, wraps each string in a GlideMediaLoader, with a resolver for remote images and none
 * for local ones, and hands them to the gallery view. The close button pops the parent fragment
 * manager's back stack.
 */
package ru.privitro.wrs.support.ui.photoGallery

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.veinhorn.scrollgalleryview.MediaInfo
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.FragmentSupportPhotoGalleryBinding
import ru.privitro.wrs.support.di.getJiraMediaResolver

/**
 * Full-screen gallery of attachment images, opened at the tapped one. Remote images (Jira
 * attachments) are loaded through the media resolver, with the user's token; local ones (files
 * picked for a new request or comment) by their path.
 */
class PhotoGalleryFragment : Fragment(R.layout.fragment_support_photo_gallery) {

    private val binding by viewBinding(FragmentSupportPhotoGalleryBinding::bind)

    /**
     * Read from the arguments on each access; a missing list throws instead of showing an empty
     * gallery.
     */
    private val images: List<String>
        get() = arguments?.getStringArrayList(KEY_IMAGES) ?: throw IllegalArgumentException("Use newInstance() fun!")

    /**
     * Missing arguments fall back to local images and the first image.
     */
    private val remote: Boolean
        get() = arguments?.getBoolean(KEY_REMOTE) ?: false

    private val selectedIndex: Int
        get() = arguments?.getInt(KEY_SELECTED_INDEX) ?: 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val resolver = if (remote) getJiraMediaResolver() else null
        // Each string gets its own loader, and they all share one resolver, which stays null for
        // local paths.
        binding.scrollGalleryView
            .addMedia(images.map { MediaInfo.mediaLoader(GlideMediaLoader(it, resolver)) })
            .setCurrentItem(selectedIndex)
        binding.btnClose.setOnClickListener { parentFragmentManager.popBackStack() }
    }

    companion object {
        val TAG: String = PhotoGalleryFragment::class.java.simpleName

        private const val KEY_IMAGES = "images"
        private const val KEY_REMOTE = "remote"
        private const val KEY_SELECTED_INDEX = "selectedIndex"

        fun newInstance(images: List<String>, remote: Boolean, selectedIndex: Int) = PhotoGalleryFragment().apply {
            arguments = bundleOf(
                KEY_IMAGES to ArrayList(images),
                KEY_REMOTE to remote,
                KEY_SELECTED_INDEX to selectedIndex
            )
        }
    }
}
