/*
 * Copies records from the legacy FeedReader.db database into the app's repositories, then deletes
 * the legacy files and starts a full sync. migrateFeedAndCommonDbs starts a fixed chain: shops,
 * caches, templates, checklists, history checklists, categories, history categories, questions,
 * history questions, photos. Each step reads one kind of record through Db from the given
 * SQLiteDatabase and writes it through a repo on backgroundScheduler. It then calls the next step
 * from both its success and its error callback, so a failed step is only logged and the chain
 * moves on. The legacy databases are dropped only after the photo step finishes.
 */
package ru.privitro.wrs.data.migration

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteDatabase
import io.reactivex.Completable
import io.reactivex.Scheduler
import ru.privitro.wrs.Db
import ru.privitro.wrs.WrsApp
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.data.CacheRepo
import ru.privitro.wrs.data.CategoryRepo
import ru.privitro.wrs.data.ChecklistRepo
import ru.privitro.wrs.data.HistoryCategoryRepo
import ru.privitro.wrs.data.HistoryChecklistRepo
import ru.privitro.wrs.data.HistoryQuestionRepo
import ru.privitro.wrs.data.PhotoRepo
import ru.privitro.wrs.data.QuestionRepo
import ru.privitro.wrs.data.ShopRepo
import ru.privitro.wrs.data.TemplateRepo
import ru.privitro.wrs.event.AskSyncronization
import ru.privitro.wrs.net.SyncWorker
import ru.privitro.wrs.util.Logger

/**
 * Removes both legacy files through the app context. deleteDatabase returns false instead of
 * throwing when a file is absent, so this is harmless if one file is already gone.
 */
fun dropChecklistsDbs() {
    WrsApp.getAppContext().deleteDatabase("FeedReader.db")
    WrsApp.getAppContext().deleteDatabase("Common.db")
}

/**
 * Looks only for FeedReader.db. If Common.db exists without it, nothing is opened here.
 */
fun checkMigrateFeedAndCommonDbs() {
    val databases = WrsApp.getAppContext().databaseList()
    if (databases.contains("FeedReader.db")) {
        // Only opens the database; the result is not used here
        Db.getInstance(WrsApp.getAppContext(), AppSettings.getInstance()).readableDatabase
    }
}

/**
 * With an asynchronous scheduler this returns as soon as the shop step is subscribed, before any
 * record is written.
 */
fun migrateFeedAndCommonDbs(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    migrateShops(db, database, backgroundScheduler)
}

/**
 * The Disposable from subscribe is discarded in every step, so nothing can cancel the chain once
 * it has started.
 */
@SuppressLint("CheckResult")
fun migrateShops(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    // db.getShopsArray(database) is evaluated on the calling thread when this expression is built;
    // subscribeOn moves only the insert to backgroundScheduler. Each later step's read runs on
    // whichever thread delivers the previous callback.
    ShopRepo.insertAll(db.getShopsArray(database))
        .subscribeOn(backgroundScheduler)
        .subscribe(
            { migrateCaches(db, database, backgroundScheduler) },
            { Logger.l("an errors occurred while shops migration"); migrateCaches(db, database, backgroundScheduler) }
        )
}

@SuppressLint("CheckResult")
fun migrateCaches(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    CacheRepo.insertAll(db.getAllCachedItems(database))
        .subscribeOn(backgroundScheduler)
        .subscribe(
            { migrateTemplates(db, database, backgroundScheduler) },
            { Logger.l("an errors occurred while caches migration"); migrateTemplates(db, database, backgroundScheduler) }
        )
}

@SuppressLint("CheckResult")
fun migrateTemplates(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    TemplateRepo.insertAll(db.getTemplates(database))
        .subscribeOn(backgroundScheduler)
        .subscribe(
            { migrateChecklists(db, database, backgroundScheduler) },
            { Logger.l("an errors occurred while templates migration"); migrateChecklists(db, database, backgroundScheduler) }
        )
}

@SuppressLint("CheckResult")
fun migrateChecklists(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    // Checklists come after shops, caches and templates. The history checklists follow from either
    // callback.
    ChecklistRepo.saveAllChecklists(db.getChecklistsArray(database))
        .subscribeOn(backgroundScheduler)
        .subscribe(
            { migrateHistoryChecklists(db, database, backgroundScheduler) },
            { Logger.l("an errors occurred while checklists migration"); migrateHistoryChecklists(db, database, backgroundScheduler) }
        )
}

@SuppressLint("CheckResult")
fun migrateHistoryChecklists(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    HistoryChecklistRepo.saveAllChecklists(db.getAllLastChecklists(database))
        .subscribeOn(backgroundScheduler)
        .subscribe(
            { migrateCategories(db, database, backgroundScheduler) },
            { Logger.l("an errors occurred while history checklists migration"); migrateCategories(db, database, backgroundScheduler) }
        )
}

@SuppressLint("CheckResult")
fun migrateCategories(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    // mergeDelayError subscribes to every save Completable and reports an error only after all
    // have finished, so one failing category does not stop the others from being saved.
    Completable.mergeDelayError(CategoryRepo.saveAllCategories(db.getAllCategories(database)))
        .subscribeOn(backgroundScheduler)
        .subscribe(
            { migrateHistoryCategories(db, database, backgroundScheduler) },
            { Logger.l("an errors occurred while categories migration"); migrateHistoryCategories(db, database, backgroundScheduler) }
        )
}

@SuppressLint("CheckResult")
fun migrateHistoryCategories(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    // History categories use the same delay-error merge, so a single failure still lets every
    // other save run before the chain moves to questions.
    Completable.mergeDelayError(HistoryCategoryRepo.saveAllCategories(db.getAllLastCategories(database)))
        .subscribeOn(backgroundScheduler)
        .subscribe(
            { migrateQuestions(db, database, backgroundScheduler) },
            { Logger.l("an errors occurred while history categories migration"); migrateQuestions(db, database, backgroundScheduler) }
        )
}

@SuppressLint("CheckResult")
fun migrateQuestions(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    Completable.mergeDelayError(QuestionRepo.saveQuestions(db.getAllQuestions(database)))
        .subscribeOn(backgroundScheduler)
        .subscribe(
            { migrateHistoryQuestions(db, database, backgroundScheduler) },
            { Logger.l("an errors occurred while questions migration"); migrateHistoryQuestions(db, database, backgroundScheduler) }
        )
}

@SuppressLint("CheckResult")
fun migrateHistoryQuestions(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    // History questions are the last text records. Photos come next whether or not this merge
    // reported an error.
    Completable.mergeDelayError(HistoryQuestionRepo.saveQuestions(db.getAllLastQuestions(database)))
        .subscribeOn(backgroundScheduler)
        .subscribe(
            { migratePhotos(db, database, backgroundScheduler) },
            { Logger.l("an errors occurred while history questions migration"); migratePhotos(db, database, backgroundScheduler) }
        )
}

@SuppressLint("CheckResult")
fun migratePhotos(db: Db, database: SQLiteDatabase, backgroundScheduler: Scheduler) {
    // Both callbacks end the migration, so the legacy files are deleted even when a photo insert
    // fails.
    Completable.mergeDelayError(PhotoRepo.insertAll(db.getAllPhotos(database)))
        .subscribeOn(backgroundScheduler)
        .subscribe(
            { endChecklistsMigration() },
            { Logger.l("an errors occurred while photos migration"); endChecklistsMigration() }
        )
}

/**
 * Once the files are dropped, checkMigrateFeedAndCommonDbs no longer finds FeedReader.db, so the
 * chain does not run again. The full-mode SyncWorker is started only after the delete calls have
 * returned.
 */
fun endChecklistsMigration() {
    dropChecklistsDbs()
    SyncWorker.startWorker(WrsApp.getAppContext(), AskSyncronization.SyncMode.MODE_FULL)
}
