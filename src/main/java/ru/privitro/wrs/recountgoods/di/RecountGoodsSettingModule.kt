/*
 * Registers one SettingsRecountGoods for Koin, built on first request from the Android context.
 */
package ru.privitro.wrs.recountgoods.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val settingsModule = module(override = false, createdAtStart = false) {
    single { SettingsRecountGoods(androidContext()) }
}
