/*
 * Holds the language list, whose full contents are read through a Single; pruning takes two steps,
 * first reading the rows whose code is not in the active list, then deleting exactly those rows.
 */
package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

import ru.privitro.wrs.core.model.Language

@Dao
interface LanguagesDao {
    @Query("SELECT * FROM language")
    fun getLanguages(): Single<List<Language>>

    @Query("select * from language where code not in (:activeIds)")
    fun getNotActiveLanguages(activeIds: List<String>): List<Language>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(languages: List<Language>)

    @Delete
    fun deleteNotActiveLanguages(languages: List<Language>)
}
