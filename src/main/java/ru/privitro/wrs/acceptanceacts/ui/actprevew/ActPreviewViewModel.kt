/*
 * Exposes the loading state of one act preview, chosen by sap, to the UI as LiveData. Each refresh
 * turns the act flow from ActsInteract into a LiveData that collects on Dispatchers.IO and makes
 * it the MediatorProxy source. actLiveData is taken once from the proxy, so observers keep the
 * same object across refreshes.
 */
package ru.privitro.wrs.acceptanceacts.ui.actprevew

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.Dispatchers

import org.koin.core.inject

import ru.privitro.wrs.acceptanceacts.common.livedata.MediatorProxy
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.domain.interactors.ActsInteract
import ru.privitro.wrs.acceptanceacts.domain.models.ActPreviewInfo
import ru.privitro.wrs.acceptanceacts.ui.BaseViewModel

class ActPreviewViewModel(private val sap: String) : BaseViewModel() {

    /**
     * Koin resolves this lazily on first use, which is the refresh call in init.
     */
    private val actsInteract: ActsInteract by inject()
    private val actProxy = MediatorProxy<LoadingState<ActPreviewInfo>>()
    val actLiveData: LiveData<LoadingState<ActPreviewInfo>> = actProxy.mediatorLiveData

    /**
     * Starts loading as soon as the view model is created, so the screen need not call refresh.
     */
    init {
        refresh()
    }

    fun refresh() {
        // asLiveData collects the flow only while the LiveData has active observers.
        actProxy.source = (actsInteract.getActPreviewInfo(sap).asLiveData(context = Dispatchers.IO))
    }

    class Factory(
        private val sap: String
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Factory ignores modelClass and always builds ActPreviewViewModel with the given sap, so
         * the cast is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ActPreviewViewModel(sap) as T
    }
}
