/*
 * Defines the contract between the language list screens and their presenter: the presenter loads
 * languages, switches the app language and reports each outcome back through the view callbacks.
 */
package ru.privitro.wrs.ui.languages

import android.content.Context
import ru.privitro.wrs.core.model.Language

interface LanguageMvp {

    interface Presenter {

        /**
         * Codes and display names are parallel arrays matched by index.
         */
        fun loadLanguages(codes: Array<String>, languages: Array<String>)

        fun loadLanguage(code: String, context: Context)
    }

    interface View {

        fun updateLanguages(languages: List<Language>)

        fun loadingLanguagesError()

        fun changeLanguageError()

        fun successChangedLanguage()

        fun getContext(): Context?

        fun showLoading()

        fun stopLoading()

    }
}
