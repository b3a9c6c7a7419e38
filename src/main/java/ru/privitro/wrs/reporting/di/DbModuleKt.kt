/*
 * Registers one Room database named reporting_db with Koin, built from the Android context
 * supplied to Koin.
 */
@file:JvmName("DbModuleKt")

package ru.privitro.wrs.reporting.di

import android.content.Context
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private const val DATABASE_NAME = "reporting_db"

private const val DATABASE_VERSION = 1

/**
 * Database module.
 */
val dbModule: Module = module {
    // With single, Koin builds the database on first request and hands that same instance to every
    // later consumer.
    single { createDatabase(androidContext()) }
}

private fun createDatabase(context: Context): ReportingDb =
    Room.databaseBuilder(context, ReportingDb::class.java, DATABASE_NAME).build()
