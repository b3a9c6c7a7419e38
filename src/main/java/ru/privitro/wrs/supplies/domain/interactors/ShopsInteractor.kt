/*
 * Loads stores from OrgStructRepository: getShops maps each one to a Shop, while fetchShops
 * returns the stores directly.
 */
package ru.privitro.wrs.supplies.domain.interactors

import ru.privitro.wrs.orgstruct.domain.model.entity.Store
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository
import ru.privitro.wrs.supplies.domain.model.Shop

class ShopsInteractor(private val repo: OrgStructRepository) {

    suspend fun getShops(): List<Shop> = repo.getAllShops().map { Shop.mapFromLocal(it) }

    suspend fun fetchShops(): List<Store> {
        val localStores = repo.getAllShops()
        // When the local list is empty, the code falls back to updateActiveSapStores and returns
        // that result instead.
        return if (localStores.isEmpty()) {
            repo.updateActiveSapStores()
        } else {
            localStores
        }
    }
}
