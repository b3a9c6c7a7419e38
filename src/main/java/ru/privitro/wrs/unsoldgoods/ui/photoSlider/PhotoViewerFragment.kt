/*
 * Shows one photo full-screen inside a dialog. newInstance stores the URL in the arguments bundle,
 * and photoUrl reads it lazily. onViewCreated passes the URL to Glide and shows a placeholder
 * drawable when loading fails or the URL is null. The back button closes the dialog.
 */
package ru.privitro.wrs.unsoldgoods.ui.photoSlider

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.unsoldgoods.R
import ru.privitro.wrs.unsoldgoods.databinding.UgFragmentPhotoViewerBinding

/**
 * Класс (фрагмент) для отображения одной фотографии в полноэкранном режиме
 *
 * */
class PhotoViewerFragment : DialogFragment(R.layout.ug_fragment_photo_viewer) {

    private val binding: UgFragmentPhotoViewerBinding by viewBinding {
        UgFragmentPhotoViewerBinding.bind(it)
    }

    /**
     * Read once, on first access in onViewCreated. It is null if the fragment was built without
     * newInstance, and then Glide shows the fallback drawable.
     */
    private val photoUrl: String? by lazy { arguments?.getString(PHOTO_URL) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in a later callback.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Обработчики по нажатию кнопки "Назад"
        binding.btnBack.setOnClickListener {
            dismiss()
        }

        // The request is bound to the ImageView. error() covers a failed load and fallback()
        // covers a null URL, so both cases end on the same placeholder.
        Glide.with(binding.ivPhotoFullscreen)
            .load(photoUrl)
            .error(R.drawable.ug_ic_photo_placeholder)
            .fallback(R.drawable.ug_ic_photo_placeholder)
            .into(binding.ivPhotoFullscreen)
    }

    companion object {
        private const val PHOTO_URL = "PHOTO_URL"

        fun newInstance(url: String): PhotoViewerFragment {
            return PhotoViewerFragment().apply {
                arguments = Bundle().apply {
                    putString(PHOTO_URL, url)
                }
            }
        }
    }
}
