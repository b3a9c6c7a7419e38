package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.incidentsWeb.IncidentsFragmentWeb;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.portfel.PortfelFragment;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/** S15: the director's portfolio page of the server the user logged in to; S16: the incidents page, from its tile in the "other" group. */
public class WebPagesTest extends AppTest {

    private static WebView webView(ChecklistsListActivity activity) {
        return (WebView) activity.getSupportFragmentManager().findFragmentById(R.id.nest).getView();
    }

    @Test
    public void aDirectorOpensThePortfolioOfTheirServerFromTheMenu() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        LogOutTest.tapMenu(activity, R.id.actionPortfel);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof PortfelFragment);
        assertEquals("https://" + LOGIN_SERVER + "/portfel", shadowOf(webView(activity)).getLastLoadedUrl());
        assertTrue(webView(activity).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void onlyDirectorsHaveThePortfolio() {
        ChecklistsListActivity activity = logInThroughLoginScreen("supervisor", "supervisor1");
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.actionPortfel).isVisible());
    }

    @Test
    public void theIncidentsPageWithoutItsServerTellsOfNoConnection() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_other));
        Screens.tap(activity, ANetTask.statusNameList.get(State.INCIDENTS));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof IncidentsFragmentWeb);

        // Another dialog of the main screen may show too: the alert is the one with the message.
        String noConnection = LocalizationUtil.getLocalizedString(R.string.no_connection);
        Screens.waitUntil("the alert", () -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog.findViewById(android.R.id.message) instanceof TextView
                && noConnection.equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString())));
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
    }
}
