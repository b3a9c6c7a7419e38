/*
 * Loads the director record for one shop and then submits that director's login with an entered
 * password to approve the checklist. Each step is exposed as Loading, Success or Error through two
 * LiveData streams. Construction starts the director load at once. approveDir depends on that load
 * having succeeded and does nothing otherwise. Both calls run on the IO dispatcher inside
 * viewModelScope, so they are cancelled when the view model is cleared.
 */
package ru.privitro.wrs.ui.checklist.approveDir

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.privitro.wrs.core.data.remote.model.response.ShopDirectorResponse
import ru.privitro.wrs.core.data.repository.ApproveDirRepository
import ru.privitro.wrs.core.livedata.Result

class ApproveDirViewModel(
    private val shopId: Long,
    private val repo: ApproveDirRepository
) : ViewModel() {

    /**
     * Блок с данными по директору
     */
    private val _directorResult  = MutableLiveData<Result<ShopDirectorResponse.DirectorResponse>>()
    val directorResult : LiveData<Result<ShopDirectorResponse.DirectorResponse>> = _directorResult

    /**
     * Блок с ходом согласования
     */
    private val _approveDirResult = MutableLiveData<Result<Unit>>()
    val approveDirResult : LiveData<Result<Unit>> = _approveDirResult

    init {
        loadDirInfo()
    }

    /**
     * Функция получения данных по директору
     */
    fun loadDirInfo(){
        viewModelScope.launch(Dispatchers.IO){
            // Loading is posted before the request so observers can show progress; the same stream
            // later carries either Success or Error.
            _directorResult.postValue(Result.Loading)

            val data =
                try {
                    Result.Success(repo.getDirector(shopId))
                }catch (e: Throwable){
                    Log.e("Error", e.toString())
                    Result.Error(e)
                }

            _directorResult.postValue(data)
        }
    }

    /**
     * Функция согласования чек листа с директором
     */
    fun approveDir(password: String){
        viewModelScope.launch(Dispatchers.IO) {
            // This reads the latest value that has reached the main thread. If nothing has been
            // posted yet, or the load is still running or failed, the approval is skipped without
            // any result being posted.
            val data = directorResult.value ?: return@launch
            if (data !is Result.Success) return@launch

            _approveDirResult.postValue(Result.Loading)

            val result =
                try {
                    // The login comes from the loaded director, so approval always targets the
                    // director last fetched for shopId.
                    repo.approveDir(data.data.login, password)
                    Result.Success(Unit)
                }catch (e: Throwable){
                    Log.e("Error", e.toString())
                    Result.Error(e)
                }

            _approveDirResult.postValue(result)
        }
    }
}
