package ru.privitro.wrs.reporting.di

import androidx.room.RoomDatabase
import ru.privitro.wrs.reporting.data.local.dao.EquipmentDao

/**
 * Room generates the implementation, including the DAO getter.
 */
internal abstract class ReportingDb : RoomDatabase() {

    abstract fun getEquipmentDao(): EquipmentDao
}
