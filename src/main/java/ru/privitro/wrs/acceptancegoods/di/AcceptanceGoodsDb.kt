/*
 * Declares the Room database for goods acceptance: eight entity tables, converters for status,
 * rejection and rule types, and seven DAO accessors whose implementations Room generates. dbModule
 * builds a single instance under DATABASE_NAME, and other code reaches the tables only through
 * these DAOs.
 */
package ru.privitro.wrs.acceptancegoods.di

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.privitro.wrs.acceptancegoods.common.BoxStatusConverter
import ru.privitro.wrs.acceptancegoods.common.OrderStatusConverter
import ru.privitro.wrs.acceptancegoods.common.RejectionTypeConverter
import ru.privitro.wrs.acceptancegoods.common.RuleTypeConverter
import ru.privitro.wrs.acceptancegoods.data.local.dao.BoxesDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.GoodsDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.HistoryDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.ItemsDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.OrdersDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.ProcessRulesDao
import ru.privitro.wrs.acceptancegoods.data.local.dao.RejectionReasonsDao
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxHistoryEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.GoodEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.ItemEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.ItemHistoryEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.OrderEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.ProcessRuleEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.RejectionReasonEntity

/**
 * Adding, removing or changing any listed entity alters the schema, so DATABASE_VERSION must be
 * raised with a migration, or Room fails when it opens an existing database file.
 */
@Database(
    entities = [OrderEntity::class, GoodEntity::class, BoxEntity::class, ItemEntity::class, RejectionReasonEntity::class,
        ProcessRuleEntity::class, ItemHistoryEntity::class, BoxHistoryEntity::class],
    version = DATABASE_VERSION,
    exportSchema = false
)
/**
 * These converters let entity fields of the status, rejection and rule types be stored as column
 * values and be used in DAO queries.
 */
@TypeConverters(BoxStatusConverter::class, OrderStatusConverter::class, RejectionTypeConverter::class, RuleTypeConverter::class)
abstract class AcceptanceGoodsDb: RoomDatabase() {

    abstract val ordersDao: OrdersDao

    abstract val goodsDao: GoodsDao

    abstract val itemsDao: ItemsDao

    abstract val boxesDao: BoxesDao

    abstract val rejectionsDao: RejectionReasonsDao

    abstract val processRulesDao: ProcessRulesDao

    abstract val historyDao: HistoryDao

}
