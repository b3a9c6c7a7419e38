/*
 * Wraps the write-off feature's REST API and local database behind suspend functions and LiveData.
 * Barcode and code lookups call the API and turn failed or empty responses into domain exceptions.
 * The paged goods search builds a data source factory and exposes its state through a
 * CountableRetryListing. Write-off lines are stored per sap and local code through the database
 * DAO, edited there, and then sent together by sendWriteOffToSap, which deletes the sent rows only
 * when the call reports success.
 */
package ru.privitro.wrs.writingoffgoods.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import java.util.Locale
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.writingoffgoods.data.IRestApi
import ru.privitro.wrs.writingoffgoods.data.WritingOffGoodsDatabase
import ru.privitro.wrs.writingoffgoods.domain.exception.EmptyLocalCodeException
import ru.privitro.wrs.writingoffgoods.domain.exception.GoodsIsOutOfStockException
import ru.privitro.wrs.writingoffgoods.domain.exception.LocalCodeNotFoundException
import ru.privitro.wrs.writingoffgoods.domain.exception.NullGoodsInfoException
import ru.privitro.wrs.writingoffgoods.domain.exception.RfcException
import ru.privitro.wrs.writingoffgoods.domain.exception.RfcItemsException
import ru.privitro.wrs.writingoffgoods.domain.exception.RfcMessageException
import ru.privitro.wrs.writingoffgoods.domain.mapper.Mapper
import ru.privitro.wrs.writingoffgoods.domain.model.common.CodeType
import ru.privitro.wrs.writingoffgoods.domain.model.entity.WriteOffGoods
import ru.privitro.wrs.writingoffgoods.domain.model.remote.GoodsInfoResponse
import ru.privitro.wrs.writingoffgoods.domain.model.remote.GoodsItemResponse
import ru.privitro.wrs.writingoffgoods.domain.model.remote.RfcWriteOffRequest
import ru.privitro.wrs.writingoffgoods.domain.model.remote.WriteOffReason
import ru.privitro.wrs.writingoffgoods.repository.dataSource.GoodsDataSource
import ru.privitro.wrs.writingoffgoods.utils.CountableRetryListing
import ru.privitro.wrs.writingoffgoods.utils.createPagedList
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

class WritingOffGoodsRepository(
    private val appSettings: AppSettings,
    private val api: IRestApi,
    private val db: WritingOffGoodsDatabase
) {
    /**
     * Returns the local code for a barcode. A successful response with no body throws
     * EmptyLocalCodeException, and a 404 becomes LocalCodeNotFoundException. A 500 becomes
     * GoodsIsOutOfStockException only when the x-error header matches the constant exactly. Every
     * other failure, including any other 500, is rethrown as HttpException.
     */
    suspend fun getLocalCodeByBarcode(barcode: String): String {
        val response = api.getLocalCodeByBarcode(barcode)

        val errorHeader = response.headers()[HEADER_X_ERROR]
        if (response.isSuccessful) {

            return response.body() ?: throw EmptyLocalCodeException()
        } else {
            if (response.code() == 404) {
                throw LocalCodeNotFoundException()
            } else if (response.code() == 500) {
                // The server reports goods that are out of stock as a NullPointerException in the error header
                if (!errorHeader.isNullOrEmpty() && errorHeader == NULL_POINTER_EXCEPTION) {
                    throw GoodsIsOutOfStockException()
                }
            }
            throw HttpException(response)
        }
    }

    /**
     * Builds a paged search listing for query, converting each GoodsItemResponse with mapper
     * through the factory's map. pageSize sets the page size passed to createPagedList and
     * defaults to 20.
     */
    fun <T : Any> getGoodsListing(
        viewModelScope: CoroutineScope,
        query: String,
        mapper: (GoodsItemResponse) -> T,
        pageSize: Int = 20
    ): CountableRetryListing<T> {
        val sourceFactory = GoodsDataSource.Factory(
            coroutineScope = viewModelScope,
            api = api,
            query = query
        )

        val mapSourceFactory = sourceFactory.map { dto ->
            return@map mapper(dto)
        }

        val pagedList = createPagedList(pageSize, mapSourceFactory)

        // These LiveData use switchMap on sourceFactory.sourceLiveData. When a data source is
        // replaced after invalidation, the listing observes the new source's initial state,
        // loading state and total count instead of the old one's.
        val initialState = sourceFactory.sourceLiveData.switchMap { it.initialStateLiveData }
        val loadingState = sourceFactory.sourceLiveData.switchMap { it.loadingStateLiveData }
        val totalCount = sourceFactory.sourceLiveData.switchMap { it.totalCountLiveData }
        // retry invalidates the current source so the factory creates a new one and loading
        // restarts from the beginning. retryLoading instead asks the current source to repeat its
        // load. Both do nothing while no source exists yet.
        val retry: () -> Unit = { sourceFactory.sourceLiveData.value?.invalidate() }
        val retryLoading: () -> Unit = { sourceFactory.sourceLiveData.value?.retryLoading() }
        return CountableRetryListing(
            pagedList,
            initialState,
            loadingState,
            totalCount,
            retry,
            retryLoading
        )
    }

    /**
     * The code type is sent as its enum constant name. A failed response throws HttpException, and
     * a successful one without a body throws NullGoodsInfoException.
     */
    suspend fun getGoodsInfo(sap: String, type: CodeType, code: String): GoodsInfoResponse {
        val response = api.getGoodsInfoByCode(sap, type.name, code)
        if (response.isSuccessful) {
            return response.body() ?: throw NullGoodsInfoException()
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getWriteOffReasons(): List<WriteOffReason> {
        return api.getWriteOffReasons()
    }

    /**
     * The LiveData overload keeps emitting the current rows for sap. The suspend overload below
     * reads a single row once and returns null when none exists.
     */
    fun getWriteOffGoods(sap: String): LiveData<List<WriteOffGoods>> {
        return db.getWriteOffGoodsDao().getLiveDataBy(sap)
    }

    suspend fun getWriteOffGoods(sap: String, localCode: String): WriteOffGoods? {
        return db.getWriteOffGoodsDao().getBy(sap, localCode)
    }

    /**
     * Stores one write-off line keyed by sap and local code, with the chosen reason id and text
     * kept together.
     */
    suspend fun addWriteOffGoods(
        sap: String,
        localCode: String,
        name: String?,
        count: Int,
        reasonId: Int,
        reason: String
    ) {
        db.getWriteOffGoodsDao().insert(
            WriteOffGoods(
                sap = sap,
                localCode = localCode,
                name = name,
                count = count,
                reasonId = reasonId,
                reason = reason
            )
        )
    }

    suspend fun deleteWriteOff(item: WriteOffGoods) {
        db.getWriteOffGoodsDao().delete(item)
    }

    suspend fun setWriteOffCount(sap: String, localCode: String, newCount: Int) {
        db.getWriteOffGoodsDao().setWriteOffCount(sap, localCode, newCount)
    }

    suspend fun setWriteOffCountAndReason(
        sap: String,
        localCode: String,
        newCount: Int,
        reasonId: Int,
        reason: String
    ) {
        db.getWriteOffGoodsDao().setWriteOffReasonAndCount(sap, localCode, newCount, reasonId, reason)
    }

    @Throws(
        RfcException::class,
        RfcMessageException::class,
        RfcItemsException::class
    )
    /**
     * Sends every stored row for sap as one request. On success it returns the server message if
     * that message is non-empty, and null otherwise. On failure it throws RfcException when there
     * is no message, RfcMessageException when there is a message but no error items, and
     * RfcItemsException carrying the error items mapped for the UI otherwise.
     */
    suspend fun sendWriteOffToSap(sap: String): String? {
        val items = db.getWriteOffGoodsDao().getBy(sap = sap)
        val itemsToSend = items.map { item ->
            RfcWriteOffRequest.Value(
                localCode = item.localCode,
                count = item.count,
                reasonId = item.reasonId
            )
        }
        // The user name is the upper-cased part of the login before '@'
        val userName = appSettings.getLogin().let { it.substring(0, it.indexOf("@")) }.uppercase(Locale.getDefault())

        val request = RfcWriteOffRequest.create(sap, userLogin = userName, userName = appSettings.getName(), values = itemsToSend)
        val response = api.callSapRfc(request)
        if (response.isSuccessful()) {
            // Deletes exactly the rows read before the call, so rows added while the request was
            // in flight stay stored.
            db.getWriteOffGoodsDao().delete(items)
            if (response.getMessage()?.isEmpty() == false) {
                return response.getMessage()
            }
        } else {
            val mes = response.getMessage()
            throw when {
                mes == null -> RfcException(response.error)
                response.getErrorItems().isEmpty() -> RfcMessageException(mes)
                else -> RfcItemsException(mes, response.getErrorItems().map { Mapper.mapToUI(it) })
            }
        }
        return null
    }

    suspend fun deleteAll() {
        db.getWriteOffGoodsDao().deleteAll()
    }

    companion object {
        /**
         * HEADER_X_ERROR names the response header read in getLocalCodeByBarcode, and
         * NULL_POINTER_EXCEPTION is the value that marks goods as out of stock.
         */
        private const val HEADER_X_ERROR = "x-error"
        private const val NULL_POINTER_EXCEPTION = "NullPointerException"
    }
}
