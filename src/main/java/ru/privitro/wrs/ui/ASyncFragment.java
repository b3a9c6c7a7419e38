/*
 * Fragment base that adds a sync action to the options menu and keeps its icon in step with the
 * sync status in AppSettings. The action view is an ImageButton whose click is forwarded to
 * onOptionsItemSelected, which posts a full-sync request and refreshes the icon. The icon is
 * refreshed on resume, on menu preparation, after a sync request and on each SyncStatusChanged
 * event. Events arrive because ACommonFragment registers the fragment with EventBus in onResume. A
 * FAB click is turned into a request to open the create screen.
 */
package ru.privitro.wrs.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.legacy.eventbus.SyncStatusChanged;
import ru.privitro.wrs.event.AskSyncronization;
import ru.privitro.wrs.event.FabClick;
import ru.privitro.wrs.event.GoToCreate;
import ru.privitro.wrs.lib.R;

/**
 * abstract Fragment with SYNC menu
 * create and check button in menu bar
 */
public abstract class ASyncFragment extends ACommonFragment {

    /**
     * Action view of the sync item, taken in onPrepareOptionsMenu; null until the menu is
     * prepared.
     */
    private ImageButton iv;
    protected Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, so the checklist task
        // fields in ACommonFragment survive rotation.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Invalidating makes the cleared menu be built again; getActivity() is assumed non-null
        // because the fragment is resumed.
        if (menu != null) getActivity().invalidateOptionsMenu();
        syncIndicatorUpdate();
    }

    @Override
    public void onPause() {
        // Stops the spinning icon and clears the menu while paused. onResume invalidates the
        // options menu, so onCreateOptionsMenu fills it again.
        if (iv != null) {
            iv.clearAnimation();
        }
        if (menu != null) menu.clear();
        super.onPause();
    }


    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (iv != null) {
            // The old action view is about to be replaced by a fresh inflation, so its animation
            // is stopped first.
            iv.clearAnimation();
        }
        menuInflater.inflate(R.menu.menu_sync, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem syncItem = menu.findItem(R.id.actionSync);
        if (syncItem != null) {
            // Throws ClassCastException unless menu_sync gives this item an ImageButton action
            // view.
            iv = (ImageButton) syncItem.getActionView();
            // A custom action view takes its own clicks, so the menu item would not be selected
            // without this listener.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(syncItem);
                }
            });
            syncIndicatorUpdate();
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionSync) {
            EventBus.getDefault().post(new AskSyncronization(AskSyncronization.SyncMode.MODE_FULL));
            syncIndicatorUpdate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // when FAB is clicked
    public void onEvent(FabClick event) {
        // Delivered on the posting thread; it only posts another event.
        EventBus.getDefault().post(new GoToCreate());
    }

    /**
     * The main-thread variant is used because the handler changes views.
     */
    public void onEventMainThread(SyncStatusChanged result) {
        syncIndicatorUpdate();
    }

    protected void syncIndicatorUpdate() {
        AppSettings.SyncStatus status = AppSettings.getInstance().getSyncStatus();
        // Status is read first, but nothing changes until the menu exists and contains the sync
        // item.
        if (menu == null) return; // menu not created yet
        // if no ACTION_SYNC_ITEM in Menu, don't even try to change it situation
        if (menu.findItem(R.id.actionSync) == null) return;

        switch (status) {
            // For progress, rotate_refresh is loaded with an infinite repeat count, so the icon
            // spins until a later status clears the animation.
            case progress:
                if (iv != null) {
                    iv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_sync_white_24dp));
                    Animation rotateY = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_refresh);
                    rotateY.setRepeatCount(Animation.INFINITE);
                    iv.startAnimation(rotateY);
                }
                break;
            case changed:
                if (iv != null) {
                    iv.clearAnimation();
                    iv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_sync_problem_white_24dp));
                }
                break;
            // needfirstsync shows the same problem icon as changed.
            case needfirstsync:
                if (iv != null) {
                    iv.clearAnimation();
                    iv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_sync_problem_white_24dp));
                }
                break;
            default:
                // Other statuses only stop the spin and keep whatever icon was set last.
                if (iv != null) {
                    iv.clearAnimation();
                }
                break;
        }
    }
}
