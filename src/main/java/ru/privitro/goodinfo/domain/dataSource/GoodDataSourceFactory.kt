package ru.privitro.goodinfo.domain.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.privitro.goodinfo.data.IRestApi
import ru.privitro.goodinfo.domain.models.GoodItem
import ru.privitro.goodinfo.domain.models.Result

/**
 * Фабрика датасорсов для пейджинга, форнимует корректный датасорс и при обработке рефреша
 *
 * @param viewModelScope скоуп из родительской вью-модели для дальнейшего определения лайфцикла
 * @param api сервис для формирования запросов к апи
 * @param search строка поиска
 */
class GoodDataSourceFactory(
    viewModelScope: CoroutineScope,
    api: IRestApi,
    search: String
) : DataSource.Factory<Int, GoodItem>() {

    /**
     * Текущий датасорс
     */
    private val goodDataSource = GoodDataSource(viewModelScope, api, search)

    /**
     * This always returns the single instance built with the factory. totalCount, networkState and
     * refreshState therefore point at the LiveData of the source that create hands out, and
     * refresh and retry act on that same source.
     */
    override fun create(): GoodDataSource = goodDataSource

    /**
     * Getter для счетчика
     */
    fun totalCount(): MutableLiveData<Int> = goodDataSource.totalCount

    /**
     * Getter для стейта дополнительных запросов (страниц списка)
     */
    fun networkState(): MutableLiveData<Result<GoodItem>> = goodDataSource.nextLoad

    /**
     * Обновления текущего датасорса
     */
    fun refresh() = goodDataSource.invalidate()

    /**
     * Вызов ретрая при падении текущего запроса
     */
    fun retry() = goodDataSource.retryFailed()

    /**
     * Getter для стейта первичной загрузки
     */
    fun refreshState(): MutableLiveData<Result<GoodItem>> = goodDataSource.initialLoad
}
