/*
 * Registers one shared SettingsTransaction under a string qualifier, offers a Scope shortcut to
 * fetch it, and groups the transaction modules for loading.
 */
package ru.privitro.wrs.transaction.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val settingsModule = module {
    single<SettingsTransaction>(named(SETTINGS_TRANSACTION)) { SettingsTransaction(androidContext()) }
}

/**
 * Looks up the same qualifier as the registration, so settingsModule must be loaded first.
 */
fun Scope.getSettingsTransaction(): SettingsTransaction = get(named(SETTINGS_TRANSACTION))

private const val SETTINGS_TRANSACTION = "SettingsTransaction"

val transactionModules: List<Module>
get() = listOf(remoteModule, viewModelModule, repositoryModule, settingsModule)
