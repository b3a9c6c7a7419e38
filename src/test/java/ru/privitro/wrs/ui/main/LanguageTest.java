/*
 * Runs under the ru qualifier and logs in. The language menu item stays hidden until a sync
 * fetches the language list and the Russian values. Picking English in LanguagesFragment sets the
 * locale to en and leaves that screen; once the first sync has finished, a second sync fetches the
 * English values, and the logout value edited on the server must become the menu title. A second
 * test puts a two-item sortOrderMenu array into the Russian translations and expects the history
 * screen's sort spinner to show the array's second item.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.Spinner;

import com.google.gson.JsonArray;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.languages.LanguagesFragment;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/** On a device in Russian: the languages and translations come with a sync; the user switches the app's language from the menu. */
@Config(qualifiers = "ru")
public class LanguageTest extends AppTest {

    private static Menu menu(ChecklistsListActivity activity) {
        return shadowOf(activity).getOptionsMenu();
    }

    /** Switching the language sets the JVM's default locale, which would outlive this test. */
    private final java.util.Locale jvmLocale = java.util.Locale.getDefault();

    @org.junit.After
    public void restoreJvmLocale() {
        java.util.Locale.setDefault(jvmLocale);
    }

    /** The sync worker (one at a time: a sync asked for while one runs is dropped) is done. */
    static boolean syncDone(ChecklistsListActivity activity) {
        try {
            // Blocks on the future for the unique work named SyncWorker; allMatch on an empty list
            // is true, so this also reports done when no sync was queued.
            return androidx.work.WorkManager.getInstance(activity).getWorkInfosForUniqueWork("SyncWorker").get()
                    .stream().allMatch(w -> w.getState().isFinished());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aSyncBringsTheLanguagesAndTheChosenLanguagesTranslations() {
        // The server-side English value for the logout key; the menu title is later compared with
        // it.
        server.store().doc("translations").getAsJsonObject("en").getAsJsonObject("values").addProperty("logout", "Sign out");
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        // The language item is hidden until the first sync.
        assertFalse(menu(activity).findItem(R.id.actionLanguage).isVisible());

        LogOutTest.tapMenu(activity, R.id.actionSync);
        Screens.waitUntil("the language item", () -> menu(activity).findItem(R.id.actionLanguage).isVisible());
        assertNotNull(server.last("GET", "/api/settings/translation/languages"));
        assertNotNull(server.last("GET", "/api/settings/languages/ru/values"));

        LogOutTest.tapMenu(activity, R.id.actionLanguage);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof LanguagesFragment);
        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("Русский"));
        Screens.tap(activity, "English");

        assertEquals("en", AppSettings.getInstance().getLocale(activity));
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof LanguagesFragment);

        // The next sync downloads the new language's strings, which the app then shows.
        Screens.waitUntil("the first sync to end", () -> syncDone(activity));
        // Tapping only after syncDone holds keeps this sync from being dropped as a duplicate, so
        // the en values are actually requested.
        LogOutTest.tapMenu(activity, R.id.actionSync);
        Screens.waitUntil("the English strings", () -> server.last("GET", "/api/settings/languages/en/values") != null
                && "Sign out".equals(menu(activity).findItem(R.id.actionLogout).getTitle().toString()));
    }

    /** A translated array (the shop history's sort orders) replaces the app's own after a sync. */
    @Test
    public void aSyncedArrayTranslationIsShown() {
        // The second element, at index 1, is "Расстояние", the item the spinner check reads back.
        JsonArray orders = new JsonArray();
        orders.add("Название");
        orders.add("Расстояние");
        server.store().doc("translations").getAsJsonObject("ru").getAsJsonObject("values").add("sortOrderMenu", orders);
        ChecklistsListActivity activity = logInThroughLoginScreen("supervisor", "supervisor1");
        LogOutTest.tapMenu(activity, R.id.actionSync);
        // Waits for both the ru values request and the end of the sync, so the translation is in
        // place before the history screen is opened.
        Screens.waitUntil("the Russian strings", () -> server.last("GET", "/api/settings/languages/ru/values") != null && syncDone(activity));

        // The group name is resolved through LocalizationUtil, so the tap matches the text
        // actually shown.
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        Screens.tap(activity, ANetTask.statusNameList.get(State.INSPECTION_HISTORY));
        Spinner sortOrder = activity.findViewById(R.id.navSortOrder);
        assertEquals("Расстояние", sortOrder.getItemAtPosition(1));
    }
}
