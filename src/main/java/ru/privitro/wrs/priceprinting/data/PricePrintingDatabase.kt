/*
 * Room database holding print tasks, price items and price lists, with RoomTypeConverter mapping
 * column types Room cannot store directly. create builds it under a fixed file name, and the three
 * abstract getters return its DAOs.
 */
package ru.privitro.wrs.priceprinting.data

import android.app.Application
import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import ru.privitro.wrs.priceprinting.data.dao.PriceItemDao
import ru.privitro.wrs.priceprinting.data.dao.PriceListDao
import ru.privitro.wrs.priceprinting.data.dao.PrintTaskDao
import ru.privitro.wrs.priceprinting.domain.common.RoomTypeConverter
import ru.privitro.wrs.priceprinting.domain.model.entity.PriceItem
import ru.privitro.wrs.priceprinting.domain.model.entity.PriceList
import ru.privitro.wrs.priceprinting.domain.model.entity.PrintTask

@Database(
        entities = [PriceItem::class, PriceList::class, PrintTask::class],
        version = PricePrintingDatabase.DATABASE_VERSION,
        exportSchema = true,
)
@TypeConverters(RoomTypeConverter::class)
abstract class PricePrintingDatabase: RoomDatabase() {

    companion object {
        /**
         * No migrations are added in create, so raising this number without adding one makes Room
         * fail when it opens an existing database. With exportSchema true, each version's schema
         * is also exported at build time.
         */
        const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "price_printing"

        /**
         * Passing the application context keeps the database from holding an Activity. Each call
         * builds a new instance, so callers should create it once and share it.
         */
        fun create(context: Context): PricePrintingDatabase =
                Room.databaseBuilder(
                        if (context !is Application) context.applicationContext else context,
                        PricePrintingDatabase::class.java, DATABASE_NAME
                ).build()
    }

    abstract fun getPrintTaskDao(): PrintTaskDao

    abstract fun getPriceItemDao(): PriceItemDao

    abstract fun getPriceListDao(): PriceListDao
}
