/*
 * Loads the full info of one act, chosen by the uid given at construction, and publishes it as
 * LiveData of loading states. Observers subscribe to the proxy's mediatorLiveData, which is fixed
 * when the model is built. Each refresh only assigns a new source to the proxy. Factory supplies
 * the uid.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.Dispatchers

import org.koin.core.inject

import ru.privitro.wrs.acceptanceacts.common.livedata.MediatorProxy
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.domain.interactors.ActsInteract
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfo
import ru.privitro.wrs.acceptanceacts.ui.BaseViewModel

class ActDetailsViewModel(private val actUid: String) : BaseViewModel() {

    private val actsInteract: ActsInteract by inject()

    private val actsMediatorProxy = MediatorProxy<LoadingState<ActFullInfo>>()
    val actLiveData: LiveData<LoadingState<ActFullInfo>> = actsMediatorProxy.mediatorLiveData

    init {
        refresh()
    }

    fun refresh() {
        // Called from init, so loading starts as soon as the model exists. asLiveData collects the
        // flow on Dispatchers.IO while the LiveData has active observers.
        actsMediatorProxy.source = actsInteract.getActFullInfo(actUid).asLiveData(Dispatchers.IO)
    }

    class Factory(private val actUid: String) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored; every call builds an ActDetailsViewModel for the stored uid.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ActDetailsViewModel(actUid) as T
    }
}
