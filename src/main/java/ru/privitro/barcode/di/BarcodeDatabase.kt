package ru.privitro.barcode.di

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.privitro.barcode.repo.local.Group
import ru.privitro.barcode.repo.local.GroupsDao

/**
 * Group is the only table; schema changes need this version raised.
 */
@Database(entities = [Group::class], version = 1)
abstract class BarcodeDatabase : RoomDatabase() {
    abstract fun getGroupsDao(): GroupsDao
}
