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
    private val viewModelScope: CoroutineScope,
    private val api: IRestApi,
    private val search: String
) : DataSource.Factory<Int, GoodItem>() {

    /**
     * Текущий датасорс
     */
    private var goodDataSource = GoodDataSource(viewModelScope, api, search)

    /**
     * Returns the current source, or after a refresh has invalidated it a new one built with the
     * same arguments. The new source posts to the LiveData of the first, so totalCount,
     * networkState and refreshState handed out earlier keep reporting, and refresh and retry act
     * on the source create handed out last.
     */
    override fun create(): GoodDataSource {
        if (goodDataSource.isInvalid) {
            goodDataSource = GoodDataSource(
                viewModelScope, api, search,
                goodDataSource.totalCount, goodDataSource.initialLoad, goodDataSource.nextLoad
            )
        }
        return goodDataSource
    }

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
