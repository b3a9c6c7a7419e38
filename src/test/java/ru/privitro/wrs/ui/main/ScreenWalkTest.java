/*
 * Walks the app by simulated taps on a 360 x 740 dp screen with native graphics, so views get real
 * sizes and positions. It logs in, then taps every home tile and every tile inside each group.
 * After each tap it either checks the module activity the tap started, through checkStartedModule,
 * or expects the nest content to change. Each screen then goes through assertControlsShown, which
 * walks the view tree and collects every visible control that has no size, or that lies cut off or
 * off the screen outside a scrolling container. Back presses return to the previous screen, and
 * settle runs after each step so answers from the stub server reach the main thread.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.list.GroupedStartCheckListFragment;

/**
 * On a phone of 360 x 740 dp, from the launcher and by touch only: the login screen, the main
 * screen, each tile's group and each screen a tile opens show every control and text with a size
 * and on the screen (or in a list or scrolling view), and each tile takes the touch.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTest {

    @Test
    public void everyScreenWithinThreeTouchesOfTheStartShowsItsControls() {
        // Starts from the launcher with no session, so the first screen is the login form.
        ChecklistsListActivity activity = Screens.launch();
        assertControlsShown("the login screen", activity);
        Screens.type(activity, R.id.authInputServerInput, LOGIN_SERVER);
        Screens.type(activity, R.id.authInputUsernameInput, "director");
        Screens.type(activity, R.id.authInputPasswordInput, "director1");
        // The login button is pressed through touch rather than a click call, so a covered button
        // fails here.
        touch(activity, activity.findViewById(R.id.authLoginButton));
        Screens.waitUntil("the main screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupedStartCheckListFragment);
        settle();
        assertControlsShown("the main screen", activity);

        List<String> groups = tiles(activity);
        // At least four groups must be on the home screen before the walk starts.
        assertTrue(groups.toString(), groups.size() >= 4);
        for (String group : groups) {
            touch(activity, tile(activity, group));
            // A tile that starts a module activity is checked there, and the walk moves on, since
            // the main screen itself did not change.
            if (checkStartedModule(activity, group)) continue;
            // Otherwise the tap must change the tile list; an unchanged list means the tile
            // ignored the touch.
            assertNotEquals(group + " takes no touch", groups, tiles(activity));
            assertControlsShown(group, activity);
            for (String item : tiles(activity)) {
                // Remembers the fragment before the tap, so the assertion below catches an item
                // whose tap leaves the same fragment in place.
                Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.nest);
                touch(activity, tile(activity, item));
                if (checkStartedModule(activity, group + " / " + item)) continue;
                assertNotSame(item + " takes no touch", shown, activity.getSupportFragmentManager().findFragmentById(R.id.nest));
                assertControlsShown(group + " / " + item, activity);
                // Back closes the item's screen, and settle lets the group list come back before
                // the next tile is looked up.
                activity.onBackPressed();
                settle();
            }
            activity.onBackPressed();
            settle();
            // After leaving the group the home list must match the one read at the start, or the
            // next group tile might not be found.
            assertEquals(groups, tiles(activity));
        }
    }

    /** The module the last touch started, if any: opened, its first screen checked, closed. */
    private boolean checkStartedModule(Activity from, String what) {
        // Takes the next started-activity intent off the queue. A null intent, or one without a
        // component, means the tap opened nothing outside this activity.
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || started.getComponent() == null) return false;
        ActivityController<? extends Activity> module;
        try {
            // Builds the named activity with the same intent and runs it up to resumed with setup;
            // an unknown class name fails the test.
            module = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle();
        assertControlsShown(what, module.get());
        // The module is torn down so it does not stay alive while the walk goes on.
        module.pause().stop().destroy();
        return true;
    }

    /** The titles of the tiles the main screen shows. */
    private static List<String> tiles(Activity activity) {
        List<String> out = new ArrayList<>();
        // Only children now attached to the RecyclerView are read, so tiles scrolled out of view
        // are not listed.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.groupTitle);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    private static View tile(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.groupTitle);
            if (text != null && text.getText().toString().equals(title)) return list.getChildAt(i);
        }
        // Fails when no attached tile carries that exact title.
        throw new AssertionError("no tile " + title);
    }

    /** A finger's tap in the middle of the view: it reaches the view only if nothing covers it there. */
    private static void touch(Activity activity, View view) {
        Rect visible = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, so trying to tap
        // a view that is off the screen fails the test.
        assertTrue("the view to touch is off the screen", view.getGlobalVisibleRect(visible));
        int[] window = new int[2];
        // Event coordinates are relative to the decor view, so its screen offset is subtracted
        // from the centre of the visible rectangle.
        activity.getWindow().getDecorView().getLocationOnScreen(window);
        float x = visible.centerX() - window[0];
        float y = visible.centerY() - window[1];
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // 150 ms of main-looper time pass between down and up, matching the event times, so the
        // gesture is a short tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // Dispatching from the root lets the normal hit test pick the receiver, so a view lying on
        // top of the target takes the touch instead.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Lets the screen load what it shows (the stub server answers on other threads). */
    private static void settle() {
        // 40 rounds of 100 ms of looper time and 25 ms of real sleep give about 4 s of simulated
        // time and about 1 s of wall time for work on other threads to post back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Each control the screen shows (a text with words; a view of the app's own that takes a tap,
     * an input, a switch, an image) has a size, and lies on the screen unless a list or scrolling view holds it.
     */
    private static void assertControlsShown(String screen, Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        // The whole decor view, from its origin at its own width and height, is taken as the
        // screen that controls must fit into.
        check(root, new Rect(0, 0, root.getWidth(), root.getHeight()), false, faults);
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    private static void check(View view, Rect screen, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView with non-blank text counts as a control, even without an id. Other views
        // count only when they have an id and are clickable, take input, are a compound button, or
        // show a drawable.
        boolean words = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
        boolean control = words || view.getId() != View.NO_ID && (view.isClickable() || view instanceof EditText
                || view instanceof CompoundButton || view instanceof ImageView && ((ImageView) view).getDrawable() != null);
        if (control) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // The view's rectangle in screen coordinates, built from its location and measured
            // size.
            Rect rect = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            // The fault message names the class, the id's entry name and any text, so it shows
            // which view failed.
            String name = view.getClass().getSimpleName() + (view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId()))
                    + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
            Rect shown = new Rect();
            // A zero width or height is a fault even inside a scroller. Outside one, the view must
            // also lie inside the screen rectangle and be visible at its full width and height, so
            // a view clipped by a parent counts as cut off.
            if (view.getWidth() == 0 || view.getHeight() == 0) faults.add(name + " is 0 px");
            else if (!scrolled && (!screen.contains(rect) || !view.getGlobalVisibleRect(shown) || shown.width() < view.getWidth() || shown.height() < view.getHeight()))
                faults.add(name + " at " + rect + " is cut off or off the screen");
        }
        if (view instanceof ViewGroup) {
            // Once a scrolling container is met, every view below it is exempt from the position
            // check, since it may sit beyond the visible part until scrolled.
            boolean scrolls = scrolled || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof NestedScrollView || view instanceof HorizontalScrollView || view instanceof ViewPager;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) check(group.getChildAt(i), screen, scrolls, faults);
        }
    }
}
