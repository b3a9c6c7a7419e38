/*
 * Koin module that registers the geotracker singletons: the points database, the preferences and
 * GeoTrackerManager, each built from the Android application.
 */
package ru.privitro.wrs.geotracker.di

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

import ru.privitro.wrs.core.location.tracker.LocationTrackManager
import ru.privitro.wrs.geotracker.GeoTrackerManager
import ru.privitro.wrs.geotracker.database.GeoPointsDatabase
import ru.privitro.wrs.geotracker.preferences.PreferencesManager

private val geoTrackerModule = module {
    single { GeoPointsDatabase.create(androidApplication()) }
    single { PreferencesManager(androidApplication()) }
    // LocationTrackManager has no definition in this module, so Koin must resolve it from another
    // loaded module when this single is first created.
    single { GeoTrackerManager(androidApplication(), get<PreferencesManager>(), get<LocationTrackManager>()) }
}

fun getGeoTrackerModules() = listOf(geoTrackerModule)
