/*
 * The test grants location permission and marks the active network as internet-capable, then logs
 * in a supervisor. It swaps in a fixed location source and reads the shop's history so the device
 * keeps the shop's last checklists. Then it syncs the editing group, opens the shop's checklist in
 * work, taps its category and then the question's history label. It checks the fragment shown, the
 * texts of the earlier check, the query of the `latestQuestion` request, and that photos of
 * earlier checklist 9004 are requested.
 */
package ru.privitro.wrs.ui.category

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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.privitro.wrs.core.location.LocationManager
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.ui.category.questionPrevCheck.QuestionPrevCheckFragment
import ru.privitro.wrs.ui.checklist.ChecklistFragment
import ru.privitro.wrs.ui.list.GroupFragment
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import ru.privitro.wrs.util.localization.LocalizationUtil

/** A question's result in the shop's earlier checklists of its template, from its history label. */
class QuestionPrevCheckTest : AppTest() {

    /** The device's GPS: a fix in the centre of Moscow (Robolectric has no fused location provider). */
    private class MoscowFix : LocationManager() {
        /**
         * Calls back at once with a fixed fix and does nothing when the listener is null.
         */
        override fun updateLocation(context: Context, listener: UpdateLocationListener?) {
            listener?.updateLocation(Location("gps").apply { latitude = 55.7558; longitude = 37.6173 })
        }

        /**
         * No updates are ever started, so there is nothing to cancel.
         */
        override fun cancelUpdateLocation() {}

        override fun getLocationPermissions() = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

        /**
         * Always reports the shop as in range, so distance never blocks opening the checklist.
         */
        override fun isLocationOutOfRange(currentLocation: Location?, shopLatitude: Double?, shopLongitude: Double?) = false
    }

    /** The shop's last checklists looked at in the inspection history: the device keeps them. */
    private fun readTheShopsHistory(activity: ChecklistsListActivity) {
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        Screens.tap(activity, ANetTask.statusNameList[State.INSPECTION_HISTORY]!!)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refresh)
        // The refresh listener is private, so it is read by reflection and called directly to make
        // the history list load.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The shop entry appears only once the refresh has loaded the assigned shops.
        Screens.waitUntil("the assigned shops") { Screens.visibleTexts(activity).contains("Тверь 1002") }
        Screens.tap(activity, "Тверь 1002")
        Screens.waitUntil("the shop's last checklists") { Screens.visibleTexts(activity).contains("Стандарт магазина") }
        // Two back presses, each followed by an idle, leave the shop's checklists and then the
        // history list, so the editing tile can be tapped next.
        activity.onBackPressed()
        Screens.idle()
        activity.onBackPressed()
        Screens.idle()
    }

    @Test
    fun theEarlierChecksOfAQuestionAreListed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Permission is granted before login, so location requests are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Code that checks network capabilities now sees internet on the active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val activity = logInThroughLoginScreen("supervisor", "supervisor1")
        // `override = true` replaces the existing `LocationManager` binding; lookups made after
        // this point get the fixed Moscow fix.
        loadKoinModules(module(override = true) { single<LocationManager> { MoscowFix() } })
        readTheShopsHistory(activity)

        Screens.tap(activity, ANetTask.statusNameList[State.EDITING]!!)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nest) is GroupFragment)
        // The sync menu loads the checklists in work; the wait ends once a row mentioning the
        // street shows.
        shadowOf(activity).clickMenuItem(R.id.actionSync)
        Screens.waitUntil("the checklists in work") { Screens.visibleTexts(activity).any { it.contains("Мира") } }
        Screens.tap(activity, "1002 Тверь, пр. Мира, 15")
        Screens.waitUntil("the checklist screen") { activity.supportFragmentManager.findFragmentById(R.id.nest) is ChecklistFragment }
        Screens.tap(activity, "Склад")

        // The history label opens the earlier checks of this question.
        activity.findViewById<android.view.View>(R.id.historyLabel).performClick()
        Screens.waitUntil("the earlier checks") { Screens.visibleTexts(activity).contains("Коробки в проходе") }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nest) is QuestionPrevCheckFragment)
        val shown = Screens.visibleTexts(activity)
        assertTrue(shown.toString(), shown.contains("Проходы свободны"))
        assertTrue(shown.toString(), shown.contains("Проход освобождён"))
        // 9004 is the earlier checklist whose photos are awaited at the end.
        assertTrue(shown.toString(), shown.any { it.contains("9004") })

        // The request names the shop by its id, 102, not by the 1002 in its label, together with
        // template 21 and question 711.
        val asked = server.last("GET", "/api/checklist/latestQuestion")
        assertEquals("102", asked.query("shopId"))
        assertEquals("21", asked.query("templateId"))
        assertEquals("711", asked.query("questionId"))
        // The photo request for checklist 9004 may come after the texts show, so it is waited for
        // rather than asserted at once.
        Screens.waitUntil("its photos asked") {
            server.requests("GET", "/api/photoService/supervisor/?").any { it.query("checklistId") == "9004" }
        }
    }
}
