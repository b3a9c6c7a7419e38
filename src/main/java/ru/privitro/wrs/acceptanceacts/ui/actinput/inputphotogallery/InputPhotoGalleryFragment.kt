/*
 * The view model's photo list redraws the whole screen on each change. The list is cached in
 * photos, either the empty layout or the gallery is shown, and every image is added again from its
 * local file. The toolbar's delete item reads that same cached list at the gallery's current
 * position, so the order of photos must match the order the media were added.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.inputphotogallery

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.veinhorn.scrollgalleryview.MediaInfo
import java.io.File
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.FragmentPhotoGalleryInputBinding
import ru.privitro.wrs.acceptanceacts.domain.models.LocalPhoto
import ru.privitro.wrs.acceptanceacts.ui.BaseFragment
import ru.privitro.wrs.acceptanceacts.ui.visibleOrGone
import ru.privitro.wrs.core.util.viewBinding

/**
 * Photos of one task of an act being filled in: shows them, deletes the current one (toolbar
 * action) and opens the camera screen to add one.
 */
class InputPhotoGalleryFragment : BaseFragment(R.layout.fragment_photo_gallery_input) {

    private val binding by viewBinding(FragmentPhotoGalleryInputBinding::bind)
    private val args by navArgs<InputPhotoGalleryFragmentArgs>()
    /**
     * The factory takes the act, section and task ids from the navigation arguments, so the view
     * model works on that one task.
     */
    private val model by viewModels<InputPhotoGalleryViewModel> {
        InputPhotoGalleryViewModel.Factory(args.actUid, args.sectionId, args.taskNumberId)
    }

    private var photos: List<LocalPhoto> = emptyList()
    private var deleteItem: MenuItem? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.run {
            setupToolbar(materialToolbar, R.string.act_input_photos_header)
            deleteItem = materialToolbar.menu.add(R.string.delete).setOnMenuItemClickListener {
                // getOrNull makes a tap with no matching photo do nothing, for example currentItem
                // 0 while the list is empty.
                photos.getOrNull(scrollGalleryView.currentItem)?.let { model.deletePhoto(it) }
                true
            }
            scrollGalleryView.setThumbnailSize(THUMBNAIL_SIZE)

            addButton.setOnClickListener {
                findNavController().navigate(
                    InputPhotoGalleryFragmentDirections.takePhoto(args.actUid, args.sectionId, args.taskNumberId)
                )
            }
        }

        model.photosLiveData.observe(viewLifecycleOwner) { list ->
            photos = list
            binding.emptyLayout.visibleOrGone(list.isEmpty())
            binding.scrollGalleryView.visibleOrGone(list.isNotEmpty())
            deleteItem?.isVisible = list.isNotEmpty()
            // Clearing first keeps old and new lists from stacking: with 3 photos and one deleted,
            // 2 items are added back, not 5.
            binding.scrollGalleryView.clearGallery()
            binding.scrollGalleryView.addMedia(list.map {
                MediaInfo.mediaLoader(GlideFileImageLoader(File(it.filePath), THUMBNAIL_SIZE, THUMBNAIL_SIZE))
            })
        }
    }

    companion object {
        private const val THUMBNAIL_SIZE = 200
    }
}
