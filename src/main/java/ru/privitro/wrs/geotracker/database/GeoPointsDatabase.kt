/*
 * Room database for the GeoPoint table, stored in the file geoptdb, with Date fields persisted
 * through DateConverter. The create factory builds an instance, and geoPointsDao exposes the
 * points DAO.
 */
package ru.privitro.wrs.geotracker.database

import android.app.Application
import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import ru.privitro.wrs.geotracker.models.GeoPoint

@Database(entities = [GeoPoint::class], version = GeoPointsDatabase.DATABASE_VERSION)
@TypeConverters(DateConverter::class)
abstract class GeoPointsDatabase : RoomDatabase() {
    companion object {
        private const val DATABASE_NAME = "geoptdb"
        const val DATABASE_VERSION = 1

        fun create(context: Context): GeoPointsDatabase {
            // An Application is used as is, any other context is replaced by its application context
            val appContext = if (context !is Application) context.applicationContext else context
            // Each call builds a new database instance. The Koin module registers it as single, so
            // the app shares one.
            return Room.databaseBuilder(
                appContext,
                GeoPointsDatabase::class.java,
                DATABASE_NAME
            ).build()
        }
    }

    abstract fun geoPointsDao(): GeoPointsDAO
}
