/*
 * Opens the two tabbed photo galleries of a question and checks that both tabs fill from the photo
 * service. The first test walks a finished checklist to its "Касса" category and opens
 * TabPhotoMixedGalleryFragment, whose pages are a PhotoFragment and a MixedAttachmentFragment. The
 * second test swaps in, through Koin, a location manager with a fixed position and refreshes the
 * inspection history. It then opens a history checklist's question in TabPhotoGalleryFragment,
 * which has two HistoryAttachmentFragment pages. online marks the active network as reaching the
 * internet before either gallery opens. items and photos return -1 while a page or its list is not
 * ready, so the waits keep polling.
 */
package ru.privitro.wrs.ui.photo

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.privitro.wrs.core.location.LocationManager
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.tasks.gallery.TabPhotoGalleryFragment
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.ui.checklist.ChecklistFragment
import ru.privitro.wrs.ui.history.historyGallery.HistoryAttachmentFragment
import ru.privitro.wrs.ui.list.ChecklistGroupTest
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import ru.privitro.wrs.ui.photo.mixedGallery.MixedAttachmentFragment
import ru.privitro.wrs.ui.photo.mixedGallery.TabPhotoMixedGalleryFragment
import ru.privitro.wrs.util.localization.LocalizationUtil

/** The tabbed galleries of a question: of a finished checklist (auditor / store), of a shop's history checklist. */
class TabbedGalleriesTest : AppTest() {

    /**
     * Returns whatever fragment R.id.nest holds now, or null.
     */
    private fun top(activity: ChecklistsListActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.nest)

    /** The items a page's list holds, once its view is made. */
    private fun items(page: Fragment?, listId: Int): Int =
        page?.view?.findViewById<RecyclerView>(listId)?.adapter?.itemCount ?: -1

    /** The photos (not the titles) of a PhotoFragment's list. */
    private fun photos(page: Fragment?): Int {
        // Returns -1 when the page, its view, the list or its adapter is missing, so a wait never
        // mistakes an unready page for an empty one.
        val adapter = page?.view?.findViewById<RecyclerView>(R.id.photo)?.adapter ?: return -1
        // Only view type 2 is counted, so other rows in the list do not add to the total.
        return (0 until adapter.itemCount).count { adapter.getItemViewType(it) == 2 }
    }

    /** The device is online: its network reaches the internet. */
    private fun online() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A capabilities object whose only added capability is internet access.
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to the currently active network, so any check of that
        // network through the connectivity manager sees internet access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    @Test
    fun aFinishedChecklistsQuestionShowsTheAuditorsAndTheStoresPhotos() {
        online()
        // The FINISHED group is opened through the checklist group test's helper.
        val activity = ChecklistGroupTest.openGroup(State.FINISHED)
        Screens.tap(activity, "1001 Москва, ул. Ленина, 1")
        Screens.waitUntil("the checklist screen") { top(activity) is ChecklistFragment }
        Screens.tap(activity, "Касса")
        // isShown is true only when the view and all of its parents are visible, so the wait also
        // covers the category screen being on top.
        Screens.waitUntil("the question's photos on the server") { activity.findViewById<android.view.View>(R.id.existingPhotos).isShown }
        activity.findViewById<android.view.View>(R.id.existingPhotos).performClick()
        Screens.idle()

        // This cast fails the test if the click opened any other screen.
        val gallery = top(activity) as TabPhotoMixedGalleryFragment
        val pages = gallery.childFragmentManager
        // Each page is found among the gallery's child fragments by its type. Until both exist and
        // hold one item, the helpers return -1 or 0 and the wait goes on.
        Screens.waitUntil("the two tabs filled") {
            photos(pages.fragments.firstOrNull { it is PhotoFragment }) == 1
                && items(pages.fragments.firstOrNull { it is MixedAttachmentFragment }, R.id.photo_history) == 1
        }
        // The last request for the director's photos must carry the ids of the checklist and
        // question just opened.
        val director = server.last("GET", "/api/photoService/director/?")
        assertEquals("503", director.query("checklistId"))
        assertEquals("721", director.query("questionId"))
    }

    /** The device's GPS: a fix in the centre of Moscow (Robolectric has no fused location provider). */
    private class MoscowFix : LocationManager() {
        /**
         * Answers at once with a fixed fix in the caller's thread, so the listener never waits for
         * a position.
         */
        override fun updateLocation(context: Context, listener: UpdateLocationListener?) {
            listener?.updateLocation(Location("gps").apply { latitude = 55.7558; longitude = 37.6173 })
        }

        /**
         * Nothing is running, so there is nothing to cancel.
         */
        override fun cancelUpdateLocation() {}

        override fun getLocationPermissions() = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

        /**
         * Always false, so no distance check between the fix and the shop can block the screen.
         */
        override fun isLocationOutOfRange(currentLocation: Location?, shopLatitude: Double?, shopLongitude: Double?) = false
    }

    @Test
    fun aHistoryChecklistsQuestionShowsTheCheckersAndTheStoresPhotos() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The fine location permission is granted so the app can ask for a position without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        online()
        val activity = logInThroughLoginScreen("supervisor", "supervisor1")
        // Loaded after login with override set, so any later lookup of LocationManager yields
        // MoscowFix.
        loadKoinModules(module(override = true) { single<LocationManager> { MoscowFix() } })
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        Screens.tap(activity, ANetTask.statusNameList[State.INSPECTION_HISTORY]!!)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refresh)
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, which starts the same load a pull gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Screens.waitUntil("the assigned shops") { Screens.visibleTexts(activity).contains("Москва 1001") }
        Screens.tap(activity, "Москва 1001")
        Screens.waitUntil("the shop's last checklists") { Screens.visibleTexts(activity).contains("Выкладка") }
        Screens.tap(activity, "Выкладка")
        Screens.waitUntil("the checklist's questions") { Screens.visibleTexts(activity).contains("Нет ценника на молоко") }

        activity.findViewById<android.view.View>(R.id.existingPhotos).performClick()
        Screens.waitUntil("the gallery") { top(activity) is TabPhotoGalleryFragment }
        val pages = (top(activity) as TabPhotoGalleryFragment).childFragmentManager
        Screens.waitUntil("the two tabs filled") {
            // Both pages are HistoryAttachmentFragment. Sorting their counts makes the check
            // independent of tab order, and it passes only when each page holds one item.
            pages.fragments.filterIsInstance<HistoryAttachmentFragment>().map { items(it, R.id.photo_history) }.sorted() == listOf(1, 1)
        }
        // Both the supervisor's and the director's photo requests must carry history checklist
        // 9001 and question 9202.
        for (author in listOf("supervisor", "director")) {
            val asked = server.last("GET", "/api/photoService/$author/?")
            assertEquals("9001", asked.query("checklistId"))
            assertEquals("9202", asked.query("questionId"))
        }
    }
}
