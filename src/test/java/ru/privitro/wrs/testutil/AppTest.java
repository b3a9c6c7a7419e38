package ru.privitro.wrs.testutil;

import android.content.Context;
import android.util.Log;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import ru.privitro.stub.StubServer;

/**
 * Base of the app's tests: the stub server up (once per test JVM) and back to its seed data for
 * each test, WorkManager initialised for tests (work runs at once, on the calling thread).
 * The user types {@link #LOGIN_SERVER} as the server address and a login of stubs/server's users.json.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    /** The server address typed on the login screen. */
    protected static final String SERVER = StubServer.HOST;

    /**
     * The server typed on the login screen: the stub server's address. The login screen takes only
     * what Patterns.WEB_URL matches after "https://" (a name with a dot or an IP), so not "localhost".
     */
    protected static final String LOGIN_SERVER = "127.0.0.1";

    /** The stub server: its store (state) and the requests it received. */
    protected StubServer server;

    @Before
    public final void setUpServerAndWorkManager() {
        server = StubServer.start();
        server.reset();
        Context context = ApplicationProvider.getApplicationContext();
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder()
                .setMinimumLoggingLevel(Log.DEBUG)
                .setExecutor(new SynchronousExecutor())
                .build());
    }

    /** The app's Application starts Koin and makes the settings for each test; both end with the test. */
    @After
    public final void stopKoin() throws ReflectiveOperationException {
        org.koin.core.context.ContextFunctionsKt.stopKoin();
        // AppSettings keeps one static instance, which would outlive this test's Application.
        java.lang.reflect.Field instance = ru.privitro.wrs.core.data.AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // So does EventBus' default bus, with the screens of this test still subscribed to it.
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // And the snackbar queue, whose shown snackbar would never time out on the next test's looper.
        java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // So do the task database helpers (TaskDb, and the CoreTaskDB the recount module reads
        // through Koin), opened on this test's files: the next test's WrsApp opens them again.
        java.lang.reflect.Field taskDb = ru.privitro.wrs.tasks.TaskDb.class.getDeclaredField("instance");
        taskDb.setAccessible(true);
        taskDb.set(null, null);
        java.lang.reflect.Field coreTaskDb = ru.privitro.wrs.core.util.SingletonHolder.class.getDeclaredField("instance");
        coreTaskDb.setAccessible(true);
        coreTaskDb.set(ru.privitro.wrs.core.data.CoreTaskDB.Companion, null);
        java.lang.reflect.Field creator = ru.privitro.wrs.core.util.SingletonHolder.class.getDeclaredField("creator");
        creator.setAccessible(true);
        creator.set(ru.privitro.wrs.core.data.CoreTaskDB.Companion,
                (kotlin.jvm.functions.Function1<Context, ru.privitro.wrs.core.data.CoreTaskDB>) ru.privitro.wrs.core.data.CoreTaskDB::new);
        // And FileProvider's roots, read from this test's files directory.
        java.lang.reflect.Field fileProviderRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        fileProviderRoots.setAccessible(true);
        ((java.util.Map<?, ?>) fileProviderRoots.get(null)).clear();
    }

    /**
     * Logs in through the real login screen (server {@link #LOGIN_SERVER}, the login and password
     * typed, the login button clicked) and waits for the main screen, the app opened from its
     * launcher.
     */
    protected ru.privitro.wrs.ui.main.ChecklistsListActivity logInThroughLoginScreen(String login, String password) {
        return Screens.logIn(LOGIN_SERVER, login, password);
    }
}
