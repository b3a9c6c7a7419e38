/*
 * Before logging in, each test writes the BI URL system property and, for chosen users, the
 * `REPORT_MBI` role into the stub server's store. It then walks from the tasks group to the
 * analytics tile. The first test checks the fragment, the WebView's last loaded URL, JavaScript
 * being enabled, and that system properties were fetched. The second test checks that a user
 * without the role sees no analytics tile, while another tile in the same group does show.
 */
package ru.privitro.wrs.ui.analytics

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.util.localization.LocalizationUtil

/** The analytics tile opens the BI page the server's settings name, for users with the report role. */
class AnalyticsTest : AppTest() {

    /**
     * This value is only compared with the WebView shadow's last loaded URL.
     */
    private val biUrl = "https://127.0.0.1/bi/dashboard"

    /**
     * This must run before login so that the store already holds the property and roles when the
     * app asks. With no logins given, only the URL is set.
     */
    private fun biSettings(url: String, vararg roleOf: String) {
        server.store().find("systemProperties", "propertyKey", "mobile.bi.url").addProperty("value", url)
        for (login in roleOf) {
            server.store().find("users", "login", login).getAsJsonObject("account").getAsJsonArray("roles").add("REPORT_MBI")
        }
    }

    @Test
    fun theAnalyticsTileOpensTheBiPageInAWebViewWithJavaScript() {
        biSettings(biUrl, "supervisor")
        val activity = logInThroughLoginScreen("supervisor", "supervisor1")
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        Screens.tap(activity, ANetTask.statusNameList[State.ANALYTICS]!!)

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nest)
        assertTrue(fragment is AnalyticsFragment)
        val web = activity.findViewById<WebView>(R.id.analyticsView)
        assertEquals(biUrl, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        // The URL reached the WebView through a GET of the server's system properties.
        assertTrue(server.requests("GET", "/api/admin/systemProperties").isNotEmpty())
    }

    @Test
    fun withoutTheReportRoleThereIsNoAnalyticsTile() {
        biSettings(biUrl)
        val activity = logInThroughLoginScreen("director", "director1")
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        assertFalse(Screens.visibleTexts(activity).contains(ANetTask.statusNameList[State.ANALYTICS]))
        // The scheduler tile being present proves the group rendered, so the missing analytics
        // tile is a real absence and not an empty screen.
        assertTrue(Screens.visibleTexts(activity).contains(ANetTask.statusNameList[State.SCHEDULER]))
    }
}
