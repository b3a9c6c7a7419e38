/*
 * Reads and writes history checklists through DbsHolder.historyChecklistDao. The save methods
 * return Completables that insert only when subscribed and report SQLException as an error, while
 * the other methods call the DAO directly. The last checklists for a shop become
 * ChecklistViewModel objects, each with answer statistics from HistoryQuestionRepo.
 */
package ru.privitro.wrs.data

import android.database.SQLException

import io.reactivex.Completable

import java.util.Calendar

import ru.privitro.wrs.core.model.HistoryChecklist
import ru.privitro.wrs.ui.history.ChecklistViewModel

object HistoryChecklistRepo {

    fun saveAllChecklists(checklists: List<HistoryChecklist>): Completable {
        return Completable.create { emitter ->
            try {
                DbsHolder.historyChecklistDao.insertAll(checklists)
                emitter.onComplete()
            } catch (e: SQLException) {
                emitter.onError(e)
            }
        }
    }

    fun saveChecklistWithTemplate(checklist: HistoryChecklist): Completable {
        return Completable.create { emitter ->
            try {
                // Splits resolveDate, in epoch milliseconds, into day, month and year in the
                // device's default time zone. Calendar.MONTH is zero-based, so a date on 5 March
                // is stored as resolveDay 5 and resolveMon 2.
                val date = checklist.resolveDate
                val c = Calendar.getInstance()
                c.timeInMillis = date
                checklist.resolveDate = c.timeInMillis
                checklist.resolveDay = c[Calendar.DAY_OF_MONTH]
                checklist.resolveMon = c[Calendar.MONTH]
                checklist.resolveYear = c[Calendar.YEAR]

                DbsHolder.historyChecklistDao.insert(checklist)
                emitter.onComplete()
            } catch (e: SQLException) {
                emitter.onError(e)
            }
        }
    }

    fun getLastChecklistById(checklistId: Long) = DbsHolder.historyChecklistDao.getLastChecklistBy(checklistId)

    fun getLastChecklistsIdsByShop(shopId: Long) = DbsHolder.historyChecklistDao.getLastChecklistsIdsByShop(shopId)

    /**
     * Returns null when the DAO returns null; otherwise each checklist is mapped through
     * generateViewModel.
     */
    fun getLastChecklistVMBy(shopId: Long) = DbsHolder.historyChecklistDao
            .getLastChecklistsBy(shopId)
            ?.map { generateViewModel(it) }

    fun getLatestDateChecklistByShop(shopId: Long) = DbsHolder.historyChecklistDao.getLatestDateChecklistByShop(shopId)

    private fun generateViewModel(cl: HistoryChecklist) = ChecklistViewModel(
            cl.id,
            cl.statusName,
            cl.displayStatusName,
            cl.templateName,
            cl.shopId,
            cl.shopName,
            cl.resolveDate,
            cl.resolverFio,
            cl.grade.toFloat(),
            cl.finishDate,
            cl.comment,
            cl.approvedByDir
    ).also {
        // Answer statistics are looked up separately for each checklist id, so there is one
        // HistoryQuestionRepo call per mapped item.
        it.answersStat = HistoryQuestionRepo.getLastChecklistAnswersStat(cl.id)
    }

    fun getHistoryChecklistFinishDate(id: Long): Long {
        return DbsHolder.historyChecklistDao.getLastChecklistFinishDate(id)
    }

    fun deleteHistoryChecklistBy(checklistId: Long) {
        DbsHolder.historyChecklistDao.deleteHistoryChecklistBy(checklistId)
    }

    fun isWeightedChecklist(checklistId: Long): Boolean {
        // Any grade processor other than the exact string weighted gives false.
        return DbsHolder.historyChecklistDao.getGradeProcessor(checklistId) == "weighted"
    }

    fun deleteByTemplateIdAndShopId(templateId: Long, shopId: Long): Int {
        return DbsHolder.historyChecklistDao.deleteByTemplateIdAndShopId(templateId, shopId)
    }

    fun clearHistory(actualShopIds: List<Long>) {
        DbsHolder.historyChecklistDao.clearHistory(actualShopIds)
    }

    fun getLastChecklist(shopId: Long, templateId: Long): HistoryChecklist? {
        return DbsHolder.historyChecklistDao.getLastChecklist(shopId, templateId)
    }
}
