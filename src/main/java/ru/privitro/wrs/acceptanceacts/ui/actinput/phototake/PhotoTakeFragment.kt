/*
 * The view model's takePicture event starts a chain of steps. First the camera permission is
 * requested: a grant creates a temporary file and launches the camera on its uri, and a denial
 * closes the sheet. When the camera returns, the picture's stream goes to the view model with a
 * destination under the app's files folder, and imageState then drives the sheet. The temporary
 * file is deleted either when the camera is cancelled or when saving completes. The capture pair
 * is the state shared between launching the camera and handling its result, so startCamera must
 * set it before the result arrives.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.phototake

import android.Manifest
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.io.File
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.FragmentPhotoTakeBinding
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.ui.BaseBottomSheetFragment
import ru.privitro.wrs.acceptanceacts.ui.getUserReadableMessage
import ru.privitro.wrs.acceptanceacts.ui.gone
import ru.privitro.wrs.acceptanceacts.ui.visible
import ru.privitro.wrs.core.util.files.FileUtil
import ru.privitro.wrs.core.util.viewBinding

/**
 * Takes one photo for a task with the device camera and stores it (scaled) for the act. The sheet
 * shows the saving progress, or the error with a retry that opens the camera again.
 */
class PhotoTakeFragment : BaseBottomSheetFragment(R.layout.fragment_photo_take) {

    private val binding by viewBinding(FragmentPhotoTakeBinding::bind)
    private val args by navArgs<PhotoTakeFragmentArgs>()
    private val model by viewModels<PhotoTakeViewModel> {
        PhotoTakeViewModel.Factory(args.actUid, args.sectionId, args.taskNumberId)
    }

    /** The camera writes here; the view model then stores a scaled copy under the act's folder. */
    private var capture: Pair<File, Uri>? = null

    /**
     * Registered as a field, so the launcher exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startCamera() else findNavController().popBackStack()
    }

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val (file, uri) = capture ?: return@registerForActivityResult
        if (taken) {
            // For a temporary file abc.tmp and act uid 7, the copy goes to
            // filesDir/acts_photos/7/abc.jpg; only the extension is replaced.
            val destination = File(requireContext().filesDir, "$PHOTOS_FOLDER/${args.actUid}/${file.nameWithoutExtension}.jpg")
            model.acceptImages(requireContext().contentResolver.openInputStream(uri), destination)
        } else {
            file.delete()
            findNavController().popBackStack()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Retry goes back through the permission request, not straight to startCamera, so a
        // permission withdrawn in the meantime is asked for again.
        binding.errorLayout.errorRefreshButton.setOnClickListener { cameraPermission.launch(Manifest.permission.CAMERA) }
        model.takePicture.observe(viewLifecycleOwner) { cameraPermission.launch(Manifest.permission.CAMERA) }
        model.imageState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingState.Loading -> {
                    binding.loadingLayout.visible()
                    binding.errorLayout.root.gone()
                    // Dismissal is blocked only while saving; both other states turn it back on.
                    isCancelable = false
                }
                is LoadingState.Loaded -> {
                    isCancelable = true
                    // The scaled copy is stored by now, so the camera's own file is no longer
                    // needed.
                    capture?.first?.delete()
                    findNavController().popBackStack()
                }
                is LoadingState.Exception -> {
                    isCancelable = true
                    binding.loadingLayout.gone()
                    binding.errorLayout.root.visible()
                    state.exception.getUserReadableMessage(requireContext()).let {
                        binding.errorLayout.errorHeader.text = it.header
                        binding.errorLayout.errorText.text = it.message
                    }
                }
            }
        }
    }

    private fun startCamera() {
        capture = FileUtil.createTempPhotoFile(requireContext(), CAMERA_FOLDER).also { takePicture.launch(it.second) }
    }

    companion object {
        private const val CAMERA_FOLDER = "acts_camera"
        private const val PHOTOS_FOLDER = "acts_photos"
    }
}
