/*
 * Opens the photos of checklist 502 from the checklist screen's menu and checks the gallery
 * against the server's checklistPhotos table. photoCount counts only rows of view type 2, so the
 * totals of three and then two leave out any other rows. The thumbnail loads from the photo
 * service. A long press followed by the dialog's positive button then deletes that photo on the
 * server. A plain click on the row now at position 1 opens the single-photo screen.
 */
package ru.privitro.wrs.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.list.ChecklistGroupTest;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;

/** The photos of a checklist from the server, one photo opened, one deleted. */
public class ChecklistPhotosTest extends AppTest {

    private static int photoCount(RecyclerView list) {
        int n = 0;
        // Rows of any view type other than 2 are not counted as photos.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 2) n++;
        return n;
    }

    @Test
    public void theChecklistsPhotosAreListedOpenedAndDeleted() {
        ChecklistsListActivity activity = ChecklistGroupTest.openChecklistInWork();
        shadowOf(activity).clickMenuItem(R.id.actionGoPhoto);
        Screens.waitUntil("the gallery", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof PhotoFragment
                && ((RecyclerView) activity.findViewById(R.id.photo)).getAdapter() != null
                && photoCount(activity.findViewById(R.id.photo)) == 3);
        RecyclerView list = activity.findViewById(R.id.photo);
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).contains("Склад"));

        // The list is measured and laid out by hand so that its rows get view holders; without
        // this, findViewHolderForAdapterPosition could return null below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the thumbnail drawn from the bytes served at the photo's path
        android.widget.ImageView thumbnail = (android.widget.ImageView) ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        Screens.waitUntil("the thumbnail", () -> thumbnail.getDrawable() != null);
        // The path is given as a pattern, so its dot is escaped. It holds the login, checklist
        // 502, question 711 and the file p1.jpg.
        assertNotNull(server.last("GET", "/photoService/supervisor/502/711/p1\\.jpg"));
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        Screens.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The table's rows for checklist 502 drop from three to two once the delete has reached
        // the server.
        Screens.waitUntil("the photo deleted", () -> ru.privitro.stub.Json.where(server.store().table("checklistPhotos"), "checklistId", 502).size() == 2);
        // Exactly one DELETE is sent, naming the same checklist, question and file joined by
        // underscores.
        assertEquals(1, server.requests("DELETE", "/api/photoService/supervisorPhoto/502_711_p1\\.jpg").size());
        Screens.waitUntil("the gallery without it", () -> photoCount(activity.findViewById(R.id.photo)) == 2);

        // After the delete, position 1 holds a photo row again, so clicking it opens that photo in
        // OnePhotoFragment.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof OnePhotoFragment);
    }
}
