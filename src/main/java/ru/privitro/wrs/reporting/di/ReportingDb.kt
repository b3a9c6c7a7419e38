/*
 * Room database that holds only equipment rows, reached through equipmentDao. It is at version 1
 * and exports no schema file.
 */
package ru.privitro.wrs.reporting.di

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.privitro.wrs.reporting.data.local.model.EquipmentEntity
import ru.privitro.wrs.reporting.data.local.dao.EquipmentDao

@Database(entities = [EquipmentEntity::class], version = 1, exportSchema = false)
abstract class ReportingDb : RoomDatabase() {

    abstract val equipmentDao: EquipmentDao
}
