package ru.privitro.wrs.acceptancegoods.di

import androidx.room.RoomDatabase
import ru.privitro.wrs.acceptancegoods.data.local.dao.BoxesDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.GoodsDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.HistoryDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.ItemsDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.OrdersDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.ProcessRulesDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.RejectionReasonsDao

/**
 * Room generates the implementation of this class and of each abstract DAO getter; every DAO
 * returned here works on the same database.
 */
internal abstract class AcceptanceGoodsDb: RoomDatabase() {

    abstract fun getOrdersDao(): OrdersDao

    abstract fun getGoodsDao(): GoodsDao

    abstract fun getItemsDao(): ItemsDao

    abstract fun getBoxesDao(): BoxesDao

    abstract fun getRejectionsDao(): RejectionReasonsDao

    abstract fun getProcessRulesDao(): ProcessRulesDao

    abstract fun getHistoryDao(): HistoryDao

}
