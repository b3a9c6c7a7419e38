/*
 * Declares the Room database that stores MeterData rows, at version 1 with schema export turned
 * off, and exposes its DAO. The create method builds the database under the file name meters_data.
 */
package ru.privitro.wrs.data.local

import android.app.Application
import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import ru.privitro.wrs.data.local.dao.MeterDataDao
import ru.privitro.wrs.domain.model.entity.MeterData

@Database(entities = [MeterData::class], version = MetersDatabase.DATABASE_VERSION, exportSchema = false)
abstract class MetersDatabase : RoomDatabase() {

    companion object {
        const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "meters_data"
        fun create(context: Context): MetersDatabase {
            return Room.databaseBuilder(
                context.run { if (this !is Application) applicationContext else this },
                MetersDatabase::class.java,
                DATABASE_NAME
            ).build()
        }
    }

    abstract val meterDataDao: MeterDataDao
}
