/*
 * Connects a remote acceptance API to a local Room database for checking incoming goods. Starting
 * or restarting acceptance downloads a full order and replaces the local copy, with its scan
 * history, in one transaction. Scans are matched to the stored boxes and items, first by exact
 * data matrix and then by process-rule columns, and each scan writes a history row. Box scans move
 * boxes from NEW to FOUND, and item scans mark items verified. Before any scan can match,
 * startAcceptance or restartAcceptance must have stored the order, and finishAcceptance needs at
 * least one GOOD_BOX rejection reason saved by fetchRejectionReasons.
 */
package ru.privitro.wrs.acceptancegoods.data.repository

import androidx.lifecycle.map
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.Date
import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.common.GoodStatus
import ru.privitro.wrs.acceptancegoods.common.OrderStatus
import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.common.RuleType
import ru.privitro.wrs.acceptancegoods.common.format
import ru.privitro.wrs.acceptancegoods.common.fromBase64
import ru.privitro.wrs.acceptancegoods.common.toBase64
import ru.privitro.wrs.acceptancegoods.common.exceptions.IncorrectGoodStatusException
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxHistoryEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.ItemEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.ItemHistoryEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.ProcessRuleEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.RejectionReasonEntity
import ru.privitro.wrs.acceptancegoods.data.remote.AcceptanceGoodsApi
import ru.privitro.wrs.acceptancegoods.data.remote.model.request.BoxHistoryRequest
import ru.privitro.wrs.acceptancegoods.data.remote.model.request.BoxRequest
import ru.privitro.wrs.acceptancegoods.data.remote.model.request.FinishAcceptanceRequest
import ru.privitro.wrs.acceptancegoods.data.remote.model.request.GoodRequest
import ru.privitro.wrs.acceptancegoods.data.remote.model.request.ItemHistoryRequest
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.FullOrderResponse
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.SimpleGoodResponse
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.SimpleOrderResponse
import ru.privitro.wrs.acceptancegoods.di.AcceptanceGoodsDb
import ru.privitro.wrs.acceptancegoods.domain.model.ScanBoxResult
import ru.privitro.wrs.acceptancegoods.domain.model.ScanBoxToVerifyResult
import ru.privitro.wrs.acceptancegoods.domain.model.ScanItemResult

/**
 * Database work goes through the DAOs on db, and remote calls go through api. db is internal, so
 * other code in the module can reach the database directly.
 */
class OrdersRepository(private val api: AcceptanceGoodsApi, internal val db: AcceptanceGoodsDb) {
    suspend fun getSimpleOrders(sap: String, page: Int, size: Int, query: String? = null): List<SimpleOrderResponse> =
        api.getSimpleOrders(sap, page, size, query)

    suspend fun getRemoteGoods(orderNumber: String): List<SimpleGoodResponse> = api.getSimpleGoods(orderNumber)

    suspend fun isOrderSavedLocally(orderNumber: String): Boolean = db.ordersDao.isOrderSavedLocally(orderNumber)

    /**
     * The server starts acceptance and returns the full order, which then overwrites any local
     * copy of the same order number.
     */
    suspend fun startAcceptance(orderNumber: String) {
        api.startAcceptance(orderNumber).also {
            saveToDatabase(it)
        }
    }

    /**
     * Fetches the full order without starting acceptance again, then overwrites local data the
     * same way startAcceptance does.
     */
    suspend fun restartAcceptance(orderNumber: String) {
        api.getFullOrder(orderNumber).also {
            saveToDatabase(it)
        }
    }

    /**
     * Everything runs in one Room transaction, so if saving fails the old local order and its
     * history stay as they were instead of being half deleted.
     */
    private suspend fun saveToDatabase(orderResponse: FullOrderResponse) {
        db.withTransaction {
            db.ordersDao.deleteOrderByNumber(orderResponse.number)

            // History is cleared by keys taken from the incoming order: box history by good
            // localcodes, and item history by box data matrices.
            val goodLocalcodes = arrayListOf<String>()
            val boxDataMatrixes = arrayListOf<String>()

            orderResponse.goods.forEach {
                goodLocalcodes.add(it.localcode)
                // Box codes arrive Base64 encoded and are decoded here, matching the plain codes
                // that scans log and that finishAcceptance encodes again.
                it.boxes.forEach { box ->
                    boxDataMatrixes.add(box.dataMatrix.fromBase64())
                }
            }

            db.historyDao.deleteBoxHistory(orderResponse.number, goodLocalcodes)
            db.historyDao.deleteItemHistory(orderResponse.number, boxDataMatrixes)

            saveOrder(orderResponse)
        }
    }

    fun getLocalOrders(sap: String, searchQuery: String) = db.ordersDao.getFullOrders(sap, searchQuery)

    suspend fun getLocalOrder(orderNumber: String) = db.ordersDao.getOrder(orderNumber)

    fun getLocalGoodsLiveData(orderNumber: String, searchQuery: String) =
        db.goodsDao.getFullGoodsLiveData(orderNumber, searchQuery)

    fun getLocalGoodsLiveData(orderNumber: String) = db.goodsDao.getFullGoodsLiveData(orderNumber)

    suspend fun getLocalGoods(orderNumber: String) = db.goodsDao.getFullGoods(orderNumber)

    /**
     * Matches a scanned box against the whole order using every BOX rule, not only the rules of
     * one good's group. Each outcome writes a history row. found is true only when the box and its
     * good both belong to this order. For example, scanning a box that is already FOUND logs
     * found=true and returns AlreadyFound without updating the box.
     */
    suspend fun checkBox(dataMatrix: String, orderNumber: String): ScanBoxResult {
        val rules = db.processRulesDao.getProcessRuleByType(RuleType.BOX.name)

        val box = findBoxWithRules(dataMatrix, orderNumber, rules)

        if (box == null) {
            logBoxHistory(orderNumber, dataMatrix, false)
            return ScanBoxResult.NotInThisOrder
        }

        // A box whose good cannot be loaded for this order is treated like an unknown code.
        val good = db.goodsDao.getGoodByLocalCode(box.goodLocalcode, orderNumber) ?: run {
            logBoxHistory(orderNumber, dataMatrix, false)
            return ScanBoxResult.NotInThisOrder
        }

        if (good.orderNumber != orderNumber) {
            logBoxHistory(orderNumber, dataMatrix, false)
            return ScanBoxResult.NotInThisOrder
        }

        // Any status other than NEW, such as FOUND, ACCEPTED or REJECTED, counts as already
        // scanned, and the stored status is left as it is.
        if (box.status != BoxStatus.NEW) {
            logBoxHistory(orderNumber, dataMatrix, true, good.localcode)
            return ScanBoxResult.AlreadyFound
        }

        // Only a NEW box reaches this point, and it becomes FOUND before the successful scan is
        // logged.
        db.boxesDao.update(box.copy(status = BoxStatus.FOUND))
        logBoxHistory(orderNumber, dataMatrix, true, good.localcode)
        return ScanBoxResult.Success
    }

    /**
     * The timestamp is taken at the moment of logging. localcode stays null for codes that could
     * not be tied to a good.
     */
    private suspend fun logBoxHistory(
        orderNumber: String,
        dataMatrix: String,
        found: Boolean,
        localcode: String? = null,
    ) = db.historyDao.insertBoxHistory(
        BoxHistoryEntity(
            orderNumber = orderNumber,
            localcode = localcode,
            dataMatrix = dataMatrix,
            found = found,
            scanDateTime = Date().format()
        )
    )

    /**
     * Item scans are logged with both the box code and the item code, so history can show which
     * box an item was scanned in.
     */
    private suspend fun logItemHistory(
        orderNumber: String,
        boxDataMatrix: String,
        itemDataMatrix: String,
        found: Boolean,
        localcode: String? = null,
    ) = db.historyDao.insertItemHistory(
        ItemHistoryEntity(
            orderNumber = orderNumber,
            localcode = localcode,
            boxDataMatrix = boxDataMatrix,
            itemDataMatrix = itemDataMatrix,
            found = found,
            scanDateTime = Date().format()
        )
    )

    /**
     * Rules come from the good's group, so for a good with no group only an exact data matrix
     * match is possible. On success the stored box.dataMatrix is returned. When a rule matched,
     * this can differ from the scanned text, and it is the value verifyItem must compare items
     * against.
     */
    suspend fun openBoxToVerify(
        dataMatrix: String,
        goodLocalcode: String,
        orderNumber: String
    ): ScanBoxToVerifyResult<String> {
        val groupId = db.goodsDao.getGroupId(goodLocalcode)
        val rules = if (groupId == null) emptyList()
        else db.processRulesDao.getProcessRulesByGroupId(groupId, RuleType.BOX.name)

        val box = findBoxWithRules(dataMatrix, orderNumber, rules)

        if (box == null) {
            logBoxHistory(orderNumber, dataMatrix, false)
            return ScanBoxToVerifyResult.NotInThisGood
        }

        // A box that belongs to a different good of the same order is rejected and logged as not
        // found.
        if (box.goodLocalcode != goodLocalcode) {
            logBoxHistory(orderNumber, dataMatrix, false)
            return ScanBoxToVerifyResult.NotInThisGood
        }

        // NEW and FOUND boxes can both be opened for verification, and a NEW box is promoted to
        // FOUND on the way. Any other status returns AlreadyVerified.
        when (box.status) {
            BoxStatus.NEW -> {
                if (box.status == BoxStatus.NEW) db.boxesDao.update(box.copy(status = BoxStatus.FOUND))
                logBoxHistory(orderNumber, dataMatrix, true, box.goodLocalcode)
                return ScanBoxToVerifyResult.Success(box.dataMatrix)
            }
            BoxStatus.FOUND -> {
                logBoxHistory(orderNumber, dataMatrix, true, box.goodLocalcode)
                return ScanBoxToVerifyResult.Success(box.dataMatrix)
            }
            else -> {
                logBoxHistory(orderNumber, dataMatrix, true, box.goodLocalcode)
                return ScanBoxToVerifyResult.AlreadyVerified
            }
        }
    }

    /**
     * Tries an exact data matrix match first. Then it tries each rule in list order, and the first
     * row found wins. return@run leaves the run block with that row. The result is null when
     * nothing matched or when rules is empty.
     */
    private suspend fun findBoxWithRules(
        dataMatrix: String,
        orderNumber: String,
        rules: List<ProcessRuleEntity>
    ): BoxEntity? {
        return db.boxesDao.getBox(dataMatrix, orderNumber) ?: run {
            rules.forEach { rule ->
                val searchResult = db.boxesDao.getBoxWithRules(getQueryForRule(dataMatrix, orderNumber, rule, "boxes"))
                if (searchResult != null) {
                    return@run searchResult
                }
            }
            null
        }
    }

    /**
     * rule.rule is inserted into the SQL text as a column expression, while orderNumber and the
     * scanned code are bound parameters. With table "boxes", the query compares that column to the
     * code within the order and returns at most one row.
     */
    private fun getQueryForRule(
        dataMatrix: String,
        orderNumber: String,
        rule: ProcessRuleEntity,
        table: String
    ) = SimpleSQLiteQuery(
        "SELECT * FROM $table WHERE orderNumber = ? AND ${rule.rule} = ? LIMIT 1",
        arrayOf(orderNumber, dataMatrix)
    )

    /**
     * Uses the same two-step lookup as findBoxWithRules, but with the good group's ITEM rules and
     * the items table. An item counts only if it belongs to boxDataMatrix, which should be the
     * stored code returned by openBoxToVerify.
     */
    suspend fun verifyItem(
        dataMatrix: String,
        boxDataMatrix: String,
        goodLocalcode: String,
        orderNumber: String
    ): ScanItemResult {
        val groupId = db.goodsDao.getGroupId(goodLocalcode)
        val rules = if (groupId == null) emptyList()
        else db.processRulesDao.getProcessRulesByGroupId(groupId, RuleType.ITEM.name)

        val item = db.itemsDao.getItem(dataMatrix, orderNumber) ?: run {
            rules.forEach { rule ->
                val searchResult = db.itemsDao.getItemWithRules(
                    getQueryForRule(
                        dataMatrix,
                        orderNumber,
                        rule,
                        "items"
                    )
                )
                if (searchResult != null) {
                    return@run searchResult
                }
            }
            null
        }

        if (item == null) {
            logItemHistory(orderNumber, boxDataMatrix, dataMatrix, false)
            return ScanItemResult.NotInThisBox
        }

        // An item that exists in the order but belongs to a different box gets the same result as
        // an unknown code.
        if (item.boxDataMatrix != boxDataMatrix) {
            logItemHistory(orderNumber, boxDataMatrix, dataMatrix, false)
            return ScanItemResult.NotInThisBox
        }

        // Scanning a verified item again is logged as found but changes nothing.
        if (item.verified) {
            logItemHistory(orderNumber, boxDataMatrix, dataMatrix, true, goodLocalcode)
            return ScanItemResult.AlreadyVerified
        }

        // The item is marked verified before the successful scan is logged, using the
        // goodLocalcode passed in by the caller.
        db.itemsDao.update(item.copy(verified = true))
        logItemHistory(orderNumber, boxDataMatrix, dataMatrix, true, goodLocalcode)
        return ScanItemResult.Success
    }

    /**
     * Asks the server for the statuses of all locally saved orders. A null answer becomes an empty
     * map, so nothing is deleted. Only orders reported CLOSED are removed. Orders with any other
     * status, or missing from the answer, stay. Returns the number of orders removed.
     */
    suspend fun deleteStaleLocalOrders(): Int {
        val orderNumbers = db.ordersDao.getLocalOrderNumbers()
        if (orderNumbers.isEmpty()) return 0
        val statuses = api.getOrdersStatuses(orderNumbers) ?: mapOf()
        var deletedCount = 0
        statuses.keys.forEach {
            if (statuses[it] == OrderStatus.CLOSED) {
                db.ordersDao.deleteOrderByNumber(it)
                deletedCount++
            }
        }
        return deletedCount
    }

    fun getLocalGood(localcode: String, orderNumber: String) = db.goodsDao.getFullGoodByLocalCode(localcode, orderNumber)

    fun getLocalBox(dataMatrix: String, orderNumber: String) = db.boxesDao.getFullBox(dataMatrix, orderNumber)

    /**
     * Reading and writing happen in one transaction. An unknown box is ignored without an error.
     */
    suspend fun updateBoxStatus(dataMatrix: String, orderNumber: String, status: BoxStatus) {
        db.withTransaction {
            val box = db.boxesDao.getBox(dataMatrix, orderNumber) ?: return@withTransaction
            db.boxesDao.update(box.copy(status = status))
        }
    }

    /**
     * Only ACCEPTED boxes are counted, so a good with boxes ACCEPTED, FOUND and NEW gives 1.
     */
    suspend fun getVerifiedBoxesCount(goodLocalcode: String, orderNumber: String) =
        db.boxesDao.getBoxesByLocalcode(goodLocalcode, orderNumber).count { it.status == BoxStatus.ACCEPTED }

    /**
     * Counts the items of one box whose verified flag is set.
     */
    suspend fun getVerifiedItemsCount(boxDataMatrix: String, orderNumber: String) =
        db.itemsDao.getItemsByBox(boxDataMatrix, orderNumber).count { it.verified }

    /**
     * Marks the box REJECTED with the given reason and clears verified on all of its items, so
     * those items count as unchecked again. An unknown box is ignored.
     */
    suspend fun rejectBox(boxDataMatrix: String, orderNumber: String, reason: String) {
        val box = db.boxesDao.getBox(boxDataMatrix, orderNumber) ?: return
        db.boxesDao.update(box.copy(status = BoxStatus.REJECTED, reason = reason))

        val items = arrayListOf<ItemEntity>()
        db.itemsDao.getItemsByBox(box.dataMatrix, orderNumber).forEach {
            items.add(it.copy(verified = false))
        }
        db.itemsDao.update(items)
    }

    /**
     * Rejects every box of the good with the same reason and clears verification on all their
     * items. Both batch updates run inside one transaction.
     */
    suspend fun rejectAllBoxesOfGood(goodLocalcode: String, orderNumber: String, reason: String) {
        db.withTransaction {
            val boxes = db.boxesDao.getBoxesByLocalcode(goodLocalcode, orderNumber)
            val items = arrayListOf<ItemEntity>()
            val newBoxes = arrayListOf<BoxEntity>()
            boxes.forEach {
                db.itemsDao.getItemsByBox(it.dataMatrix, orderNumber).forEach { item ->
                    items.add(item.copy(verified = false))
                }

                newBoxes.add(it.copy(status = BoxStatus.REJECTED, reason = reason))
            }

            db.boxesDao.update(newBoxes)
            db.itemsDao.update(items)
        }
    }

    /**
     * Returns every box of the good to NEW and clears its reason. Item verified flags are not
     * changed here.
     */
    suspend fun resetStatusOfBoxes(goodLocalcode: String, orderNumber: String) {
        db.withTransaction {
            val boxes = db.boxesDao.getBoxesByLocalcode(goodLocalcode, orderNumber)
            db.boxesDao.update(boxes.map { it.copy(status = BoxStatus.NEW, reason = null) })
        }
    }

    /**
     * The server list is mapped to entities and handed to updateReasons, and the same mapped list
     * is returned.
     */
    suspend fun fetchRejectionReasons(): List<RejectionReasonEntity> {
        val reasons = api.getRejectionReasons().map { RejectionReasonEntity.mapFromRemote(it) }
        db.rejectionsDao.updateReasons(reasons)
        return reasons
    }

    /**
     * Works the same way as fetchRejectionReasons, for process rules.
     */
    suspend fun fetchProcessRules(): List<ProcessRuleEntity> {
        val rules = api.getProcessRules().map { ProcessRuleEntity.mapFromRemote(it) }
        db.processRulesDao.updateRules(rules)
        return rules
    }

    /**
     * Filters by type in memory on each emission of the LiveData, using the androidx.lifecycle map
     * transformation.
     */
    fun getRejections(type: RejectionType) =
        db.rejectionsDao.getRejectionReasons().map { it.filter { reason -> reason.type == type } }

    suspend fun getReasonsByType(type: RejectionType) = db.rejectionsDao.getRejectReasonsByType(type.name)

    /**
     * Returns true only when each of the four rejection types has at least one stored reason.
     * finishAcceptance relies on GOOD_BOX being among them.
     */
    suspend fun isAllReasonsExists(): Boolean {
        val goodReasons = getReasonsByType(RejectionType.GOOD)
        val boxReasons = getReasonsByType(RejectionType.BOX)
        val goodItemReasons = getReasonsByType(RejectionType.GOOD_ITEM)
        val goodBoxReasons = getReasonsByType(RejectionType.GOOD_BOX)
        return !(goodReasons.isEmpty() || boxReasons.isEmpty() || goodItemReasons.isEmpty() || goodBoxReasons.isEmpty())
    }

    fun getAllBoxesOfOrder(orderNumber: String) = db.boxesDao.getBoxesByOrderNumber(orderNumber)

    /**
     * Builds the whole finish request from local data: box and item scan history with codes
     * encoded back to Base64, and one status per good computed with percent. After the server
     * accepts the request, the local order is deleted.
     */
    suspend fun finishAcceptance(orderNumber: String, percent: Int) {
        val boxHistory = db.historyDao.getBoxHistory(orderNumber).map {
            BoxHistoryRequest(
                dataMatrix = it.dataMatrix.toBase64(),
                found = it.found,
                scanDateTime = it.scanDateTime,
                localcode = it.localcode
            )
        }

        val itemHistory = db.historyDao.getItemHistory(orderNumber).map {
            ItemHistoryRequest(
                boxDataMatrix = it.boxDataMatrix.toBase64(),
                itemDataMatrix = it.itemDataMatrix.toBase64(),
                found = it.found,
                scanDateTime = it.scanDateTime,
                localcode = it.localcode
            )
        }

        val goodStatuses = arrayListOf<GoodRequest>()
        db.goodsDao.getFullGoods(orderNumber).forEach { goodWithBoxesEntity ->
            val goodStatus = goodWithBoxesEntity.getStatus(percent)
            // first() throws NoSuchElementException when no GOOD_BOX reason is stored, which
            // aborts the finish before any request is sent. The reason is looked up again for
            // every good.
            val defRejectionReason = getReasonsByType(RejectionType.GOOD_BOX).first().name

            val boxStatuses = arrayListOf<BoxRequest>()
            goodWithBoxesEntity.boxes.forEach {
                // The good's status decides each box's two flags. Example for a PARTIALLY_ACCEPTED
                // good with boxes ACCEPTED, FOUND and NEW: status is true, false, false; boxStatus
                // is true, true, false; and the NEW box gets the default reason. For an ACCEPTED
                // good, boxStatus is always true.
                val boxStatus = when (goodStatus) {
                    GoodStatus.ACCEPTED -> BoxRequest(
                        id = it.boxId,
                        status = it.status == BoxStatus.ACCEPTED,
                        boxStatus = true
                    )
                    // In a rejected good every box is sent as false. Boxes that were never scanned
                    // get the default reason, and the others keep their own.
                    GoodStatus.REJECTED -> BoxRequest(
                        id = it.boxId,
                        status = false,
                        boxStatus = false,
                        reason = if (it.status == BoxStatus.NEW) defRejectionReason else it.reason
                    )
                    GoodStatus.PARTIALLY_ACCEPTED -> BoxRequest(
                        id = it.boxId,
                        status = it.status == BoxStatus.ACCEPTED,
                        boxStatus = it.status == BoxStatus.ACCEPTED || it.status == BoxStatus.FOUND,
                        reason = if (it.status == BoxStatus.NEW) defRejectionReason else it.reason
                    )
                    else -> throw IncorrectGoodStatusException()
                }
                boxStatuses.add(boxStatus)
            }

            // checkedBoxCount counts boxes sent with status true. That is the ACCEPTED boxes for
            // accepted or partially accepted goods, and zero for rejected goods.
            goodStatuses.add(
                GoodRequest(
                    boxes = boxStatuses,
                    checkedBoxCount = boxStatuses.count { it.status },
                    localcode = goodWithBoxesEntity.good.localcode,
                    status = goodStatus
                )
            )
        }

        api.finishAcceptance(
            FinishAcceptanceRequest(
                number = orderNumber,
                goods = goodStatuses,
                boxHistory = boxHistory,
                itemHistory = itemHistory
            )
        )
        // Runs only if the API call returns normally. If the call throws, the local order and its
        // history stay in place.
        db.ordersDao.deleteOrderByNumber(orderNumber)
    }

    suspend fun getRemoteInvoice(orderNumber: String) = api.getInvoice(orderNumber)

    /**
     * Clears orders, rejection reasons and process rules. History tables are not touched by this
     * method.
     */
    suspend fun deleteAll() {
        db.ordersDao.deleteAll()
        db.rejectionsDao.deleteAll()
        db.processRulesDao.deleteAll()
    }
}
