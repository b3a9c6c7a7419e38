/*
 * Room database holding only the SelectedGoods table, reached through one DAO. create opens it
 * under a fixed file name on the application context, so the instance does not keep an activity
 * alive.
 */
package ru.privitro.wrs.goodsordering.data

import android.app.Application
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ru.privitro.wrs.goodsordering.data.dao.SelectedGoodsDao
import ru.privitro.wrs.goodsordering.domain.model.entity.SelectedGoods

@Database(entities = [SelectedGoods::class], version = GoodsOrderingDatabase.DATABASE_VERSION)
abstract class GoodsOrderingDatabase : RoomDatabase() {
    abstract fun getSelectedGoodsDao(): SelectedGoodsDao

    companion object {
        /**
         * The builder registers no migrations or destructive fallback, so raising this makes Room
         * fail to open a database created at an older version.
         */
        const val DATABASE_VERSION = 8
        private const val DATABASE_NAME = "goods_ordering"

        fun create(context: Context): GoodsOrderingDatabase =
            Room.databaseBuilder(
                if (context is Application) context else context.applicationContext,
                GoodsOrderingDatabase::class.java,
                DATABASE_NAME
            ).build()
    }
}
