/*
 * Connects the remote REST API with the local task database for goods. Network calls turn a
 * barcode into a local code, fetch goods, leftovers and barcodes, and map some server errors to
 * specific exceptions. Save, update and delete convert a GoodWithLeftover to a GoodEntity and pass
 * it to the database's good DAO. getGoods builds a paged Listing whose LiveData streams follow
 * whichever data source the factory currently holds. updateGoodLeftOver uses both sides: it
 * fetches a leftover over the network and writes it into the stored good.
 */
package ru.privitro.wrs.recountgoods.domain.repository

import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import androidx.paging.toLiveData
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.core.data.CoreTaskDB
import ru.privitro.wrs.core.model.task.GoodEntity
import ru.privitro.wrs.recountgoods.data.remote.IRestApi
import ru.privitro.wrs.recountgoods.data.remote.model.GoodLeftoverResponse
import ru.privitro.wrs.recountgoods.data.remote.model.GoodResponse
import ru.privitro.wrs.recountgoods.domain.dataSource.GoodDataSourceFactory
import ru.privitro.wrs.recountgoods.domain.model.Good
import ru.privitro.wrs.recountgoods.domain.model.GoodWithLeftover
import ru.privitro.wrs.recountgoods.domain.model.Listing
import ru.privitro.wrs.recountgoods.domain.model.asGoodEntity
import ru.privitro.wrs.recountgoods.utils.getBodyIfSuccessful
import ru.privitro.wrs.recountgoods.utils.exception.EmptyLocalCodeException
import ru.privitro.wrs.recountgoods.utils.exception.LocalCodeNotFoundException
import ru.privitro.wrs.recountgoods.utils.exception.NotFoundException

class GoodsRepo(
    private val apiClient: IRestApi,
    private val taskDB: CoreTaskDB
) {

    @Throws(EmptyLocalCodeException::class, LocalCodeNotFoundException::class, NotFoundException::class)
    suspend fun getLocalCodeByBarcode(barcode: String): String {
        val response = apiClient.getLocalCodeByBarcode(barcode)
        // The x-error header is checked before the status code, so a 500 carrying the
        // NullPointerException marker becomes LocalCodeNotFoundException rather than a general
        // failure.
        val error = response.headers()[HEADER_X_ERROR]
        // A server-side NullPointerException means the barcode has no local code
        if (response.code() == 500 &&
            !error.isNullOrEmpty() &&
            error == NULL_POINTER_EXCEPTION
        ) {
            throw LocalCodeNotFoundException()
        }
        if (response.code() == 404) {
            throw NotFoundException()
        }
        // If the body is null, EmptyLocalCodeException is thrown, so callers never receive a null
        // local code.
        return response.getBodyIfSuccessful() ?: throw EmptyLocalCodeException()
    }

    suspend fun saveGood(good: GoodWithLeftover) =
        taskDB.getGoodDao()
            .insert(good.asGoodEntity)

    suspend fun updateGood(good: GoodWithLeftover) =
        taskDB.getGoodDao()
            .update(good.asGoodEntity)

    suspend fun deleteGood(good: GoodWithLeftover) =
        taskDB.getGoodDao()
            .delete(good.asGoodEntity)

    fun getGoods(viewModelScope: CoroutineScope, value: String): Listing<Good> {
        val sourceFactory = GoodDataSourceFactory(
            viewModelScope,
            apiClient,
            value
        )

        // Placeholders are off, so the list grows only as pages of 20 items arrive and has no null
        // slots.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(NETWORK_PAGE_SIZE)
            .build()

        val livePagedList = sourceFactory.toLiveData(config)

        // switchMap re-subscribes whenever the factory publishes a new source, so after an
        // invalidate the streams report on the new source and not the discarded one.
        val refreshState = sourceFactory.source.switchMap { it.totalCount }

        val networkState = sourceFactory.source.switchMap { it.networkState }

        val initialLoadState = sourceFactory.source.switchMap { it.initialLoad }

        // totalCount comes from the source's totalCount stream, while refreshState and initialLoad
        // share the same initialLoad stream.
        return Listing(
            pagedList = livePagedList,
            totalCount = refreshState,
            refreshState = initialLoadState,
            networkState = networkState,
            initialLoad = initialLoadState,
            refresh = {
                sourceFactory.source.value?.invalidate()
            },
            retry = { sourceFactory.source.value?.retryFailed() }
        )
    }

    /**
     * Returns GoodResponse by [localCode]
     *
     * @param localCode the local code of the good
     */
    suspend fun getGoodByLocalCode(localCode: String): GoodResponse? {
        // Only a single code is sent, so only the first response is used, and the result is null
        // if the list is empty.
        val result = apiClient.getGoodsByLocalCodes(listOf(localCode))
        return result.firstOrNull()
    }

    suspend fun updateGoodLeftOver(shopId: Long, localCode: String): Boolean {
        // Any exception, including a network failure, yields false. False also results when no
        // leftover is returned. The first entry's leftover is stored as a Float.
        return try {
            val goodLeftOverResponse = apiClient.getGoodLeftover(shopId, localCode)
            if (goodLeftOverResponse.isEmpty()) {
                return false
            }
            taskDB.getGoodDao().updateGoodLeftover(localCode, goodLeftOverResponse.first().leftover.toFloat())
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Unlike updateGoodLeftOver, errors here reach the caller, and nothing is written to the
     * database.
     */
    suspend fun getGoodLeftover(localCode: String, shopId: Long): GoodLeftoverResponse? {
        val result = apiClient.getGoodLeftover(shopId, localCode)
        return result.firstOrNull()
    }

    suspend fun getBarcodes(localCode: String): List<String> = apiClient.getBarcodesByLocalCode(localCode)

    suspend fun getGoodsFromDb(responseId: Long): List<GoodEntity> {
        return taskDB.getGoodDao()
            .getByResponseId(responseId)
    }

    companion object {
        private const val HEADER_X_ERROR = "x-error"
        private const val NULL_POINTER_EXCEPTION = "NullPointerException"
        private const val NETWORK_PAGE_SIZE = 20
    }
}
