/*
 * Shows the supervisor's assigned shops sorted by distance from the device, then one shop's latest
 * checklists, then one checklist opened read-only. Network and GPS are set up through Robolectric
 * shadows before logging in, with a fused location shadow class given to the test through @Config.
 * The test refreshes the list through the refresh listener, keeps reporting the device's position
 * until the near shop's distance label appears, and checks the order and formats of the listed
 * distances. It then checks the query parameters and body of the requests behind the next two
 * screens.
 */
package ru.privitro.wrs.ui.history

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.FusedLocationShadow
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.util.localization.LocalizationUtil

/**
 * The assigned shops, nearest first from the device's position (its GPS through the fused
 * location stand-in), a shop's last checklists from the server, one of them read-only.
 */
@Config(shadows = [FusedLocationShadow::class], instrumentedPackages = ["com.google.android.gms.location"])
class ShopHistoryTest : AppTest() {

    /**
     * Reads SwipeRefreshLayout's private mListener field by reflection and calls its onRefresh
     * directly, running the refresh a swipe would start without a touch gesture.
     */
    private fun pullToRefresh(refresh: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun assignedShopsThenTheLastChecklistsOfOneThenOneChecklistReadOnly() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The device is online: its network reaches the internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // The device stands 200 m north of the Tver shop, some 160 km from the Moscow one.
        val gps = app.getSystemService(LocationManager::class.java)
        // The GPS provider is enabled; the device's Location is built here but reported only
        // inside the wait below.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val device = Location(LocationManager.GPS_PROVIDER).apply { latitude = 56.8605; longitude = 35.9176 }
        // Logs in through the login screen, then opens the inspection history group from the tasks
        // tiles; its first screen must be the assigned shop list.
        val activity = logInThroughLoginScreen("supervisor", "supervisor1")
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        Screens.tap(activity, ANetTask.statusNameList[State.INSPECTION_HISTORY]!!)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nest) is AssignedShopListFragment)

        pullToRefresh(activity.findViewById(R.id.refresh))
        // The expected label uses the same Location.distanceBetween to a point 0.0018 degrees
        // south on the same meridian, about 200 m, cut to whole metres and formatted with the
        // distance_m string.
        val toTver = FloatArray(1).also { Location.distanceBetween(56.8605, 35.9176, 56.8587, 35.9176, it) }[0]
        val nearTver = LocalizationUtil.getLocalizedString(R.string.distance_m, toTver.toInt())
        Screens.waitUntil("the assigned shops with their distances") {
            // The position is reported on every check, so it reaches the app whenever its location
            // request starts listening.
            shadowOf(gps).simulateLocation(device) // the GPS reports its fix
            Screens.visibleTexts(activity).contains(nearTver)
        }
        val texts = Screens.visibleTexts(activity)
        // Passes only if the Tver row is present (index at least 0) and comes before the Moscow
        // row; if the Moscow row is missing the range is empty and the check fails.
        assertTrue(texts.toString(), texts.indexOf("Тверь 1002") in 0 until texts.indexOf("Москва 1001"))
        assertTrue(texts.toString(), texts.any { Regex("\\d+[.,]\\d км").matches(it) }) // Moscow's kilometres, one decimal
        // The shop list request carries actorId 2, the supervisor's id.
        assertEquals("2", server.requests("GET", "/api/mobile/v31/shopsLinkedToUser").last().query("actorId"))

        // Opening the Moscow shop asks the auditor endpoint with shopId 101 and then posts a
        // checklists request whose body names checklist 9001.
        Screens.tap(activity, "Москва 1001")
        Screens.waitUntil("the shop's last checklists") { Screens.visibleTexts(activity).contains("Чистота") }
        assertTrue(Screens.visibleTexts(activity).contains("Выкладка"))
        assertEquals("101", server.requests("GET", "/api/auditor/latest").last().query("shopId"))
        assertTrue(server.requests("POST", "/api/mobile/v31/checklists").last().body().contains("9001"))

        // Read-only: the questions sent for repair (change), with the supervisor's comment.
        Screens.tap(activity, "Выкладка")
        Screens.waitUntil("the checklist's questions") { Screens.visibleTexts(activity).contains("Нет ценника на молоко") }
        assertTrue(Screens.visibleTexts(activity).contains("№2 Ценники на месте"))
        assertTrue(!Screens.visibleTexts(activity).any { it.endsWith("Витрина заполнена") })
    }
}
