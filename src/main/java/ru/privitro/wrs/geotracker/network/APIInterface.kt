/*
 * Declares the upload endpoint for lists of GeoPoint and builds its Retrofit client. create gives
 * the converter a Moshi that holds DateAdapter, and an OkHttp client with ReAuthInterceptor and
 * 60-second connect, write and read timeouts, then binds both to the given base URL.
 */
package ru.privitro.wrs.geotracker.network

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import ru.privitro.wrs.core.net.ReAuthInterceptor
import ru.privitro.wrs.geotracker.models.GeoPoint
import java.util.Locale
import java.util.concurrent.TimeUnit

interface APIInterface {

	/**
	 * The leading slash makes this path resolve from the host root, so any path inside baseUrl is
	 * dropped.
	 */
	@POST("/api/orgstruct/inspector/coordinates")
	suspend fun sendGeoPoints(@Header("x-auth-token") token: String,
	                          @Body points: List<GeoPoint>)

	companion object {
		private const val TIMEOUT = 60L

		private fun createMoshi(): Moshi = Moshi.Builder()
				.add(DateAdapter(Locale.getDefault()))
				.build()

		private fun createOkHttp(): OkHttpClient = OkHttpClient.Builder()
				.apply {
					this.addInterceptor(ReAuthInterceptor())
					this.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
					this.writeTimeout(TIMEOUT, TimeUnit.SECONDS)
					this.readTimeout(TIMEOUT, TimeUnit.SECONDS)
				}.build()

		fun create(baseUrl: String): APIInterface = Retrofit.Builder()
				.addConverterFactory(MoshiConverterFactory.create(createMoshi()))
				.client(createOkHttp())
				.baseUrl(baseUrl)
				.build()
				.create(APIInterface::class.java)

	}
}
