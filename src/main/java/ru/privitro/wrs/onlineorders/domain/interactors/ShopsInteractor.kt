/*
 * Reads shops from OrgStructRepository. getShops maps stored stores to Shop models. fetchShops
 * returns raw stores, falling back to updateActiveSapStores when none are stored.
 */
package ru.privitro.wrs.onlineorders.domain.interactors

import ru.privitro.wrs.onlineorders.domain.model.Shop
import ru.privitro.wrs.orgstruct.domain.model.entity.Store
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository

class ShopsInteractor(
    private val repo: OrgStructRepository
) {

    /**
     * Returns an empty list when nothing is stored, and never triggers an update.
     */
    suspend fun getShops(): List<Shop> {
        return repo.getAllShops().map {
            Shop.mapFromLocal(it)
        }
    }

    suspend fun fetchShops(): List<Store> {
        val all = repo.getAllShops()
        // Nothing stored locally yet: load the active stores instead
        if (all.isEmpty()) {
            return repo.updateActiveSapStores()
        }
        return all
    }

}
