/*
 * Joins the remote API and the local database for stores. Lookups and listings read from the store
 * DAO. updateActiveSapStores fetches from the API, maps each item to a local Store, writes that
 * list, then returns it, and deleteAll clears the DAO.
 */
package ru.privitro.wrs.orgstruct.repository

import androidx.lifecycle.LiveData
import ru.privitro.wrs.orgstruct.data.IRestApi
import ru.privitro.wrs.orgstruct.data.OrgStructDatabase
import ru.privitro.wrs.orgstruct.domain.mapper.StoreMapper
import ru.privitro.wrs.orgstruct.domain.model.entity.Store

class OrgStructRepository(
    private val api: IRestApi,
    private val db: OrgStructDatabase
) {

    fun getStoresByQuery(query: String): LiveData<List<Store>> =
        db.storeDao.getBy(query)

    // Loads the active SAP stores from the API, stores them locally and returns them
    suspend fun updateActiveSapStores(): List<Store> =
        api.getSapStores(true).map { StoreMapper.mapToLocal(it) }.also {
            db.storeDao.update(it)
        }

    suspend fun getAllShops(): List<Store> = db.storeDao.getAll()

    suspend fun deleteAll() {
        db.storeDao.deleteAll()
    }

}
