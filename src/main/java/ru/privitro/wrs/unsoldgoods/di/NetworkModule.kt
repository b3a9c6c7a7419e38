/*
 * Registers a Koin module holding one UnsoldGoodsApi, built by Retrofit on an OkHttp client that
 * carries server URL and header interceptors, with a default Gson converter. The definition is
 * bound under a string qualifier. getRetrofit resolves it from any Koin scope by that same
 * qualifier, and getNetworkModule exposes the module so it can be loaded.
 */
package ru.privitro.wrs.unsoldgoods.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.net.HeaderInterceptor
import ru.privitro.wrs.core.net.RetrofitCreator
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.unsoldgoods.data.remote.UnsoldGoodsApi

private const val UNSOLD_GOODS_RETROFIT = "UnsoldGoodsRetrofit"

private val networkModule: Module = module {

        // single makes Koin build this client once and reuse it for every injection under this
        // qualifier.
        single<UnsoldGoodsApi>(qualifier = named(UNSOLD_GOODS_RETROFIT)) {
            val gson = createGson()
            // Server address and token are read from the settings on every request
            val okHttp = RetrofitCreator.getBaseOkHttpClientBuilder(
                serverURLInterceptor = ServerURLInterceptor {
                    appSettings.fullyServer
                },
                headerInterceptor = HeaderInterceptor { appSettings.token }
            )
                .build()

            Retrofit.Builder()
                .baseUrl("https://localhost/")
                .client(okHttp)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(UnsoldGoodsApi::class.java)
        }
    }

/**
 * The qualifier must match the one in the definition; a lookup without it finds no binding, and
 * Koin throws.
 */
fun Scope.getRetrofit(): UnsoldGoodsApi {
    return get<UnsoldGoodsApi>(qualifier = named(UNSOLD_GOODS_RETROFIT))
}

fun getNetworkModule() = networkModule

/**
 * Plain Gson with default settings, with no custom adapters or naming policy.
 */
private fun createGson(): Gson =
    GsonBuilder()
        .create()
