/*
 * Maps external URLs to local filenames through DbsHolder.cacheDao. insertAll defers its bulk
 * insert into a Completable, while the other methods query on the calling thread.
 */
package ru.privitro.wrs.data

import android.database.SQLException

import io.reactivex.Completable

import ru.privitro.wrs.core.model.Cache

object CacheRepo {
    fun insertAll(cacheItems: List<Cache>?): Completable {
        // A null list completes at once. The DAO runs only on subscription, and only SQLException
        // is passed to onError.
        return cacheItems?.let {
            return Completable.create { emitter ->
                try {
                    DbsHolder.cacheDao.insertAll(it)
                    emitter.onComplete()
                } catch (e: SQLException) {
                    emitter.onError(e)
                }
            }
        } ?: Completable.complete()
    }

    fun addCacheItem(externalUrl: String, internalFilename: String) {
        // Deleting first keeps a single row per URL.
        DbsHolder.cacheDao.deleteCacheItem(externalUrl)
        DbsHolder.cacheDao.addCacheItem(Cache(externalUrl, internalFilename))
    }

    fun getCachedItem(externalUrl: String): String? {
        val cache = DbsHolder.cacheDao.getCacheFile(externalUrl)
        return cache?.filename
    }
}
