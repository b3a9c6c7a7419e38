/*
 * Stores cache rows keyed by their external URL: lookups and single deletes match externalUrl
 * exactly, and both insert methods overwrite a row with a conflicting key instead of failing.
 */
package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.privitro.wrs.core.model.Cache

@Dao
interface CacheDao {

    @Query("SELECT * FROM cache WHERE externalUrl=:externalUrl")
    fun getCacheFile(externalUrl: String): Cache?

    @Query("DELETE FROM cache WHERE externalUrl=:url")
    fun deleteCacheItem(url: String)

    @Query("DELETE FROM cache")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(cacheItems: List<Cache>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCacheItem(cacheItem: Cache)

}
