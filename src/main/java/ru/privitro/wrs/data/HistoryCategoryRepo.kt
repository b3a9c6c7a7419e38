/*
 * Writes history categories through DbsHolder.historyCategoryDao, either directly on the calling
 * thread or wrapped in Completables that report SQLException through onError.
 */
package ru.privitro.wrs.data

import android.database.SQLException

import io.reactivex.Completable

import ru.privitro.wrs.core.model.HistoryCategory

object HistoryCategoryRepo {

    /**
     * Returns one deferred Completable per category without subscribing; nothing is inserted until
     * each is subscribed, and empty input gives an empty list.
     */
    fun saveAllCategories(categories: List<HistoryCategory>): List<Completable> {
        val list = ArrayList<Completable>()
        for (category in categories) {
            list.add(saveCategory(category))
        }
        return list
    }

    fun saveCategory(category: HistoryCategory): Completable {
        return Completable.create { emitter ->
            try {
                DbsHolder.historyCategoryDao.insertCategory(category)
                emitter.onComplete()
            } catch (e: SQLException) {
                emitter.onError(e)
            }
        }
    }

    fun insertHistoryCategories(historyCategories: List<HistoryCategory>) {
        DbsHolder.historyCategoryDao.insertCategories(historyCategories)
    }

    fun insertAndSkipConflicts(categories: List<HistoryCategory>) {
        DbsHolder.historyCategoryDao.insertAndSkipConflicts(categories)
    }

}
