package ru.privitro.wrs.documentapplications

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.Before
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.privitro.stub.Json
import ru.privitro.stub.Req
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.data.WrsDB
import ru.privitro.wrs.core.model.Shop
import ru.privitro.wrs.core.net.model.UserLevel
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplication
import ru.privitro.wrs.documentapplications.ui.application_list.adapters.DocumentApplicationListAdapter
import ru.privitro.wrs.testutil.AppTest

/**
 * The module as the main screen opens it for a signed-in user: the settings the log-in stores
 * (server, token of a stub-server session, login, level, personnel number, company code), the
 * user's shop in the main database WrsApp opened; the Koin lists are the ones WrsApp loads.
 */
abstract class DocumentApplicationsTestBase : AppTest() {

    private lateinit var wrsDb: WrsDB

    @Before
    fun resetSettings() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // AppSettings keeps one static instance; each test has its own Application.
        AppSettings::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppSettings.getInstance(app)
        wrsDb = KoinContextHandler.get().get()
    }

    /** What the log-in stores for this stub user; shop: the user's shop the first sync stores. */
    protected fun signIn(login: String, shop: String? = "1001") {
        val user = server.store().find("users", "login", login)
        val account = user.getAsJsonObject("account")
        with(AppSettings.getInstance()) {
            server = SERVER
            setNeedSSL(true)
            token = server().store().newSession(user)
            this.login = login
            setLevel(UserLevel.valueOf(Json.str(user, "level")))
            setPersonnelNumber(Json.str(account, "personnelNumber"))
            balanceUnit = Json.str(account, "balanceUnit")
        }
        if (shop != null) {
            Thread { wrsDb.getShopDao().insertAll(listOf(Shop(1, shop, "Москва", "ул. Ленина, 1", "Москва", true, 55.75, 37.62))) }
                .apply { start(); join() }
        }
    }

    private fun server() = server

    /** The module opened from the main screen's tile. */
    protected fun openFromMainScreen(): DocumentApplicationsActivity = open(
        DocumentApplicationsActivity.getIntent(ApplicationProvider.getApplicationContext(), DocumentApplicationsActivity.Args())
    )

    protected fun open(intent: Intent): DocumentApplicationsActivity =
        Robolectric.buildActivity(DocumentApplicationsActivity::class.java, intent).setup().get()

    /** Runs the main looper (and its clock) until the condition holds; background work runs meanwhile. */
    protected fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for: $what")
            Thread.sleep(20)
        }
    }

    protected fun DocumentApplicationsActivity.view(id: Int): View = findViewById(id)

    protected fun DocumentApplicationsActivity.text(id: Int): String = (findViewById<TextView>(id)).text.toString()

    /** The list rows on screen: "status | doc type | receiver" each. */
    protected fun DocumentApplicationsActivity.rows(): List<String> {
        val recycler = findViewById<RecyclerView>(R.id.recycler_applications) ?: return emptyList()
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.app_status) != null }
            .map {
                listOf(R.id.app_status, R.id.app_doc_type, R.id.app_name)
                    .joinToString(" | ") { id -> it.findViewById<TextView>(id).text.toString() }
            }
    }

    protected fun DocumentApplicationsActivity.rowView(text: String): View {
        val recycler = findViewById<RecyclerView>(R.id.recycler_applications)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { row -> row.findViewById<TextView>(R.id.app_name)?.text?.contains(text) == true ||
                    row.findViewById<TextView>(R.id.app_doc_type)?.text?.contains(text) == true }
    }

    protected fun DocumentApplicationsActivity.visible(id: Int): Boolean =
        findViewById<View>(id)?.let { it.isShown && it.alpha > 0f } == true

    /** The gateway calls of one function module, oldest first, as params. */
    protected fun gatewayCalls(module: String): List<JsonObject> =
        server.requests("POST", "/api/gateway/sapGate/module/execute")
            .map { it.json().asJsonObject }
            .filter { Json.str(it, "module") == module }
            .map { it.getAsJsonObject("params") }

    protected fun gets(path: String): List<Req> = server.requests("GET", path)

    /** Scrolls the list to its end until no further page comes; the items the list then holds. */
    protected fun scrollToEnd(activity: DocumentApplicationsActivity): List<DocumentApplication> {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_applications)
        val adapter = (recycler.adapter as ConcatAdapter).adapters[0] as DocumentApplicationListAdapter
        var seen = -1
        while (seen != adapter.itemCount) {
            seen = adapter.itemCount
            recycler.scrollToPosition(adapter.itemCount - 1)
            val end = System.currentTimeMillis() + 1500
            while (System.currentTimeMillis() < end && adapter.itemCount == seen) waitUntil("a tick") { true }
        }
        return adapter.snapshot().items
    }
}
