/*
 * Declares the Room database that holds the registration and supply tables and exposes one DAO for
 * each; Room generates the implementation.
 */
package ru.privitro.wrs.supplies.di

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.privitro.wrs.supplies.data.local.dao.RegistrationDao
import ru.privitro.wrs.supplies.data.local.dao.SuppliesDao
import ru.privitro.wrs.supplies.data.local.model.RegistrationEntity
import ru.privitro.wrs.supplies.data.local.model.SupplyEntity

/**
 * Raising the version needs a migration registered in createDatabase, or Room fails to open the
 * database.
 */
@Database(entities = [RegistrationEntity::class, SupplyEntity::class], version = 1, exportSchema = false)
abstract class SuppliesDb : RoomDatabase() {

    abstract val registrationDao: RegistrationDao
    abstract val suppliesDao: SuppliesDao
}
