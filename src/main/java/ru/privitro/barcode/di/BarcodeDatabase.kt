/*
 * Room database holding group, attribute and parameter tables, with type converters for attribute
 * types and dates.
 */
package ru.privitro.barcode.di

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.privitro.barcode.models.local.AttributeEntity
import ru.privitro.barcode.models.local.GroupEntity
import ru.privitro.barcode.models.local.ParameterEntity
import ru.privitro.barcode.models.local.converters.DbAttrTypeConverter
import ru.privitro.barcode.models.local.converters.DbDateConverter
import ru.privitro.barcode.repo.local.GroupsDao

/**
 * Groups, their attributes and the attributes' parameters; schema changes need this version raised.
 */
@Database(entities = [GroupEntity::class, AttributeEntity::class, ParameterEntity::class], version = 1)
@TypeConverters(DbAttrTypeConverter::class, DbDateConverter::class)
abstract class BarcodeDatabase : RoomDatabase() {
    /**
     * Room generates the body; the Koin module exposes the returned DAO as a single shared
     * instance.
     */
    abstract fun getGroupsDao(): GroupsDao
}
