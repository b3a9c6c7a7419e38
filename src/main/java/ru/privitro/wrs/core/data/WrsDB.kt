/*
 * Room database declaration that lists every entity table and exposes one DAO accessor per area,
 * with Room generating the implementation. Current-state tables such as checklists, questions,
 * shops and templates sit beside history tables for past checklists, categories and questions.
 * Custom column types go through Converters and ConvertQuestionsPropertyOS.
 */
package ru.privitro.wrs.core.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.privitro.wrs.core.data.dao.CacheDao
import ru.privitro.wrs.core.data.dao.CategoryDao
import ru.privitro.wrs.core.data.dao.ChecklistsDao
import ru.privitro.wrs.core.data.dao.HistoryQuestionLiteDao
import ru.privitro.wrs.core.data.dao.LanguagesDao
import ru.privitro.wrs.core.data.dao.PhotoDao
import ru.privitro.wrs.core.data.dao.PhotoHintDao
import ru.privitro.wrs.core.data.dao.QuestionDao
import ru.privitro.wrs.core.data.dao.RightDao
import ru.privitro.wrs.core.data.dao.ShopDao
import ru.privitro.wrs.core.data.dao.SystemPropertyDao
import ru.privitro.wrs.core.data.dao.TemplateDao
import ru.privitro.wrs.core.model.Category
import ru.privitro.wrs.core.model.Cache
import ru.privitro.wrs.core.model.Checklist
import ru.privitro.wrs.core.model.HistoryCategory
import ru.privitro.wrs.core.model.HistoryChecklist
import ru.privitro.wrs.core.model.HistoryQuestion
import ru.privitro.wrs.core.model.Photo
import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.core.model.HistoryQuestionLiteDb
import ru.privitro.wrs.core.model.Language
import ru.privitro.wrs.core.model.Question
import ru.privitro.wrs.core.model.Right
import ru.privitro.wrs.core.model.Shop
import ru.privitro.wrs.core.model.SystemProperty
import ru.privitro.wrs.core.model.Template

/**
 * Room schema version, separate from CoreTaskDB's version 30. Any entity change needs this raised,
 * together with a migration or a destructive-fallback setting on the builder, or Room refuses to
 * open an older database.
 */
private const val DATABASE_VERSION = 9

/**
 * Each listed entity becomes a table, and HistoryChecklistsDao's gradeProcessor query relies on
 * Template being listed. exportSchema = false means no schema JSON is written.
 */
@Database(
    version = DATABASE_VERSION,
    entities = [Category::class, Checklist::class, Question::class,
        HistoryQuestionLiteDb::class, Shop::class, Cache::class, Right::class, SystemProperty::class,
        Photo::class, PhotoHint::class, Language::class,

        HistoryChecklist::class,
        HistoryCategory::class, HistoryQuestion::class,

        Template::class],
    exportSchema = false
)
/**
 * Both converter classes apply to every entity and DAO in this database.
 */
@TypeConverters(Converters::class, ConvertQuestionsPropertyOS::class)
abstract class WrsDB : RoomDatabase() {

    abstract fun getCacheDao(): CacheDao
    abstract fun getShopDao(): ShopDao
    abstract fun getCategoryDao(): CategoryDao
    abstract fun getChecklistsDao(): ChecklistsDao
    abstract fun getQuestionDao(): QuestionDao
    abstract fun getRightDao(): RightDao
    abstract fun getSystemPropertyDao(): SystemPropertyDao
    abstract fun getTemplateDao(): TemplateDao
    abstract fun getPhotoDao(): PhotoDao
    abstract fun getPhotoHelpDao(): PhotoHintDao
    abstract fun getLanguagesDao(): LanguagesDao

    /**
     * Accessors for the history tables' DAOs, each backed by a Room-generated implementation.
     */
    abstract fun getHistoryChecklistDao(): HistoryChecklistsDao
    abstract fun getHistoryCategoryDao(): HistoryCategoryDao
    abstract fun getHistoryQuestionDao(): HistoryQuestionDao
    abstract fun getHistoryQuestionLiteDao(): HistoryQuestionLiteDao
}
