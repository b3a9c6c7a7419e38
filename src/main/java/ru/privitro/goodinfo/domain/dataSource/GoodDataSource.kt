/*
 * Pages search results for goods from the REST API into a PositionalDataSource, running each
 * request on the IO dispatcher in the scope passed in. loadInitial fetches page 0 and publishes
 * the total from a response header, while loadRange fetches later pages by page index. Both map
 * responses to GoodItem through GoodItemMapper and report Loading, Success or Error through
 * LiveData. A failed load stores a closure that repeats it with the same params and callback, and
 * retryFailed runs that closure once. invalidate cancels the latest job and drops that closure
 * before the paging library marks the source invalid.
 */
package ru.privitro.goodinfo.domain.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.privitro.goodinfo.data.IRestApi
import ru.privitro.goodinfo.data.models.GoodItemResponse
import ru.privitro.goodinfo.domain.mappers.GoodItemMapper
import ru.privitro.goodinfo.domain.models.GoodItem
import ru.privitro.goodinfo.domain.models.Result

/**
 * Датасорс для обработки запросов, для определения текущих состояний связанных
 * с жизннем цикла запросов и обработкой их результатов глобально
 *
 * @param viewModelScope скоуп из родительской вью-модели для дальнейшего определения лайфцикла
 * @param api сервис для формирования запросов к апи
 * @param search строка поиска
 *
 * totalCount, initialLoad and nextLoad may be passed in: after a refresh the factory gives the new
 * source those of the invalidated one, so observers of the listing keep receiving its states.
 */
class GoodDataSource(
    private val viewModelScope: CoroutineScope,
    private val api: IRestApi,
    private val search: String,
    totalCount: MutableLiveData<Int> = MutableLiveData(),
    initialLoad: MutableLiveData<Result<GoodItem>> = MutableLiveData(),
    nextLoad: MutableLiveData<Result<GoodItem>> = MutableLiveData()
) :
    PositionalDataSource<GoodItem>() {

    companion object {

        /**
         * Response header whose value loadInitial parses as an Int for totalCount; when the header
         * is missing, 0 is posted.
         */
        private const val HEADER_X_TOTAL_COUNT = "x-total-count"
    }

    /**
     * Текущий job для запросов к апи
     */
    private var job: Job? = null

    /**
     * Вызов корректных примований для повторных запросов
     */
    private var retry: (() -> Any)? = null

    /**
     * Обработка счетчика числа гудов
     */
    val totalCount = totalCount

    /**
     * Стейт первичной загрузки
     */
    val initialLoad = initialLoad

    /**
     * Стейт дополнительных загрузок (страниц списка)
     */
    val nextLoad = nextLoad


    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<GoodItem>
    ) {
        initialLoad.postValue(Result.Loading)
        job = viewModelScope.launch(Dispatchers.IO) {
            // The first request always asks for page 0 with the requested initial page size;
            // runCatching turns any thrown error, including cancellation of the job, into the
            // onFailure branch.
            runCatching { api.searchGoods(search, 0, params.pageSize) }
                .onSuccess {
                    if (it.isSuccessful) {
                        val list: List<GoodItemResponse> = it.body()
                            ?: mutableListOf()

                        initialLoad.postValue(Result.Success())

                        totalCount.postValue(
                            it.headers()[HEADER_X_TOTAL_COUNT]?.toInt() ?: 0
                        )

                        val items = list.map { goodResult ->
                            GoodItemMapper.mapTo(goodResult)
                        }
                        // Items are placed from position 0, using the callback overload that takes
                        // no total count.
                        callback.onResult(items, 0)
                        retry = null
                    } else {
                        // After invalidate cancels the job, isActive is false, so a cancelled load
                        // posts no error and leaves no retry behind.
                        if (isActive) {
                            retry = {
                                loadInitial(params, callback)
                            }
                            initialLoad.postValue(
                                Result.Error(HttpException(it))
                            )
                        }
                    }
                }.onFailure {
                    if (isActive) {
                        retry = {
                            loadInitial(params, callback)
                        }
                        initialLoad.postValue(Result.Error(it))
                    }
                }
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<GoodItem>
    ) {
        // With loadSize 20, any startPosition from 0 to 19 gets an empty list and a Success state
        // without a request being made.
        if (params.startPosition < params.loadSize) {
            nextLoad.postValue(Result.Success())
            callback.onResult(mutableListOf())
            retry = null
            return
        }
        nextLoad.postValue(Result.Loading)
        job = viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // Page index is startPosition divided by loadSize: startPosition 40 with loadSize
                // 20 requests page 2, and integer division drops any remainder, so 50 also maps to
                // page 2.
                api.searchGoods(
                    search, params.startPosition / params.loadSize,
                    params.loadSize
                )
            }
                .onSuccess {
                    if (it.isSuccessful) {
                        val list: List<GoodItemResponse> = it.body()
                            ?: mutableListOf()

                        nextLoad.postValue(Result.Success())

                        val items = list.map { goodResult ->
                            GoodItemMapper.mapTo(goodResult)
                        }
                        callback.onResult(items)
                        retry = null
                    } else {
                        if (isActive) {
                            retry = {
                                loadRange(params, callback)
                            }
                            nextLoad.postValue(
                                Result.Error(HttpException(it))
                            )
                        }
                    }
                }.onFailure {
                    if (isActive) {
                        retry = {
                            loadRange(params, callback)
                        }
                        nextLoad.postValue(Result.Error(it))
                    }
                }
        }
    }

    override fun invalidate() {
        // Cancelling and clearing retry first stops the latest load from posting to the LiveData
        // the next source shares, and stops it from being retried on a source the paging library
        // is about to discard.
        reset()
        super.invalidate()
    }

    /**
     * Повторить неудачный запрос
     */
    fun retryFailed() {
        // The closure is taken and cleared before it runs, so a second call does nothing unless
        // the repeated load fails again and stores a new one.
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            // Launched in the view-model scope; the repeated loadInitial or loadRange then starts
            // its own IO job and stores it in job.
            viewModelScope.launch { it.invoke() }
        }
    }

    /**
     * Сброс общих стейтов датасорса
     */
    private fun reset() {
        try {
            // Cancels only the job from the most recent load, since each load overwrites job.
            job?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        retry = null
    }
}
