/*
 * Reads and writes checklist categories through DbsHolder.categoryDao. Writes are wrapped in
 * Completables that touch the database only when subscribed, while reads run directly on the
 * calling thread.
 */
package ru.privitro.wrs.data

import android.database.SQLException

import io.reactivex.Completable

import ru.privitro.wrs.core.model.Category

object CategoryRepo {

    /**
     * Returns one unsubscribed Completable per category, in input order, and leaves running them
     * to the caller.
     */
    fun saveAllCategories(categories: List<Category>): List<Completable> {
        val completables = mutableListOf<Completable>()
        categories.forEach {
             completables.add(saveCategory(it))
        }
        return completables
    }

    fun saveCategory(category: Category): Completable = Completable.create { emitter ->
        try {
            DbsHolder.categoryDao.insertCategory(category)
            emitter.onComplete()
        } catch (e: SQLException) {
            emitter.onError(e)
        }
    }

    fun getChecklistCategories(checklistId: Long) = DbsHolder.categoryDao.getChecklistCategories(checklistId)


    /**
     * Returns the id of the entry after categoryId in the DAO's list order. For ids [3, 7, 9], 7
     * gives 9, while 9, an absent id, or a null or empty list gives 0.
     */
    fun getNextCategory(checklistId: Long, categoryId: Long): Long {
        val chCategorys = getChecklistCategories(checklistId)
        var needNext = false
        return chCategorys?.let { categorys ->
            if (categorys.isNotEmpty())
                for (cat in categorys) {
                    if (needNext) {
                        return@let cat.id
                    } else {
                        if (cat.id == categoryId)
                            needNext = true
                    }
                }
            return 0
        } ?: 0
    }

    fun getCategory(checklistId: Long, categoryId : Long): Category? {
        return DbsHolder.categoryDao.getCategory(checklistId, categoryId)
    }
}
