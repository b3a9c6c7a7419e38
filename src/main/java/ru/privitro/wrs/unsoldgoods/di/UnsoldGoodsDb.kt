package ru.privitro.wrs.unsoldgoods.di

import androidx.room.RoomDatabase
import ru.privitro.wrs.unsoldgoods.data.local.dao.DeletePhotoQueueDao
import ru.privitro.wrs.unsoldgoods.data.local.dao.UnsoldGoodsDao
import ru.privitro.wrs.unsoldgoods.data.local.dao.UnsoldReasonsDao

/**
 * Room supplies implementations of these abstract DAO getters in a generated subclass.
 */
abstract class UnsoldGoodsDb : RoomDatabase() {
    abstract fun getUnsoldGoodsDao(): UnsoldGoodsDao
    abstract fun getUnsoldReasonsDao(): UnsoldReasonsDao
    abstract fun getDeletePhotoQueueDao(): DeletePhotoQueueDao
}
