/*
 * Builds the language list for the view and applies a chosen language. loadLanguages pairs two
 * parallel arrays into Language entries and passes them to the view. loadLanguage stores the code
 * in app settings, reloads the localized strings for it and switches the default locale, then
 * tells the view the change succeeded.
 */
package ru.privitro.wrs.ui.languages

import android.content.Context
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.model.Language
import ru.privitro.wrs.data.LanguageRepo
import ru.privitro.wrs.presenters.BasePresenter
import ru.privitro.wrs.util.localization.LocalizationStringsPrefs
import ru.privitro.wrs.util.localization.LocalizationUtil

class LanguagesPresenter(val languageRepo: LanguageRepo) : BasePresenter<LanguageMvp.View>(), LanguageMvp.Presenter {

    override fun loadLanguages(codes: Array<String>, languages: Array<String>) {
        val listData = ArrayList<Language>()

        // The two arrays are parallel. If languages is shorter than codes, indexing throws; any
        // extra names are ignored.
        codes.forEachIndexed { index, s -> listData.add(Language(s, languages[index])) }

        view?.updateLanguages(listData)
    }

    override fun loadLanguage(code: String, context: Context) {
        changeLocale(code, context)
        view?.successChangedLanguage()
    }

    private fun changeLocale(code: String, context: Context) {
        AppSettings.getInstance().setLocale(code)
        LocalizationStringsPrefs.init(context, code)
        LocalizationUtil.changeDefaultLocale(context)
    }
}
