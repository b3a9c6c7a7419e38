/*
 * Shows the same language list inside a host screen. It uses host callbacks for the title, back
 * navigation and restart, and a shared progress indicator for loading. A single presenter is kept
 * for the fragment's life and reattached each time the view is created, then detached in
 * onDestroyView. Load results come back through the view callbacks, errors go out as snack events
 * on the bus, and a successful switch hides the host's button and restarts it.
 */
package ru.privitro.wrs.ui.languages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import ru.privitro.wrs.core.model.Language
import ru.privitro.wrs.data.LanguageRepo
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.ui.ACommonFragment

class LanguagesFragment : ACommonFragment(), LanguageMvp.View {

    private var presenter: LanguagesPresenter? = null
    private var languagesList: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback.setTitle(R.string.choosing_language)
        setHasOptionsMenu(true)
        activity?.actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var v: View?

        if (this.presenter == null) {
            val repo: LanguageRepo = LanguageRepo(RestApiClient.getApiInterface()!!)
            this.presenter = LanguagesPresenter(repo)
        }

        this.presenter!!.onAttachView(this)

        v = inflater.inflate(R.layout.fragment_language, container, false)

        languagesList = v.findViewById(R.id.languages)

        context?.resources?.let {
            this.presenter?.loadLanguages(
                it.getStringArray(R.array.language_codes),
                it.getStringArray(R.array.languages)
            )
        }

        return v
    }

    /**
     * Clears every item, including any the host added, so this screen shows no menu actions.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            callback.goBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        this.presenter?.onDestroyView()
        super.onDestroyView()
    }

    override fun showLoading() {
        progress.show(context)
    }

    override fun stopLoading() {
        progress.hide()
    }

    /**
     * Each call adds one more divider decoration to the list.
     */
    override fun updateLanguages(languages: List<Language>) {
        languagesList?.adapter =
            LanguagesAdapter(languages, langPresenter = presenter as LanguageMvp.Presenter)
        languagesList?.layoutManager = LinearLayoutManager(context)
        languagesList?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    /**
     * The message is posted before leaving, so the host can show it after navigating back.
     */
    override fun loadingLanguagesError() {
        EventBus.getDefault().post(ShowSnack(R.string.error_loading_languages))
        callback.goBack()
    }

    override fun changeLanguageError() {
        EventBus.getDefault().post(ShowSnack(R.string.error_loading_translate))
    }

    override fun successChangedLanguage() {
        callback.hideFab()
        callback.restart()
    }
}
