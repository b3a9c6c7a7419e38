/*
 * Registers one SettingsBarcode, built with the application context.
 */
package ru.privitro.barcode.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val settingsModule = module {
    single { SettingsBarcode(androidContext()) }
}
