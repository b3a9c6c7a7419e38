package ru.privitro.wrs.acceptancegoods.di

import android.content.Context
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

const val DATABASE_NAME = "acceptance_goods_db"
const val DATABASE_VERSION = 1

/**
 * Модуль для предоставления зависимостей связанных с базой данных
 */
val dbModule = module {
    // single keeps one database instance per Koin container, shared by every DAO user.
    single<AcceptanceGoodsDb> { createDatabase(androidContext()) }
}

/** Создание базы данных */
private fun createDatabase(context: Context) =
    Room.databaseBuilder(context, AcceptanceGoodsDb::class.java, DATABASE_NAME)
        .build()
