package ru.privitro.wrs.ui

import android.app.ActivityManager
import android.content.Context
import ru.privitro.wrs.WrsApp

object ServiceUtil {

    /** True while a service of this class runs in the app's process. */
    @JvmStatic
    fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = WrsApp.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }
}
