/*
 * Exposes the stored photos of one act task as observable data and deletes single photos, with a
 * factory that supplies the task's identifiers.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.inputphotogallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.privitro.wrs.acceptanceacts.domain.interactors.LocalActsInteract
import ru.privitro.wrs.acceptanceacts.domain.models.LocalPhoto
import ru.privitro.wrs.acceptanceacts.ui.BaseViewModel

class InputPhotoGalleryViewModel(
    actUid: String,
    sectionTaskId: String,
    taskNumberId: Long
) : BaseViewModel(), KoinComponent {

    private val localActsInteract: LocalActsInteract by inject()

    /**
     * Built once from the constructor arguments, so it observes that one task for the view model's
     * lifetime.
     */
    val photosLiveData: LiveData<List<LocalPhoto>> = localActsInteract.getTaskPhotosLiveData(actUid, sectionTaskId, taskNumberId)

    fun deletePhoto(photo: LocalPhoto) {
        viewModelScope.launch {
            localActsInteract.deleteTaskPhoto(photo)
        }
    }

    class Factory(
        private val actUid: String,
        private val sectionTaskId: String,
        private val taskNumberId: Long
    ): ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model, so request only
            // InputPhotoGalleryViewModel from it.
            return InputPhotoGalleryViewModel(actUid, sectionTaskId, taskNumberId) as T
        }
    }

}
