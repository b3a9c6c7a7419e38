/*
 * Declares the Room database for unsold goods, their reasons and a queue of photos awaiting
 * deletion, with one DAO per table; Room generates the implementation.
 */
package ru.privitro.wrs.unsoldgoods.di

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.privitro.wrs.unsoldgoods.data.local.model.DeletePhotoEntity
import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldGoodEntity
import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldReasonEntity
import ru.privitro.wrs.unsoldgoods.data.local.dao.DeletePhotoQueueDao
import ru.privitro.wrs.unsoldgoods.data.local.dao.UnsoldGoodsDao
import ru.privitro.wrs.unsoldgoods.data.local.dao.UnsoldReasonsDao

/**
 * With a fixed version and no exported schema, changing any entity needs a higher version plus a
 * migration or destructive fallback, or opening fails.
 */
@Database(entities = [UnsoldGoodEntity::class, UnsoldReasonEntity::class, DeletePhotoEntity::class], version = 1, exportSchema = false)
abstract class UnsoldGoodsDb : RoomDatabase() {
    abstract val unsoldGoodsDao: UnsoldGoodsDao
    abstract val unsoldReasonsDao: UnsoldReasonsDao
    abstract val deletePhotoQueueDao: DeletePhotoQueueDao
}
