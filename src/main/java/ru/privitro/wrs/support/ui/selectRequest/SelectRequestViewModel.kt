/*
 * Holds the state for the request-type picker: the loaded list wrapped in a Result, a search-mode
 * flag and a search query, each exposed read-only as LiveData. Loading starts as soon as the view
 * model is built, and calling loadingData again refreshes it. Each load posts Loading, fetches the
 * types for the configured login on the IO dispatcher, and then posts either Success or Error.
 */
package ru.privitro.wrs.support.ui.selectRequest

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.support.di.SupportSettings
import ru.privitro.wrs.support.domain.model.remote.CustomRequestType
import ru.privitro.wrs.support.repository.SupportRepository
import ru.privitro.wrs.support.util.SearchLiveData

class SelectRequestViewModel(
    private val repository: SupportRepository,
    private val supportSettings: SupportSettings
) : ViewModel() {
    private val result = MutableLiveData<Result<List<CustomRequestType>>>()
    private val isSearchingMode = MutableLiveData(false)
    private val query = SearchLiveData("")

    init {
        loadingData()
    }

    fun getCustomRequestTypeLiveData(): LiveData<Result<List<CustomRequestType>>> = result

    fun isSearchingModeLiveData(): LiveData<Boolean> = isSearchingMode
    fun getQueryLiveData(): LiveData<String> = query

    fun loadingData() {
        viewModelScope.launch {
            // Posted from the launched coroutine before the switch to IO, so observers can show
            // progress while the repository call runs.
            result.postValue(Result.Loading)
            withContext(Dispatchers.IO) {
                result.postValue(
                    try {
                        Result.Success(repository.getCustomRequestTypes(supportSettings.login))
                    } catch (e: Throwable) {
                        Log.e("Error", e.toString())
                        Result.Error(e)
                    }
                )
            }
        }
    }

    fun setSearchingMode(isEnable: Boolean) {
        // Uses value rather than postValue, so this must be called on the main thread.
        isSearchingMode.value = isEnable
    }

    fun search(query: String) {
        this.query.setQuery(query)
    }
}
