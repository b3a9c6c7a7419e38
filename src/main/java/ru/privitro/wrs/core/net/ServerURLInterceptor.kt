/*
 * Replaces the scheme, host and port of each request with those of the server URL read from the
 * lambda at call time, keeping the path and query. An empty or unparsable value leaves the URL as
 * it is.
 */
package ru.privitro.wrs.core.net

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class ServerURLInterceptor(
        private val serverUrl: () -> String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val serverUrl = serverUrl.invoke()
        val newUrl = if (serverUrl.isNotEmpty()) {
            val newUrl = HttpUrl.parse(serverUrl)
            if (newUrl == null) {
                //То как преобразовать не знаем
                original.url()
            } else {
                //Надо! Подменяем старый урл на выбранный
                original.url()
                        .newBuilder()
                        .scheme(newUrl.scheme())
                        .host(newUrl.host())
                        .port(newUrl.port())
                        .build()
            }
        } else {
            //Не было введено, что подставлено по пути
            original.url()
        }
        return chain.proceed(original.newBuilder().url(newUrl).build())
    }
}
