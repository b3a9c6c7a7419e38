/*
 * Registers a single Koin-managed IRestApi under a named qualifier, built by Retrofit with a
 * lenient Gson converter and an OkHttp client from RetrofitCreator. The client gets two
 * interceptors: one is given the server address and the other the token, both from appSettings.
 * getRetrofit looks up the same qualifier, so callers use it instead of an unqualified get.
 */
package ru.privitro.wrs.orgstruct.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.net.HeaderInterceptor
import ru.privitro.wrs.core.net.RetrofitCreator
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.orgstruct.data.IRestApi

/**
 * The registration and getRetrofit share this qualifier. If only one side is renamed, the lookup
 * can no longer find the definition.
 */
private const val ORG_STRUCT_RETROFIT = "OrgStructRetrofit"

val networkModule = module {
    single<IRestApi>(named(ORG_STRUCT_RETROFIT)) {
        val gson = createGson()

        val client = RetrofitCreator.getBaseOkHttpClientBuilder(
            ServerURLInterceptor {
                appSettings.fullyServer
            }, HeaderInterceptor {
                appSettings.token
            }
        ).build()

        // Placeholder base URL; the server address is supplied to ServerURLInterceptor
        Retrofit.Builder()
            .baseUrl("https://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(IRestApi::class.java)
    }
}

/**
 * Lenient mode makes Gson accept some malformed JSON, such as unquoted names, instead of throwing.
 */
internal fun createGson(): Gson = GsonBuilder().setLenient().create()

/**
 * Resolves the named IRestApi singleton, which is created on the first lookup and reused after
 * that.
 */
fun Scope.getRetrofit(): IRestApi = get(named(ORG_STRUCT_RETROFIT))
