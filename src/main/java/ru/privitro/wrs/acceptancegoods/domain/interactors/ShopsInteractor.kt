/*
 * Loads stores from the org-structure repository, either mapped to Shop models or as raw Store
 * entities.
 */
package ru.privitro.wrs.acceptancegoods.domain.interactors

import ru.privitro.wrs.acceptancegoods.domain.model.Shop
import ru.privitro.wrs.orgstruct.domain.model.entity.Store
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository

class ShopsInteractor(
    private val repo: OrgStructRepository
) {
    suspend fun getShops(): List<Shop> = repo.getAllShops().map { Shop.mapFromLocal(it) }

    suspend fun fetchShops(): List<Store> {
        val stores = repo.getAllShops()

        // When getAllShops returns an empty list, the result of updateActiveSapStores is returned
        // instead; getShops has no such fallback.
        return if (stores.isEmpty()) repo.updateActiveSapStores()
        else stores
    }
}
