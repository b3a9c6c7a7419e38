/*
 * Wraps the REST API used for sync, with one thin method per endpoint. Each method returns the
 * API's Rx type with subscription moved to the IO scheduler. No state is held besides the api
 * client, and no call caches, retries or maps results, so call order and error handling are left
 * to subscribers.
 */
package ru.privitro.wrs.repository

import android.util.Log
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.model.Checklist
import ru.privitro.wrs.core.model.Shop
import ru.privitro.wrs.core.model.SystemProperty
import ru.privitro.wrs.core.model.Template
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.core.net.model.ChecklistTimeDeltaLog
import ru.privitro.wrs.core.net.model.User
import ru.privitro.wrs.net.IRestApi

class SyncRepository(
        val api:IRestApi
) {
    fun getAccount(): Single<User> {
        return api.getAccount().subscribeOn(Schedulers.io())
    }

    fun getUserWithLevel(): Single<User> {
        // The user id is read from the AppSettings singleton when this method is called, so a
        // later id change does not affect an already built Single.
        return api.getUserWithLevel(AppSettings.getInstance().userId).subscribeOn(Schedulers.io())
    }

    fun getBackEndVersion(): Single<String> {
        return api.getBackEndVersion().subscribeOn(Schedulers.io())
    }

    fun getSystemProperties(): Single<List<SystemProperty>> {
        return api.getSystemProperties().subscribeOn(Schedulers.io())
    }

    fun getUserRights(): Single<HashMap<String, Boolean>> {
        return api.getUserRights().subscribeOn(Schedulers.io())
    }

    /**
     * A null statuses set is passed to the API unchanged; the log line runs at call time, not on
     * subscription.
     */
    fun getChecklists(statuses: Set<State>? = null): Single<List<Checklist>> {
        Log.d("SYNC_CHECKLISTS","getChecklists: 1")
        return api.getChecklists(statuses).subscribeOn(Schedulers.io())
    }

    fun getTemplates():Single<List<Template>>{
        return api.getTemplates().subscribeOn(Schedulers.io())
    }

    fun getShops(actorId: Long): Single<List<Shop>> {
        return api.getShops(actorId).subscribeOn(Schedulers.io())
    }

    fun getChecklist(checklistId: Long): Single<Checklist> {
        return api.getChecklist(checklistId).subscribeOn(Schedulers.io())
    }

    fun sendChecklistTimeDeltaLog(body: ChecklistTimeDeltaLog): Completable {
        return api.sendChecklistTimeDeltaLog(body).subscribeOn(Schedulers.io())
    }

    fun startChecklistWithDate(checklistId: Long, body: HashMap<String, Any?>): Completable {
        return api.startChecklistWithDate(checklistId, body).subscribeOn(Schedulers.io())
    }

    fun putChecklist(checklist:Checklist): Completable {
        return api.putChecklist(checklist).subscribeOn(Schedulers.io())
    }

    /**
     * Returns the raw Retrofit Response rather than the body, so non-2xx statuses arrive as values
     * and callers must check them themselves.
     */
    fun postPhoto(checklistId: RequestBody,
                  questionId: RequestBody,
                  photoFile: MultipartBody.Part) : Single<retrofit2.Response<ResponseBody>> {
        return api.postPhoto(checklistId, questionId, photoFile).subscribeOn(Schedulers.io())
    }
}
