/*
 * Fetches a print preview document for the given PrintPreview as soon as the view model is
 * created, saves it to a new file, and publishes Loading followed by Success or Error through
 * fileLiveData. While the view model lives, pending PricePrintingCacheCleanWorker work is
 * cancelled. A one-time run is enqueued again when the view model is cleared.
 */
package ru.privitro.wrs.priceprinting.ui.printPreview

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.io.File
import java.util.UUID

import kotlinx.coroutines.launch

import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintPreview
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository
import ru.privitro.wrs.priceprinting.util.FileUtil
import ru.privitro.wrs.priceprinting.worker.PricePrintingCacheCleanWorker

class PrintPreviewViewModel(
    private val printPreview: PrintPreview,
    private val appContext: Context,
    private val repository: PricePrintingRepository
) : ViewModel() {

    private val _fileLiveData: MutableLiveData<Result<File>> = MutableLiveData()
    val fileLiveData: LiveData<Result<File>> = _fileLiveData

    init {
        // Runs before loadData, so work queued by an earlier view model's onCleared is cancelled
        // before this one starts writing a file.
        PricePrintingCacheCleanWorker.cancelWork(appContext)
        loadData()
    }

    /**
     * Public, so the screen can retry. Each call starts a new coroutine and writes a new file.
     */
    fun loadData() {
        viewModelScope.launch {
            _fileLiveData.postValue(Result.Loading)
            val result = try {
                val body = repository.getPreviewFile(printPreview)
                // A random UUID name gives every load its own file, so a retry never overwrites a
                // file that an earlier Success already handed out.
                val fileName = UUID.randomUUID().toString()
                val file = FileUtil.getFile(appContext, fileName)
                FileUtil.copyFile(body.byteStream(), file)
                Result.Success(file)
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                Result.Error(e)
            }
            _fileLiveData.postValue(result)
        }
    }

    override fun onCleared() {
        PricePrintingCacheCleanWorker.enqueueOneTime(appContext)
    }
}
