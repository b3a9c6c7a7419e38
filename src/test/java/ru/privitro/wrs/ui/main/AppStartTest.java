/*
 * Launches the app with Screens.launch and checks what WrsApp's start-up left in place: the
 * application context, the AppSettings singleton shared with Koin, the two databases and
 * WorkManager. It then checks the first screen: the nest container holds AuthorizationFragment,
 * the toolbar is gone and the server field is prefilled from AppDefaults. Launching alone must
 * send no request to the stub server.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.work.WorkManager;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import ru.privitro.wrs.WrsApp;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.data.DbsHolder;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.auth.AuthorizationFragment;

/** The app starts through WrsApp and its launcher shows the login screen. */
public class AppStartTest extends AppTest {

    @Test
    public void launcherOpensTheLoginScreenAfterWrsAppSetUpTheApp() {
        ChecklistsListActivity activity = Screens.launch();

        assertTrue(activity.getApplication() instanceof WrsApp);
        // assertSame checks identity, not equality: WrsApp.appContext must be the very object the
        // activity returns, and Koin must hand out the same AppSettings instance as getInstance.
        assertSame(activity.getApplicationContext(), WrsApp.appContext);
        assertSame(AppSettings.getInstance(), KoinJavaComponent.get(AppSettings.class));
        assertNotNull(DbsHolder.INSTANCE.getWrsDb());
        assertNotNull(TaskDb.getInstance());
        assertNotNull(WorkManager.getInstance(activity));

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof AuthorizationFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        EditText serverField = activity.findViewById(R.id.authInputServerInput);
        assertEquals(AppDefaults.getInstance().getDefaultServer(), serverField.getText().toString());
        // An empty request log shows the login screen comes up before any network call.
        assertTrue(server.requests().isEmpty());
    }
}
