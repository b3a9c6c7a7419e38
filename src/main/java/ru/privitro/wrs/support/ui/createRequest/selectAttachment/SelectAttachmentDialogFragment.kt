/*
 * Lets the user attach a camera photo, an image, a video or any file from a bottom sheet. The
 * chosen content is copied into a local file through FileUtil, and that file's absolute path goes
 * back to the target fragment by calling its onActivityResult with the target request code and
 * RESULT_OK. Before the camera is launched, the camera permission is checked and a fresh output
 * file is stored in cameraPhotoFile. Images and videos go through a chooser started with
 * startActivityForResult, and generic files go through the pickFileResult launcher. The receiving
 * fragment decodes the returned Intent with getData, which rebuilds the file with its extension,
 * MIME type and the payload bundle given to newInstance.
 */
package ru.privitro.wrs.support.ui.createRequest.selectAttachment

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import java.util.UUID
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.FragmentSelectAttachmentBinding
import ru.privitro.wrs.support.util.FileUtil

class SelectAttachmentDialogFragment : BottomSheetDialogFragment() {

    companion object {

        val TAG: String = SelectAttachmentDialogFragment::class.java.simpleName

        /**
         * These keys are shared by sendResultToTarget, which writes the result Intent, and
         * getData, which reads it. KEY_PAYLOAD also names the payload entry in this fragment's
         * arguments.
         */
        private const val KEY_RESULT_PATH = "resultPath"
        private const val KEY_PAYLOAD = "payload"

        /**
         * The camera and gallery codes select the branch in onActivityResult. Images and videos
         * share the gallery code because both are copied the same way.
         */
        private const val REQUEST_CODE_PERMISSION_PHOTO = 1
        private const val REQUEST_CODE_OPEN_CAMERA = 2
        private const val REQUEST_CODE_OPEN_GALLERY = 3

        /**
         * The payload is stored in the arguments even when null. sendResultToTarget only forwards
         * it when a bundle is present.
         */
        fun newInstance(targetFragment: Fragment, targetRequestCode: Int, payload: Bundle? = null): SelectAttachmentDialogFragment {
            return SelectAttachmentDialogFragment().apply {
                setTargetFragment(targetFragment, targetRequestCode)
                arguments = bundleOf(KEY_PAYLOAD to payload)
            }
        }

        /**
         * Returns null when the Intent carries no path extra. The MIME type stays null when
         * FileUtil cannot map the extension.
         */
        fun getData(data: Intent): Result? {
            val path = data.getStringExtra(KEY_RESULT_PATH) ?: return null
            val payload = data.getBundleExtra(KEY_PAYLOAD)
            val file = File(path)
            val extension = FileUtil.getExtension(file)
            val mimeType = FileUtil.getMimeTypeFromExtension(extension)
            return Result(file, extension, mimeType, payload)
        }

    }

    data class Result(
        val file: File,
        val extension: String,
        val mimeType: String?,
        val payload: Bundle?
    )

    private val binding by viewBinding(FragmentSelectAttachmentBinding::bind)

    /**
     * Assigned only by openCamera just before the capture intent starts, and read by the camera
     * branch of onActivityResult. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraPhotoFile: File

    /**
     * Registered at construction, before the fragment is created, as the Activity Result API
     * requires. The GetContent subclass adds EXTRA_LOCAL_ONLY to limit the picker to content
     * already on the device.
     */
    private val pickFileResult =
        registerForActivityResult(object : ActivityResultContracts.GetContent() {
            override fun createIntent(context: Context, input: String): Intent {
                return super.createIntent(context, input).putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            }
        }) { uri ->
            uri?.let { fileUri ->
                val contentResolver = requireContext().contentResolver
                // A null uri means the picker was cancelled, and a null stream means the provider
                // could not be opened. In both cases no result is sent, but the sheet is still
                // dismissed.
                contentResolver.openInputStream(fileUri)?.use { inputStream ->
                    val fileName = lastPathSegmentOf(FileUtil.getFileNameFromContentUri(requireContext(), fileUri))
                    val fileRendom = UUID.randomUUID().toString()
                    // A provider name of "docs/report.pdf" becomes "report.pdf". A missing or
                    // rejected name falls back to a bare UUID with no extension, so getData then
                    // gets its extension from a name without a dot.
                    val toFile = FileUtil.getFile(requireContext(), fileName ?: fileRendom)
                    FileUtil.copyFile(inputStream, toFile)
                    sendResultToTarget(toFile)
                }
            }
            dismiss()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The viewBinding delegate later binds to this inflated view, so binding is only usable
        // from onViewCreated onward.
        return inflater.inflate(R.layout.fragment_select_attachment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Below API 23 checkPermission calls openCamera directly. Otherwise, a missing grant ends
        // in onRequestPermissionsResult.
        binding.btnCamera.setOnClickListener {
            checkPermission(Manifest.permission.CAMERA, REQUEST_CODE_PERMISSION_PHOTO) {
                openCamera()
            }
        }
        binding.btnImage.setOnClickListener {
            val contentUrl = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            startActivityForResult(
                createChooserIntentForType("image/*", contentUrl),
                REQUEST_CODE_OPEN_GALLERY
            )
        }
        binding.btnVideo.setOnClickListener {
            val contentUrl = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            startActivityForResult(
                createChooserIntentForType("video/*", contentUrl),
                REQUEST_CODE_OPEN_GALLERY
            )
        }
        binding.btnFile.setOnClickListener {
            pickFileResult.launch("*/*")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A non-OK result code from either request sends nothing to the target.
        if (requestCode == REQUEST_CODE_OPEN_CAMERA && resultCode == RESULT_OK) {
            sendResultToTarget(cameraPhotoFile)
        } else if (requestCode == REQUEST_CODE_OPEN_GALLERY && resultCode == RESULT_OK) {
            data?.let { intent ->
                intent.data?.let { dataUri ->
                    try {
                        // This copy is wrapped in a try block, so a failure to open or copy the
                        // stream shows a toast instead of crashing, and no result is sent.
                        requireContext().contentResolver.openInputStream(dataUri)?.use { inputStream ->
                            val fileName = lastPathSegmentOf(FileUtil.getFileNameFromContentUri(requireContext(), dataUri))
                            val fileRendom = UUID.randomUUID().toString()
                            val toFile = FileUtil.getFile(requireContext(), fileName ?: fileRendom)
                            FileUtil.copyFile(inputStream, toFile)
                            sendResultToTarget(toFile)
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "Error on select image from gallery!")
                        e.printStackTrace()
                        Toast.makeText(requireContext(), R.string.support_select_media_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Runs for every request code and result, including cancellations.
        dismiss()
    }

    // Starts the camera with a new output file. Without an app that handles the capture intent,
    // nothing happens.
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            // The name is a random UUID plus ".jpg", so each capture gets a new file.
            cameraPhotoFile = FileUtil.getFile(requireContext(), UUID.randomUUID().toString() + ".jpg")
            val uri = FileUtil.getUriForFile(requireContext(), cameraPhotoFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // On old API levels the URI permission has to be granted explicitly via clip data
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                intent.clipData = ClipData.newRawUri("", uri)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivityForResult(intent, REQUEST_CODE_OPEN_CAMERA)
        }
    }

    // Reduces a provider-supplied display name to its last path segment.
    private fun lastPathSegmentOf(name: String?): String? {
        // "a/b/c.png" yields "c.png". Names reducing to "", "." or ".." yield null, and the
        // callers then use a random UUID instead.
        val segment = name?.let { File(it).name } ?: return null
        return if (segment.isEmpty() || segment == "." || segment == "..") null else segment
    }

    // Chooser over GET_CONTENT with an additional ACTION_PICK intent for the given content URI.
    private fun createChooserIntentForType(mimeType: String, contentUri: Uri): Intent {
        // GET_CONTENT is the chooser's main intent. The PICK intent on the media store URI is
        // offered beside it through EXTRA_INITIAL_INTENTS.
        val storageIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = mimeType
        }
        val pickIntent = Intent(Intent.ACTION_PICK, contentUri).apply {
            type = mimeType
        }
        return Intent.createChooser(storageIntent, getString(R.string.support_select_media)).apply {
            putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(pickIntent))
        }
    }

    private fun sendResultToTarget(file: File) {
        // Without a target fragment the copied file is left in place and nothing is reported.
        targetFragment?.let { target ->
            val code = targetRequestCode
            val data = Intent().apply {
                putExtra(KEY_RESULT_PATH, file.absolutePath)
                // The payload is read back from the arguments set by newInstance, so getData
                // returns the same bundle the caller passed in.
                arguments?.getBundle(KEY_PAYLOAD)?.let { attrs ->
                    putExtra(KEY_PAYLOAD, attrs)
                }
            }
            // This calls the target fragment's onActivityResult directly with the stored request
            // code, bypassing the activity.
            target.onActivityResult(code, RESULT_OK, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_PERMISSION_PHOTO -> {
                // An empty grantResults array, as when the request is interrupted, is handled like
                // a denial.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(requireContext(), R.string.support_camera_denied, Toast.LENGTH_LONG).show()
                } else {
                    openCamera()
                }
            }
        }
    }

    private fun checkPermission(permission: String, requestCode: Int, callback: () -> Unit) {
        // Below API 23 permissions are granted at install time, so the callback runs without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasPermission = ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
            if (hasPermission) {
                callback.invoke()
            } else {
                requestPermissions(arrayOf(permission), requestCode)
            }
        } else {
            callback.invoke()
        }
    }

}
