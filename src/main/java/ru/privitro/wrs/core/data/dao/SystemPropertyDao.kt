/*
 * Typed key-value settings in which each row carries a type tag. Each getter filters on both the
 * tag and propertyKey, so a key stored as String is invisible to the Integer getter. The LiveData
 * variant emits again whenever the table changes.
 */
package ru.privitro.wrs.core.data.dao

import androidx.lifecycle.LiveData

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

import ru.privitro.wrs.core.model.SystemProperty

@Dao
interface SystemPropertyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(properties: List<SystemProperty>)

    @Query("DELETE FROM systemproperty")
    fun deleteAll()

    /**
     * A null key never equals any propertyKey in SQL, so the result is null.
     */
    @Query("SELECT * FROM systemproperty WHERE type='Integer' AND propertyKey=:key LIMIT 1")
    fun getIntegerProperty(key: String?): SystemProperty?

    @Query("SELECT * FROM systemproperty WHERE type='Integer' AND propertyKey=:key LIMIT 1")
    fun getIntegerPropertyLiveData(key: String?): LiveData<SystemProperty?>

    @Query("SELECT * FROM systemproperty WHERE type='Boolean' AND propertyKey=:key LIMIT 1")
    fun getBooleanProperty(key: String?): SystemProperty?

    @Query("SELECT * FROM systemproperty WHERE type='String' AND propertyKey=:key LIMIT 1")
    fun getStringProperty(key: String): SystemProperty?

    @Query("DELETE FROM systemproperty WHERE type='String' AND propertyKey=:key")
    fun deleteStringProperty(key: String?): Int

    @get:Query("SELECT * FROM systemproperty")
    val allPropertiesAsync: Single<List<SystemProperty>>
}
