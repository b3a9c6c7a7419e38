/*
 * Asks the screen once to take a picture. It then turns the returned image stream into a shrunken
 * JPEG file and records its path against the task. Progress, success or the caught error is
 * published as a loading state.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.phototake

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.InputStream
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.privitro.wrs.acceptanceacts.common.livedata.SingleLiveEvent
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.domain.interactors.LocalActsInteract
import ru.privitro.wrs.acceptanceacts.ui.BaseViewModel

class PhotoTakeViewModel(
        private val actUid: String,
        private val sectionTaskId: String,
        private val taskNumberId: Long
) : BaseViewModel(), KoinComponent {

    private val localActsInteract: LocalActsInteract by inject()

    private val imageMutableLiveData = MutableLiveData<LoadingState<Unit>>()

    val imageState: LiveData<LoadingState<Unit>> = imageMutableLiveData

    private val takePictureSingleLiveEvent = SingleLiveEvent<Unit>()

    val takePicture: LiveData<Unit> = takePictureSingleLiveEvent

    init {
        // Posted from init, so the picture request fires once per view model instance.
        takePictureSingleLiveEvent.postValue(Unit)
    }

    fun acceptImages(inputStream: InputStream?, destination: File) {
        // This runs on a background dispatcher, which is why every state update uses postValue.
        viewModelScope.launch(Dispatchers.Default) {
            imageMutableLiveData.postValue(LoadingState.Loading())
            try {
                destination.parentFile?.mkdirs()
                // A null stream or undecodable data yields a null bitmap. The width access then
                // throws into the catch, which posts an Exception state.
                val bitmap = BitmapFactory.decodeStream(inputStream)
                // Downscale so that the shorter side is at most DESTINATION_SIZE_PX
                val size = min(bitmap.width, bitmap.height)
                // Example: 3000 x 4000 gives factor 720/3000 = 0.24, so the output is 720 x 960. A
                // 600 x 800 image, or one whose shorter side is exactly 720, keeps factor 1.
                val matrixSize = if (size >= DESTINATION_SIZE_PX) {
                    DESTINATION_SIZE_PX.toFloat() / size
                } else 1f
                val resizedBitmap = if (matrixSize != 1f) Bitmap.createScaledBitmap(bitmap, (bitmap.width * matrixSize).toInt(), (bitmap.height * matrixSize).toInt(), true) else bitmap
                destination.outputStream().use { resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                // The path is recorded only after the file is fully written and closed, so a
                // failed write adds no photo.
                localActsInteract.addTaskPhoto(actUid, sectionTaskId, taskNumberId, destination.absolutePath)
                imageMutableLiveData.postValue(LoadingState.Loaded(Unit))
            } catch (e: Throwable) {
                e.printStackTrace()
                imageMutableLiveData.postValue(LoadingState.Exception(e))
            } finally {
                // Closes the stream on every outcome. A failure while closing is swallowed.
                runCatching { inputStream?.close() }
            }
        }
    }

    class Factory(
            private val actUid: String,
            private val sectionTaskId: String,
            private val taskNumberId: Long
    ): ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PhotoTakeViewModel(actUid, sectionTaskId, taskNumberId) as T
        }
    }

    companion object {

        private const val DESTINATION_SIZE_PX = 720
    }
}
