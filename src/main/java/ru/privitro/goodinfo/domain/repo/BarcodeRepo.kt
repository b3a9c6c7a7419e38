/*
 * Wraps the REST API calls for goods and turns their responses into domain models through the
 * mappers, or into typed exceptions when a call yields no usable result. Each suspend method makes
 * one API call and keeps no state between calls. getGoodList instead builds a paged LiveData
 * listing and returns refresh and retry closures that hold on to its data source factory.
 */
package ru.privitro.goodinfo.domain.repo

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException
import ru.privitro.goodinfo.data.IRestApi
import ru.privitro.goodinfo.domain.dataSource.GoodDataSourceFactory
import ru.privitro.goodinfo.domain.mappers.GoodMapper
import ru.privitro.goodinfo.domain.mappers.ShopWithLeftoverMapper
import ru.privitro.goodinfo.domain.models.CodeType
import ru.privitro.goodinfo.domain.models.Good
import ru.privitro.goodinfo.domain.models.GoodItem
import ru.privitro.goodinfo.domain.models.Listing
import ru.privitro.goodinfo.domain.models.ShopWithLeftover
import ru.privitro.goodinfo.utils.EmptyLocalCode
import ru.privitro.goodinfo.utils.LocalCodeNotFound
import ru.privitro.goodinfo.utils.NotFound
import ru.privitro.goodinfo.utils.NullGoodsInfo
import ru.privitro.goodinfo.utils.getBodyIfSuccessful

class BarcodeRepo(private val api: IRestApi) {

    /**
     * The checks run in a fixed order: a 500 with the NullPointerException x-error header throws
     * LocalCodeNotFound, a 404 throws NotFound, and any other null result from getBodyIfSuccessful
     * throws EmptyLocalCode.
     */
    suspend fun getLocalCodeByBarcode(barcode: String): String {
        val response = api.getLocalCodeByBarcode(barcode)
        response.headers()[HEADER_X_ERROR].let { xError ->
            /**
             * in case 500 and x-error == NullPointerException - local code is not found
             */
            if (response.code() == 500 && !xError.isNullOrEmpty() && xError == NULL_POINTER_EXCEPTION) {
                throw LocalCodeNotFound()
            }
        }

        // This is reached only after the 500 check, so a 500 that carries the marker header never
        // gets here.
        when (response.code()) {
            404 -> throw NotFound()
        }

        return response.getBodyIfSuccessful()
            ?: throw EmptyLocalCode()
    }

    /**
     * The code type is fixed to CodeType.LOCAL, and sap and code are passed through unchanged.
     */
    suspend fun searchByLocalCode(sap: String, code: String) = searchByCode(sap, CodeType.LOCAL, code)

    fun getGoodList(
        viewModelScope: CoroutineScope,
        value: String
    ): Listing<GoodItem> {
        val goodDataSourceFactory = GoodDataSourceFactory(viewModelScope, api, value)
        // Placeholders are off, so the list holds only loaded items, and each page requests
        // NETWORK_PAGE_SIZE (20) items.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(NETWORK_PAGE_SIZE)
            .build()
        val livePagedList = LivePagedListBuilder(goodDataSourceFactory, config)
            .build()
        // State streams, refresh and retry all come from the one factory behind this paged list,
        // so they follow the data source it created last.
        val totalCount = goodDataSourceFactory.totalCount()
        val networkState = goodDataSourceFactory.networkState()
        val refreshState = goodDataSourceFactory.refreshState()

        return Listing(
            pagedList = livePagedList,
            totalCount = totalCount,
            networkState = networkState,
            refreshState = refreshState,
            refresh = {
                goodDataSourceFactory.refresh()
            },
            retry = {
                goodDataSourceFactory.retry()
            }
        )
    }

    /**
     * A null body is thrown as an HttpException built from the same response, so callers keep its
     * status; each item is mapped on its own.
     */
    suspend fun getAvailabilityShopList(shopId: Int, localCode: String): List<ShopWithLeftover> {
        val response = api.getAvailabilityGoods(localCode, shopId)
        return (response.getBodyIfSuccessful()
            ?: throw HttpException(response)) .map { ShopWithLeftoverMapper.mapTo(it) }
    }

    private suspend fun searchByCode(sap: String, type: CodeType, code: String): Good =
        api.getGoodsInfoByCode(sap, type.typeName, code).getBodyIfSuccessful()
            ?.let { GoodMapper.mapTo(it) }
            ?: throw NullGoodsInfo()

    companion object {
        private const val NULL_POINTER_EXCEPTION: String = "NullPointerException"
        private const val HEADER_X_ERROR: String = "x-error"
        private const val NETWORK_PAGE_SIZE = 20
    }

}
