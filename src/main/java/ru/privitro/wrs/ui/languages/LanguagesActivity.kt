/*
 * Shows the app languages as a standalone screen. onCreate builds a presenter on a repository
 * backed by the REST API, attaches itself as the view and asks for languages from two resource
 * arrays. The presenter replies through the view callbacks, which fill the list, report errors or
 * restart the app on the checklist list after a successful switch. The presenter is detached in
 * onDestroy.
 */
package ru.privitro.wrs.ui.languages

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.greenrobot.event.EventBus
import ru.privitro.wrs.core.model.Language
import ru.privitro.wrs.data.LanguageRepo
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.ui.LocalizedActivity
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import ru.privitro.wrs.util.localization.LocalizationUtil

class LanguagesActivity : LocalizedActivity(), LanguageMvp.View {

    private var presenter: LanguagesPresenter? = null
    private var languagesList: RecyclerView? = null
    private var contentLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.choosing_language)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setContentView(R.layout.fragment_language)

        // getApiInterface is force-unwrapped, so a null client throws here.
        val repo: LanguageRepo = LanguageRepo(RestApiClient.getApiInterface()!!)
        this.presenter = LanguagesPresenter(repo)
        this.presenter?.onAttachView(this)

        languagesList = findViewById<RecyclerView>(R.id.languages)
        contentLayout = findViewById<LinearLayout>(ru.privitro.wrs.R.id.container)

        // Runs after both views are looked up, so a reply from the presenter has a list to fill.
        resources?.let {
            this.presenter?.loadLanguages(
                it.getStringArray(R.array.language_codes),
                it.getStringArray(R.array.languages)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        presenter?.onDestroyView()
        super.onDestroy()
    }

    /**
     * Each call sets a new adapter that forwards taps to the presenter, and adds one more divider
     * decoration.
     */
    override fun updateLanguages(languages: List<Language>) {
        languagesList?.adapter =
            LanguagesAdapter(languages, langPresenter = presenter as LanguageMvp.Presenter)
        languagesList?.layoutManager = LinearLayoutManager(this)
        languagesList?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    /**
     * The screen closes first, so the error is posted on the event bus for another screen to show.
     */
    override fun loadingLanguagesError() {
        this.finish()
        EventBus.getDefault().post(ShowSnack(R.string.error_loading_languages))
    }

    override fun changeLanguageError() {
        showSnack(R.string.error_loading_translate)
    }

    /**
     * Clears the whole task so every activity starts again from the checklist list.
     */
    override fun successChangedLanguage() {
        val intent = Intent(this, ChecklistsListActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Shows nothing if the container was not found; the text comes from LocalizationUtil rather
     * than directly from resources.
     */
    private fun showSnack(message: Int) {
        contentLayout?.let {
            val snack = Snackbar.make(it, LocalizationUtil.getLocalizedString(message), Snackbar.LENGTH_LONG)
            colorifySnack(snack)
            snack.show()
        }
    }

    private fun colorifySnack(snack: Snackbar) {
        val text = (snack.view as ViewGroup).findViewById<TextView>(ru.privitro.wrs.R.id.snackbar_text)
        text.setTextColor(Color.WHITE)
    }

    override fun getContext(): LanguagesActivity {
        return this
    }

    /**
     * This screen has no progress indicator, so both loading callbacks do nothing.
     */
    override fun showLoading() {
    }

    override fun stopLoading() {
    }
}
