/*
 * Defines the Room database that stores WriteOffGoods rows behind a single DAO, opened through
 * create.
 */
package ru.privitro.wrs.writingoffgoods.data

import android.app.Application
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ru.privitro.wrs.writingoffgoods.data.dao.WriteOffGoodsDao
import ru.privitro.wrs.writingoffgoods.domain.model.entity.WriteOffGoods

@Database(
    entities = [WriteOffGoods::class],
    version = WritingOffGoodsDatabase.DATABASE_VERSION,
    exportSchema = false,
)
abstract class WritingOffGoodsDatabase : RoomDatabase() {

    abstract fun getWriteOffGoodsDao(): WriteOffGoodsDao

    companion object {
        private const val DATABASE_NAME = "writing_off_goods"
        /**
         * Room checks this against the version stored on the device when it opens the file.
         */
        const val DATABASE_VERSION = 8

        /**
         * An Application context is used as given, and any other context is swapped for its
         * application context, so the database never holds an Activity. Each call builds a new
         * instance.
         */
        fun create(context: Context): WritingOffGoodsDatabase = Room.databaseBuilder(
            if (context !is Application) context.applicationContext else context,
            WritingOffGoodsDatabase::class.java,
            DATABASE_NAME,
        )
            .build()
    }
}
