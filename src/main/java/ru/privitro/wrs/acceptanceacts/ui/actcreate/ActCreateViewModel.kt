/*
 * Holds the loading state of an act template for one sap value and exposes it as LiveData. On
 * construction, and again on each refresh call, the flow from ActsInteract.createAct is turned
 * into LiveData on the IO dispatcher and set as the source of a MediatorProxy. Observers keep the
 * one mediatorLiveData assigned to actTemplateDownload.
 */
package ru.privitro.wrs.acceptanceacts.ui.actcreate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import org.koin.core.KoinComponent
import ru.privitro.wrs.acceptanceacts.common.livedata.MediatorProxy
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.domain.interactors.ActsInteract
import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplate
import ru.privitro.wrs.acceptanceacts.ui.BaseViewModel

class ActCreateViewModel(private val sap: String) : BaseViewModel(), KoinComponent {

    /**
     * Resolved from Koin on first use, which is the refresh call made in init.
     */
    private val actsInteract by lazy { getKoin().get<ActsInteract>() }

    // actTemplate loading state
    // MediatorProxy to load actTemplate from server only when refresh called
    private val actDownloadProxy = MediatorProxy<LoadingState<ActTemplate>>()
    val actTemplateDownload: LiveData<LoadingState<ActTemplate>> = actDownloadProxy.mediatorLiveData

    init {
        refresh()
    }

    fun refresh() {
        actDownloadProxy.source = (actsInteract.createAct(sap)
            .asLiveData(context = Dispatchers.IO))
    }

    /**
     * Passes sap into the constructor. The cast is unchecked because create returns an
     * ActCreateViewModel whatever modelClass asks for.
     */
    class Factory(private val sap: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ActCreateViewModel(sap = sap) as T
    }
}
