package ru.privitro.wrs.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemManualTaskBinding;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.ui.list.GroupedStartCheckListFragment;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * What a user does and sees: the app opened from its launcher, texts typed and views tapped, the
 * texts on the screen.
 */
public final class Screens {
    private Screens() {
    }

    /** The activity the launcher opens (the app's MAIN/LAUNCHER entry), created, started, resumed. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            A activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread and the app's background work run until the condition holds (15 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The main looper's clock moves on too, so timed work (a snackbar's timeout) runs.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Fills the login screen (server, login, password) and presses its button. */
    public static void typeLogin(Activity activity, String server, String login, String password) {
        type(activity, R.id.authInputServerInput, server);
        type(activity, R.id.authInputUsernameInput, login);
        type(activity, R.id.authInputPasswordInput, password);
        click(activity, R.id.authLoginButton);
    }

    /** Opens the app from its launcher, logs in on the login screen and waits for the home tiles. */
    public static ChecklistsListActivity logIn(String server, String login, String password) {
        ChecklistsListActivity activity = launch();
        typeLogin(activity, server, login, password);
        waitUntil("the main screen after logging in as " + login, () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupedStartCheckListFragment);
        idle();
        return activity;
    }

    public static void type(Activity activity, int editTextId, String text) {
        EditText edit = activity.findViewById(editTextId);
        edit.setText(text);
    }

    public static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /** The texts a user sees on the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Taps the text: the nearest view around it that reacts to a tap. */
    public static void tap(Activity activity, CharSequence text) {
        View view = find(activity.getWindow().getDecorView(), text.toString());
        if (view == null) throw new AssertionError("no visible \"" + text + "\" in " + visibleTexts(activity));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /**
     * Opens a task from the tasks group's manual task tile: its row (name ending with the text) is
     * tapped open once its response is loaded.
     */
    public static void openTask(Activity activity, String name) {
        tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        tap(activity, ANetTask.statusNameList.get(State.CREATABLE_TASKS));
        waitUntil("the task", () -> {
            View row = taskRow(activity, name);
            ItemManualTaskBinding binding = row == null ? null : DataBindingUtil.getBinding(row);
            return binding != null && binding.getTask() != null && binding.getTask().getChildVersion() != null;
        });
        taskRow(activity, name).findViewById(R.id.taskOpen).performClick();
    }

    /** The task list's row whose name ends with the text, the list scrolled row by row until it shows. */
    public static View taskRow(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.list);
        if (list == null || list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            for (int j = 0; j < list.getChildCount(); j++) {
                TextView taskName = list.getChildAt(j).findViewById(R.id.taskName);
                if (taskName != null && taskName.getText().toString().endsWith(name)) return list.getChildAt(j);
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
