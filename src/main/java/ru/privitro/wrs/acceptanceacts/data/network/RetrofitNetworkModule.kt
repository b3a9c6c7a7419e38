/*
 * Implements the domain network contract on top of Retrofit. A single service instance is built
 * when the object is constructed, using a Moshi converter with custom adapters and an OkHttp
 * client with fixed timeouts and a chain of interceptors. Each domain call turns its arguments
 * into what the service expects: act filters become query strings, photos become multipart parts
 * and upload tasks become Moshi models. The act list call also reads paging metadata from response
 * headers and wraps it together with the body. One day adapter instance is shared between query
 * formatting and JSON conversion.
 */
package ru.privitro.wrs.acceptanceacts.data.network

import com.squareup.moshi.Moshi

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import ru.privitro.wrs.acceptanceacts.data.network.adapters.ActStatusAdapter
import ru.privitro.wrs.acceptanceacts.data.network.adapters.DayToDataAdapter
import ru.privitro.wrs.acceptanceacts.data.network.adapters.PhotoRequirementAdapter
import ru.privitro.wrs.acceptanceacts.data.network.adapters.TaskTypeAdapter
import ru.privitro.wrs.acceptanceacts.data.network.models.MoshiActFullInfo
import ru.privitro.wrs.acceptanceacts.data.network.models.MoshiActPreviewInfo
import ru.privitro.wrs.acceptanceacts.data.network.models.MoshiActTemplate
import ru.privitro.wrs.acceptanceacts.data.network.models.MoshiTaskUpload
import ru.privitro.wrs.acceptanceacts.data.network.models.RetrofitActsPage
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ParsingException
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.domain.models.ActsPage
import ru.privitro.wrs.acceptanceacts.domain.models.Configuration
import ru.privitro.wrs.acceptanceacts.domain.models.LocalPhoto
import ru.privitro.wrs.acceptanceacts.domain.models.TaskUpload
import ru.privitro.wrs.acceptanceacts.domain.modules.NetworkModule
import ru.privitro.wrs.core.net.ReAuthInterceptor
import ru.privitro.wrs.core.net.ServerURLInterceptor

class RetrofitNetworkModule(
    private val configuration: Configuration
) : NetworkModule {
    /**
     * Must be declared before client. Property initializers run in declaration order, and
     * createService reaches this field through createMoshi, so it would still be null if it were
     * declared after client.
     */
    private val dayDataAdapter: DayToDataAdapter = DayToDataAdapter(Locale.getDefault())
    private val client: RetrofitInterface = createService()

    override suspend fun getActs(actsFilter: ActsFilter?, page: Int, size: Int): ActsPage {
        // Statuses are joined by enum name, so [A, B] becomes "A, B". If the filter is null or the
        // status list is empty, this is null.
        val status = actsFilter?.statuses?.takeIf { it.isNotEmpty() }?.joinToString(", ") { it.name }
        val dateFrom = actsFilter?.period?.from?.let { dayDataAdapter.toJson(it) }
        val dateTo = actsFilter?.period?.to?.let { dayDataAdapter.toJson(it) }
        val sap = actsFilter?.sap
        // Page and size go to the service as strings. Sorting is always by creation date, newest
        // first.
        val response = client.getActs(status, dateFrom, dateTo, sap, page.toString(), size.toString(), "createDate,desc")
        val actsPage = response.body() ?: throw ParsingException(Exception("Body is null"), null)
        // Paging metadata comes in response headers; a missing or malformed header is a parsing error
        val number = try {
            // An absent header makes !! throw and a non-numeric header makes toInt throw. Catching
            // Throwable wraps both cases in ParsingException.
            response.headers()[PAGE_NUMBER_HEADER]!!.toInt()
        } catch (e: Throwable) {
            throw ParsingException(e, null)
        }
        val pages = try {
            response.headers()[PAGES_TOTAL_HEADER]!!.toInt()
        } catch (e: Throwable) {
            throw ParsingException(e, null)
        }
        val totalCount = try {
            response.headers()[TOTAL_COUNT_HEADER]!!.toInt()
        } catch (e: Throwable) {
            throw ParsingException(e, null)
        }
        val pageSize = try {
            response.headers()[PAGE_SIZE_HEADER]!!.toInt()
        } catch (e: Throwable) {
            throw ParsingException(e, null)
        }
        // The constructor takes pageSize before totalCount, which is the reverse of the order the
        // headers are read in above.
        return RetrofitActsPage(
            actsPage,
            number,
            pages,
            pageSize,
            totalCount
        )
    }

    override suspend fun getActFullInfo(uid: String): MoshiActFullInfo =
        client.getActFullInfo(uid)

    override suspend fun getActPreviewInfo(sap: String): MoshiActPreviewInfo =
        client.getActPreviewInfo(sap)

    override suspend fun createAct(sap: String): MoshiActTemplate =
        client.createAct(sap)

    override suspend fun downloadAct(uid: String): MoshiActTemplate =
        client.downloadAct(uid)

    override suspend fun uploadPhotos(actUid: String, numberTaskId: Long, photos: List<LocalPhoto>) {
        // Every part is labelled image/jpeg whatever the file actually contains.
        val mediaType = MediaType.parse("image/jpeg")
        val body = photos.map { photo ->
            val file = File(photo.filePath)
            // The body is tied to the file on disk, so a file that is missing or unreadable fails
            // only when the request is written, not here.
            val requestFile = RequestBody.create(mediaType, file)
            // Each photo becomes its own part under the same "photos" field name, keeping the
            // file's base name.
            MultipartBody.Part.createFormData("photos", file.name, requestFile)
        }
        client.uploadPhotos(actUid, numberTaskId, body)
    }

    override suspend fun uploadAct(actUid: String, tasks: List<TaskUpload>) {
        // Fields are passed by position, so this order has to match the parameter order of
        // MoshiTaskUpload's constructor.
        val body = tasks.map { task ->
            MoshiTaskUpload(
                task.taskNumberId,
                task.inspectionDate,
                task.fact,
                task.comment,
                task.dpAccept,
                task.numberTaskId,
                task.taskName,
                task.standard
            )
        }
        client.uploadAct(actUid, body)
    }

    /**
     * Because the same dayDataAdapter instance is registered here, dates in JSON use the same
     * format as the date query parameters built in getActs.
     */
    private fun createMoshi(): Moshi {
        return Moshi.Builder()
            .add(ActStatusAdapter())
            .add(TaskTypeAdapter())
            .add(PhotoRequirementAdapter())
            .add(dayDataAdapter)
            .build()
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so a request passes
     * through the URL rewrite, then error handling, then the header injection and finally
     * re-authentication.
     */
    private fun createOkHttp(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS)
        // A lambda is passed instead of a value, so hostUrl is read whenever the interceptor calls
        // it, rather than being fixed once like baseUrl in createService.
        builder.addInterceptor(ServerURLInterceptor { configuration.hostUrl })
        builder.addInterceptor(ErrorsInterceptor())
        builder.addInterceptor(createHeadersInterceptor(configuration))
        builder.addInterceptor(ReAuthInterceptor())
        return builder.build()
    }

    private fun createService(): RetrofitInterface =
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(createMoshi()))
            .client(createOkHttp())
            .baseUrl(configuration.hostUrl)
            .build()
            .create(RetrofitInterface::class.java)

    private fun createHeadersInterceptor(configuration: Configuration): Interceptor =
        Interceptor { chain ->
            val original = chain.request()
            // header() replaces any existing value with the same name. The token is read from
            // configuration on every request.
            val request = original.newBuilder()
                .header(HEADER_X_AUTH_TOKEN, configuration.accessToken)
                .header(HEADER_CONTENT_TYPE, "application/json")
                .build()
            chain.proceed(request)
        }

    companion object {
        private const val TIMEOUT = 60L
        private const val HEADER_CONTENT_TYPE = "Content-Type"
        private const val HEADER_X_AUTH_TOKEN = "x-auth-token"
        private const val PAGE_NUMBER_HEADER = "x-page-number"
        private const val PAGE_SIZE_HEADER = "x-page-size"
        private const val PAGES_TOTAL_HEADER = "x-total-pages"
        private const val TOTAL_COUNT_HEADER = "x-total-count"
    }
}
