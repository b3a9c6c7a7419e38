/*
 * Uploads the goods stored for one response id and turns the HTTP result into either the response
 * body or a specific exception. Local rows are mapped to the upload model and sent through
 * IRestApi. The response code is then matched against three known failure statuses, with any other
 * failure rethrown as a generic HttpException.
 */
package ru.privitro.wrs.repository

import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import retrofit2.HttpException
import ru.privitro.wrs.core.data.CoreTaskDB
import ru.privitro.wrs.net.IRestApi
import ru.privitro.wrs.recountgoods.domain.model.asGoodWithLeftoverResponse
import ru.privitro.wrs.util.exception.GoodsEmptyListException
import ru.privitro.wrs.util.exception.RecountResponseClosedException
import ru.privitro.wrs.util.exception.SapNotAcceptDataException

class RecountGoodsRepo(
    private val apiClient: IRestApi,
    private val taskDB: CoreTaskDB,
) {

    fun saveGoods(responseId: Long): Single<ResponseBody> {
        // The goods are read from the database synchronously, blocking the calling thread
        val listToUpload = runBlocking { taskDB.getGoodDao().getByResponseId(responseId) }
        // The database read above runs when saveGoods is called, not when the returned Single is
        // subscribed, so the uploaded list is fixed at call time.
        val goodsDto = listToUpload.map { it.asGoodWithLeftoverResponse }
        return apiClient.saveGoods(goodsDto)
            .map { response ->
                val body = response.body()
                // Branch order matters: a successful response with a null body falls through to
                // the code checks, so a 200 without a body ends as HttpException.
                when {
                    response.isSuccessful && body != null -> body

                    response.code() == CODE_EMPTY_LIST -> throw GoodsEmptyListException()
                    response.code() == CODE_NOT_ACCEPT_DATA -> throw SapNotAcceptDataException()
                    response.code() == CODE_RESPONSE_CLOSED -> throw RecountResponseClosedException()
                    else -> throw HttpException(response)
                }
            }
    }

    companion object {
        private const val CODE_EMPTY_LIST = 400
        private const val CODE_NOT_ACCEPT_DATA = 403
        private const val CODE_RESPONSE_CLOSED = 409
    }
}
