/*
 * Registers the acceptance-acts dependencies with Koin. Data-layer interfaces are bound to
 * concrete implementations as singletons, and the interactors are bound as factories. AppSettings
 * and Context are not defined here, so another loaded module must provide them.
 */
package ru.privitro.wrs.acceptanceacts.di

import android.content.Context
import org.koin.dsl.module
import ru.privitro.wrs.acceptanceacts.data.database.RoomDatabaseModule
import ru.privitro.wrs.acceptanceacts.data.filters.RAMFiltersModule
import ru.privitro.wrs.acceptanceacts.data.network.RetrofitNetworkModule
import ru.privitro.wrs.acceptanceacts.domain.interactors.ActsInteract
import ru.privitro.wrs.acceptanceacts.domain.interactors.FiltersInteract
import ru.privitro.wrs.acceptanceacts.domain.interactors.LocalActsInteract
import ru.privitro.wrs.acceptanceacts.domain.models.Configuration
import ru.privitro.wrs.acceptanceacts.domain.modules.DatabaseModule
import ru.privitro.wrs.acceptanceacts.domain.modules.FiltersModule
import ru.privitro.wrs.acceptanceacts.domain.modules.NetworkModule
import ru.privitro.wrs.core.data.AppSettings

/**
 * Each single is created once, on first request, and shared afterwards, so every consumer sees the
 * same instance.
 */
private val dataModule = module {
    single<Configuration> { Configuration(get<AppSettings>()) }
    single<NetworkModule> { RetrofitNetworkModule(get()) }
    single<FiltersModule> { RAMFiltersModule() }
    single<DatabaseModule> { RoomDatabaseModule(get<Context>()) }
}

private val interactionsModule = module {
    // Factory bindings build a new instance on every injection, so interactors hold no shared
    // state between consumers.
    factory<ActsInteract> { ActsInteract() }
    factory<FiltersInteract> { FiltersInteract() }
    factory<LocalActsInteract> { LocalActsInteract() }
}

fun getAcceptanceActsModules() = listOf(dataModule, interactionsModule)
