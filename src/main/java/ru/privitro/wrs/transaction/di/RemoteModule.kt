/*
 * Registers Koin singletons, each under a string qualifier: a RestApiClient built from
 * getSettingsTransaction(), the IRestApi service it creates, and a TransactionRepo wrapping that
 * service, exposed through transactionRepository.
 */
package ru.privitro.wrs.transaction.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.privitro.wrs.transaction.data.remote.IRestApi
import ru.privitro.wrs.transaction.data.remote.RestApiClient
import ru.privitro.wrs.transaction.domain.repository.TransactionRepo

private const val REST_API_CLIENT = "RestApiClient"

private const val RETROFIT = "Retrofit"

private const val TRANSACTION_REPOSITORY = "TransactionRepository"

private val Scope.restApiClient:RestApiClient
    get() = get(named(REST_API_CLIENT))

private val Scope.retrofit:IRestApi
    get() = get(named(RETROFIT))

val Scope.transactionRepository:TransactionRepo
    get() = get(named(TRANSACTION_REPOSITORY))

val remoteModule:Module = module {
    single(named(REST_API_CLIENT)) { RestApiClient(getSettingsTransaction()) }
    // The client is resolved on first request, so the RestApiClient singleton is created before
    // this service.
    single(named(RETROFIT)) { restApiClient.createService() }
}

val repositoryModule:Module = module {
    // The RETROFIT definition lives in remoteModule, so both modules must be loaded for this to
    // resolve.
    single(named(TRANSACTION_REPOSITORY)) { TransactionRepo(retrofit) }
}
