/*
 * Exposes order acceptance operations to callers by delegating each call to OrdersRepository and
 * converting what comes back into domain models. Local reads come back as LiveData and are mapped
 * element by element through each model's mapFromLocal, while remote reads are suspend calls
 * mapped through mapFromRemote. Calls that compute box verification read the integer property
 * "goods.order.box" from SystemPropertyRepo and fall back to DEFAULT_BOXES_TO_VERIFY_PERCENT when
 * it is null. Remote orders are served as a paged listing rather than a single list. The class
 * keeps no mutable state of its own, so its methods can be called in any order.
 */
package ru.privitro.wrs.acceptancegoods.domain.interactors

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import java.util.Locale

import kotlinx.coroutines.CoroutineScope

import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.common.DEFAULT_BOXES_TO_VERIFY_PERCENT
import ru.privitro.wrs.acceptancegoods.common.PagedListing
import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.common.exceptions.IncorrectGoodStatusException
import ru.privitro.wrs.acceptancegoods.data.local.model.ProcessRuleEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.RejectionReasonEntity
import ru.privitro.wrs.acceptancegoods.data.repository.OrdersRepository
import ru.privitro.wrs.acceptancegoods.domain.model.BoxInfo
import ru.privitro.wrs.acceptancegoods.domain.model.GoodInfo
import ru.privitro.wrs.acceptancegoods.domain.model.Invoice
import ru.privitro.wrs.acceptancegoods.domain.model.RejectionReason
import ru.privitro.wrs.acceptancegoods.domain.model.ScanBoxResult
import ru.privitro.wrs.acceptancegoods.domain.model.ScanBoxToVerifyResult
import ru.privitro.wrs.acceptancegoods.domain.model.ScanItemResult
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleBox
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleGood
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleOrder
import ru.privitro.wrs.acceptancegoods.domain.paging.SimpleOrdersDataSource
import ru.privitro.wrs.acceptancegoods.domain.paging.SimpleOrdersDataSourceFactory
import ru.privitro.wrs.core.data.repository.SystemPropertyRepo

class OrdersInteractor(
      private val repository: OrdersRepository,
      private val systemPropertyRepo: SystemPropertyRepo
) {

    /**
     * The percent is read once, when this method is called, and captured by the mapping lambda. A
     * later change to the property does not affect LiveData that has already been returned; only a
     * new call picks it up.
     */
    fun getLocalGoods(orderNumber: String, searchQuery: String): LiveData<List<SimpleGood>> {
        val acceptancePercent =
              systemPropertyRepo.getIntegerProperty("goods.order.box") ?: DEFAULT_BOXES_TO_VERIFY_PERCENT
        // The query is lowercased with the device locale before it reaches the repository, so
        // "ABC" is passed as "abc". The result depends on the locale, because some locales
        // lowercase certain letters differently.
        val searchQueryLC = searchQuery.lowercase(Locale.getDefault())
        // The outer map runs on every emission of the repository LiveData and rebuilds the whole
        // list. An empty list maps to an empty list.
        return repository.getLocalGoodsLiveData(orderNumber, searchQueryLC).map { list ->
            list.map { localGood ->
                SimpleGood.mapFromLocal(localGood, acceptancePercent)
            }
        }
    }

    /**
     * Unfiltered variant: it takes no search query and does no lowercasing, but it uses the same
     * percent lookup as the filtered overload.
     */
    fun getLocalGoods(orderNumber: String): LiveData<List<SimpleGood>> {
        val acceptancePercent =
              systemPropertyRepo.getIntegerProperty("goods.order.box") ?: DEFAULT_BOXES_TO_VERIFY_PERCENT
        return repository.getLocalGoodsLiveData(orderNumber).map { list ->
            list.map { localGood ->
                SimpleGood.mapFromLocal(localGood, acceptancePercent)
            }
        }
    }

    fun getLocalOrders(sap: String, searchQuery: String): LiveData<List<SimpleOrder>> {
        // Unlike getLocalGoods, the search query is passed to the repository unchanged, without
        // lowercasing.
        return repository.getLocalOrders(sap, searchQuery).map { list ->
            list.map { localOrder ->
                SimpleOrder.mapFromLocal(localOrder)
            }
        }
    }

    /**
     * viewModelScope, sap, localOrderNumbers and searchQuery are handed to the data source factory
     * as given. A null searchQuery, the default, is passed through as null.
     */
    fun getRemoteOrders(viewModelScope: CoroutineScope,
                        sap: String,
                        localOrderNumbers: List<String>,
                        searchQuery: String? = null): PagedListing<SimpleOrder> {
        val dataSourceFactory =
              SimpleOrdersDataSourceFactory(viewModelScope, repository, sap, localOrderNumbers, searchQuery)
        // Placeholders are off, so the list holds only loaded items. Pages are sized by
        // SimpleOrdersDataSource.PAGE_SIZE.
        val config = PagedList.Config.Builder()
              .setEnablePlaceholders(false)
              .setPageSize(SimpleOrdersDataSource.PAGE_SIZE)
              .build()
        val data = LivePagedListBuilder(dataSourceFactory, config).build()
        // The data source factory is shared by the paged list, the two state streams and the
        // refresh and retry lambdas, so they all follow the source it created last.
        return PagedListing(data,
              dataSourceFactory.networkState(),
              dataSourceFactory.refreshState(),
              { dataSourceFactory.refresh() },
              { dataSourceFactory.retry() })
    }

    suspend fun getRemoteGoods(orderNumber: String): List<SimpleGood> {
        // Remote goods are mapped without the acceptance percent, unlike the local goods mappings
        // above.
        return repository.getRemoteGoods(orderNumber).map { goodFromWrs ->
            SimpleGood.mapFromRemote(goodFromWrs)
        }
    }

    suspend fun startAcceptance(orderNumber: String) {
        repository.startAcceptance(orderNumber)
    }

    suspend fun restartAcceptance(orderNumber: String) {
        repository.restartAcceptance(orderNumber)
    }

    suspend fun isOrderSavedLocally(orderNumber: String): Boolean {
        return repository.isOrderSavedLocally(orderNumber)
    }

    /**
     * The scan result type is produced entirely by the repository; this layer adds no checks
     * before or after the call.
     */
    suspend fun checkBox(dataMatrix: String, orderNumber: String): ScanBoxResult {
        return repository.checkBox(dataMatrix, orderNumber)
    }

    suspend fun openBoxToVerify(dataMatrix: String,
                                goodLocalcode: String,
                                orderNumber: String): ScanBoxToVerifyResult<String> {
        return repository.openBoxToVerify(dataMatrix, goodLocalcode, orderNumber)
    }

    suspend fun verifyItem(dataMatrix: String,
                           boxDataMatrix: String,
                           goodLocalcode: String,
                           orderNumber: String): ScanItemResult {
        return repository.verifyItem(dataMatrix, boxDataMatrix, goodLocalcode, orderNumber)
    }

    /**
     * Each emission of the repository's box list is mapped to SimpleBox, with no percent involved.
     */
    fun getAllBoxesOfOrder(orderNumber: String): LiveData<List<SimpleBox>> {
        return repository.getAllBoxesOfOrder(orderNumber).map { list ->
            list.map { localBox ->
                SimpleBox.mapFromLocal(localBox)
            }
        }
    }

    fun getGoodInfo(localcode: String, orderNumber: String): LiveData<GoodInfo> {
        val acceptancePercent =
              systemPropertyRepo.getIntegerProperty("goods.order.box") ?: DEFAULT_BOXES_TO_VERIFY_PERCENT
        // The percent is captured at call time here as well, and GoodInfo.mapFromLocal receives it
        // on every emission.
        return repository.getLocalGood(localcode, orderNumber).map { localGood ->
            GoodInfo.mapFromLocal(localGood, acceptancePercent)
        }
    }

    fun getBoxInfo(boxDataMatrix: String, orderNumber: String): LiveData<BoxInfo> {
        return repository.getLocalBox(boxDataMatrix, orderNumber).map { localBox ->
            BoxInfo.mapFromLocal(localBox)
        }
    }

    suspend fun updateBoxStatus(dataMatrix: String, orderNumber: String, status: BoxStatus) {
        repository.updateBoxStatus(dataMatrix, orderNumber, status)
    }

    suspend fun getVerifiedBoxesCount(goodLocalcode: String, orderNumber: String): Int {
        return repository.getVerifiedBoxesCount(goodLocalcode, orderNumber)
    }

    suspend fun getVerifiedItemsCount(boxDataMatrix: String, orderNumber: String): Int {
        return repository.getVerifiedItemsCount(boxDataMatrix, orderNumber)
    }

    suspend fun rejectAllBoxesOfGood(goodLocalcode: String, orderNumber: String, reason: String) {
        repository.rejectAllBoxesOfGood(goodLocalcode, orderNumber, reason)
    }

    suspend fun resetStatusOfBoxes(goodLocalcode: String, orderNumber: String) {
        repository.resetStatusOfBoxes(goodLocalcode, orderNumber)
    }

    /**
     * Observable form of the rejection reasons: the list is re-mapped whenever the underlying data
     * changes. getReasonsByType returns a single snapshot instead.
     */
    fun getRejections(type: RejectionType): LiveData<List<RejectionReason>> {
        return repository.getRejections(type).map { localRejections ->
            localRejections.map { localRejection ->
                RejectionReason.mapFromLocal(localRejection)
            }
        }
    }

    suspend fun rejectBox(boxDataMatrix: String, orderNumber: String, reason: String) {
        repository.rejectBox(boxDataMatrix, orderNumber, reason)
    }

    suspend fun getReasonsByType(type: RejectionType): List<RejectionReason> {
        return repository.getReasonsByType(type).map { RejectionReason.mapFromLocal(it) }
    }

    /**
     * Returns repository entities directly and does not map them to RejectionReason, unlike
     * getRejections and getReasonsByType.
     */
    suspend fun fetchReasons(): List<RejectionReasonEntity> {
        return repository.fetchRejectionReasons()
    }

    suspend fun fetchProcessRules(): List<ProcessRuleEntity> {
        return repository.fetchProcessRules()
    }

    suspend fun deleteStaleLocalOrders(): Int {
        return repository.deleteStaleLocalOrders()
    }

    suspend fun isAllReasonsExists(): Boolean {
        return repository.isAllReasonsExists()
    }

    @Throws(IncorrectGoodStatusException::class)
    suspend fun finishAcceptance(orderNumber: String) {
        // The percent is looked up at the moment acceptance finishes, so the current property
        // value applies to the finishing step.
        repository.finishAcceptance(orderNumber,
              systemPropertyRepo.getIntegerProperty("goods.order.box") ?: DEFAULT_BOXES_TO_VERIFY_PERCENT)
    }

    /**
     * Reads the order, then its goods, then the percent, with each read awaited in turn.
     * Invoice.mapFromLocal combines all three.
     */
    suspend fun getLocalInvoice(orderNumber: String): Invoice {
        val localOrder = repository.getLocalOrder(orderNumber)
        val localGoods = repository.getLocalGoods(orderNumber)
        val acceptancePercent =
              systemPropertyRepo.getIntegerProperty("goods.order.box") ?: DEFAULT_BOXES_TO_VERIFY_PERCENT
        return Invoice.mapFromLocal(localOrder, localGoods, acceptancePercent)
    }

    suspend fun getRemoteInvoice(orderNumber: String): Invoice {
        // The remote invoice is converted without the acceptance percent, so the property is not
        // read on this path.
        val remoteInvoice = repository.getRemoteInvoice(orderNumber)
        return Invoice.mapFromRemote(remoteInvoice)
    }
}
