/*
 * Registers one Room database and its groups DAO in Koin; the DAO single resolves the database
 * single, so both share one database instance.
 */
package ru.privitro.barcode.di

import android.content.Context
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private const val DATABASE_NAME = "barcode_database"
private const val DATABASE_VERSION = 1

val localDataModule = module {

    single { createDatabase(androidContext()) }
    single { get<BarcodeDatabase>().getGroupsDao() }
}

private fun createDatabase(context: Context): BarcodeDatabase {
    // The name fixes the database file on the device.
    return Room.databaseBuilder(context, BarcodeDatabase::class.java, DATABASE_NAME)
        .allowMainThreadQueries() // запросы разрешены в главном потоке
        .build()
}
