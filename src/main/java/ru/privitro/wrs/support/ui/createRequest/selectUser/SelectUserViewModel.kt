/*
 * Loads the users offered in a picker for one field and filters them by a search query, exposing
 * each load as Loading, then Success or Error. Each call to search feeds userQuery. The switchMap
 * chain built in loadUsers turns every query into a fresh load from the repository. init assigns
 * that chain as the proxy's source, so userListLiveData delivers results from construction on.
 */
package ru.privitro.wrs.support.ui.createRequest.selectUser

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.support.domain.model.User
import ru.privitro.wrs.support.repository.SupportRepository
import ru.privitro.wrs.support.util.MediatorProxy
import ru.privitro.wrs.support.util.SearchLiveData

class SelectUserViewModel(
    private val fieldId: String,
    private val repository: SupportRepository,
) : ViewModel() {

    private val userQuery = SearchLiveData()

    private val userList: MediatorProxy<Result<List<User>>> = MediatorProxy()

    val userListLiveData: LiveData<Result<List<User>>>
        get() = userList.liveData

    init {
        loadUsers()
    }

    /**
     * Each call builds a new chain and assigns it as the proxy's source.
     */
    fun loadUsers() {
        // switchMap drops the previous inner liveData whenever a new query arrives, so results for
        // an outdated query stop reaching observers.
        userList.source = userQuery.switchMap {
            liveData {
                emit(Result.Loading)
                // Any Throwable from the repository is logged and turned into Result.Error instead
                // of propagating.
                val request = try {
                    val user = repository.getUsersForPicker(it, fieldId)
                    Result.Success(user)
                } catch (e: Throwable) {
                    Log.e("Error", e.toString())
                    Result.Error(e)
                }
                emit(request)
            }
        }
    }

    fun search(query: String) {
        userQuery.setQuery(query)
    }

}
