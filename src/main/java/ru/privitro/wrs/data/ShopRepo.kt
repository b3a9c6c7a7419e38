/*
 * Wraps shopDao for storing and reading shops. insertAll returns a deferred Completable that skips
 * the database for a null list. refreshShops does a synchronous replace.
 */
package ru.privitro.wrs.data

import android.database.SQLException
import io.reactivex.Completable
import ru.privitro.wrs.core.model.Shop

@Deprecated(message = "Use ShopRepo from Core module")
object ShopRepo {

    fun insertAll(shops: List<Shop>?): Completable {
        return if (shops == null) {
            Completable.complete()
        } else Completable.create { emitter ->
            try {
                DbsHolder.shopDao.insertAll(shops)
                emitter.onComplete()
            } catch (e: SQLException) {
                emitter.onError(e)
            }
        }
    }

    fun refreshShops(shops: List<Shop>?) {
        // A null list leaves the stored shops untouched instead of clearing them.
        if (shops == null) {
            return
        }
        DbsHolder.shopDao.deleteAll()
        DbsHolder.shopDao.insertAll(shops)
    }

    fun getShops(): List<Shop> {
        return DbsHolder.shopDao.getShops()
    }

    fun getShopsOrderedByLocalitySap(): List<Shop> {
        return DbsHolder.shopDao.getShopsOrderedByLocalitySap()
    }

    fun removeShop(shop: Shop) {
        DbsHolder.shopDao.removeShop(shop)
    }

    fun getShopById(serverId: Long): Shop? {
        return DbsHolder.shopDao.getShopById(serverId)
    }
}
