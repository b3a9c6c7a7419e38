package ru.privitro.wrs.ui.history

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.privitro.wrs.core.location.LocationManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.util.localization.LocalizationUtil

/** C9: the assigned shops, a shop's last checklists from the server, one of them read-only. */
class ShopHistoryTest : AppTest() {

    /** The device's GPS: a fix in the centre of Moscow (Robolectric has no fused location provider). */
    private class MoscowFix : LocationManager() {
        override fun updateLocation(context: Context, listener: UpdateLocationListener?) {
            listener?.updateLocation(Location("gps").apply { latitude = 55.7558; longitude = 37.6173 })
        }

        override fun cancelUpdateLocation() {}

        override fun getLocationPermissions() = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

        override fun isLocationOutOfRange(currentLocation: Location?, shopLatitude: Double?, shopLongitude: Double?) = false
    }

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
        val activity = logInThroughLoginScreen("supervisor", "supervisor1")
        loadKoinModules(module(override = true) { single<LocationManager> { MoscowFix() } })
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        Screens.tap(activity, ANetTask.statusNameList[State.INSPECTION_HISTORY]!!)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nest) is AssignedShopListFragment)

        pullToRefresh(activity.findViewById(R.id.refresh))
        try {
            Screens.waitUntil("the assigned shops") { Screens.visibleTexts(activity).contains("Тверь 1002") }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}: stored ${ru.privitro.wrs.data.ShopRepo.getShops().map { it.sap }}, shown ${Screens.visibleTexts(activity)}")
        }
        assertTrue(Screens.visibleTexts(activity).contains("Москва 1001"))
        assertEquals("2", server.requests("GET", "/api/mobile/v31/shopsLinkedToUser").last().query("actorId"))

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
