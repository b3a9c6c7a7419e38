/*
 * Decides whether the device should use Google or Huawei mobile services. resolveMobileService
 * picks HUAWEI only when Huawei services report as available, Google Play services do not, and the
 * EMUI API level read from system properties is at least 10. Every other case resolves to GOOGLE.
 */
package ru.privitro.wrs.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import java.lang.reflect.Method

/**
 * Class for determine type of mobile services that installed on device
 */
object MobileServiceResolver {
    private const val LOG_TAG = "MobileServiceResolver"
    private const val UNKNOWN_API_LEVEL = -1
    /**
     * EMUI API levels from this value upward count as builds without Google services.
     */
    private const val EMUI_MIN_API_LEVEL_WITHOUT_GOOGLE = 10
    private const val EMUI_API = "ro.build.hw_emui_api_level"

    /**
     * Method which detect type of mobile services that installed on device
     * @param context - application context
     * @return [MobileServiceType] type of installed mobile services
     */
    internal fun resolveMobileService(context: Context) : MobileServiceType {
        Log.d(LOG_TAG, "Resolve mobile services")
        val isHuaweiServicesAvailable = isHuaweiMobileServicesAvailable(context)
        Log.d(LOG_TAG, "isHuaweiMobileServicesAvailable = $isHuaweiServicesAvailable")
        if (isHuaweiServicesAvailable) {
            // Google services are checked only when Huawei services are present.
            val isGoogleServicesAvailable = isGooglePlayServicesAvailable(context)
            Log.d(LOG_TAG, "isGooglePlayServicesAvailable = $isGoogleServicesAvailable")
            if (!isGoogleServicesAvailable) {
                val emuiApiLevel = getEmuiApiLevel()
                // A missing level counts as false. For example, level 10 gives HUAWEI, while level
                // 9 or an absent property gives GOOGLE.
                val isVersionWithoutGoogle = emuiApiLevel?.let {
                    Log.d(LOG_TAG, "EMUI Api level = $it")
                    it >= EMUI_MIN_API_LEVEL_WITHOUT_GOOGLE
                } ?: false
                Log.d(LOG_TAG, "isVersionWithoutGoogle = $isVersionWithoutGoogle")
                if (isVersionWithoutGoogle) {
                    Log.d(LOG_TAG, "Resolved MobileServiceType = Huawei")
                    return MobileServiceType.HUAWEI
                }
            }
        }
        Log.d(LOG_TAG, "Resolved MobileServiceType = Google")
        return MobileServiceType.GOOGLE
    }

    @SuppressLint("PrivateApi")
    private fun getEmuiApiLevel(): Int? {
        var apiLevel: Int? = null
        try {
            Log.d(LOG_TAG, "Check EMUI api level")
            // SystemProperties is a hidden class, so it is reached by reflection.
            val c = Class.forName("android.os.SystemProperties")
            val get: Method = c.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType!!)
            // getInt is static, so the receiver argument is ignored, and UNKNOWN_API_LEVEL comes
            // back when the property is absent.
            val level = get.invoke(c, EMUI_API, UNKNOWN_API_LEVEL) as Int

            // A result of UNKNOWN_API_LEVEL means the property was not set, so null is returned.
            if (level != UNKNOWN_API_LEVEL) {
                apiLevel = level
            }
        } catch (ex: Exception) {
            // Any reflection failure leaves the level null, which resolves to GOOGLE.
            Log.e(LOG_TAG, "Unable to get EMUI api level", ex)
        }
        return apiLevel
    }

    private fun isHuaweiMobileServicesAvailable(context: Context): Boolean {
        var isAvailable = false
        try {
            Log.d(LOG_TAG, "Check HuaweiMobileServices")
            val resultCode = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)
            Log.d(LOG_TAG, "Connection result code: $resultCode")
            // Codes 0, 2 and 3 count as available, and any other code counts as unavailable.
            isAvailable = resultCode == 0 ||
                    resultCode == 2 ||
                    resultCode == 3
        } catch (ex: ClassNotFoundException) {
            // Only a missing class is caught here, which gives false, and other exceptions
            // propagate to the caller.
            Log.e(LOG_TAG, "Unable to check HuaweiMobileServices", ex)
        }
        return isAvailable
    }

    private fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        // Every code other than SERVICE_MISSING and SERVICE_INVALID counts as available, including
        // states that require an update.
        return resultCode != ConnectionResult.SERVICE_MISSING &&
                resultCode != ConnectionResult.SERVICE_INVALID
    }
}
