/*
 * Koin module registering one shared SettingsGoodInfo built from the application context.
 */
package ru.privitro.goodinfo.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val settingsModule = module {
    single {
        SettingsGoodInfo(androidContext())
    }
}
