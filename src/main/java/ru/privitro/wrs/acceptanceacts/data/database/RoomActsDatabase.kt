/*
 * Defines the Room database that holds the four local act tables and exposes the single DAO that
 * reads and writes them. The three registered converters supply column mappings for field types
 * that SQLite cannot store directly.
 */
package ru.privitro.wrs.acceptanceacts.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.privitro.wrs.acceptanceacts.data.database.comverters.DateConverter
import ru.privitro.wrs.acceptanceacts.data.database.comverters.PhotoRequirementConverter
import ru.privitro.wrs.acceptanceacts.data.database.comverters.TaskTypeConverter
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalAct
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActSection
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActTask
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalPhoto

@Database(entities = [RoomLocalAct::class, RoomLocalActSection::class, RoomLocalActTask::class, RoomLocalPhoto::class],
    version = RoomActsDatabase.DATABASE_VERSION)
@TypeConverters(DateConverter::class, TaskTypeConverter::class, PhotoRequirementConverter::class)

abstract class RoomActsDatabase : RoomDatabase() {

    abstract fun actsDao(): RoomActsDao

    companion object {
        /**
         * Any change to an entity's columns requires raising this number, and Room then needs a
         * migration path to open a database file created with an older version.
         */
        const val DATABASE_VERSION = 6
        const val DATABASE_NAME = "accactsdb"
    }
}
