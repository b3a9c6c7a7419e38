/*
 * Forwards checklist history requests for a shop to IRestApi and returns the api's Single results
 * unchanged; it keeps no state, so the calls may come in any order.
 */
package ru.privitro.wrs.repository

import io.reactivex.Single
import ru.privitro.wrs.core.model.HistoryChecklist
import ru.privitro.wrs.core.net.model.ChecklistIds
import ru.privitro.wrs.core.net.model.ShopLatestChecklistBody
import ru.privitro.wrs.net.IRestApi

class LastChecklistSyncRepository(
    private val api: IRestApi
) {

    /**
     * Overload taking shopId alone; it yields checklist ids as List<Long>, not HistoryChecklist
     * objects.
     */
    fun getLatestChecklists(shopId: Long): Single<List<Long>> {
        return api.getLatestChecklists(shopId)
    }

    fun getLatestChecklists(shopId: Long, after: String?): Single<List<HistoryChecklist>> {
        // Sends a one-element list, so this asks about a single shop; after may be null.
        return api.getLatestChecklistsByShop(listOf(ShopLatestChecklistBody(shopId, after)))
    }

    fun postChecklists(checklistIds: ChecklistIds): Single<List<HistoryChecklist>> {
        return api.postChecklists(checklistIds)
    }

    fun getSupervisorsPhotosForHistory(checklistId: Long, questionId: Long): Single<List<String>> {
        return api.getSupervisorsPhotosForHistory(checklistId, questionId)
    }

    fun getDirectorsPhotosForHistory(checklistId: Long, questionId: Long): Single<List<String>> {
        return api.getDirectorsPhotosForHistory(checklistId, questionId)
    }
}
