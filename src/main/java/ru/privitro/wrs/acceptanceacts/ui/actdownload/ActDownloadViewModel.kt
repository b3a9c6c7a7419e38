/*
 * Holds the download state of one act for the download screen. Each refresh calls
 * downloadActIfNotExists for the uid, turns the resulting flow into LiveData on the IO dispatcher,
 * and sets it as the proxy's source. actDownload is assigned the proxy's mediator once, so
 * observers keep the same LiveData across retries.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdownload

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import org.koin.core.inject
import ru.privitro.wrs.acceptanceacts.common.livedata.MediatorProxy
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.domain.interactors.ActsInteract
import ru.privitro.wrs.acceptanceacts.ui.BaseViewModel

class ActDownloadViewModel(
    private val uid: String
) : BaseViewModel() {

    private val actsInteract: ActsInteract by inject()

    private val actDownloadProxy = MediatorProxy<LoadingState<Unit>>()

    val actDownload: LiveData<LoadingState<Unit>> = actDownloadProxy.mediatorLiveData

    /**
     * The first download starts as soon as the model is created, before any observer attaches.
     */
    init {
        refresh()
    }

    fun refresh() {
        actDownloadProxy.source = (actsInteract.downloadActIfNotExists(uid).asLiveData(Dispatchers.IO))
    }

    class Factory(private val uid: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ActDownloadViewModel(uid) as T
        }
    }
}
