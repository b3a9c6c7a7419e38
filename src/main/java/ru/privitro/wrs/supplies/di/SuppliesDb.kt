package ru.privitro.wrs.supplies.di

import androidx.room.RoomDatabase
import ru.privitro.wrs.supplies.data.local.dao.RegistrationDao
import ru.privitro.wrs.supplies.data.local.dao.SuppliesDao

/**
 * Room generates the subclass that implements these DAO getters.
 */
abstract class SuppliesDb : RoomDatabase() {

    abstract val registrationDao: RegistrationDao
    abstract val suppliesDao: SuppliesDao
}
