/*
 * Loads manual tasks for a list screen, filtered by state held in a filter view model, and keeps
 * the shared `data` list and the view in step. `initData` builds a query from the current filter
 * values and runs `getTasks` on the IO scheduler. For each task, `getTasks` refreshes the
 * integration file date, template and form collection through `FormCollectionRepo`, then delivers
 * the results on the main thread. The `tag*` and `searchBy*` properties, the date setters and
 * `submitQueryText` change filter state; a later call to `initData` applies it. Single-row changes
 * edit `data` in place and notify the view by index; `updateManualTask` reports the changed
 * position through `updateManualTaskEvent`.
 */
package ru.privitro.wrs.manualTasks.tasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.greenrobot.event.EventBus

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.net.model.TaskUpdateBody
import ru.privitro.wrs.data.FormCollectionRepo
import ru.privitro.wrs.manualTasks.ManualTaskViewModel
import ru.privitro.wrs.manualTasks.ManualTaskFilters
import ru.privitro.wrs.manualTasks.TaskFilterHelper
import ru.privitro.wrs.manualTasks.TaskTypeE
import ru.privitro.wrs.manualTasks.event.UpdateManualTaskComment
import ru.privitro.wrs.presenters.BasePresenter
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.tasks.event.SendAnswersFormEvent

class ManualTasksPresenter(private val formCollectionRepo: FormCollectionRepo) :
        BasePresenter<TasksView>() {

    /**
     * Rows shown by the view, indexed the same way as the view's item positions; entries are
     * declared nullable, but `updateComment` asserts the entry it reads is non-null.
     */
    var data: MutableList<ManualTaskViewModel?> = mutableListOf()

    /**
     * All filter state lives here; the presenter's tag and search properties hold nothing of their
     * own.
     */
    private val filterViewModel: ManualTasksFilterViewModel =
            ManualTasksFilterViewModel(filterHelper = ManualTaskFilters.getFilterHelper("mt_filter"))

    /**
     * Set to true by `goToTargetTask` for a positive task id and reset by `submitQueryText`; it is
     * passed to the task query together with the search text.
     */
    private var isSearchById = false

    /**
     * Carries the row position replaced by `updateManualTask`, or -1 when no row was replaced; the
     * view observes the read-only `updateManualTaskEvent`.
     */
    private val _updateManualTaskEvent = MutableLiveData<Event<Int>>()
    val updateManualTaskEvent: LiveData<Event<Int>> = _updateManualTaskEvent

    /**
     * Each tag property below reads and writes the matching flag in `filterViewModel`, so a value
     * set here is seen by the next `initData`.
     */
    var tagNew: Boolean
        get() = filterViewModel.getTagNew()
        set(value) {
            filterViewModel.setTagNew(value)
        }

    var tagInProgress: Boolean
        get() = filterViewModel.getTagInProgress()
        set(value) {
            filterViewModel.setTagInProgress(value)
        }

    var tagClosed: Boolean
        get() = filterViewModel.getTagClosed()
        set(value) {
            filterViewModel.setTagClosed(value)
        }

    var tagRoleAssigned: Boolean
        get() = filterViewModel.getTagRoleAssigned()
        set(value) {
            filterViewModel.setTagRoleAssigned(value)
        }

    var tagRoleDoing: Boolean
        get() = filterViewModel.getTagRoleDoing()
        set(value) {
            filterViewModel.setTagRoleDoing(value)
        }

    var tagRoleWatching: Boolean
        get() = filterViewModel.getTagRoleWatching()
        set(value) {
            filterViewModel.setTagRoleWatching(value)
        }

    var tagTypeCommon: Boolean
        get() = filterViewModel.getTagTypeCommon()
        set(value) {
            filterViewModel.setTagTypeCommon(value)
        }

    var tagTypePhoto: Boolean
        get() = filterViewModel.getTagTypePhoto()
        set(value) {
            filterViewModel.setTagTypePhoto(value)
        }

    var tagTypeRecountOfGoods: Boolean
        get() = filterViewModel.getTagTypeRecountOfGoods()
        set(value) {
            filterViewModel.setTagTypeRecountOfGoods(value)
        }

    var tagTypeUnsoldGoods: Boolean
        get() = filterViewModel.getTagTypeUnsoldGoods()
        set(value) {
            filterViewModel.setTagTypeUnsoldGoods(value)
        }

    var tagTypeEquipment: Boolean
        get() = filterViewModel.getTagTypeEquipment()
        set(value) {
            filterViewModel.setTagTypeEquipment(value)
        }

    var tagTypeMetersData: Boolean
        get() = filterViewModel.getTagTypeMetersData()
        set(value) {
            filterViewModel.setTagTypeMetersData(value)
        }

    var tagTypeForms: Boolean
        get() = filterViewModel.getTagTypeForms()
        set(value) {
            filterViewModel.setTagTypeForms(value)
        }

    var tagTypePricePrint: Boolean
        get() = filterViewModel.getTagTypePricePrint()
        set(value) {
            filterViewModel.setTagTypePricePrint(value)
        }

    var tagUrgent: Boolean
        get() = filterViewModel.getTagUrgent()
        set(value) {
            filterViewModel.setTagUrgent(value)
        }

    var tagMissed: Boolean
        get() = filterViewModel.getTagMissed()
        set(value) {
            filterViewModel.setTagMissed(value)
        }

    var tagExecutorLevel: ExecutorLevel
        get() = filterViewModel.getExecutorLevel()
        set(value) {
            filterViewModel.setExecutorLevel(value)
        }

    /**
     * Search strings are trimmed on write and again on read, so "  abc " is stored and returned as
     * "abc".
     */
    var searchByExecutor: String
        get() = filterViewModel.getSearchByExecutor().trim()
        set(value) {
            filterViewModel.setSearchByExecutor(value.trim())
        }

    var searchByAuthor: String
        get() = filterViewModel.getSearchByAuthor().trim()
        set(value) {
            filterViewModel.setSearchByAuthor(value.trim())
        }

    var searchByObserver: String
        get() = filterViewModel.getSearchByObserver().trim()
        set(value) {
            filterViewModel.setSearchByObserver(value.trim())
        }

    companion object {
        const val LIMIT = 10
    }

    /**
     * Runs on every attach, so the filters view is initialised again each time, even when the view
     * has no target task.
     */
    override fun onAttachView(view: TasksView) {
        super.onAttachView(view)
        goToTargetTask(view.targetTaskId)
    }

    /**
     * A task id of 0 or below leaves the search query unchanged; only a positive id switches to id
     * search with the id's text as the query.
     */
    fun goToTargetTask(taskId: Long) {
        if (taskId > 0L) {
            isSearchById = true
            filterViewModel.setSearchQuery(taskId.toString())
        }
        view.initFiltersView()
    }

    /**
     * Errors are swallowed by `onErrorComplete`, and nothing is reported back to the view.
     */
    fun clearFormQueue() {
        formCollectionRepo.clearFormQueue()
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Shows progress and starts the query from the current filter values. Models are collected
     * into a local list and handed to the private `initData` once the stream ends. On an error,
     * the models collected so far are still shown.
     */
    fun initData() {
        view.showProgress()

        // This local list shadows the `data` field; it only gathers the emitted models until the
        // stream ends.
        val data = mutableListOf<ManualTaskViewModel>()

        compositeDisposable.add(getTasks(
                filterViewModel.getRole(),
                filterViewModel.getStatusTags(),
                filterViewModel.getTaskTypeTags(),
                filterViewModel.isMissed(),
                filterViewModel.getSearchQuery(),
                filterViewModel.getExecutorLevel(),
                filterViewModel.getFilterHelper(),
                isSearchById,
                false,
                filterViewModel.isUrgent(),
                filterViewModel.getSearchByExecutor(),
                filterViewModel.getSearchByAuthor(),
                filterViewModel.getSearchByObserver(),
                view.templateTaskId)
                .doOnComplete {
                    // Filter values are read again here rather than captured at start, so the view
                    // receives whatever role and tags are current when loading ends.
                    initData(data, filterViewModel.getRole(),
                            filterViewModel.getStatusTags(),
                            filterViewModel.getTaskTypeTags()
                    )
                }
                .subscribe( {
                    data.add(it)
                }, {
                    // The error path shows the partial result in the same way as completion does.
                    initData(data, filterViewModel.getRole(),
                            filterViewModel.getStatusTags(),
                            filterViewModel.getTaskTypeTags())
                }))
    }

    /**
     * Saves the old size before clearing so the view is told exactly how many rows went away; for
     * example, 7 old rows give `notifyItemRangeRemoved(0, 7)`. Here `data` is the field, which is
     * then refilled with the loaded models.
     */
    private fun initData(loadingData: List<ManualTaskViewModel>, role: String, statusTags: String, taskType: String) {
        val size = data.size
        data.clear()
        view?.notifyItemRangeRemoved(0, size)
        data.addAll(loadingData)

        view?.initData(role, statusTags, taskType)
    }

    /**
     * Reads tasks from the local `TaskDb`, then passes each model through three repo steps and
     * `updateResult`. The DB read and repo calls run on the IO scheduler, and results are observed
     * on the main thread.
     */
    private fun getTasks(role: String, statusTags: String, taskType: String,
                         missed: Boolean, searchQuery: String,
                         executorLevel: ExecutorLevel, filterHelper: TaskFilterHelper,
                         isSearchById: Boolean, tagTypePeriodical: Boolean, isUrgent: Boolean,
                         searchByExecutor: String, searchByAuthor: String,
                         searchByObserver: String, templateTaskId: Long) = Observable.create<ManualTaskViewModel> { emitter ->
        val data = mutableListOf<ManualTaskViewModel>()
        // Any `templateTaskId` of 0 or more loads that template's exemplars and ignores every
        // filter; -1 runs the filtered query. The filter helper is passed only when `isApplied` is
        // true, otherwise null.
        if (templateTaskId > -1) data.addAll(TaskDb.getInstance().getManualTaskExemplars(templateTaskId))
        else data.addAll(TaskDb.getInstance().getAllManualWithExecutableTasks(
                role, statusTags, taskType, missed, searchQuery,
                executorLevel.getAsLevelsList(), filterHelper.takeIf { it.isApplied }, false,
                isSearchById, tagTypePeriodical, isUrgent,
                searchByExecutor,
                searchByAuthor,
                searchByObserver,
                null, null
            ))
        // Models are emitted in DB order, but `flatMap` merges its inner sources, so output order
        // can differ when repo calls finish asynchronously.
        data.forEach {
            emitter.onNext(it)
        }
        emitter.onComplete()
    }.flatMap { model ->
        formCollectionRepo.getLastIntegrationFileDate(model.childTemplateId.toLong())
                .map { fileDate ->
                    model.setIntegrationFileDate(fileDate.value)
                    // The returned date is discarded by the next `flatMap`; only the side effect
                    // of setting the date on the model matters.
                    fileDate
                }.flatMap { Single.just(model) }.toObservable()
    }.flatMap { model ->
        if (model.isFormTask && !model.isFinished && model.isActualFileDate)
            // Runs only for unfinished form tasks whose file date is actual. In the returned pair,
            // `first` becomes the actual-date flag and `second` the new integration date.
            formCollectionRepo.updateIsActualTemplate(model.childTemplateId.toLong())
                    .map { pair ->
                        model.setActualFileDate(pair.first)
                        model.setIntegrationFileDate(pair.second)
                        Unit
                    }.flatMap { Single.just(model) }.toObservable()
        else {
            // Every other model passes through unchanged.
            Observable.just(model)
        }
    }.flatMap { model ->
        if (model.isFinishedForm && model.result.isEmpty()) {
            // Finished forms with an empty result have their form collection refreshed first, so
            // the `updateResult` call that follows works on fresh data.
            formCollectionRepo.updateFormCollection(model.childTemplateId.toLong())
                    .flatMap { Single.just(model) }.toObservable()
        } else Observable.just(model)
    }
    .doOnNext { model ->
        model.updateResult()
    }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

    private fun finishLoading(loadingData: List<ManualTaskViewModel>) {
        var size = data.size
        if (data.size > 0) {
            if (data[data.size - 1] == null) {
                size--
                data.removeAt(data.size - 1)
                view?.notifyItemRangeRemoved(size - 1, size)
            }
        }
        data.addAll(loadingData)
        view?.setLoaded()
    }

    /**
     * Finds the first row whose `serverId` as a Long equals `taskId`; with no match nothing
     * changes. The overdue state is recomputed after the deadline is set, so it uses the new
     * value.
     */
    fun updateDeadlineDate(newDeadlineDate: Long, taskId: Long) {
        data.withIndex().find { it.value?.serverId?.toLong() == taskId }?.let { task ->
            task.value?.setTaskDeadline(newDeadlineDate)
            task.value?.updateOverdue()
            view?.notifyItemChanged(task.index)
        }
    }

    /**
     * Success with a null inner event is still reported to the view as an error, with null; a
     * failed send reports an error carrying the event.
     */
    fun updateSendAnswersAndClose(event: SendAnswersFormEvent) {
        compositeDisposable.add(
                formCollectionRepo.sendForm(event)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (event.event == null) {
                                view.onErrorWhileSendingAnswers(null)
                            } else {
                                view.successSendingAnswers(event.event)
                            }
                        }, {
                            view.onErrorWhileSendingAnswers(event.event)
                        })
        )
    }

    /**
     * Positions at or beyond the list size are ignored. Only the local model's comment changes
     * here; the update body, with version and comment, is posted on the EventBus for a subscriber
     * to send.
     */
    fun updateComment(position: Int, newComment: String) {
        if (data.size > position) {
            val model = data[position]!!
            model.childComment = newComment
            val body = TaskUpdateBody()
            body.version = model.childVersion
            body.comment = model.childComment
            EventBus.getDefault().post(UpdateManualTaskComment(body, model.childTaskId,
                    model.serverId.toLong(), position))
        }
    }

    /**
     * The filter state is reset first, so the view redraws from the default values.
     */
    fun resetFilters() {
        filterViewModel.resetFilters()
        view.setFilterView()
        view.resetFilterDate()
    }

    /**
     * `getTasks` passes the filter helper to the query only while this flag is true.
     */
    fun setApplied(applied: Boolean) {
        filterViewModel.getFilterHelper().isApplied = applied
    }

    /**
     * Moves the date to the start of its day in the default time zone; for example, 15:30 becomes
     * 00:00:00.000 of the same day.
     */
    fun setFromDate(dateFrom: Date) {
        val date = Calendar.getInstance().also {
            it.time = dateFrom
            it[Calendar.HOUR_OF_DAY] = 0
            it[Calendar.MINUTE] = 0
            it[Calendar.SECOND] = 0
            it[Calendar.MILLISECOND] = 0
        }
        filterViewModel.getFilterHelper().createdFrom = date.timeInMillis
    }

    /**
     * Moves the date to the last millisecond of its day, so a range ending on that date includes
     * the whole day.
     */
    fun setToDate(dateTo: Date) {
        val date = Calendar.getInstance().also {
            it.time = dateTo
            it[Calendar.HOUR_OF_DAY] = 23
            it[Calendar.MINUTE] = 59
            it[Calendar.SECOND] = 59
            it[Calendar.MILLISECOND] = 999
        }
        filterViewModel.getFilterHelper().createdTo = date.timeInMillis
    }

    /**
     * Text of 3 or more characters becomes the query; shorter text such as "ab" clears the query.
     * Either way the list is reloaded, and typed text never counts as an id search.
     */
    fun submitQueryText(query: String) {
        isSearchById = false
        if (query.length > 2) {
            filterViewModel.setSearchQuery(query)
            view.clearSearchViewFocus()
            initData()
        } else {
            resetSearchQuery()
            initData()
        }
    }

    fun resetSearchQuery() {
        filterViewModel.setSearchQuery("")
    }

    /**
     * On the main thread, finds a METER or PRINT_PRICE_TAGS row matching both ids, using the
     * model's stored `position` rather than its list index. The row is then reloaded from `TaskDb`
     * on IO and written back on the main thread. The bounds check is repeated before the write
     * because `data` may have changed in between.
     */
    fun updateManualTask(executableTaskId: Long, parentTaskId: Long) {
        val disposable = Single.create<Int> { emitter ->
            try {
                var position: Int? = null
                data.find {
                    it != null && it.childTaskId != null && it.childTaskId == executableTaskId
                        && it.serverId.toLong() == parentTaskId
                        && (it.taskTypeE == TaskTypeE.METER || it.taskTypeE == TaskTypeE.PRINT_PRICE_TAGS)
                }?.let { task ->
                    task.position?.let {
                        if (it < data.size) {
                            position = it
                        }
                    }
                }
                // -1 means no match, or a stored position outside the list; in that case the DB
                // read is skipped.
                emitter.onSuccess(position ?: -1)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .map { it to if (it >= 0) TaskDb.getInstance().getManualWithExecutableTask(parentTaskId, executableTaskId) else null }
            .observeOn(AndroidSchedulers.mainThread())
            .map { (pos, element) ->
                if (pos >= 0 && pos < data.size) {
                    data[pos] = element
                    pos
                } else -1
            }
            .doOnSuccess { _updateManualTaskEvent.postValue(Event(it)) }
            .subscribe({ }, { })
        // Added to `compositeDisposable` so it is disposed of together with the list query.
        compositeDisposable.add(disposable)
    }
}
