/*
 * Declares the Retrofit call that fetches shop records under the api prefix, filtered by an active
 * query flag.
 */
package ru.privitro.wrs.orgstruct.data

import retrofit2.http.GET
import retrofit2.http.Query

import ru.privitro.wrs.orgstruct.domain.model.remote.StoreResponse

interface IRestApi {

    @GET(API + "/orgstruct/shops")
    suspend fun getSapStores(@Query("active") isActive: Boolean): List<StoreResponse>

    companion object {
        private const val API = "/api"
    }
}
