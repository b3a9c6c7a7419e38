/*
 * Registers the Room database as a Koin singleton, built once from the Android context the first
 * time it is requested.
 */
package ru.privitro.wrs.supplies.di

import android.content.Context
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private const val DATABASE_NAME = "supplies_db"

private const val DATABASE_VERSION = 1

/**
 * Uses Room's default builder options, so no migrations are registered here.
 */
private fun createDatabase(context: Context): SuppliesDb {
    return Room
        .databaseBuilder(context,SuppliesDb::class.java, DATABASE_NAME)
        .build()
}

val dbModule: Module = module {

    single {
        createDatabase(androidContext())
    }
}
