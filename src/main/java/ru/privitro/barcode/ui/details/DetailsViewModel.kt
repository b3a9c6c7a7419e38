/*
 * Loads one group with its selected attributes on the IO context and publishes the result through
 * LiveData. A failed load is reported only by posting null to needSyncEvent, and groupData is left
 * unchanged.
 */
package ru.privitro.barcode.ui.details

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import ru.privitro.barcode.common.CoroutineContextProvider
import ru.privitro.barcode.models.view.AttributeWithValueSimple
import ru.privitro.barcode.models.view.GroupWithSelectedAttributes
import ru.privitro.barcode.repo.GroupsRepo
import ru.privitro.barcode.ui.base.ScopedViewModel

class DetailsViewModel(
        private val groupsRepo: GroupsRepo,
        contextProvider: CoroutineContextProvider
) : ScopedViewModel(contextProvider)
{
    val groupData = MutableLiveData<GroupWithSelectedAttributes>()
    val needSyncEvent = MutableLiveData<Unit?>()

    fun getGroupData(groupId: Long, attrsWithSelectedParams: List<AttributeWithValueSimple>) {
        // postValue is used because this block runs on the IO context, not the main thread.
        launch(contextProvider.io) {
            runCatching {
                groupsRepo.getGroupWithSelectedAttrs(groupId, attrsWithSelectedParams)
            }.onSuccess {
                groupData.postValue(it)
            }.onFailure {
                it.printStackTrace()
                // Observers treat the null as a bare signal and get no error detail.
                needSyncEvent.postValue(null)
            }
        }
    }
}
