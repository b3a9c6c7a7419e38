package ru.privitro.wrs.testutil

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.privitro.wrs.core.data.AppSettings
import java.time.Duration

/**
 * A feature module's screens against the stub server, opened as the main screen's tile opens
 * them, with the settings a login leaves behind (on a tall screen, so lists show all their rows).
 */
@Config(qualifiers = "w411dp-h1600dp")
abstract class ModuleTest : AppTest() {

    protected val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<out Activity>? = null
    protected val activity: FragmentActivity get() = controller!!.get() as FragmentActivity

    /** WrsApp starts Koin again for the next test's Application. */
    @After
    fun closeModule() {
        runCatching { controller?.pause()?.stop()?.destroy() }
        stopKoin()
    }

    /** What the login leaves: server, token and user of LOGIN (https, as the login screen sets it). */
    protected fun loggedInAs(login: String) {
        val token = server.store().newSession(server.store().find("users", "login", login))
        AppSettings.getInstance(app).apply {
            setServer(SERVER)
            setNeedSSL(true)
            setLogin(login)
            setToken(token)
        }
    }

    /** The module's Koin lists, as WrsApp loads them (only when it does not yet). */
    protected inline fun <reified T : Any> withModules(modules: List<Module>) {
        if (KoinContextHandler.get().getOrNull<T>() == null) loadKoinModules(modules)
    }

    protected fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        controller = Robolectric.buildActivity(type, intent).setup()
    }

    protected fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Lets the main looper and the app's background threads (HTTP, Room) run until cond holds. */
    protected fun waitUntil(what: String, timeoutMs: Long = 30_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (runCatching(cond).getOrDefault(false)) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; on screen: " + screen())
            Thread.sleep(20)
        }
    }

    /** The shown views with an id (and their text), for a failure message. */
    private fun screen(): String {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v.id != View.NO_ID) out += runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") +
                ((v as? TextView)?.text?.let { "='$it'" } ?: "") + ((v as? RecyclerView)?.let { "[${it.childCount}]" } ?: "")
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        controller?.get()?.window?.decorView?.let { walk(it) }
        return out.joinToString(", ")
    }

    protected fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    protected fun click(id: Int) = activity.window.decorView.click(id)

    protected fun View.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

    protected fun text(id: Int): String? = activity.window.decorView.text(id)

    protected fun shown(id: Int): Boolean = activity.findViewById<View>(id)?.isShown == true

    protected fun list(id: Int): RecyclerView = activity.findViewById(id)

    /** The texts of view id in each row the list shows. */
    protected fun RecyclerView.texts(id: Int): List<String> =
        (0 until childCount).map { getChildAt(it).text(id).orEmpty() }

    /** The view of the dialog fragment shown under this tag in fm, once it is there. */
    protected fun sheet(tag: String, fm: () -> androidx.fragment.app.FragmentManager = { activity.supportFragmentManager }): View {
        waitUntil("sheet $tag") { fm().findFragmentByTag(tag)?.view != null }
        return (fm().findFragmentByTag(tag) as DialogFragment).requireView()
    }

    protected inline fun <reified F : Fragment> fragment(): F? =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
}
