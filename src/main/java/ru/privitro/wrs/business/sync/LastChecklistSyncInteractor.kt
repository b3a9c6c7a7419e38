/*
 * Downloads the latest history checklists for shops and stores each one with its categories and
 * questions in the local history tables, emitting one Long per saved question. One entry point
 * picks shops from checklists in the given states and clears their history first, while the other
 * handles a single shop and can force a full reload. Each shop takes the same path: read its
 * latest stored date, fetch newer checklists, delete the older copy with the same template, then
 * save the checklist, its categories and their questions in turn so that children get their
 * parents' ids. A failed checklist or category save drops that branch without an error.
 */
package ru.privitro.wrs.business.sync

import io.reactivex.Observable
import io.reactivex.Scheduler
import ru.privitro.wrs.core.model.HistoryCategory
import ru.privitro.wrs.core.model.HistoryChecklist
import ru.privitro.wrs.core.model.HistoryQuestion
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.data.ChecklistRepo
import ru.privitro.wrs.data.HistoryCategoryRepo
import ru.privitro.wrs.data.HistoryChecklistRepo
import ru.privitro.wrs.data.HistoryQuestionRepo
import ru.privitro.wrs.repository.LastChecklistSyncRepository
import ru.privitro.wrs.util.DateUtil

class LastChecklistSyncInteractor(
        private val lastRepo: LastChecklistSyncRepository,
        private val backgroundThreadScheduler: Scheduler
) {

    fun getAndSaveHistoryChecklists(vararg states: State): Observable<Long> {
        val statesNameList: MutableList<String> = mutableListOf()
        // The repository query takes state names as strings.
        states.forEach { statesNameList.add(it.name) }
        // clearHistory runs once inside map, before any shop id is emitted, so history is cleared
        // before downloads start.
        val observableShopIds = ChecklistRepo.getShopIdsForHistory(statesNameList)
                .map { shopIds ->
                    HistoryChecklistRepo.clearHistory(shopIds)
                    shopIds
                }
                .flatMapObservable { ids -> Observable.fromIterable(ids) }
        return getHistoryChecklists(observableShopIds, false)
    }

    fun getAndSaveHistoryChecklistsByShopId(shopId: Long, force: Boolean): Observable<Long> {
        val observableShopIds = Observable.just(shopId)
        return getHistoryChecklists(observableShopIds, force)
    }

    private fun getHistoryChecklists(
            shopIdsObservable: Observable<Long>, force: Boolean
    ): Observable<Long> {
        return shopIdsObservable
                .subscribeOn(backgroundThreadScheduler)
                .map({ shopId ->
                    Pair(shopId, HistoryChecklistRepo.getLatestDateChecklistByShop(shopId))
                })
                .flatMap<HistoryChecklist>({ shopIdWithDate ->
                    val date = if (force) null
                    else DateUtil.convertDateToISOWithoutTZ(shopIdWithDate.second?.times(1000))
                    lastRepo.getLatestChecklists(shopIdWithDate.first, date)
                            .flatMapObservable { latestChecklists -> Observable.fromIterable(latestChecklists) }
                })
                .flatMap<HistoryChecklist>({ newChecklist -> removeOldChecklist(newChecklist) })
                .flatMap { checklist -> saveHistoryChecklist(checklist) }
    }

    private fun removeOldChecklist(newChecklist: HistoryChecklist): Observable<HistoryChecklist> {
        if (newChecklist.templateId != null) {
            // The delete runs as soon as this method is called, and its result is dropped so the
            // new checklist goes on down the stream.
            return Observable.just(
                    HistoryChecklistRepo.deleteByTemplateIdAndShopId(
                            newChecklist.templateId!!, newChecklist.shopId
                    )
            )
                    .flatMap { integer -> Observable.just(newChecklist) }
                    .onErrorReturn { newChecklist }

        } else {
            // Without a template id there is no older copy to match, so nothing is deleted.
            return Observable.just(newChecklist)
        }
    }

    private fun saveHistoryChecklist(checklist: HistoryChecklist): Observable<Long> {
        // If the save fails, nothing is emitted, so its categories are not saved.
        return HistoryChecklistRepo.saveChecklistWithTemplate(checklist)
                .andThen(Observable.just(checklist))
                .onErrorResumeNext(Observable.empty<HistoryChecklist>())
                .flatMap({ categories -> Observable.fromIterable(checklist.categories) })
                .flatMap<Long>({ category ->
                    category.checklistId = checklist.id
                    // checklist.id is read only after the checklist save has completed.
                    saveHistoryCategory(checklist.id, category)
                })
    }

    private fun saveHistoryCategory(checklistId: Long,
                                    category: HistoryCategory): Observable<Long> {
        return HistoryCategoryRepo.saveCategory(category)
                .andThen(Observable.just(category))
                .onErrorResumeNext(Observable.empty<HistoryCategory>())
                .flatMap { questions -> Observable.fromIterable(category.questions) }
                .flatMap<Long>({ question ->
                    question.checklistId = checklistId
                    // Each question gets both parent ids, and the category id is read after the
                    // category save completes.
                    question.categoryId = category.id
                    saveHistoryQuestion(question)
                })
    }

    private fun saveHistoryQuestion(question: HistoryQuestion): Observable<Long> {
        // A failed question save emits 0 rather than an error, so the other questions keep being
        // saved.
        return HistoryQuestionRepo.saveQuestion(question)
                .onErrorReturn { 0L }
    }


}
