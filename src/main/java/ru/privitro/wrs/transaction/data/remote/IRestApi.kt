/*
 * Declares one suspending Retrofit call that POSTs a TransactionRequest and returns the parsed
 * list of TransactionResponse items.
 */
package ru.privitro.wrs.transaction.data.remote

import retrofit2.http.Body
import retrofit2.http.POST
import ru.privitro.wrs.transaction.data.remote.model.TransactionRequest
import ru.privitro.wrs.transaction.data.remote.model.TransactionResponse

interface IRestApi {

    @POST("/api/reports/cardNonStop")
    suspend fun getTransactions(@Body request: TransactionRequest): List<TransactionResponse>
}
