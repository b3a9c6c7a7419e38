/*
 * Registers location singletons that all depend on one device-level MobileServiceType. The
 * resolver runs once, and its result feeds the choice between the Google and Huawei location and
 * tracking managers here and in the in-app review module.
 */
package ru.privitro.wrs.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.privitro.wrs.core.data.repository.SystemPropertyRepo
import ru.privitro.wrs.core.location.GoogleLocationManager
import ru.privitro.wrs.core.location.HuaweiLocationManager
import ru.privitro.wrs.core.location.LocationManager
import ru.privitro.wrs.core.location.tracker.GoogleTrackManager
import ru.privitro.wrs.core.location.tracker.HuaweiTrackManager
import ru.privitro.wrs.core.location.tracker.LocationTrackManager
import ru.privitro.wrs.core.util.MobileServiceResolver
import ru.privitro.wrs.core.util.MobileServiceType

val locationModule = module {
    // Resolved once per Koin container, so every later get() of MobileServiceType returns this
    // cached value.
    single { MobileServiceResolver.resolveMobileService(androidContext()) }
    single<LocationManager> { getLocationManager(get(), get()) }
    single<LocationTrackManager> { getLocationTrackManager(get()) }
}

private fun getLocationManager(mobileServiceType: MobileServiceType, systemPropertyRepo: SystemPropertyRepo): LocationManager {
    // This is a strict GOOGLE check, so any other or future enum value falls through to the Huawei
    // implementation.
    return if (mobileServiceType == MobileServiceType.GOOGLE) {
        GoogleLocationManager(systemPropertyRepo)
    } else {
        HuaweiLocationManager(systemPropertyRepo)
    }
}

private fun getLocationTrackManager(mobileServiceType: MobileServiceType): LocationTrackManager {
    // The same split as the location manager, so tracking and location always come from one
    // provider.
    return if (mobileServiceType == MobileServiceType.GOOGLE) {
        GoogleTrackManager()
    } else {
        HuaweiTrackManager()
    }
}
