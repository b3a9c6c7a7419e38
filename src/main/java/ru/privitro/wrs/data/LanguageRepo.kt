/*
 * Keeps the local language table in step with the server and downloads translation strings.
 * refreshLangs fetches the list, removes stored languages whose codes are absent from it and then
 * inserts the received list. updateTranslates asks for one language's strings since lastModified
 * and stores the JSON together with the server's x-last-modified header.
 */
package ru.privitro.wrs.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException
import ru.privitro.wrs.WrsApp
import ru.privitro.wrs.core.model.Language
import ru.privitro.wrs.net.IRestApi
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.localization.LocalizationStringsPrefs
import java.sql.SQLException

/**
 * Класс-репозиторий для работы с LANGUAGE
 */
class LanguageRepo(val api: IRestApi) {

    /**
     * The getter runs on every access, so each read asks the DAO for a new Single.
     */
    val languages: Single<List<Language>> get() = DbsHolder.languagesDao.getLanguages()

    fun refreshLangs(): Completable {
        return api.getLanguages()
                .flatMap { list ->
                    val codes = ArrayList<String>()
                    // Collects the server's codes; stored languages not among them count as no
                    // longer active.
                    list.forEach {
                        codes.add(it.code)
                    }

                    val languagesDao = DbsHolder.languagesDao
                    // A failure here is only logged, so the insert below still runs with the new
                    // list.
                    try {
                        val toDelete = languagesDao.getNotActiveLanguages(codes)
                        languagesDao.deleteNotActiveLanguages(toDelete)
                    } catch (e: android.database.SQLException) {
                        Logger.l(e)
                    }

                    Single.just(list)
                }.flatMapCompletable { list ->
                    try {
                        DbsHolder.languagesDao.insertAll(list)
                        Completable.complete()
                    } catch (e: SQLException) {
                        Completable.error(e)
                    }
                }
    }

    fun updateTranslates(code: String, lastModified: String?): Completable {
        return api.getTranslatesByCode(code, lastModified)
                .flatMapCompletable { response ->
                    if (response.isSuccessful) {
                        // On every successful response, init is called with this code before the
                        // JSON is saved.
                        LocalizationStringsPrefs.init(WrsApp.appContext, code)
                        val body = response.body()
                        // The body may be null, in which case null is passed as the JSON; the
                        // header is null when the server omits it.
                        LocalizationStringsPrefs.saveLocalizationJSON(body?.string(), response.headers().get("x-last-modified"))
                        Completable.complete()
                    } else
                        Completable.error(HttpException(response))
                }
    }
}
