/*
 * Bridges a REST price-printing service and a local database for one feature. Network methods call
 * IRestApi and turn HTTP status codes and response headers into domain exceptions, so callers get
 * either a usable body or a thrown error. Print preview and print job creation share
 * getPrintJobBody, which reads a Base64-encoded error text on status 412. Archived print tasks are
 * paged through a positional factory that converts offsets into page numbers. Local methods
 * delegate to the print task, price item and price list DAOs, and ids returned by inserts link
 * price items and lists to their print task.
 */
package ru.privitro.wrs.priceprinting.repository

import android.util.Base64
import androidx.lifecycle.LiveData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import ru.privitro.wrs.priceprinting.data.IRestApi
import ru.privitro.wrs.priceprinting.data.PricePrintingDatabase
import ru.privitro.wrs.priceprinting.domain.common.CodeType
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.exception.EmptyLocalCodeException
import ru.privitro.wrs.priceprinting.domain.exception.ExecutableTaskWithPriceNotFound
import ru.privitro.wrs.priceprinting.domain.exception.GoodsIsOutOfStockException
import ru.privitro.wrs.priceprinting.domain.exception.LocalCodeNotFoundException
import ru.privitro.wrs.priceprinting.domain.exception.NullGoodsInfoException
import ru.privitro.wrs.priceprinting.domain.exception.NullPrintPreviewException
import ru.privitro.wrs.priceprinting.domain.exception.SapPrintingException
import ru.privitro.wrs.priceprinting.domain.model.entity.PriceItem
import ru.privitro.wrs.priceprinting.domain.model.entity.PriceList
import ru.privitro.wrs.priceprinting.domain.model.entity.PrintTask
import ru.privitro.wrs.priceprinting.domain.model.remote.ExecutablePriceTask
import ru.privitro.wrs.priceprinting.domain.model.remote.GoodsInfoResponse
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintJobCreateRequest
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintPreviewResponse
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintTaskResponse
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceTypeUI
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintPreview
import ru.privitro.wrs.priceprinting.repository.dataSource.PositionalNetworkStateFactory
import ru.privitro.wrs.priceprinting.util.RetryListing
import ru.privitro.wrs.priceprinting.util.createRetryListing
import kotlin.text.Charsets

typealias PriceItemId = Long
typealias PriceListId = Long

class PricePrintingRepository(
    val api: IRestApi,
    private val db: PricePrintingDatabase
) {
    companion object {
        /**
         * Header whose value is compared with the literal below when the service answers 500 to a
         * barcode lookup.
         */
        private const val HEADER_X_ERROR = "x-error"
        private const val NULL_POINTER_EXCEPTION = "NullPointerException"

        /**
         * Header that carries a Base64-encoded UTF-8 message when a print request is rejected with
         * status 412.
         */
        private const val HEADER_X_ERROR_TEXT = "x-error-text"
    }

    /** Get local code by barcode from REST service */
    suspend fun getLocalCodeByBarcode(barcode: String): String {

        val response = api.getLocalCodeByBarcode(barcode)

        val xError = response.headers()[HEADER_X_ERROR]

        // A success with a null body throws EmptyLocalCodeException. A 404 throws
        // LocalCodeNotFoundException. A 500 throws GoodsIsOutOfStockException only when x-error
        // equals "NullPointerException" exactly. A 500 with any other header, and every other
        // status, reaches the HttpException below.
        when {
            response.isSuccessful ->
                return response.body() ?: throw EmptyLocalCodeException()
            response.code() == 404 ->
                throw LocalCodeNotFoundException()
            response.code() == 500 ->
                when (!xError.isNullOrEmpty() && xError == NULL_POINTER_EXCEPTION){
                    true ->
                        throw GoodsIsOutOfStockException()
                    false -> Unit
                }
        }

        throw HttpException(response)
    }

    /** Get goods info by code from REST service */
    suspend fun getGoodsInfo(sap: String, type: CodeType, code: String): GoodsInfoResponse {
        // The code type is sent as its enum constant name.
        val response = api.getGoodsInfoByCode(sap, type.name, code)
        when {
            // Only success is handled here. A success with a null body throws
            // NullGoodsInfoException, and any failure status becomes an HttpException.
            response.isSuccessful ->
                return response.body() ?: throw NullGoodsInfoException()
        }
        throw HttpException(response)
    }

    /** Get price types from REST service */
    suspend fun getPriceTypes(sap: String) = api.getPriceTypes(sap)

    /** Get Print task listing from REST service */
    fun getArchivedPrintTaskListing(
        sap: String,
        pageSize: Int,
        viewModelScope: CoroutineScope,
    ): RetryListing<PrintTaskResponse> {
        // The factory supplies item offset and limit, and the API expects a page index, so the
        // offset is divided by pageSize. For example, offset 40 with pageSize 20 requests page 2.
        // Integer division rounds down, so offset 30 would also request page 1. Results are
        // requested newest first by createDate.
        val factory = PositionalNetworkStateFactory(viewModelScope) { offset, limit ->
            api.getPrintTaskList(
                sap,
                offset/pageSize,
                limit,
                "createDate,desc"
            )
        }

        return factory.createRetryListing(pageSize)
    }

    /** Get print task from REST service */
    suspend fun getArchivedPrintTask(printTaskId: Long) = api.getPrintTask(printTaskId)

    /** Create print preview on REST service */
    suspend fun createPrintJobPreview(request: PrintJobCreateRequest): PrintPreviewResponse {
        val response = api.createPrintPreview(request)
        val body = getPrintJobBody(response)

        // A preview is usable only with both a document id and a file name. Errors from
        // getPrintJobBody are thrown before this check.
        if (body == null || body.docId.isEmpty() || body.fileName.isEmpty())
            throw NullPrintPreviewException()

        return body
    }

    /** Create price job from REST service */
    suspend fun createPrintJob(request: PrintJobCreateRequest) {
        // The returned body is discarded. The call only matters for the exceptions getPrintJobBody
        // throws on failure.
        getPrintJobBody(api.createPrintJob(request))
    }

    /** Check header for errors */
    private fun <T> getPrintJobBody(response: Response<T>): T? {
        // Success returns the body even when it is null, so callers do their own null checks.
        val body = response.body()
        val errorText = response.headers()[HEADER_X_ERROR_TEXT]

        when {
            response.isSuccessful ->
                return body
            // A 412 with a non-empty x-error-text throws SapPrintingException carrying the decoded
            // text. A 412 without that header, and any other failure, falls through to
            // HttpException.
            response.code() == 412 ->
                when (errorText.isNullOrEmpty()){
                    // Base64.decode throws IllegalArgumentException if the header is not valid
                    // Base64, and that exception replaces the SapPrintingException.
                    false -> throw SapPrintingException(Base64.decode(errorText, Base64.DEFAULT).toString(charset = Charsets.UTF_8))
                    true -> Unit
                }
        }

        throw HttpException(response)
    }

    /** Get preview file from REST service */
    suspend fun getPreviewFile(printPreview: PrintPreview): ResponseBody {
        // The file name and document id are those carried by the preview, in the order the API
        // takes them.
        return api.getPreviewFile(printPreview.fileName, printPreview.docId)
    }

    /** Get local codes for printing */
    /** Method for only for Manual */
    suspend fun getPriceItemsFromManualTask(responseId: Long): ExecutablePriceTask {
        // Only one id is sent, so only the first returned task is used. An empty result or a null
        // priceTags throws ExecutableTaskWithPriceNotFound.
        return api.getExecutableTasks(listOf(responseId)).firstOrNull()?.priceTags
            ?: throw ExecutableTaskWithPriceNotFound()
    }

    /** Add Print task to DB */
    suspend fun addPrintTask(sap: String, printTaskType: PrintTaskType): Long {
        // The returned row id is what savePriceItem, savePriceList and setInStock take as
        // printTaskId.
        return db.getPrintTaskDao().insert(PrintTask(sap, printTaskType))
    }

    /** Set goods in stock */
    suspend fun setInStock(printTaskId: Long, inStock: Boolean) {
        // Updates only the in-stock flag of the given task through a partial-update object.
        db.getPrintTaskDao().updateInStock(
            PrintTask.UpdateInStock(
                printTaskId,
                inStock
            )
        )
    }

    /** Save price item to DB */
    suspend fun savePriceItem(
        localCodeFrom: String?,
        localCodeTo: String?,
        priceType: PriceTypeUI?,
        goodsName: String?,
        dateFrom: Date?,
        dateTo: Date?,
        copyCount: Int,
        printTaskId: Long,
        priceItemId: PriceItemId = 0
    ): PriceItemId {
        // The entity takes goodsName before priceType, unlike this method's parameters.
        // priceItemId defaults to 0 and is passed as the last argument. The id returned by the DAO
        // insert is handed back.
        return db.getPriceItemDao().insert(
            PriceItem(
                localCodeFrom,
                localCodeTo,
                goodsName,
                priceType,
                dateFrom,
                dateTo,
                copyCount,
                printTaskId,
                priceItemId
            )
        )
    }

    /** Save price list to DB */
    suspend fun savePriceList(
        localCodeFrom: String?,
        localCodeTo: String?,
        goodsName: String?,
        dateFrom: Date?,
        dateTo: Date?,
        printTaskId: Long,
        priceListId: PriceListId = 0
    ): PriceListId {
        // Same pattern as savePriceItem without a price type. priceListId defaults to 0, and the
        // DAO's insert result is returned.
        return db.getPriceListDao().insert(
            PriceList(
                localCodeFrom,
                localCodeTo,
                goodsName,
                dateFrom,
                dateTo,
                printTaskId,
                priceListId
            )
        )
    }

    /** Get print tasks with status */
    fun getPrintTasksWithStatus(sap: String): LiveData<List<PrintTask.WithStatus>> {
        // Returned as LiveData, so observers get new lists as the DAO's data for this sap changes.
        return db.getPrintTaskDao().getBySapWithStatus(sap)
    }

    /** Get print task with price */
    fun getPrintTaskWithPrice(printTaskId: Long): LiveData<PrintTask.WithPriceItem?> {
        // The nullable type lets observers see a missing task as null rather than an error.
        return db.getPrintTaskDao().getWithPrice(printTaskId)
    }

    /** Get print task with price list */
    fun getPrintTaskWithPriceList(printTaskId: Long): LiveData<PrintTask.WithPriceList?> {
        return db.getPrintTaskDao().getWithPriceList(printTaskId)
    }

    /** Get price item from DB */
    suspend fun getPriceItem(priceItemId: PriceItemId): PriceItem {
        return db.getPriceItemDao().getById(priceItemId)
    }

    /** Get price list from DB */
    suspend fun getPriceList(priceListId: PriceListId): PriceList {
        return db.getPriceListDao().getById(priceListId)
    }

    /** Delete Print task from DB */
    suspend fun deletePrintTask(item: PrintTask) {
        return db.getPrintTaskDao().delete(item)
    }

    /** Delete price item */
    suspend fun deletePriceItem(priceItemId: PriceItemId) {
        return db.getPriceItemDao().delete(priceItemId)
    }

    /** Delete price list */
    suspend fun deletePriceList(priceListId: PriceListId) {
        return db.getPriceListDao().delete(priceListId)
    }

    /** Get price list id by print task with set date */
    suspend fun getPriceListIdWithSetDate(printTaskId: Long): PriceListId? {
        // Null when the task has no price list matching the DAO's set-date query.
        return db.getPriceListDao().getPriceListIdWithSetDate(printTaskId)
    }

    /* Delete all data */
    suspend fun deleteAll() = db.getPrintTaskDao()
        .deleteAll()
}
