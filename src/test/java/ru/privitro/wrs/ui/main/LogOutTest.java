/*
 * Opens the Room databases of the modules through Koin and counts table rows with raw SQL. After a
 * login that registers a push token, one row is inserted into a table of each of five module
 * databases. Log-out from the menu must then show the login screen, send a DELETE of the push
 * registration with the same token and leave each of those tables empty. Ending the session on the
 * server and then asking for the password complexity must also bring back the login screen, but it
 * keeps the module data and sends no push DELETE.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.MenuItem;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import ru.privitro.wrs.acceptancegoods.di.AcceptanceGoodsDb;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.orgstruct.data.OrgStructDatabase;
import ru.privitro.wrs.priceprinting.data.PricePrintingDatabase;
import ru.privitro.wrs.supplies.di.SuppliesDb;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.auth.AuthorizationFragment;
import ru.privitro.wrs.writingoffgoods.data.WritingOffGoodsDatabase;

/** Log out from the main screen's menu, and the forced re-login when the server refuses the token. */
public class LogOutTest extends AppTest {

    /**
     * The writable database of the Room instance Koin holds for the given class, so inserts and
     * counts hit the app's own files.
     */
    private static SupportSQLiteDatabase db(Class<? extends RoomDatabase> type) {
        return KoinJavaComponent.get(type).getOpenHelper().getWritableDatabase();
    }

    /**
     * The table name is concatenated into the SQL; callers pass fixed names only. count(*) always
     * returns one row.
     */
    private static long count(Class<? extends RoomDatabase> type, String table) {
        try (Cursor c = db(type).query("SELECT count(*) FROM " + table)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Shared with the other tests in the package. It fails unless the item is visible, calls
     * onMenuItemSelected the way the options panel would, then idles so work posted by the handler
     * runs.
     */
    static void tapMenu(ChecklistsListActivity activity, int itemId) {
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(itemId);
        assertTrue(item.isVisible());
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        Screens.idle();
    }

    @Test
    public void logOutWipesTheModulesDataDeletesThePushRegistrationAndShowsTheLoginScreen() {
        // Set before login so the registration that follows has a token to send.
        AppSettings.getInstance().setFirebaseToken("push-token-1");
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        Screens.waitUntil("the push registration", () -> AppSettings.getInstance().tokenWasRegistered());
        // The push token goes out as deviceUID on registration and, later, as deviceToken on the
        // DELETE.
        assertEquals("push-token-1", server.last("POST", "/api/xauth/push/registration").query("deviceUID"));

        // What the user left in the modules on this device.
        db(WritingOffGoodsDatabase.class).execSQL("INSERT INTO write_off_goods (sap, localCode, name, count, reasonId, reason) VALUES ('1001', '42', 'Чай', 2, 1, 'Брак')");
        db(PricePrintingDatabase.class).execSQL("INSERT INTO print_tasks (sap, type, inStock, createdAt) VALUES ('1001', 'PRICE_TAG', 1, 0)");
        db(OrgStructDatabase.class).execSQL("INSERT INTO store (id, sap, locality, address) VALUES (1, '1001', 'Москва', 'ул. Ленина, 1')");
        db(SuppliesDb.class).execSQL("INSERT INTO registrations (sap, date, carNumber, driverName, arrived, started, ended, departed, palletsGot, palletsSent, palletsRemained, comment, completed) VALUES ('1001', 0, 'А001АА', 'Иванов', 0, 0, 0, 0, 0, 0, 0, '', 0)");
        // order_details is filled by position: eight values in the table's column order.
        db(AcceptanceGoodsDb.class).execSQL("INSERT INTO order_details VALUES ('77', '', '', '', '', '', '1001', 'NEW')");

        tapMenu(activity, R.id.actionLogout);
        Screens.waitUntil("the login screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof AuthorizationFragment);

        assertFalse(AppSettings.getInstance().isAuthorized());
        // The DELETE must name the same push token that was registered.
        assertEquals("push-token-1", server.last("DELETE", "/api/xauth/push/registration").query("deviceToken"));
        assertEquals(0, count(WritingOffGoodsDatabase.class, "write_off_goods"));
        assertEquals(0, count(PricePrintingDatabase.class, "print_tasks"));
        assertEquals(0, count(OrgStructDatabase.class, "store"));
        assertEquals(0, count(SuppliesDb.class, "registrations"));
        assertEquals(0, count(AcceptanceGoodsDb.class, "order_details"));
    }

    @Test
    public void aRefusedTokenSendsTheUserBackToTheLoginScreenKeepingTheData() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        db(WritingOffGoodsDatabase.class).execSQL("INSERT INTO write_off_goods (sap, localCode, name, count, reasonId, reason) VALUES ('1001', '42', 'Чай', 2, 1, 'Брак')");

        // The session ends on the server; the next call the app makes is refused.
        String token = AppSettings.getInstance().getToken();
        // Only the server forgets the token; the app still holds it and uses it on its next call.
        server.store().endSession(token);
        // Changing the password serves as an authenticated call: its request goes out with the
        // ended token and is refused, and the app is expected to return to the login screen.
        tapMenu(activity, R.id.actionChangePassword);
        Screens.waitUntil("the login screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof AuthorizationFragment);

        // The passwordComplexity request carried the ended token.
        assertEquals(token, server.last("GET", "/api/xauth/passwordComplexity").header("x-auth-token"));
        assertFalse(AppSettings.getInstance().isAuthorized());
        // The one inserted row remains, and no push DELETE was sent: a refused token keeps the
        // module data, unlike log-out from the menu.
        assertEquals(1, count(WritingOffGoodsDatabase.class, "write_off_goods"));
        assertTrue(server.requests("DELETE", "/api/xauth/push/registration").isEmpty());
    }
}
