package ru.privitro.wrs.acceptanceacts

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActInputSectionsBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActListBinding
import ru.privitro.wrs.acceptanceacts.di.getAcceptanceActsModules
import ru.privitro.wrs.acceptanceacts.ui.actinput.phototake.PhotoTakeFragment
import ru.privitro.wrs.acceptanceacts.ui.actinput.sections.ActInputSectionsFragment
import ru.privitro.wrs.acceptanceacts.ui.list.ListFragment
import ru.privitro.wrs.acceptanceacts.ui.AcceptanceActsActivity
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.util.localization.LocalizationUtil

/**
 * Acts screens as the main screen's tile opens them: AcceptanceActsActivity.getIntent, with the
 * settings a log-in leaves (server typed as "localhost", the session's token) and the module's
 * Koin lists loaded, the stub server up.
 */
abstract class ActsScreenTest : AppTest() {
    protected val context: Context get() = ApplicationProvider.getApplicationContext()
    protected lateinit var controller: ActivityController<AcceptanceActsActivity>
    protected val activity: AcceptanceActsActivity get() = controller.get()

    @Before
    fun logInAndLoadModules() {
        // FileProvider caches its roots statically; each test has its own data directory.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        val settings = AppSettings.getInstance(context)
        settings.server = SERVER
        settings.token = server.store().newSession(server.store().find("users", "login", "supervisor"))
        if (KoinContextHandler.getOrNull() == null) {
            startKoin(GlobalContext()) {
                androidContext(context)
                modules(module { single { settings } })
            }
        }
        loadKoinModules(getAcceptanceActsModules())
    }

    @After
    fun stopModules() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        stopKoin()
    }

    protected fun openActs() {
        controller = Robolectric.buildActivity(AcceptanceActsActivity::class.java, AcceptanceActsActivity.getIntent(context)).setup()
        idle()
    }

    /** The acts as a user opens them: logged in on the login screen, then the tile in the "other" group. */
    protected fun openActsFromTile() {
        AppSettings.getInstance(context).token = "" // logged out, so the launcher shows the login screen
        val main = Screens.logIn(LOGIN_SERVER, "supervisor", "supervisor1")
        Screens.tap(main, LocalizationUtil.getLocalizedString(ru.privitro.wrs.lib.R.string.group_name_other))
        Screens.tap(main, ANetTask.statusNameList[State.ACCEPTANCE_ACTS]!!)
        controller = Robolectric.buildActivity(AcceptanceActsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle()
    }

    /** From the list, the unsent act of shop 1002 (downloaded for input on the first open). */
    protected fun openUnsentAct(): FragmentActInputSectionsBinding {
        openActs()
        val list = FragmentActListBinding.bind(waitFor<ListFragment>().requireView())
        waitUntil("acts") { list.recyclerView.adapter?.itemCount == 3 }
        rows(list.recyclerView)[0].performClick()
        val input = FragmentActInputSectionsBinding.bind(waitFor<ActInputSectionsFragment>().requireView())
        waitUntil("the act's sections") { input.recyclerView.adapter?.itemCount == 2 }
        return input
    }

    /** The camera (a device): the app's capture request is answered with a 1280x960 JPEG. */
    protected fun takePhotoWithCamera() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        waitFor<PhotoTakeFragment>()
        val camera = shadowOf(activity)
        waitUntil("the camera opened") { camera.peekNextStartedActivityForResult() != null }
        val request = camera.nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera writes where the app's FileProvider address points ("files" root = filesDir).
        assertEquals("files", output.pathSegments[0])
        java.io.File(context.filesDir, output.pathSegments.drop(1).joinToString("/")).outputStream().use {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        camera.receiveResult(request, Activity.RESULT_OK, Intent())
    }

    /** Runs the main looper until the condition holds (network and database work run elsewhere). */
    protected fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // the app's clock runs on while waiting (delayed saves, animations)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for: $what")
            Thread.sleep(20)
        }
    }

    protected fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The destination fragment the navigation host shows now (dialogs included). */
    protected fun current(): Fragment? {
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment }
        return host.childFragmentManager.fragments.lastOrNull()
    }

    protected inline fun <reified T : Fragment> waitFor(): T {
        waitUntil("screen ${T::class.java.simpleName}") { current() is T && current()!!.view != null }
        return current() as T
    }

    /** The rows a list shows, laid out on a phone-sized screen. */
    protected fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
