/*
 * Registers a Koin module that holds one Room database, built from the application context under a
 * fixed file name.
 */
package ru.privitro.wrs.unsoldgoods.di

import android.content.Context
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private const val DATABASE_NAME: String = "unsold_goods_db"
private const val DATABASE_VERSION: Int = 1

val dbModule: Module = module {

    single {
        createDatabase(androidContext())
    }
}

/**
 * Builds the database with no migrations added.
 */
private fun createDatabase(context: Context): UnsoldGoodsDb =
    Room.databaseBuilder(context, UnsoldGoodsDb::class.java, DATABASE_NAME)
        .build()
