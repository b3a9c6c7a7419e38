/*
 * Loads one document application by id through the interactor as soon as the view model is built,
 * and publishes the progress through LiveData. The view state moves from Loading to
 * SuccessfulLoad, or to Failure with the caught exception; the loaded data goes out on its own
 * stream. Retry repeats the same load.
 */
package ru.privitro.wrs.documentapplications.ui.application_overview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.documentapplications.domain.interactors.DocumentApplicationOverviewInteractor
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplicationInfo
import ru.privitro.wrs.documentapplications.ui.common.ApplicationOverviewViewState
import ru.privitro.wrs.documentapplications.ui.common.base.BaseViewModel

class DocumentApplicationOverviewViewModel(
    private val applicationId: Int,
    private val documentApplicationInteractor: DocumentApplicationOverviewInteractor,
) : BaseViewModel<ApplicationOverviewViewState>() {

    override val viewState = MutableLiveData<ApplicationOverviewViewState>()
    val applicationInfo = MutableLiveData<DocumentApplicationInfo>()

    init {
        fetchApplicationInfo()
    }

    /**
     * Runs on Dispatchers.IO, so the values are sent with postValue, not setValue. The data is
     * posted before SuccessfulLoad, and every call launches a new coroutine in viewModelScope.
     */
    private fun fetchApplicationInfo() = viewModelScope.launch(Dispatchers.IO) {
        viewState.postValue(ApplicationOverviewViewState.Loading)
        runCatching {
            documentApplicationInteractor.getApplication(applicationId)
        }.onSuccess { applciationInfo ->
            applicationInfo.postValue(applciationInfo)
            viewState.postValue(ApplicationOverviewViewState.SuccessfulLoad)
        }.onFailure { e ->
            viewState.postValue(ApplicationOverviewViewState.Failure(e))
        }
    }

    /**
     * Reuses the same id and first resets the view state to Loading.
     */
    fun retry() {
        fetchApplicationInfo()
    }
}
