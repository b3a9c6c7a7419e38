/*
 * Drives the finishing of a checklist in work through its screens and checks what the test
 * server's store received. answerAndFinish is the setup both tests share: it opens the in-work
 * checklist, answers its first question "Yes" and taps the finish button. The first test confirms
 * the finish question, lets virtual time pass until the group list returns, then waits for the
 * sync to leave checklist 502 in the REVIEW status. The second gives the logged-in user an
 * inspector role first, so finishing opens the director approval fragment, and checks the login
 * sent to the authentication endpoint.
 */
package ru.privitro.wrs.ui.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.checklist.approveDir.ApproveDirDialogFragment;
import ru.privitro.wrs.ui.list.ChecklistGroupTest;
import ru.privitro.wrs.ui.list.GroupFragment;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;

/**
 * A checklist in work, its question answered, is finished and sent: the server gets the answer and the status.
 * An inspector's finish waits for the shop director's approval first.
 */
public class ChecklistSendTest extends AppTest {

    @Test
    public void anAnsweredChecklistIsFinishedAndSent() {
        // Location and both storage permissions are granted before the flow starts, so the finish
        // runs as it does with them held; the inspector test grants location only.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChecklistsListActivity activity = answerAndFinish();
        // The finish question counts as shown once the newest dialog is a MaterialDialog whose
        // positive button already carries text; tapping it earlier could hit a dialog that is not
        // yet filled.
        Screens.waitUntil("the finish question", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getText().length() > 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Each check advances the main looper by one second of virtual time, so the finish, which
        // waits on the GPS, can go through after enough checks without real waiting.
        Screens.waitUntil("the finish (the GPS gives no fix in 20 s)", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupFragment;
        });
        // Two conditions are needed: the server's status alone could change before the sync ends,
        // and the assertions below read the store and the list only after the sync has left the
        // progress state.
        Screens.waitUntil("the checklist sent", () -> "REVIEW".equals(server.store().find("checklists", "id", 502L).get("statusName").getAsString())
                && AppSettings.getInstance().getSyncStatus() != AppSettings.SyncStatus.progress);

        // First question of the first category of checklist 502 as the server stores it; the "Yes"
        // tapped in answerAndFinish arrives there as 5.0.
        JsonObject question = server.store().find("checklists", "id", 502L).getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("questions").get(0).getAsJsonObject();
        assertEquals(5.0, question.get("answer").getAsDouble(), 0.001);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupFragment);
        // A sent checklist leaves the in-work group, so shop 1002's row must no longer be among
        // the visible texts.
        assertFalse(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).contains("1002 Тверь, пр. Мира, 15"));
    }

    /** Opens the checklist in work, answers its question "Yes", goes back and taps finish. */
    private static ChecklistsListActivity answerAndFinish() {
        // Reuses the shared opener, which logs in, syncs the in-work group and opens shop 1002's
        // checklist.
        ChecklistsListActivity activity = ChecklistGroupTest.openChecklistInWork();
        Screens.tap(activity, "Склад");
        // The answer is given inside the category opened by the tap on "Склад"; going back then
        // returns to the checklist screen, where the finish button lives.
        activity.findViewById(R.id.answerYes).performClick();
        Screens.idle();
        activity.onBackPressed();
        Screens.idle();

        activity.findViewById(R.id.baf).performClick();
        return activity;
    }

    /**
     * Returns the first ApproveDirDialogFragment among the activity's fragments, or null when none
     * is attached; the waits call it again on each check because the fragment appears after a
     * server call and goes away after approval.
     */
    private static ApproveDirDialogFragment approval(ChecklistsListActivity activity) {
        return (ApproveDirDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ApproveDirDialogFragment).findFirst().orElse(null);
    }

    /** An inspector's finish first asks the shop's director (from the server) to approve it with the director's password. */
    @Test
    public void anInspectorsFinishIsApprovedByTheShopsDirector() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Adding ROLE_INSPECTOR to the supervisor's roles on the server before logging in makes
        // this user an inspector, which is what routes the finish through the director approval.
        server.store().find("users", "login", "supervisor").getAsJsonObject("account").getAsJsonArray("roles").add("ROLE_INSPECTOR");
        ChecklistsListActivity activity = answerAndFinish();
        // The fragment, its view and a non-empty login field are all waited for, since the
        // director's name and login are filled in only after they come back from the server.
        Screens.waitUntil("the shop's director", () -> approval(activity) != null && approval(activity).getView() != null
                && ((TextView) approval(activity).requireView().findViewById(R.id.tvDirLogin)).length() > 0);
        View dialog = approval(activity).requireView();
        assertEquals("Мария Иванова", ((TextView) dialog.findViewById(R.id.tvDirName)).getText().toString());
        assertEquals("ivanova@localhost", ((TextView) dialog.findViewById(R.id.tvDirLogin)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etPassword)).setText("ivanova@localhost1");
        dialog.findViewById(R.id.btnApprove).performClick();
        // Approval is done once the approval fragment is gone and the finish question dialog is
        // showing; the finish then continues as in the first test.
        Screens.waitUntil("the finish question after the approval", () -> approval(activity) == null
                && ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        // The password typed above is checked by a POST to the authentication endpoint, whose
        // username parameter must be the director's login shown in the dialog.
        assertEquals("ivanova@localhost", server.last("POST", "/api/xauth/authenticate").query("username"));
    }
}
