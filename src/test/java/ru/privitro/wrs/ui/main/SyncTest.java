package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.ShopRepo;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.list.ChecklistGroupTest;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/** The main screen's sync button syncs the user's reference data (shops, templates, checklists) with the server. */
public class SyncTest extends AppTest {

    /** A snackbar shows the text (the one before it may still be leaving). */
    private static boolean snackShows(ChecklistsListActivity activity, String text) {
        return Screens.visibleTexts(activity).contains(text);
    }

    @Test
    public void theSyncButtonBringsTheUsersShops() {
        // Two of the server's shops are linked to the supervisor (user 2), with their place.
        for (long id : new long[]{101, 102}) {
            com.google.gson.JsonObject shop = server.store().find("shops", "id", id);
            com.google.gson.JsonArray actors = new com.google.gson.JsonArray();
            actors.add(2);
            shop.add("actorIds", actors);
            shop.addProperty("city", shop.get("locality").getAsString());
            shop.addProperty("latitude", 55.75);
            shop.addProperty("longitude", 37.62);
        }
        ChecklistsListActivity activity = logInThroughLoginScreen("supervisor", "supervisor1");
        assertEquals(0, ShopRepo.INSTANCE.getShops().size());

        LogOutTest.tapMenu(activity, R.id.actionSync);
        Screens.waitUntil("the sync completed", () ->
                snackShows(activity, LocalizationUtil.getLocalizedString(R.string.message_sync_completed)));
        Screens.waitUntil("the user's shops stored", () -> ShopRepo.INSTANCE.getShops().size() == 2);

        assertEquals("2", server.last("GET", "/api/mobile/v31/shopsLinkedToUser").query("actorId"));
        assertEquals("1001", ShopRepo.INSTANCE.getShopById(101).getSap());
        assertEquals("1002", ShopRepo.INSTANCE.getShopById(102).getSap());
        assertNotNull(server.last("GET", "/api/mobile/v31/checklists"));
    }

    @Test
    public void theSyncButtonIsStillThereWhenTheUserComesBackToTheApp() {
        ChecklistsListActivity activity = logInThroughLoginScreen("supervisor", "supervisor1");
        Menu menu = shadowOf(activity).getOptionsMenu();
        LogOutTest.tapMenu(activity, R.id.actionSync);
        Screens.waitUntil("the sync completed", () ->
                snackShows(activity, LocalizationUtil.getLocalizedString(R.string.message_sync_completed)));
        // The sync's languages are in the menu: nothing else is left to rebuild it.
        Screens.waitUntil("the language item", () -> menu.findItem(R.id.actionLanguage).isVisible());

        // The user switches to another app and comes back.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.pause().resume();
        Screens.waitUntil("the sync button back on the toolbar", () -> menu.findItem(R.id.actionSync) != null);
        assertTrue(menu.findItem(R.id.actionSync).isVisible());
    }

    /** An answer the sync sends changes the server's checklist: the same sync fetches it again as the server now keeps it. */
    @Test
    public void aChecklistTheSyncSentIsKeptAsTheServerNowHasIt() {
        ChecklistsListActivity activity = ChecklistGroupTest.openChecklistInWork();
        Screens.tap(activity, "Склад");
        activity.findViewById(R.id.answerYes).performClick();
        Screens.idle();
        activity.onBackPressed();
        Screens.idle();
        activity.onBackPressed();
        Screens.idle();

        shadowOf(activity).clickMenuItem(R.id.actionSync);
        com.google.gson.JsonObject sent = server.store().find("checklists", "id", 502L);
        Screens.waitUntil("the answer sent", () -> !server.requests("PUT", "/api/mobile/v31/checklists").isEmpty()
                && AppSettings.getInstance().getSyncStatus() != AppSettings.SyncStatus.progress);
        assertEquals(sent.get("lastModifiedAt").getAsLong(), (long) ChecklistRepo.INSTANCE.getChecklist(502L).getLastModifiedAt());
    }
}
