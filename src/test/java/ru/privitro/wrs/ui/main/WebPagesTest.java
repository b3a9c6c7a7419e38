/*
 * Checks two web pages that the main screen hosts in its R.id.nest container. The portfolio
 * appears in the options menu only for a director and is loaded from the login server. The
 * incidents page is reached through a tile in the "other" group. webView reads the hosted
 * fragment's root view as the WebView, so each check sees what that page loaded. The incidents
 * tests compare either the URL built from the login or, when the server no longer has the user,
 * the text loaded as data in place of a URL.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.incidentsWeb.IncidentsFragmentWeb;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.portfel.PortfelFragment;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/** The director's portfolio page of the server the user logged in to; the incidents page, from its tile in the "other" group. */
public class WebPagesTest extends AppTest {

    /**
     * This cast holds only while the fragment in R.id.nest has a WebView as its root view. The
     * helper is called afresh each time because the fragment in the container can change.
     */
    private static WebView webView(ChecklistsListActivity activity) {
        return (WebView) activity.getSupportFragmentManager().findFragmentById(R.id.nest).getView();
    }

    @Test
    public void aDirectorOpensThePortfolioOfTheirServerFromTheMenu() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        LogOutTest.tapMenu(activity, R.id.actionPortfel);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof PortfelFragment);
        // The address is built from LOGIN_SERVER, the host given on the login screen, so a login
        // to another host yields another portfolio address.
        assertEquals("https://" + LOGIN_SERVER + "/portfel", shadowOf(webView(activity)).getLastLoadedUrl());
        assertTrue(webView(activity).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void onlyDirectorsHaveThePortfolio() {
        ChecklistsListActivity activity = logInThroughLoginScreen("supervisor", "supervisor1");
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.actionPortfel).isVisible());
    }

    /**
     * Taps the group by its localized name, then the tile whose name ANetTask.statusNameList gives
     * for State.INCIDENTS. The assertion stops the test at once if any other fragment opened.
     */
    private static ChecklistsListActivity openIncidents(ChecklistsListActivity activity) {
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_other));
        Screens.tap(activity, ANetTask.statusNameList.get(State.INCIDENTS));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof IncidentsFragmentWeb);
        return activity;
    }

    @Test
    public void aDirectorOpensTheIncidentsPageWithTheirLogin() {
        ChecklistsListActivity activity = openIncidents(logInThroughLoginScreen("director", "director1"));

        // The expected URL carries the login as sap_code. The wait compares the whole string
        // exactly, so a change in parameter order also breaks the match.
        String page = "https://incidents.example/mobile/access_token/?secret_key=YOUR_SECRET_KEY&sap_code=director";
        Screens.waitUntil("the page in the WebView", () -> page.equals(shadowOf(webView(activity)).getLastLoadedUrl()));
        assertEquals("director", server.last("GET", "/mobile/access_token").query("sap_code"));
    }

    @Test
    public void aLoginThatTheIncidentsServiceDoesNotKnowGetsItsMessage() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        // The incidents service no longer knows the director's SAP code.
        server.store().table("users").remove(server.store().find("users", "login", "director"));
        openIncidents(activity);

        Screens.waitUntil("the message", () -> shadowOf(webView(activity)).getLastLoadData() != null);
        assertEquals("incorrect sap_code", shadowOf(webView(activity)).getLastLoadData().data);
        // A null last URL shows the error went into the WebView as data and no address was loaded.
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
    }
}
