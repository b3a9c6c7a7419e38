/*
 * Keeps one SQLite helper over the app's local store: checklists with their categories and
 * questions, photos, cached files, shops and templates. It also holds history copies of checklists
 * with their photo links, and a per-template record of the last grade processor. Table and column
 * names live in nested constant classes that nearly all queries build on. A new file gets
 * createAll, an upgrade runs a chain of upgradeN steps that ends in a data migration, and a
 * downgrade or recreate drops and rebuilds everything. Reads return open Cursors or mapped lists,
 * and most writes run in explicit transactions. Grades come from question rows through GradeUtil,
 * with the processor taken from the template repository or from the stored last one.
 */
package ru.privitro.wrs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.model.Cache;
import ru.privitro.wrs.core.model.Category;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.model.HistoryCategory;
import ru.privitro.wrs.core.model.HistoryChecklist;
import ru.privitro.wrs.core.model.HistoryQuestion;
import ru.privitro.wrs.core.model.Photo;
import ru.privitro.wrs.core.model.Question;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.model.Template;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.data.PhotoRepo;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.data.migration.MoveDataUtilsKt;
import ru.privitro.wrs.mappers.CategoryMapper;
import ru.privitro.wrs.mappers.ChecklistMapper;
import ru.privitro.wrs.mappers.QuestionMapper;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.net.CacheWorker;
import ru.privitro.wrs.ui.category.BufferQuestion;
import ru.privitro.wrs.ui.scheduler.DayEvent;
import ru.privitro.wrs.ui.scheduler.DayEventType;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.DoubleCompare;
import ru.privitro.wrs.util.GradeUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PackageUtil;

@Deprecated
public class Db extends SQLiteOpenHelper {

    /**
     * Table names are public so that code elsewhere can address the same tables. The last_* tables
     * hold history copies, which are mapped to HistoryChecklist, HistoryCategory and
     * HistoryQuestion further down, and their rows link to each other by local _id.
     */
    public static final String checklistTable = "checklist";
    public static final String categoryTable = "category";
    public static final String questionTable = "question";
    public static final String photoTable = "photo";
    public static final String cacheTable = "cache";
    public static final String shopTable = "shop";
    public static final String templateTable = "template";
    public static final String lastChecklistTable = "last_checklist";
    public static final String lastCategoryTable = "last_category";
    public static final String lastSubquestionTable = "last_subquestion";
    public static final String lastQuestionTable = "last_question";
    public static final String historyPhotoUrlsTable = "history_photo";

    /**
     * This table maps a template id to the last non-empty grade processor name seen for it; only
     * insert and getLastGradeProcessor read or write it.
     */
    private static final String gradeProcessorTable = "grade_processor";

    /**
     * The singleton slot is filled only by getInstance(Context, AppSettings). Reading it through
     * getInstance() before that call yields null.
     */
    private static Db instance;
    public static final String databaseName = "FeedReader.db";
    private static final int defaultTime = 5;
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file and calls
     * onUpgrade or onDowngrade when they differ. Raising it needs a new upgradeN step chained from
     * upgrade70 and a matching branch in onUpgrade; otherwise a file at 70 falls through every
     * branch and nothing runs.
     */
    private static final int databaseVersion = 70;
    /**
     * Upper limit, in days, for daysForAction when a history checklist is saved in
     * saveLastChecklistWithTemplate; a value of 400 is stored as 365.
     */
    private static final int maxDaysForAction = 365;
    /**
     * Values of the checklist syncStatus column. insertChecklist writes syncOk (0),
     * setChecklistStatus writes syncChanged (1), and getChangedCount counts the rows that hold 1.
     */
    private static final int syncChanged = 1;
    private static final int syncOk = 0;
    /**
     * Answer values as held in the REAL answer column: 0, 2.5 and 5 are the no, middle and yes
     * answers, and 100 marks a question not yet answered. The SQL filters and the DoubleCompare.dc
     * checks below test against these numbers.
     */
    private static final double valueNoDouble = 0;
    private static final int valueNoInt = 0;
    private static final double valueNoAnswerDouble = 100.0;
    private static final double valueMiddleDouble = 2.5;
    private static final double valueYesDouble = 5.0;
    /**
     * Integer keys of the HashMaps returned by the statistics methods. getCategoryAnswersStat
     * fills buckets under 0, 5, 200 and 100, while the checklist statistics put their counts under
     * 300 and 400.
     */
    private static final int valueNoAnswerInt = 100;
    private static final int valueMidInt = 200;
    private static final int valueYesInt = 5;
    private static final int valueChangedInt = 300;
    private static final int valueAcceptedInt = 400;
    /**
     * An open band around the no-answer value for use in SQL, where an exact = test on a REAL can
     * miss. With DELTA written as d, any answer strictly between 100 - d and 100 + d counts as
     * unanswered in getChecklistComplete.
     */
    private static final double valueNoAnswerDoubleUp = valueNoAnswerDouble + DoubleCompare.DELTA;
    private static final double valueNoAnswerDoubleDown = valueNoAnswerDouble - DoubleCompare.DELTA;
    /**
     * The controlType value counted by getCategoryThirdAnswerInfo: a category with at least one
     * question of this type reports true.
     */
    private static final String questionTriple = "triple"; // controlType
    /**
     * History copy of the checklist table. It has no location, syncStatus, search, error,
     * needRefresh, comment or startDate columns, and it adds resolverFio and resolverRole. Its
     * column names must stay equal to the ChecklistT constants, lastMobdifiedAt included, because
     * the inserts and queries use those constants.
     */
    static final String sqlCreateLastChecklist = "create table " + lastChecklistTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "serverId integer, "
            + "status TEXT, "
            + "displayStatusName TEXT, "
            + "mappedStatus TEXT, "
            + "templateName TEXT, "
            + "templateId integer, "
            + "shopName TEXT, "
            + "finishDate integer, "
            + "resolveDay integer, "
            + "resolveMon integer, "
            + "resolveYear integer, "
            + "resolveDate integer, "
            + "resolverFio TEXT, "
            + "resolverRole TEXT, "
            + "grade real, "
            + "lastMobdifiedAt integer, "
            + "shopId integer "
            + ")";
    /**
     * Same shape as the category table, so insertCategory writes both tables through its table
     * parameter.
     */
    static final String sqlCreateLastCategory = "create table " + lastCategoryTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "checklistId integer, "
            + "orderInTemplate integer, "
            + "name TEXT "
            + ")";
    /**
     * Question columns for history rows. Unlike the question table it has no daysForActionEditable
     * or attachmentsRequire, which is why insertLastQuestion leaves those fields out.
     */
    static final String sqlCreateLastQuestion = "create table " + lastQuestionTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "checklistId integer, "
            + "categoryId integer, "
            + "serverId integer, "
            + "controlType TEXT, "
            + "name TEXT, "
            + "hint TEXT, "
            + "required integer, "
            + "orderInCategory integer, "
            + "serverAnswerId integer, "
            + "answer real, "
            + "daysForAction integer, "
            + "commentsSupervisor TEXT, "
            + "commentsDirector TEXT, "
            + "acceptedByDirector integer, "
            + "numberOfIncidents integer, "
            + "questionRightImage TEXT, "
            + "questionWrongImage TEXT, "
            + "blockCategory integer, "
            + "blockChecklist integer, "
            + "weight real, "
            + "change integer,"
            + "hasPhotos integer"
            + ")";
    static final String sqlCreateLastSubquestion = "";
    /**
     * Photo links for history checklists, keyed by the server ids of checklist and question rather
     * than by local _id. isDirectors holds 0 or 1 and splits each question's links into two lists
     * for getQuestionPhotos; getChecklistHistoryPhotos reads only the 0 set.
     */
    static final String sqlCreateHistoryPhotoUrlsTable = "create table " + historyPhotoUrlsTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "checklistServerId integer, "
            + "questionServerId integer, "
            + "isDirectors integer, "
            + "link TEXT "
            + ")";
    /**
     * Every drop uses "if exists", so dropAll succeeds even on a file where some of these tables
     * were never created.
     */
    static final String sqlDropChecklist = "drop table if exists " + checklistTable;
    static final String sqlDropCategory = "drop table if exists " + categoryTable;
    static final String sqlDropQuestion = "drop table if exists " + questionTable;
    static final String sqlDropPhoto = "drop table if exists " + photoTable;
    static final String sqlDropCache = "drop table if exists " + cacheTable;
    static final String sqlDropShop = "drop table if exists " + shopTable;
    static final String sqlDropTemplate = "drop table if exists " + templateTable;
    static final String sqlDropLastChecklist = "drop table if exists " + lastChecklistTable;
    static final String sqlDropLastCategory = "drop table if exists " + lastCategoryTable;
    static final String sqlDropLastQuestion = "drop table if exists " + lastQuestionTable;
    static final String sqlDropLastSubquestion = "drop table if exists " + lastSubquestionTable;
    static final String sqlDropHistoryPhotoUrlsTable = "drop table if exists " + historyPhotoUrlsTable;
    private static final String sqlDropGradeProcessor = "drop table if exists " + gradeProcessorTable;
    /**
     * Working checklist table. Its column order matters: fixTypesInTable copies rows with INSERT
     * ... SELECT *, which pairs columns by position. Reordering columns or adding one in the
     * middle would break that copy for files laid out in the old order.
     */
    static final String sqlCreateChecklist = "create table " + checklistTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "serverId integer, "
            + "status TEXT, "
            + "displayStatusName TEXT, "
            + "mappedStatus TEXT, "
            + "templateName TEXT, "
            + "templateId integer, "
            + "shopName TEXT, "
            + "resolveDay integer, "
            + "resolveMon integer, "
            + "resolveYear integer, "
            + "resolveDate integer, "
            + "grade real, "
            + "startLatitude real, "
            + "startLongitude real, "
            + "endLatitude real, "
            + "endLongitude real, "
            + "finishDate integer, "
            + "lastMobdifiedAt integer, "
            + "syncStatus integer, "
            + "search TEXT, "
            + "errorCode TEXT, "
            + "errorMessage TEXT, "
            + "needRefresh TEXT, "
            + "shopId integer, "
            + "comment TEXT, "
            + "shopLatitude real, "
            + "shopLongitude real, "
            + "startDate TEXT"
            + ")";
    static final String sqlCreateCategory = "create table " + categoryTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "checklistId integer, "
            + "orderInTemplate integer, "
            + "name TEXT "
            + ")";
    /**
     * Working question table. upgrade48 repeats this statement inline, so a new column needs the
     * same change there plus an alter step for existing files. As with the checklist table, the
     * order matters for fixTypesInTable.
     */
    static final String sqlCreateQuestion = "create table " + questionTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "checklistId integer, "
            + "categoryId integer, "
            + "serverId integer, "
            + "controlType TEXT, "
            + "name TEXT, "
            + "hint TEXT, "
            + "required integer, "
            + "orderInCategory integer, "
            + "serverAnswerId integer, "
            + "answer real, "
            + "daysForAction integer, "
            + "daysForActionEditable integer, "
            + "commentsSupervisor TEXT, "
            + "commentsDirector TEXT, "
            + "acceptedByDirector integer, "
            + "numberOfIncidents integer, "
            + "questionRightImage TEXT, "
            + "questionWrongImage TEXT, "
            + "blockCategory integer, "
            + "blockChecklist integer, "
            + "weight real, "
            + "hasPhotos integer,"
            + "change integer, "
            + "attachmentsRequire integer"
            + ")";
    /**
     * questionId is declared TEXT while insertPhoto passes an int, so under TEXT affinity the
     * number is stored in its text form. The photo queries below also sort on it as text.
     */
    static final String sqlCreatePhoto = "create table " + photoTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "time integer, "
            + "checklistId integer, "
            + "uuid TEXT, "
            + "delivered integer, "
            + "questionId TEXT, "
            + "externalUid TEXT"
            + ")";
    /**
     * Maps an external URL to a local file name; addCacheItem keeps at most one row per URL by
     * deleting before it inserts.
     */
    static final String sqlCreateCache = "create table " + cacheTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "externalUrl TEXT, "
            + "filename TEXT "
            + ")";
    /**
     * uniqueId and code belong to the schema, but insertShop never fills them, so they stay null
     * for every shop written by this class.
     */
    static final String sqlCreateShop = "create table " + shopTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "serverId INTEGER, "
            + "sap TEXT, "
            + "locality TEXT, "
            + "address TEXT, "
            + "city TEXT, "
            + "uniqueId TEXT, "
            + "code TEXT, "
            + "active INTEGER,"
            + "addedManually INTEGER,"
            + "latitude real,"
            + "longitude real) ";
    /**
     * Template rows, replaced as a whole by refreshTemplates. gradeProcessor feeds
     * isWeightedChecklist, and supervisorCommentNecessity feeds
     * getTemplateSupervisorCommentNecessity.
     */
    static final String sqlCreateTemplate = "create table " + templateTable
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "serverId INTEGER, "
            + "name TEXT, "
            + "intervalStart TEXT, "
            + "intervalEnd TEXT, "
            + "gradeProcessor TEXT, "
            + "supervisorCommentNecessity INTEGER "
            + ")";
    /**
     * "if not exists" lets upgrade66 run this on a file that already has the table. The unique
     * templateId is what makes CONFLICT_REPLACE in insert overwrite a template's earlier row
     * instead of adding a second one.
     */
    private static final String sqlCreateGradeProcessor = "create table if not exists "
            + gradeProcessorTable
            + " ("
            + GradeProcessorField.TEMPLATE_ID + " INTEGER unique, "
            + GradeProcessorField.LAST_GRADE_PROCESSOR + " TEXT"
            + ")";
    /**
     * Map keys used by getChecklistGrade and getCategoryGrade. grade carries the computed value;
     * template_is_null, always set to 0.0, signals that no grade processor was found and no grade
     * was computed.
     */
    private final static String GRADE_FIELD = "grade";
    private final static String GRADE_TEMPLATE_IS_NULL_FIELD = "template_is_null";
    /**
     * Application context, taken in the constructor so the long-lived singleton holds no Activity.
     * It supplies the package name and is passed to CacheWorker.
     */
    private Context context;
    /**
     * Settings that are written when the schema is reset or upgraded, chiefly the sync status that
     * forces a first sync.
     */
    private AppSettings appSettings;

    /**
     * Returns the current singleton without creating it, so the result is null until
     * getInstance(Context, AppSettings) has run.
     */
    public static Db getInstance() {
        return instance;
    }

    /**
     * Creates the helper on the first call. Later calls return the same object and ignore their
     * arguments, so a different AppSettings passed later has no effect.
     */
    public static synchronized Db getInstance(Context context, AppSettings appSettings) {
        if (instance == null) instance = new Db(context, appSettings);
        return instance;
    }

    /**
     * No database is opened here. SQLiteOpenHelper opens the file, and runs onCreate, onUpgrade or
     * onDowngrade as needed, on the first getReadableDatabase or getWritableDatabase call.
     */
    public Db(Context context, AppSettings appSettings) {
        super(context, databaseName, null, databaseVersion);
        this.appSettings = appSettings;
        this.context = context.getApplicationContext();
    }

    /**
     * Drops every table this class knows, including last_subquestion, which createAll does not
     * create again. Order does not matter because no table declares a foreign key.
     */
    public void dropAll(SQLiteDatabase db) {
        db.execSQL(sqlDropChecklist);
        db.execSQL(sqlDropCategory);
        db.execSQL(sqlDropQuestion);
        db.execSQL(sqlDropPhoto);
        db.execSQL(sqlDropCache);
        db.execSQL(sqlDropShop);
        db.execSQL(sqlDropTemplate);
        db.execSQL(sqlDropLastChecklist);
        db.execSQL(sqlDropLastCategory);
        db.execSQL(sqlDropLastQuestion);
        db.execSQL(sqlDropLastSubquestion);
        db.execSQL(sqlDropHistoryPhotoUrlsTable);
        db.execSQL(sqlDropGradeProcessor);
    }

    /**
     * Builds the full current schema. Together with onCreate it must produce the same layout that
     * the upgrade chain reaches from older versions, or fresh and upgraded installs would differ.
     */
    public void createAll(SQLiteDatabase db) {
        db.execSQL(sqlCreateChecklist);
        db.execSQL(sqlCreateCategory);
        db.execSQL(sqlCreateQuestion);
        db.execSQL(sqlCreatePhoto);
        db.execSQL(sqlCreateCache);
        db.execSQL(sqlCreateShop);
        db.execSQL(sqlCreateTemplate);
        db.execSQL(sqlCreateLastChecklist);
        db.execSQL(sqlCreateLastCategory);
        db.execSQL(sqlCreateLastQuestion);
        db.execSQL(sqlCreateHistoryPhotoUrlsTable);
        db.execSQL(sqlCreateGradeProcessor);
    }

    /**
     * Wipes all local data in one transaction. The settings reset runs after
     * setTransactionSuccessful but before endTransaction commits. It sets the sync status to
     * needfirstsync, the group to empty, and the selected checklist and category to -1, the same
     * reset as onDowngrade.
     */
    public void recreate() {
        Logger.l("Db: recreate db");
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            dropAll(db);
            createAll(db);
            db.setTransactionSuccessful();
            appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
            appSettings.setGroup("");
            appSettings.setChecklist(-1L);
            appSettings.setCategory(-1L);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Column names shared by the checklist and last_checklist tables. resolverFio and resolverRole
     * exist only in last_checklist; the location, sync, search, error, refresh, comment and
     * startDate columns exist only in checklist.
     */
    public static final class ChecklistT {
        public static final String _id = "_id";
        public static final String serverId = "serverId";
        public static final String status = "status";
        public static final String displayStatusName = "displayStatusName";
        public static final String mappedStatus = "mappedStatus";
        public static final String templateName = "templateName";
        public static final String templateId = "templateId";
        public static final String shopName = "shopName";
        public static final String resolveDay = "resolveDay";
        public static final String resolveMon = "resolveMon";
        public static final String resolveYear = "resolveYear";
        public static final String resolveDate = "resolveDate";
        public static final String grade = "grade";
        public static final String startLatitude = "startLatitude";
        public static final String startLongitude = "startLongitude";
        public static final String endLatitude = "endLatitude";
        public static final String endLongitude = "endLongitude";
        public static final String finishDate = "finishDate";
        public static final String lastMobdifiedAt = "lastMobdifiedAt";
        public static final String syncStatus = "syncStatus";
        public static final String searchString = "search";
        public static final String errorCode = "errorCode";
        public static final String errorMessage = "errorMessage";
        public static final String needRefresh = "needRefresh";
        public static final String shopId = "shopId";
        public static final String comment = "comment";
        public static final String shopLatitude = "shopLatitude";
        public static final String shopLongitude = "shopLongitude";
        public static final String startDate = "startDate";
        public static final String resolverFio = "resolverFio";
        public static final String resolverRole = "resolverRole";
    }

    /**
     * Shared by category and last_category. _checklistId holds the local _id of the owning row in
     * checklist or last_checklist, not a server id.
     */
    public static final class CategoryT {
        public static final String _id = "_id";
        public static final String _checklistId = "checklistId";
        public static final String orderInTemplate = "orderInTemplate";
        public static final String name = "name";
    }

    /**
     * Shared by question and last_question. questionWeight maps to the column weight, and
     * _checklistId and _categoryId hold local ids, which ties rows to this file's checklist and
     * category rows.
     */
    public static final class QuestionT {
        public static final String _id = "_id";
        public static final String _checklistId = "checklistId";
        public static final String _categoryId = "categoryId";
        public static final String serverId = "serverId";
        public static final String controlType = "controlType";
        public static final String name = "name";
        public static final String hint = "hint";
        public static final String required = "required";
        public static final String orderInCategory = "orderInCategory";
        public static final String serverAnswerId = "serverAnswerId";
        public static final String answer = "answer";
        public static final String daysForAction = "daysForAction";
        public static final String daysForActionEditable = "daysForActionEditable";
        public static final String commentsSupervisor = "commentsSupervisor";
        public static final String commentsDirector = "commentsDirector";
        public static final String acceptedByDirector = "acceptedByDirector";
        public static final String numberOfIncidents = "numberOfIncidents";
        public static final String questionRightImage = "questionRightImage";
        public static final String questionWrongImage = "questionWrongImage";
        public static final String blockCategory = "blockCategory";
        public static final String blockChecklist = "blockChecklist";
        public static final String questionWeight = "weight";
        public static final String hasPhotos = "hasPhotos";
        public static final String change = "change";
        public static final String attachmentsRequire = "attachmentsRequire";
    }

    /**
     * checklistServerId and questionServerId have no column in the photo table; only the other
     * names match its schema.
     */
    public static final class PhotoT {
        public static final String _id = "_id";
        public static final String time = "time";
        public static final String checklistId = "checklistId";
        public static final String checklistServerId = "checklistServerId";
        public static final String uuid = "uuid";
        public static final String delivered = "delivered";
        public static final String questionId = "questionId";
        public static final String questionServerId = "questionServerId";
        public static final String externalUid = "externalUid";
    }

    /**
     * Columns of history_photo. checklistServerId here holds the server id, which is how
     * deleteLastChecklistCascade removes the links.
     */
    public static final class HistoryPhotoUrlsTableT {
        public static final String _id = "_id";
        public static final String checklistServerId = "checklistServerId";
        public static final String questionServerId = "questionServerId";
        public static final String isDirectors = "isDirectors";
        public static final String link = "link";
    }

    public static final class CacheT {
        public static final String _id = "_id";
        public static final String externalUrl = "externalUrl";
        public static final String filename = "filename";
    }

    public static final class ShopT {
        public static final String _id = "_id";
        public static final String serverId = "serverId";
        public static final String sap = "sap";
        public static final String locality = "locality";
        public static final String address = "address";
        public static final String city = "city";
        public static final String uniqueId = "uniqueId";
        public static final String code = "code";
        public static final String active = "active";
        public static final String addedManually = "addedManually";
        public static final String latitude = "latitude";
        public static final String longitude = "longitude";
    }

    public static final class TemplateT {
        public static final String _id = "_id";
        public static final String serverId = "serverId";
        public static final String name = "name";
        public static final String intervalStart = "intervalStart";
        public static final String intervalEnd = "intervalEnd";
        public static final String gradeProcessor = "gradeProcessor";
        public static final String supervisorCommentNecessity = "supervisorCommentNecessity";
    }

    /**
     * Column names for grade_processor, used both in its create statement and in insert and
     * getLastGradeProcessor.
     */
    private static final class GradeProcessorField {
        private static final String TEMPLATE_ID = "templateId";
        private static final String LAST_GRADE_PROCESSOR = "lastGradeProcessor";
    }

    /**
     * Runs only when the file does not exist yet, and produces the version-70 layout directly
     * without the upgrade chain.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createAll(db);
    }

    /**
     * The if/else chain only picks the first step to run. Each upgradeN then calls the next one,
     * so every step from there up to upgrade70 runs; for oldVersion 60 the path is upgrade60,
     * upgrade61 and so on to upgrade70. A file older than 41 is instead dropped and rebuilt, which
     * runs no step of the chain and so never calls upgrade70.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < 41) {
            dropAll(db);
            createAll(db);
            // After the rebuild the local tables are empty, so the sync status is set to force a
            // first sync.
            appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        } else if (oldVersion < 42) {
            upgrade42(db);
        } else if (oldVersion < 43) {
            upgrade43(db);
        } else if (oldVersion < 44) {
            upgrade44(db);
        } else if (oldVersion < 45) {
            upgrade45(db);
        } else if (oldVersion < 46) {
            upgrade46(db);
        } else if (oldVersion < 47) {
            upgrade47(db);
        } else if (oldVersion < 48) {
            upgrade48(db);
        } else if (oldVersion < 49) {
            upgrade49(db);
        } else if (oldVersion < 50) {
            upgrade50(db);
        } else if (oldVersion < 51) {
            upgrade51(db);
        } else if (oldVersion < 52) {
            upgrade52(db);
        } else if (oldVersion < 53) {
            upgrade53(db);
        } else if (oldVersion < 54) {
            upgrade54(db);
        } else if (oldVersion < 55) {
            upgrade55(db);
        } else if (oldVersion < 56) {
            upgrade56(db);
        } else if (oldVersion < 57) {
            upgrade57(db);
        } else if (oldVersion < 58) {
            upgrade58(db);
        } else if (oldVersion < 59) {
            upgrade59(db);
        } else if (oldVersion < 60) {
            upgrade60(db);
        } else if (oldVersion < 61) {
            upgrade61(db);
        } else if (oldVersion < 62) {
            upgrade62(db);
        } else if (oldVersion < 63) {
            upgrade63(db);
        } else if (oldVersion < 64) {
            upgrade64(db);
        } else if (oldVersion < 65) {
            upgrade65(db);
        } else if (oldVersion < 66) {
            upgrade66(db);
        } else if (oldVersion < 67) {
            upgrade67(db);
        } else if (oldVersion < 68) {
            upgrade68(db);
        } else if (oldVersion < 69) {
            upgrade69(db);
        } else if (oldVersion < 70) {
            upgrade70(db);
        }

        // Files at version 48 or 49 get every checklist flagged needRefresh after the chain. The
        // column exists by then because upgrade50 added it earlier in the same run.
        if (oldVersion == 48 || oldVersion == 49) {
            db.execSQL("update " + checklistTable + " set " + ChecklistT.needRefresh + "=1");
        }
    }

    /**
     * A file from a newer version is not converted back. All tables are rebuilt empty and the same
     * settings as in recreate are reset.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAll(db);
        createAll(db);
        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        appSettings.setGroup("");
        appSettings.setChecklist(-1L);
        appSettings.setCategory(-1L);
    }

    /**
     * Last step of the chain. It hands this helper, the open upgrade database and the io scheduler
     * to migrateFeedAndCommonDbs; what gets moved is decided there.
     */
    private void upgrade70(SQLiteDatabase db) {
        MoveDataUtilsKt.migrateFeedAndCommonDbs(this, db, Schedulers.io());
    }

    /**
     * Like most later steps, the alter is wrapped so that an existing column, which raises
     * SQLException, is only logged and the chain still goes on to the next step.
     */
    public void upgrade69(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + photoTable + " add column " + PhotoT.externalUid + " text");
        } catch (SQLException e) {
            Logger.l("column externalUid exists");
        }
        upgrade70(db);
    }

    /**
     * A file that went through upgrade48 already has attachmentsRequire from the create statement
     * there, so for such files this alter fails and the catch is the usual path.
     */
    public void upgrade68(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + questionTable + " add column " + QuestionT.attachmentsRequire + " integer");
        } catch (SQLException e) {
            Logger.l("Table column " + QuestionT.attachmentsRequire + " exists");
        }
        upgrade69(db);
    }

    /**
     * Same case as upgrade68: upgrade48 already created daysForActionEditable, so the caught
     * SQLException is the normal outcome for files that passed through it.
     */
    public void upgrade67(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + questionTable + " add column " + QuestionT.daysForActionEditable + " integer");
        } catch (SQLException e) {
            Logger.l("Table column " + QuestionT.daysForActionEditable + " if exists");
        }
        upgrade68(db);
    }

    /**
     * The create statement uses "if not exists", so an existing table does not throw; the catch
     * covers other SQL errors.
     */
    public void upgrade66(SQLiteDatabase db) {
        try {
            db.execSQL(sqlCreateGradeProcessor);
        } catch (SQLException e) {
            Logger.l("table gradeProcessorTable if exists");
        }
        upgrade67(db);
    }

    /**
     * The comment column is added only when PackageUtil.isMd is true for this package. A file
     * entering the chain at 62 or lower already has the column, because upgrade62 rebuilt
     * checklist from sqlCreateChecklist.
     */
    public void upgrade65(SQLiteDatabase db) {
        if (PackageUtil.isMd(context.getPackageName())){
            try {
                db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.comment + " TEXT");
            } catch (SQLException e) {
                Logger.l("table " + checklistTable + " already has " + ChecklistT.comment + " column");
            }
        }
        upgrade66(db);
    }

    /**
     * Adds the template flag, guarded like the other alters, and sets needfirstsync before
     * continuing.
     */
    public void upgrade64(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + templateTable + " add column " + TemplateT.supervisorCommentNecessity + " INTEGER");
        } catch (SQLException e) {
            Logger.l("table " + templateTable + " already has " + TemplateT.supervisorCommentNecessity + " column");
        }
        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        upgrade65(db);
    }

    /**
     * Adds the gradeProcessor column to templates and sets needfirstsync, so the next sync starts
     * from the beginning.
     */
    public void upgrade63(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + templateTable + " add column " + TemplateT.gradeProcessor + " TEXT");
        } catch (SQLException e) {
            Logger.l("table " + templateTable + " already has " + TemplateT.gradeProcessor + " column");
        }
        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        upgrade64(db);
    }

    /**
     * Rebuilds each table with its current create statement to reset column types. Columns added
     * earlier under type names such as string, boolean or numeric got NUMERIC affinity, and the
     * rebuild gives them the affinity written in the create statements. With a single try, an
     * SQLException from one table skips every table after it; the chain then continues with
     * upgrade63.
     */
    public void upgrade62(SQLiteDatabase db) {
        try {
            fixTypesInTable(db, checklistTable, sqlCreateChecklist);
            fixTypesInTable(db, categoryTable, sqlCreateCategory);
            fixTypesInTable(db, questionTable, sqlCreateQuestion);
            fixTypesInTable(db, photoTable, sqlCreatePhoto);
            fixTypesInTable(db, cacheTable, sqlCreateCache);
            fixTypesInTable(db, shopTable, sqlCreateShop);
            fixTypesInTable(db, templateTable, sqlCreateTemplate);
            fixTypesInTable(db, lastChecklistTable, sqlCreateLastChecklist);
            fixTypesInTable(db, lastCategoryTable, sqlCreateLastCategory);
            fixTypesInTable(db, lastQuestionTable, sqlCreateLastQuestion);
            fixTypesInTable(db, lastSubquestionTable, sqlCreateLastSubquestion);
            fixTypesInTable(db, historyPhotoUrlsTable, sqlCreateHistoryPhotoUrlsTable);
        } catch (SQLException e) {
            Logger.l("can't fix types, exception -> " + e.toString());
        }
        upgrade63(db);
    }

    /**
     * Rename, recreate, copy and drop, all inside one transaction. For table checklist the rows
     * move to checklistOld, a fresh checklist is created from sqlCreate, every row is copied back
     * with SELECT *, and checklistOld is dropped. The copy pairs columns by position, so old and
     * new tables need the same column count and order; otherwise the insert throws and the
     * transaction is not marked successful.
     */
    private void fixTypesInTable(SQLiteDatabase database, String table, String sqlCreate) {
        String tempTable = table + "Old";
        database.beginTransaction();
        try {
            database.execSQL("ALTER TABLE " + table + " RENAME TO " + tempTable);
            database.execSQL(sqlCreate);
            database.execSQL(" INSERT INTO " + table + " SELECT * FROM " + tempTable);
            database.execSQL("drop table " + tempTable);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The three statements share one try. If shopLatitude already exists, the shopLongitude alter
     * and the needRefresh update are skipped as well; the interval columns get a try of their own
     * so they do not depend on this one.
     */
    public void upgrade61(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.shopLatitude + " real");
            db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.shopLongitude + " real");
            db.execSQL("update " + checklistTable + " set " + ChecklistT.needRefresh + "=1");
        } catch (SQLException e) {
            Logger.l("table " + checklistTable + " already has location columns");
        }

        try {

            // "string" is not one of SQLite's type names, so the column gets NUMERIC affinity
            // until upgrade62, next in the chain, rebuilds the template table.
            db.execSQL("alter table " + templateTable + " add column " + TemplateT.intervalStart + " string");
            db.execSQL("alter table " + templateTable + " add column " + TemplateT.intervalEnd + " string");
        } catch (SQLException e) {
            Logger.l("table " + templateTable + " already has interval columns");
        }

        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        upgrade62(db);
    }

    /**
     * Removes two tables that are no longer part of the schema; "drop if exists" makes a repeated
     * run harmless.
     */
    public void upgrade60(SQLiteDatabase db) {

        try {
            db.execSQL("drop table if exists template_zones");
            db.execSQL("drop table if exists zone_questions");
        } catch (SQLException e) {
            Logger.l("zone tables already has been deleted already");
        }
        upgrade61(db);
    }

    /**
     * Unlike the alter, the needRefresh update sits outside the try, so it runs on every pass
     * through this step and marks all working checklists for refresh.
     */
    public void upgrade59(SQLiteDatabase db) {

        try {
            db.execSQL("alter table " + questionTable + " add column " + QuestionT.change + " string");
        } catch (SQLException e) {
            Logger.l("Question already has column change");
        }

        db.execSQL("update " + checklistTable + " set " + ChecklistT.needRefresh + "=1");
        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        upgrade60(db);
    }

    public void upgrade58(SQLiteDatabase db) {

        try {
            db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.startDate + " string");
        } catch (SQLException e) {
            Logger.l("ChecklistTable already has column startDate");
        }

        db.execSQL("update " + checklistTable + " set " + ChecklistT.needRefresh + "=1");
        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        upgrade59(db);
    }

    /**
     * A file at version 56 enters here and passes straight on to upgrade58.
     */
    public void upgrade57(SQLiteDatabase db) {
        upgrade58(db);
    }

    /**
     * hasPhotos is declared boolean, which gives NUMERIC affinity; upgrade62 later rebuilds the
     * table with it as integer.
     */
    public void upgrade56(SQLiteDatabase db) {

        try {
            db.execSQL("alter table " + questionTable + " add column " + QuestionT.hasPhotos + " boolean");
        } catch (SQLException e) {
            Logger.l("QuestionTable already has column " + QuestionT.hasPhotos);
        }

        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        upgrade57(db);
    }

    /**
     * The history photo table is created without a try, so an SQLException here stops the whole
     * upgrade, while the alter below is guarded.
     */
    public void upgrade55(SQLiteDatabase db) {

        db.execSQL(sqlCreateHistoryPhotoUrlsTable);

        try {
            db.execSQL("alter table " + lastQuestionTable + " add column " + QuestionT.hasPhotos + " boolean");
        } catch (SQLException e) {
            Logger.l("lastQuestionTable already has column " + QuestionT.hasPhotos);
        }

        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        upgrade56(db);
    }

    /**
     * Creates the history tables; they start empty and are filled only by
     * saveLastChecklistWithTemplate.
     */
    public void upgrade54(SQLiteDatabase db) {

        db.execSQL(sqlCreateLastChecklist);
        db.execSQL(sqlCreateLastCategory);
        db.execSQL(sqlCreateLastQuestion);
        db.execSQL(sqlCreateLastSubquestion);

        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        upgrade55(db);
    }

    /**
     * Shop coordinates and checklist shopId each have their own try, so an existing latitude
     * column does not stop shopId from being added.
     */
    public void upgrade53(SQLiteDatabase db) {

        try {
            db.execSQL("alter table " + shopTable + " add column " + ShopT.latitude + " numeric");
            db.execSQL("alter table " + shopTable + " add column " + ShopT.longitude + " numeric");
        } catch (SQLException e) {
            Logger.l("coordinate columns already exist");
        }

        try {
            db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.shopId + " integer");
        } catch (SQLException e) {
            Logger.l("shopId column already exists in ChecklistTable");
        }

        db.execSQL("update " + checklistTable + " set " + ChecklistT.needRefresh + "=1");

        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        upgrade54(db);
    }

    /**
     * weight is added with the numeric type name, and every checklist is flagged needRefresh.
     */
    public void upgrade52(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + questionTable + " add column " + QuestionT.questionWeight + " numeric");
        } catch (SQLException e) {
            Logger.l("weight column already exists");
        }

        db.execSQL("update " + checklistTable + " set " + ChecklistT.needRefresh + "=1");

        appSettings.setSyncStatus(AppSettings.SyncStatus.needfirstsync);
        upgrade53(db);
    }

    /**
     * From here down to upgrade44 the alters have no try and assume the column is missing; an
     * existing column throws and stops the upgrade at that step.
     */
    public void upgrade51(SQLiteDatabase db) {

        db.execSQL("alter table " + shopTable + " add column " + ShopT.addedManually + " integer");

        upgrade52(db);
    }

    public void upgrade50(SQLiteDatabase db) {

        db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.needRefresh + " integer");

        upgrade51(db);
    }

    public void upgrade49(SQLiteDatabase db) {

        db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.displayStatusName + " string");

        upgrade50(db);
    }

    /**
     * Rebuilds the question table through a temporary table ttt. The new table already has the
     * full current column set, but only the listed columns are copied, so controlType, weight,
     * hasPhotos, change, daysForActionEditable and attachmentsRequire start null. Since these
     * columns now exist, the alters in upgrade52, upgrade56, upgrade59, upgrade67 and upgrade68
     * fail and are caught for files that pass through here.
     */
    public void upgrade48(SQLiteDatabase db) {

        db.execSQL("alter table " + questionTable + " rename to ttt");

        db.execSQL("create table "
                + questionTable
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "checklistId integer, "
                + "categoryId integer, "
                + "serverId integer, "
                + "controlType TEXT, "
                + "name TEXT, "
                + "hint TEXT, "
                + "required integer, "
                + "orderInCategory integer, "
                + "serverAnswerId integer, "
                + "answer real, "
                + "daysForAction integer, "
                + "daysForActionEditable integer, "
                + "commentsSupervisor TEXT, "
                + "commentsDirector TEXT, "
                + "acceptedByDirector integer, "
                + "numberOfIncidents integer, "
                + "questionRightImage TEXT, "
                + "questionWrongImage TEXT, "
                + "blockCategory integer, "
                + "blockChecklist integer, "
                + "weight real, "
                + "hasPhotos integer,"
                + "change integer, "
                + "attachmentsRequire integer"
                + ")");

        // The column lists on both sides must match one to one, and each column named here must
        // exist in the old question table, or the whole step throws.
        db.execSQL("insert into " + questionTable + " ("
                + "_id, checklistId, categoryId, serverId, name, hint, required, "
                + "orderInCategory, serverAnswerId, answer, daysForAction, "
                + "commentsSupervisor, commentsDirector, acceptedByDirector, "
                + "numberOfIncidents, questionRightImage, questionWrongImage, blockCategory, "
                + "blockChecklist"
                + ") "
                + " select "
                + "_id, checklistId, categoryId, serverId, name, hint, required, "
                + "orderInCategory, serverAnswerId, answer, daysForAction, "
                + "commentsSupervisor, commentsDirector, acceptedByDirector, "
                + "numberOfIncidents, questionRightImage, questionWrongImage, blockCategory, "
                + "blockChecklist"
                + " from ttt");

        db.execSQL("drop table ttt");

        // Every copied question gets controlType 'default', as the old table had no such column.
        db.execSQL("update " + questionTable + " set " + QuestionT.controlType + "='default'");

        upgrade49(db);
    }

    /**
     * orderInCategory must exist before upgrade48 copies it out of the old table, which is why
     * this step runs first.
     */
    public void upgrade47(SQLiteDatabase db) {

        db.execSQL("alter table " + questionTable + " add column " + QuestionT.orderInCategory + " integer");

        upgrade48(db);
    }

    public void upgrade46(SQLiteDatabase db) {

        db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.templateId + " integer");

        upgrade47(db);
    }

    public void upgrade45(SQLiteDatabase db) {

        db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.errorMessage + " string");
        db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.errorCode + " string");

        upgrade46(db);
    }

    public void upgrade44(SQLiteDatabase db) {

        db.execSQL("alter table " + questionTable + " add column " + QuestionT.numberOfIncidents + " integer");

        upgrade45(db);
    }

    /**
     * Creates the template and shop tables and sets the sync status to changed rather than
     * needfirstsync.
     */
    public void upgrade43(SQLiteDatabase db) {

        db.execSQL(sqlCreateTemplate);
        db.execSQL(sqlCreateShop);

        appSettings.setSyncStatus(AppSettings.SyncStatus.changed);

        upgrade44(db);
    }

    /**
     * Adds the search column and fills it for existing rows. Each value is the upper-cased
     * template name followed directly by the upper-cased shop name, so Audit and Shop 1 give
     * AUDITSHOP 1.
     */
    public void upgrade42(SQLiteDatabase db) {

        db.execSQL("alter table " + checklistTable + " add column " + ChecklistT.searchString + " string");

        // update values
        Cursor cursor = db.query(checklistTable, new String[]{ChecklistT._id, ChecklistT.templateName, ChecklistT.shopName}, null, null, null, null, null);
        // The columns are read by position in projection order: 1 is templateName and 2 is
        // shopName. One ContentValues is reused, each put replacing the previous value before the
        // update by _id.
        if (cursor != null && cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            while (!cursor.isAfterLast()) {
                String search = cursor.getString(1).toUpperCase() + cursor.getString(2).toUpperCase();
                if (search != null) {
                    values.put(ChecklistT.searchString, search);
                    db.update(checklistTable, values, (ChecklistT._id + "=" + String.valueOf(cursor.getLong(0))), null);
                    Logger.l("Db: updated " + cursor.getInt(0) + " to " + search);
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();

        upgrade43(db);
    }

    // checklist
    @Deprecated
    private long insertChecklist(SQLiteDatabase db, Checklist checklist) {
        // Builds one checklist row from the server model. The row starts with syncStatus ok and
        // needRefresh 0, and its search text is in the upper-case template-plus-shop form that
        // searchChecklistsMapped matches against.
        State status;
        ContentValues values = new ContentValues();
        values.put(ChecklistT.serverId, checklist.getId());
        values.put(ChecklistT.shopName, checklist.getShopName());
        values.put(ChecklistT.status, checklist.getStatusName());
        values.put(ChecklistT.displayStatusName, checklist.getDisplayStatusName());
        // mappedStatus is written only when the status name parses to a State; otherwise it stays
        // null and no query by mapped state returns this row.
        status = State.fromString(checklist.getStatusName());
        if (status != null) {
            values.put(ChecklistT.mappedStatus, status.mapped().toString());
        }
        values.put(ChecklistT.templateName, checklist.getTemplateName());
        values.put(ChecklistT.templateId, checklist.getTemplateId());
        values.put(ChecklistT.grade, checklist.getGrade());
        String search = checklist.getTemplateName().toUpperCase() + checklist.getShopName().toUpperCase();
        values.put(ChecklistT.searchString, search);
        values.put(ChecklistT.startLatitude, checklist.getStartLatitude());
        values.put(ChecklistT.startLongitude, checklist.getStartLongitude());
        values.put(ChecklistT.endLatitude, checklist.getEndLatitude());
        values.put(ChecklistT.endLongitude, checklist.getEndLongitude());
        values.put(ChecklistT.shopLatitude, checklist.getShopLatitude());
        values.put(ChecklistT.shopLongitude, checklist.getShopLongitude());

        // shift resolveDate by the Moscow time offset
        Long date = checklist.getResolveDate();
        // The offset is taken from the Moscow zone at that instant and added to the millis, then
        // the date parts are read in that same zone; if the offset is 3 hours, a resolveDate of 0
        // is stored as 10800000. resolveMon comes from Calendar.MONTH and is zero-based, and the
        // today queries match it by reading Calendar.MONTH too.
        Calendar mskCalendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        mskCalendar.setTimeInMillis(date + mskCalendar.getTimeZone().getOffset(date));
        values.put(ChecklistT.resolveDate, mskCalendar.getTimeInMillis());
        values.put(ChecklistT.resolveDay, mskCalendar.get(Calendar.DAY_OF_MONTH));
        values.put(ChecklistT.resolveMon, mskCalendar.get(Calendar.MONTH));
        values.put(ChecklistT.resolveYear, mskCalendar.get(Calendar.YEAR));

        // shift finishDate by the Moscow time offset
        if (checklist.getFinishDate() != null) {
            // finishDate is shifted the same way on the reused calendar, and the column stays null
            // when the model has none.
            Long fdate = checklist.getFinishDate();
            mskCalendar.setTimeInMillis(fdate + mskCalendar.getTimeZone().getOffset(fdate));
            values.put(ChecklistT.finishDate, mskCalendar.getTimeInMillis());
        }

        values.put(ChecklistT.syncStatus, syncOk);
        // A missing lastModifiedAt is stored as 0 rather than as null.
        if (checklist.getLastModifiedAt() != null) {
            values.put(ChecklistT.lastMobdifiedAt, checklist.getLastModifiedAt());
        } else {
            values.put(ChecklistT.lastMobdifiedAt, 0);
        }

        values.put(ChecklistT.shopId, checklist.getShopId());
        values.put(ChecklistT.comment, checklist.getComment());

        values.put(ChecklistT.needRefresh, 0);
        // Returns the new local _id, or -1 when SQLite rejected the insert.
        return db.insert(checklistTable, null, values);
    }

    /**
     * Looks the id up on a readable connection; the overload below explains the result.
     */
    public long getChecklistId(int serverId) {
        SQLiteDatabase db = getReadableDatabase();
        return getChecklistId(db, serverId);
    }

    /**
     * Returns the local _id of the first row with this server id, or -1 when there is none.
     * saveChecklistWithTemplate relies on -1 meaning that no old copy exists.
     */
    public long getChecklistId(SQLiteDatabase db, int serverId) {
        Cursor cursor = db.query(checklistTable, new String[]{ChecklistT._id}, ChecklistT.serverId + "=?", new String[]{String.valueOf(serverId)}, null, null, null);
        long res = -1;
        if (cursor != null && cursor.moveToFirst()) {
            res = cursor.getLong(0);
            cursor.close();
        } else {
            if (cursor != null) cursor.close();
        }
        return res;
    }

    /**
     * Returns a cursor already on its first row with all columns, or null when the id is unknown.
     * The caller owns a non-null cursor and must close it.
     */
    public Cursor getChecklist(SQLiteDatabase db, long checklistId) {
        Cursor cursor = db.query(checklistTable, null, ChecklistT._id + "=?", new String[]{String.valueOf(checklistId)}, null, null, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            return cursor;
        }
        if (cursor != null) cursor.close();
        return null;
    }

    /**
     * Reads the server id of a history checklist by its local _id, and gives -1 when it is
     * missing.
     */
    public int getLastChecklistServerId(long lastChecklistId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(lastChecklistTable, new String[]{ChecklistT.serverId}, ChecklistT._id + "=?", new String[]{String.valueOf(lastChecklistId)}, null, null, null);
        int res = -1;
        if (cursor != null && cursor.moveToFirst()) {
            res = cursor.getInt(0);
            cursor.close();
        } else {
            if (cursor != null) cursor.close();
        }
        return res;
    }

    /**
     * Gives -1 when the local id has no row; getChecklist has already closed its own cursor in
     * that case.
     */
    public int getChecklistServerId(SQLiteDatabase db, long checklistId) {
        Cursor cursor = getChecklist(db, checklistId);
        int res = -1;
        if (cursor != null && cursor.moveToFirst()) {
            res = cursor.getInt(cursor.getColumnIndexOrThrow(ChecklistT.serverId));
            cursor.close();
        } else {
            if (cursor != null) cursor.close();
        }
        return res;
    }

    /**
     * Gives -1 when the checklist is missing, and getChecklistGradeProcessor then asks the
     * repository for template -1.
     */
    public int getChecklistTemplateId(long checklistId) {
        Cursor checklist = getChecklist(getReadableDatabase(), checklistId);
        int result = -1;
        if (checklist != null && checklist.moveToFirst()) {
            result = checklist.getInt(checklist.getColumnIndexOrThrow(ChecklistT.templateId));
            checklist.close();
        } else {
            if (checklist != null) checklist.close();
        }
        return result;
    }

    /**
     * The template's own grade processor wins. When the template is unknown or its processor is
     * empty, the package name decides through GradeUtil; getChecklistGrade instead falls back to
     * the stored last processor.
     */
    public String getChecklistGradeProcessor(long checklistId) {
        int templateId = getChecklistTemplateId(checklistId);
        Template template = TemplateRepo.INSTANCE.getTemplateById(templateId);
        if (template == null || TextUtils.isEmpty(template.getGradeProcessor()))
            return GradeUtil.getGradeProcessorByPackage(context.getPackageName());

        return template.getGradeProcessor();

    }

    /**
     * Joins the checklist to its template where the template serverId equals the checklist
     * templateId, and returns true only if that template's gradeProcessor is exactly "weighted". A
     * missing template row gives false.
     */
    public boolean isWeightedChecklist(long checklistId) {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();

        String where = "c._id = ? ";

        Cursor cursor = null;
        try {
            String tablesFamily = checklistTable + " c join " + templateTable + " t on (t." + TemplateT.serverId + " = c." + ChecklistT.templateId + ")";

            cursor = db.query(tablesFamily, new String[]{TemplateT.gradeProcessor}, where, new String[]{String.valueOf(checklistId)}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                result = "weighted".equals(cursor.getString(cursor.getColumnIndexOrThrow(TemplateT.gradeProcessor)));
            }

        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }

    /**
     * Returns the raw status rather than the mapped one, or an empty string when the id is
     * unknown.
     */
    public String getChecklistStatus(long checklistId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String res = "";
        try {
            cursor = getChecklist(db, checklistId);
            if (cursor != null && cursor.moveToFirst()) {
                res = cursor.getString(cursor.getColumnIndexOrThrow(ChecklistT.status));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return res;

    }

    /**
     * Replaces a checklist by server id inside one transaction. An existing row with that server
     * id is deleted together with its categories and questions, then only the checklist row is
     * inserted; this method writes no categories or questions.
     */
    @Deprecated
    public void saveChecklistWithTemplate(Checklist checklist) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            long checklistId = getChecklistId(db, (int) checklist.getId());
            if (checklistId >= 0) {
                Logger.l("Db: - checklist is not unique");
                db.delete(checklistTable, ChecklistT._id + "=?", new String[]{String.valueOf(checklistId)});
                db.delete(categoryTable, CategoryT._checklistId + "=?", new String[]{String.valueOf(checklistId)});
                db.delete(questionTable, QuestionT._checklistId + "=?", new String[]{String.valueOf(checklistId)});
            }
            insertChecklist(db, checklist);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the latest error code and message on one checklist by local id; an unknown id updates
     * nothing, and the transaction still commits.
     */
    @Deprecated
    public void saveChecklistError(long checklistId, String errorCode, String errorMessage) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(ChecklistT.errorCode, errorCode);
            values.put(ChecklistT.errorMessage, errorMessage);
            db.update(checklistTable, values, ChecklistT._id + "=?", new String[]{String.valueOf(checklistId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes each buffered question's edited fields, then stamps the checklist's lastMobdifiedAt
     * with the current time. Everything runs in one transaction, so either all changes land or
     * none do. syncStatus is not touched here.
     */
    public void saveChecklistChanges(long checklistId, ArrayList<BufferQuestion> list) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (BufferQuestion question : list) {
                ContentValues values = new ContentValues();
                values.put(QuestionT.answer, question.answer);
                values.put(QuestionT.daysForAction, question.daysForAction);
                values.put(QuestionT.change, question.change);
                values.put(QuestionT.numberOfIncidents, question.numberOfIncidents);
                values.put(QuestionT.commentsSupervisor, question.commentSupervisor);
                // Questions are matched by their local _id alone, so checklistId is used only for
                // the timestamp below and does not limit which questions are updated.
                db.update(questionTable, values, QuestionT._id + "=?", new String[]{String.valueOf(question.id)});
            }
            ContentValues values = new ContentValues();
            values.put(ChecklistT.lastMobdifiedAt, System.currentTimeMillis());
            db.update(checklistTable, values, ChecklistT._id + "=?", new String[]{String.valueOf(checklistId)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Copies non-empty commentsSupervisor values from a server checklist onto the local questions.
     * Questions are matched by local checklist id and question server id.
     */
    @Deprecated
    public void updateDirectorComments(Checklist checklist) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            int checklistServerId = (int) checklist.getId();
            long checklistLocalId = getChecklistId(db, checklistServerId);
            // The returns inside the try skip setTransactionSuccessful, so endTransaction rolls
            // back. For example, if the second question matches no row, the first question's
            // update is undone too.
            if (checklistLocalId < 0) {
                Logger.l("checklist is not exist");
                return;
            }
            List<Category> categories = checklist.getCategories();
            if (categories == null || categories.size() == 0) return;
            for (Category category : categories) {
                List<Question> questions = category.getQuestions();
                if (questions == null || questions.size() == 0) continue;
                for (Question question : questions) {
                    ContentValues values = new ContentValues();
                    String commentsSupervisor = question.getCommentsSupervisor();
                    // Questions without a comment are skipped and do not take part in the one-row
                    // check below.
                    if (commentsSupervisor == null || commentsSupervisor.isEmpty()) continue;
                    values.put(QuestionT.commentsSupervisor, commentsSupervisor);
                    int count = db.update(
                            questionTable,
                            values,
                            QuestionT._checklistId + "=? and " + QuestionT.serverId + "=?",
                            new String[]{String.valueOf(checklistLocalId), String.valueOf(question.getId())}
                    );
                    // Exactly one row must change per question. Zero or several rows end the
                    // method and roll back everything written so far.
                    if (count != 1) {
                        Logger.l("changed " + count + " records for checklist " + checklistServerId + " and question " + question.getId() + " wtf?");
                        return;
                    } else {
                        Logger.l("Db: updated " + count + " records for checklist " + checklistServerId + " and question " + question.getId() + " wow!");
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates by server id, so the local _id is not needed; an unknown server id changes nothing.
     */
    @Deprecated
    public void updateChecklistComment(String comment, long serverId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ChecklistT.comment, comment);
        db.beginTransaction();
        try {
            db.update(checklistTable, values, ChecklistT.serverId + " = ?", new String[]{String.valueOf(serverId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every checklist row, positioned on the first row; the caller must close the cursor.
     */
    public Cursor getChecklists() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(checklistTable, null, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Maps every checklist row through ChecklistMapper, using the database passed in rather than
     * opening one.
     */
    @Deprecated
    public List<Checklist> getChecklistsArray(SQLiteDatabase db) {
        List<Checklist> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(checklistTable, null, null, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                while (!cursor.isAfterLast()) {
                    result.add(ChecklistMapper.Companion.getChecklist(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }

    /**
     * Builds one calendar DayEvent of type CHECKLIST per checklist row. The event's upper time
     * bound is derived by DateUtil from the stored resolve year, zero-based month and day. The
     * indexes of the three date columns are looked up once; the other columns are looked up on
     * each row.
     */
    public ArrayList<DayEvent> getChecklistEvents() {
        ArrayList<DayEvent> result = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(checklistTable, null, null, null, null, null, null);
        try {
            int dayIndex = cursor.getColumnIndexOrThrow(ChecklistT.resolveDay);
            int monIndex = cursor.getColumnIndexOrThrow(ChecklistT.resolveMon);
            int yearIndex = cursor.getColumnIndexOrThrow(ChecklistT.resolveYear);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long upperTimeBound = new DateUtil().getUpperDateBound(
                            cursor.getInt(yearIndex),
                            cursor.getInt(monIndex),
                            cursor.getInt(dayIndex)
                    );
                    result.add(
                            new DayEvent(
                                    cursor.getLong(cursor.getColumnIndexOrThrow(ChecklistT._id)),
                                    cursor.getString(cursor.getColumnIndexOrThrow(ChecklistT.templateName)),
                                    DayEventType.CHECKLIST,
                                    upperTimeBound,
                                    "",
                                    cursor.getLong(
                                            cursor.getColumnIndexOrThrow(ChecklistT.shopId)),
                                    cursor.getString(cursor.getColumnIndexOrThrow(ChecklistT.shopName))
                            )
                    );
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Counts the checklists whose syncStatus is 1, the value setChecklistStatus writes, and gives
     * 0 when there are none.
     */
    public int getChangedCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(
                    checklistTable,
                    null,
                    ChecklistT.syncStatus + "=?",
                    new String[]{String.valueOf(syncChanged)},
                    null,
                    null,
                    null
            );
            if (cursor != null) return cursor.getCount();
        } finally {
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    /**
     * Returns syncOk (0) both when the row holds 0 and when the id is unknown.
     */
    public int getChecklistSync(long checklistId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(checklistTable, new String[]{ChecklistT.syncStatus}, ChecklistT._id + "=?", new String[]{String.valueOf(checklistId)}, null, null, null);
        int res = syncOk;
        if (cursor != null) {
            if (cursor.moveToFirst())
                res = cursor.getInt(cursor.getColumnIndexOrThrow(ChecklistT.syncStatus));
            cursor.close();
        }
        return res;

    }

    /**
     * PLANNING and EDITING lists run oldest resolve date first, all other states newest first,
     * with higher server ids first on equal dates; for PLANNING the order is "resolveDate ASC,
     * serverId DESC". The cursor comes back on its first row and belongs to the caller.
     */
    public Cursor getChecklistsByMappedState(State state) {
        boolean inverseOrder = !(state == State.PLANNING || state == State.EDITING);
        String dateOrder = " DESC, ";
        if (!inverseOrder) dateOrder = " ASC, ";
        String order = ChecklistT.resolveDate + dateOrder + ChecklistT.serverId + " DESC";
        Cursor cursor = getReadableDatabase().query(checklistTable, null, ChecklistT.mappedStatus + "=?", new String[]{state.toString()}, null, null, order);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Collects the shopId of every checklist in this mapped state, in table order and with repeats
     * when several checklists share a shop.
     */
    public ArrayList<Integer> getShopIdsForHistory(State state) {
        ArrayList<Integer> ids = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String[] args = new String[]{state.toString()};
        Cursor cursor = null;
        try {
            cursor = db.query(checklistTable, null, ChecklistT.mappedStatus + "=?", args, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int shopIdIndex = cursor.getColumnIndexOrThrow(ChecklistT.shopId);
                while (!cursor.isAfterLast()) {
                    ids.add(cursor.getInt(shopIdIndex));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return ids;
    }

    /**
     * Matches the filter anywhere in the stored upper-case search text, after upper-casing the
     * filter the same way. A % or _ in the filter acts as a LIKE wildcard, and the filter must not
     * be null.
     */
    public Cursor searchChecklistsMapped(State state, String filter) {
        String order = ChecklistT.resolveDate + " DESC";
        Cursor cursor = getReadableDatabase().query(checklistTable, null, ChecklistT.mappedStatus + "=? and " + ChecklistT.searchString + " like ?", new String[]{state.toString(), "%" + filter.toUpperCase() + "%"}, null, null, order);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * With showAll the result is the same as getChecklistsByMappedState. Otherwise only rows whose
     * resolve day, zero-based month and year equal today's date in the device's default time zone
     * are returned, newest first.
     */
    public Cursor getChecklistsForToday(State state, boolean showAll) {
        String sValue = state.toString();
        if (showAll) {
            return getChecklistsByMappedState(state);
        } else {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int mon = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            Cursor cursor = getReadableDatabase().query(checklistTable, null, ChecklistT.mappedStatus + "=? and " + ChecklistT.resolveYear + "=? and " + ChecklistT.resolveMon + "=? and " + ChecklistT.resolveDay + "=?", new String[]{sValue, String.valueOf(year), String.valueOf(mon), String.valueOf(day)}, null, null, ChecklistT.resolveDate + " DESC, " + ChecklistT.serverId + " DESC");
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return cursor;
        }
    }

    /**
     * Returns a few summary columns for one calendar day, and mon must be zero-based like
     * resolveMon. Unlike the other list queries, this cursor is not moved to its first row.
     */
    public Cursor getChecklistsInfoForOneDay(int day, int mon, int year) {
        String[] whatWeWant = new String[]{ChecklistT._id, ChecklistT.serverId, ChecklistT.status, ChecklistT.mappedStatus, ChecklistT.shopName, ChecklistT.templateName};
        return getReadableDatabase().query(checklistTable,
                whatWeWant,
                ChecklistT.resolveYear + "=? and " + ChecklistT.resolveMon + "=? and "
                        + ChecklistT.resolveDay + "=?",
                new String[]{String.valueOf(year), String.valueOf(mon), String.valueOf(day)},
                null,
                null,
                ChecklistT.resolveDate + " DESC, " + ChecklistT.serverId + " DESC");
    }

    /**
     * When appFilter is true, every date is searched through searchChecklistsMapped. When it is
     * false, rows are narrowed to today's date, as in getChecklistsForToday, then to the filter,
     * and ordered by resolveDate alone.
     */
    public Cursor searchChecklistsForToday(State state, boolean appFilter, String filter) {
        String sValue = state.toString();
        if (appFilter) {
            return searchChecklistsMapped(state, filter);
        } else {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int mon = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            Cursor cursor = getReadableDatabase().query(checklistTable, null, ChecklistT.mappedStatus + "=? and " + ChecklistT.resolveYear + "=? and " + ChecklistT.resolveMon + "=? and " + ChecklistT.resolveDay + "=? and " + ChecklistT.searchString + " like ?", new String[]{sValue, String.valueOf(year), String.valueOf(mon), String.valueOf(day), "%" + filter.toUpperCase() + "%"}, null, null, ChecklistT.resolveDate + " DESC");
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return cursor;
        }
    }

    /**
     * Deletes the checklist row and its categories and questions by local id in one transaction;
     * photo and cache rows are not removed here.
     */
    public void deleteChecklist(long checklistId) {
        Logger.l("Db: delete checklist " + checklistId);
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete(checklistTable, ChecklistT._id + "=?", new String[]{String.valueOf(checklistId)});
            db.delete(categoryTable, CategoryT._checklistId + "=?", new String[]{String.valueOf(checklistId)});
            db.delete(questionTable, QuestionT._checklistId + "=?", new String[]{String.valueOf(checklistId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A checklist counts as complete when no required question still holds the no-answer value. A
     * required answer of exactly 100 falls inside the DELTA band and makes the result false;
     * answers of 0, 2.5 or 5 do not.
     */
    public boolean getChecklistComplete(long checklistId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(questionTable, new String[]{QuestionT._id},
                QuestionT._checklistId + "=? and "
                        + QuestionT.required + "=1 and "
                        + QuestionT.answer + "<" + valueNoAnswerDoubleUp + " and "
                        + QuestionT.answer + ">" + valueNoAnswerDoubleDown,
                new String[]{String.valueOf(checklistId)}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Returns true when some question is flagged changed, or answered 0 or 2.5, while its
     * supervisor comment is null or empty. The numbers are written into the SQL text itself, so
     * 2.5 goes in as the literal 2.5.
     */
    public boolean hasChecklistEmptyRequiredComments(long checklistId) {
        SQLiteDatabase db = getReadableDatabase();
        String emptyComment = QuestionT.commentsSupervisor + " is null or " +
                QuestionT.commentsSupervisor + " like ''";
        Cursor cursor = db.query(
                questionTable,
                new String[]{QuestionT._id},
                QuestionT._checklistId + " =? and (" +
                        QuestionT.change + " = 1 or " +
                        QuestionT.answer + " = " + valueNoInt + " or " +
                        QuestionT.answer + " = " + valueMiddleDouble +
                        " ) " +
                        " and (" + emptyComment + ")",
                new String[]{String.valueOf(checklistId)}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Counts the questions of the checklist that are changed or answered 0 or 2.5, and among those
     * the ones accepted by the director. With three such questions of which one is accepted, the
     * map is {300: 3, 400: 1}.
     */
    public HashMap<Integer, Integer> getChecklistAnswersStat(long checklistId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(questionTable,
                    new String[]{QuestionT.change, QuestionT.answer, QuestionT.acceptedByDirector},
                    QuestionT._checklistId + "=?",
                    new String[]{String.valueOf(checklistId)},
                    null,
                    null,
                    null
            );
            int changed = 0;
            int accepted = 0;
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Any positive change value counts as changed, and the answers are compared
                    // through DoubleCompare.dc rather than ==.
                    boolean change = cursor.getInt(0) > 0;
                    double answer = cursor.getDouble(1);
                    if (change || DoubleCompare.dc(answer, valueNoDouble) || DoubleCompare.dc(answer, valueMiddleDouble)) {
                        changed++;
                        if (cursor.getInt(2) > 0) {
                            accepted++;
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            HashMap<Integer, Integer> result = new HashMap<>();
            result.put(valueChangedInt, changed);
            result.put(valueAcceptedInt, accepted);
            return result;
        } finally {
            if (cursor != null) cursor.close();
        }

    }

    /**
     * The update is committed whatever its count, but the method returns true only when exactly
     * one row changed; an unknown id gives false.
     */
    public boolean setChecklistParameters(long checklistId, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        int result = 0;
        try {
            db.beginTransaction();
            result = db.update(checklistTable, values, ChecklistT._id + "=?", new String[]{String.valueOf(checklistId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (result != 1) {
            // ошибка
            return false;
        }
        return true;
    }

    /**
     * Writes status, mapped status and display name together and marks the row syncChanged, so
     * getChangedCount includes it until syncStatus is set back.
     */
    public boolean setChecklistStatus(long checklistId, State state) {
        Logger.l("Db: change status of checklist " + checklistId + " to " + state);
        ContentValues values = new ContentValues();
        values.put(ChecklistT.status, state.toString());
        values.put(ChecklistT.mappedStatus, state.mapped().toString());
        values.put(ChecklistT.syncStatus, syncChanged);
        values.put(ChecklistT.displayStatusName, ANetTask.statusNameList.get(state));

        return setChecklistParameters(checklistId, values);
    }

    /**
     * The quoted 'Z' is literal text: the time printed is the device's default-zone clock time,
     * formatted in the default locale.
     */
    public boolean setChecklistStartDate(long checklistId) {
        String sDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date(System.currentTimeMillis()));
        Logger.l("Db: set startTime of checklist " + checklistId + " to " + sDate);
        ContentValues values = new ContentValues();
        values.put(ChecklistT.startDate, sDate);

        return setChecklistParameters(checklistId, values);
    }

    /**
     * Writes any value given; syncOk and syncChanged are the two values this class itself uses.
     */
    public boolean setChecklistSyncStatus(long checklistId, int value) {
        Logger.l("Db: change sync status of checklist " + checklistId + " to " + value);
        ContentValues values = new ContentValues();
        values.put(ChecklistT.syncStatus, value);

        return setChecklistParameters(checklistId, values);
    }

    public boolean setChecklistGrade(long checklistId, float value) {
        Logger.l("Db: change grade of checklist " + checklistId + " to " + value);
        ContentValues values = new ContentValues();
        values.put(ChecklistT.grade, value);
        return setChecklistParameters(checklistId, values);
    }

    public boolean setChecklistFinishDate(long checklistId, long value) {
        Logger.l("Db: change finishDate of checklist " + checklistId + " to " + value);
        ContentValues values = new ContentValues();
        values.put(ChecklistT.finishDate, value);
        return setChecklistParameters(checklistId, values);
    }

    /**
     * A null latitude or longitude is stored as SQL null.
     */
    public boolean setChecklistStartCoordinates(long checklistId, Double latitude, Double longitude) {
        Logger.l("Db: change status of checklist " + checklistId + " to " + latitude + "," + longitude);
        ContentValues values = new ContentValues();
        values.put(ChecklistT.startLatitude, latitude);
        values.put(ChecklistT.startLongitude, longitude);
        return setChecklistParameters(checklistId, values);
    }

    public boolean setChecklistEndCoordinates(long checklistId, Double latitude, Double longitude) {
        Logger.l("Db: change status of checklist " + checklistId + " to " + latitude + "," + longitude);
        ContentValues values = new ContentValues();
        values.put(ChecklistT.endLatitude, latitude);
        values.put(ChecklistT.endLongitude, longitude);
        return setChecklistParameters(checklistId, values);
    }

    /**
     * Picks the grade processor first. A non-empty processor from the template is used and saved
     * through insert; otherwise the last saved one for this template id is used. When that is
     * empty too, the result holds only template_is_null with 0. Questions are read ordered by
     * categoryId so each category's rows arrive together, and the grade covers the whole checklist
     * (isChecklist true).
     */
    public HashMap<String, Float> getChecklistGrade(long checklistId, int templateId) {
        HashMap<String, Float> result = new HashMap<>();
        String gradeProcessor;
        Template template = TemplateRepo.INSTANCE.getTemplateById(templateId);

        if (template != null && !TextUtils.isEmpty(template.getGradeProcessor())) {
            gradeProcessor = template.getGradeProcessor();
            insert(templateId, gradeProcessor);
        } else {
            gradeProcessor = getLastGradeProcessor(templateId);
            if (TextUtils.isEmpty(gradeProcessor)) {
                result.put(GRADE_TEMPLATE_IS_NULL_FIELD, 0.0F);
                return result;
            }
        }

        SQLiteDatabase db = getReadableDatabase();
        String where = QuestionT._checklistId + "=? ";

        Cursor cursor = null;
        try {
            String orderBy = QuestionT._categoryId;
            cursor = db.query(questionTable,
                    new String[]{QuestionT.answer,
                            QuestionT.questionWeight,
                            QuestionT.blockCategory,
                            QuestionT.blockChecklist,
                            QuestionT._categoryId
                    },
                    where,
                    new String[]{String.valueOf(checklistId)},
                    null,
                    null,
                    orderBy
            );

            if (cursor != null && cursor.moveToFirst()) {
                result.put(GRADE_FIELD, calculateGrade(cursor, gradeProcessor, true));
            } else {
                // A checklist without question rows gets grade 0.
                result.put(GRADE_FIELD, 0.0F);
            }

        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }

    /**
     * Writes every template field except the local _id; refreshTemplates calls it once per
     * template inside its transaction.
     */
    @Deprecated
    long insertTemplate(SQLiteDatabase db, Template template) {
        ContentValues values = new ContentValues();
        values.put(TemplateT.serverId, template.getId());
        values.put(TemplateT.name, template.getName());
        values.put(TemplateT.intervalStart, template.getIntervalStart());
        values.put(TemplateT.intervalEnd, template.getIntervalEnd());
        values.put(TemplateT.gradeProcessor, template.getGradeProcessor());
        values.put(TemplateT.supervisorCommentNecessity, template.getSupervisorCommentNecessity());
        return db.insert(templateTable, null, values);
    }

    /**
     * Returns templates with name, id, interval bounds and grade processor;
     * supervisorCommentNecessity is not read here.
     */
    @Deprecated
    public ArrayList<Template> getTemplates(SQLiteDatabase db) {
        ArrayList<Template> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(templateTable, new String[]{TemplateT.name, TemplateT.serverId, TemplateT.intervalStart, TemplateT.intervalEnd, TemplateT.gradeProcessor}, null, null, null, null, null, null);
            if (cursor.moveToFirst() == false) return result;
            Template templateTemp;
            while (!cursor.isAfterLast()) {
                templateTemp = new Template();
                templateTemp.setName(cursor.getString(0));
                templateTemp.setId(cursor.getInt(1));
                templateTemp.setIntervalStart(cursor.getString(2));
                templateTemp.setIntervalEnd(cursor.getString(3));
                templateTemp.setGradeProcessor(cursor.getString(4));
                result.add(templateTemp);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Returns the name of the template with this server id, or null when there is none.
     */
    @Deprecated
    public String getTemplateName(int templateServerId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String res = null;
        try {
            cursor = db.query(templateTable, new String[]{TemplateT.name}, TemplateT.serverId + "=?", new String[]{String.valueOf(templateServerId)}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst() == false)) return null;
            if (cursor != null) res = cursor.getString(0);
        } finally {
            if (cursor != null) cursor.close();
        }
        return res;
    }

    @Deprecated
    public Shop getShopById(long shopId) {
        return null;
    }

    /**
     * Returns a Template holding only the interval bounds, grade processor and comment flag, with
     * no id or name, or null when the server id is unknown.
     */
    @Deprecated
    public Template getTemplateByServerId(int templateServerId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(
                    templateTable,
                    new String[]{TemplateT.intervalStart, TemplateT.intervalEnd, TemplateT.gradeProcessor, TemplateT.supervisorCommentNecessity},
                    TemplateT.serverId + "=?",
                    new String[]{String.valueOf(templateServerId)},
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                Template template = new Template();
                template.setIntervalStart(cursor.getString(0));
                template.setIntervalEnd(cursor.getString(1));
                template.setGradeProcessor(cursor.getString(2));
                template.setSupervisorCommentNecessity(cursor.getInt(3) > 0);
                return template;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * A positive stored value means true. When the template is not found the method also returns
     * true, so a missing template is treated as requiring a comment.
     */
    @Deprecated
    public boolean getTemplateSupervisorCommentNecessity(int templateServerId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(
                    templateTable,
                    new String[]{TemplateT.supervisorCommentNecessity},
                    TemplateT.serverId + "=?",
                    new String[]{String.valueOf(templateServerId)},
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0) > 0;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return true;
    }

    // категории и вопросы

    long insertCategory(SQLiteDatabase db, String table, long checklistId, Category category) {
        // The table parameter lets one insert serve both category and last_category. The returned
        // local _id is what the caller passes as categoryId to the question inserts.
        ContentValues values = new ContentValues();
        values.put(CategoryT._checklistId, checklistId);
        values.put(CategoryT.orderInTemplate, category.getOrderInTemplate());
        values.put(CategoryT.name, category.getName());
        return db.insert(table, null, values);
    }

    /**
     * Joins each category to its checklist so the mapper can read the checklist's server id under
     * the alias checklistServerId. The inner join leaves out categories whose checklist row no
     * longer exists.
     */
    @Deprecated
    public List<Category> getAllCategories(SQLiteDatabase db) {
        List<Category> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sqlQuery = categoryTable + " c join " + checklistTable + " ch on (ch." + ChecklistT._id + " = c.checklistId)";
            cursor = db.query(sqlQuery, new String[]{"c.*, ch." + ChecklistT.serverId + " as checklistServerId"}, null, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst() == true)) {
                while (!cursor.isAfterLast()) {
                    result.add(CategoryMapper.Companion.getCategory(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Returns the categories of one checklist by local id, ordered by orderInTemplate and
     * positioned on the first row, or null instead of an empty cursor.
     */
    public Cursor getCategoriesByChecklistId(long checklistId) {
        Cursor cursor = getReadableDatabase().query(categoryTable, new String[]{CategoryT._id, CategoryT.name}, CategoryT._checklistId + "=?", new String[]{String.valueOf(checklistId)}, null, null, CategoryT.orderInTemplate);
        if ((cursor == null) || (cursor.moveToFirst() == false)) {
            Logger.l("can not find categories for template " + checklistId);
            if (cursor != null) cursor.close();
            return null;
        }
        return cursor;
    }

    /**
     * Walks the ordered categories and returns the id that follows the current one. With ids
     * ordered 7, 3, 9: current 3 gives 9, current 9 gives -1 because nothing follows, and an id
     * not in the list also gives -1.
     */
    public long getNextCategory(long checklistId, long currentCategoryId) {
        Cursor cursor = getCategoriesByChecklistId(checklistId);
        if (cursor == null) return -1;
        boolean lastOne = false;
        while (!cursor.isAfterLast()) {
            if (lastOne) {
                long next = cursor.getLong(0);
                cursor.close();
                return next;
            }
            if (cursor.getLong(0) == currentCategoryId) lastOne = true;
            cursor.moveToNext();
        }
        cursor.close();
        return -1;
    }

    /**
     * Returns one category by id with its _id and name, positioned on the row, or null when it is
     * missing.
     */
    public Cursor getCategory(long categoryId) {
        Cursor cursor = getReadableDatabase().query(categoryTable, new String[]{CategoryT._id, CategoryT.name}, CategoryT._id + "=?", new String[]{String.valueOf(categoryId)}, null, null, null);
        if ((cursor == null) || (cursor.moveToFirst() == false)) {
            Logger.l("can not find categories for template " + categoryId);
            if (cursor != null) cursor.close();
            return null;
        }
        return cursor;
    }

    /**
     * The category is complete when no required question in it has answer exactly 100. Unlike
     * getChecklistComplete, this compares with = and uses no DELTA band.
     */
    public boolean getCategoryComplete(long checklistId, long categoryId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(questionTable, new String[]{QuestionT._id},
                QuestionT._checklistId + "=? and "
                        + QuestionT._categoryId + "=? and "
                        + QuestionT.required + "=1 and "
                        + QuestionT.answer + "=100",
                new String[]{String.valueOf(checklistId), String.valueOf(categoryId)}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * All four buckets start at 0 so callers can read them without null checks. Rows are grouped
     * by answer, and each group's count is added to the bucket whose value DoubleCompare.dc
     * matches. For answers 5, 5, 0 and 100 the map is {5: 2, 0: 1, 200: 0, 100: 1}; answers
     * matching none of the four values are not counted.
     */
    public HashMap<Integer, Integer> getCategoryAnswersStat(long checklistId, long categoryId) {
        HashMap<Integer, Integer> result = new HashMap<>();
        result.put(valueNoInt, 0);
        result.put(valueYesInt, 0);
        result.put(valueMidInt, 0);
        result.put(valueNoAnswerInt, 0);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            String groupBy = QuestionT.answer;
            cursor = db.query(questionTable,
                    new String[]{QuestionT.answer, "count(" + QuestionT.answer + ")"},
                    QuestionT._checklistId + "=? and " + QuestionT._categoryId + "=?",
                    new String[]{String.valueOf(checklistId), String.valueOf(categoryId)},
                    groupBy,
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    double answer = cursor.getDouble(0);
                    int count = cursor.getInt(1);
                    if (DoubleCompare.dc(answer, valueYesDouble)) {
                        result.put(valueYesInt, result.get(valueYesInt) + count);
                    } else if (DoubleCompare.dc(answer, valueNoDouble)) {
                        result.put(valueNoInt, result.get(valueNoInt) + count);
                    } else if (DoubleCompare.dc(answer, valueMiddleDouble)) {
                        result.put(valueMidInt, result.get(valueMidInt) + count);
                    } else if (DoubleCompare.dc(answer, valueNoAnswerDouble)) {
                        result.put(valueNoAnswerInt, result.get(valueNoAnswerInt) + count);
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }

    /**
     * Uses the same processor choice as getChecklistGrade, but limits the questions to one
     * category, leaves them unordered and grades with isChecklist false. The query runs before the
     * processor check, and the finally block closes it on the early template_is_null return.
     */
    public HashMap<String, Float> getCategoryGrade(long checklistId, long categoryId) {
        HashMap<String, Float> result = new HashMap<>();
        Cursor cursor = null;
        int templateId = getChecklistTemplateId(checklistId);

        Template template = TemplateRepo.INSTANCE.getTemplateById(templateId);

        SQLiteDatabase db = getReadableDatabase();

        String where = QuestionT._checklistId + "=? and "
                + QuestionT._categoryId + "=?";
        try {
            cursor = db.query(questionTable,
                    new String[]{QuestionT.answer,
                            QuestionT.questionWeight,
                            QuestionT.blockCategory,
                            QuestionT.blockChecklist
                    },
                    where,
                    new String[]{String.valueOf(checklistId),
                            String.valueOf(categoryId)
                    },
                    null,
                    null,
                    null
            );
            String gradeProcessor;
            if (template == null || TextUtils.isEmpty(template.getGradeProcessor())) {
                gradeProcessor = getLastGradeProcessor(templateId);
                if (TextUtils.isEmpty(gradeProcessor)) {
                    result.put(GRADE_TEMPLATE_IS_NULL_FIELD, 0.0F);
                    return result;
                }
            } else {
                gradeProcessor = template.getGradeProcessor();
                insert(templateId, gradeProcessor);
            }

            if (cursor.moveToFirst()) {
                result.put(GRADE_FIELD, calculateGrade(cursor, gradeProcessor, false));
            } else {
                result.put(GRADE_FIELD, 0.0F);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Passes the cursor and its column indexes for answer, weight and the two block flags to
     * GradeUtil.calculateSum, then closes the cursor before returning the sum.
     */
    private float calculateGrade(Cursor cursor, String gradeProcessor, boolean isChecklist) {
        float result = GradeUtil.calculateSum(cursor, gradeProcessor, isChecklist,
                cursor.getColumnIndexOrThrow(QuestionT.answer),
                cursor.getColumnIndexOrThrow(QuestionT.questionWeight),
                cursor.getColumnIndexOrThrow(QuestionT.blockCategory),
                cursor.getColumnIndexOrThrow(QuestionT.blockChecklist)
        );
        cursor.close();
        return result;
    }

    /**
     * Looks at the questions that are changed or hold a flagged answer, (1, 2, 3) in third-answer
     * categories and (0, 2.5) otherwise, and sums up director acceptance: 0 when all are accepted,
     * 1 when some are, 2 when none are. With acceptance values 1, 0, 1 the result is 1; with no
     * matching question it is 0.
     */
    public int getCategoryAggregatedStatus(long checklistId, long categoryId, boolean isThirdAnswer) {
        SQLiteDatabase db = getReadableDatabase();
        StringBuilder additionalSQL = new StringBuilder("(" + QuestionT.change + " = 1" + " or " + QuestionT.answer + " in ");
        if (isThirdAnswer) {
            additionalSQL.append("(1, 2, 3)");
        } else {
            additionalSQL.append("(0, 2.5)");
        }
        additionalSQL.append(")");

        Cursor cursor = null;
        try {
            cursor = db.query(questionTable,
                    new String[]{QuestionT.acceptedByDirector},
                    QuestionT._checklistId + "=? and " + QuestionT._categoryId + "=? and "
                            + additionalSQL.toString(),
                    new String[]{String.valueOf(checklistId), String.valueOf(categoryId)},
                    null,
                    null,
                    null);

            List<Integer> valuesYes = new ArrayList<>();
            List<Integer> valuesOther = new ArrayList<>();

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Integer value = cursor.getInt(0);
                    if (value > 0) {
                        valuesYes.add(value);
                    } else {
                        valuesOther.add(value);
                    }
                    cursor.moveToNext();
                }
            }

            if (valuesYes.size() > 0 && valuesOther.isEmpty()) return 0; // все принято
            if (valuesYes.size() > 0) return 1; // часть принято
            if (valuesOther.size() > 0) return 2; // не принято ничего

        } finally {
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    /**
     * Returns true when the category has at least one question whose controlType is triple;
     * grouping by answer still leaves at least one row in that case.
     */
    public boolean getCategoryThirdAnswerInfo(long checklistId, long categoryId) {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            String groupBy = QuestionT.answer;
            cursor = db.query(questionTable,
                    new String[]{QuestionT.answer, "count(" + QuestionT.answer + ")"},
                    QuestionT._checklistId + "=? and " + QuestionT._categoryId + "=? and "
                            + QuestionT.controlType + "=?",
                    new String[]{String.valueOf(checklistId),
                            String.valueOf(categoryId),
                            questionTriple
                    },
                    groupBy,
                    null,
                    null
            );
            if (!(cursor.getCount() <= 0)) result = true;
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    // questions
    long insertQuestion(SQLiteDatabase db, String table, long checklistId, long categoryId, Question question) {
        // Also fills serverAnswerId with the question id. change and hasPhotos are written only
        // when the target table has those columns, each check being its own LIMIT 0 query, and
        // attachmentsRequire is 1 only for a non-null true. For each non-empty image name, the
        // name is stored and a CacheWorker is started for it.
        ContentValues values = new ContentValues();
        values.put(QuestionT._checklistId, checklistId);
        values.put(QuestionT._categoryId, categoryId);
        values.put(QuestionT.serverId, question.getId());
        values.put(QuestionT.controlType, question.getControlType());
        values.put(QuestionT.name, question.getName());
        values.put(QuestionT.hint, question.getHint());
        values.put(QuestionT.required, question.getRequired());
        values.put(QuestionT.orderInCategory, question.getOrderInCategory());
        values.put(QuestionT.serverAnswerId, question.getId());
        values.put(QuestionT.answer, question.getAnswer());
        values.put(QuestionT.daysForAction, question.getDaysForAction());
        values.put(QuestionT.daysForActionEditable, question.getDaysForActionEditable());
        values.put(QuestionT.commentsSupervisor, question.getCommentsSupervisor());
        values.put(QuestionT.commentsDirector, question.getCommentsDirector());
        values.put(QuestionT.acceptedByDirector, question.getAcceptedByDirector());
        values.put(QuestionT.numberOfIncidents, question.getNumberOfIncidents());
        values.put(QuestionT.blockCategory, question.getBlockCategory());
        values.put(QuestionT.blockChecklist, question.getBlockChecklist());
        values.put(QuestionT.questionWeight, question.getWeight());
        if (isColumnExistInTable(db, table, QuestionT.change))
            values.put(QuestionT.change, question.getChange());
        if (isColumnExistInTable(db, table, QuestionT.hasPhotos))
            values.put(QuestionT.hasPhotos, question.getHasPhotos());
        values.put(QuestionT.attachmentsRequire, (question.getAttachmentRequired() != null
                && question.getAttachmentRequired()) ? 1 : 0);
        if (question.getQuestionRightImage() != null) {
            String imageName = question.getQuestionRightImage().getName();
            if (imageName != null && !imageName.isEmpty()) {
                values.put(QuestionT.questionRightImage, imageName);
                Logger.l("Db: right image " + imageName);
                CacheWorker.startWorker(context, imageName);
            }
        }
        if (question.getQuestionWrongImage() != null) {
            String imageName = question.getQuestionWrongImage().getName();
            if (imageName != null && !imageName.isEmpty()) {
                values.put(QuestionT.questionWrongImage, imageName);
                Logger.l("Db: wrong image " + imageName);
                CacheWorker.startWorker(context, imageName);
            }
        }
        return db.insert(table, null, values);
    }

    /**
     * History version of insertQuestion. It always targets last_question, writes hasPhotos without
     * a check, checks only change, and leaves out daysForActionEditable and attachmentsRequire,
     * which that table lacks.
     */
    @Deprecated
    long insertLastQuestion(SQLiteDatabase db, long checklistId, long categoryId, Question question) {
        ContentValues values = new ContentValues();
        values.put(QuestionT._checklistId, checklistId);
        values.put(QuestionT._categoryId, categoryId);
        values.put(QuestionT.serverId, question.getId());
        values.put(QuestionT.controlType, question.getControlType());
        values.put(QuestionT.name, question.getName());
        values.put(QuestionT.hint, question.getHint());
        values.put(QuestionT.required, question.getRequired());
        values.put(QuestionT.orderInCategory, question.getOrderInCategory());
        values.put(QuestionT.serverAnswerId, question.getId());
        values.put(QuestionT.answer, question.getAnswer());
        values.put(QuestionT.daysForAction, question.getDaysForAction());
        values.put(QuestionT.commentsSupervisor, question.getCommentsSupervisor());
        values.put(QuestionT.commentsDirector, question.getCommentsDirector());
        values.put(QuestionT.acceptedByDirector, question.getAcceptedByDirector());
        values.put(QuestionT.numberOfIncidents, question.getNumberOfIncidents());
        values.put(QuestionT.blockCategory, question.getBlockCategory());
        values.put(QuestionT.blockChecklist, question.getBlockChecklist());
        values.put(QuestionT.questionWeight, question.getWeight());
        values.put(QuestionT.hasPhotos, question.getHasPhotos());
        if (isColumnExistInTable(db, lastQuestionTable, QuestionT.change))
            values.put(QuestionT.change, question.getChange());
        if (question.getQuestionRightImage() != null) {
            String imageName = question.getQuestionRightImage().getName();
            if (imageName != null && !imageName.isEmpty()) {
                values.put(QuestionT.questionRightImage, imageName);
                Logger.l("Db: right image " + imageName);
                CacheWorker.startWorker(context, imageName);
            }
        }
        if (question.getQuestionWrongImage() != null) {
            String imageName = question.getQuestionWrongImage().getName();
            if (imageName != null && !imageName.isEmpty()) {
                values.put(QuestionT.questionWrongImage, imageName);
                Logger.l("Db: wrong image " + imageName);
                CacheWorker.startWorker(context, imageName);
            }
        }
        return db.insert(lastQuestionTable, null, values);
    }

    /**
     * Reads the table's column names through a query that returns no rows. Gives false both when
     * the column is absent and when the query throws, for example because the table does not
     * exist.
     */
    private boolean isColumnExistInTable(SQLiteDatabase db, String table, String column) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            int index = cursor.getColumnIndex(column);
            if (index != -1) {
                return true;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    /**
     * Returns the questions of one category ordered by orderInCategory, then server id; the cursor
     * is not positioned and belongs to the caller.
     */
    @Deprecated
    public Cursor getQuestions(SQLiteDatabase db, long categoryId) {
        return db.query(questionTable, null, QuestionT._categoryId + "=?", new String[]{String.valueOf(categoryId)}, null, null, QuestionT.orderInCategory + ", " + QuestionT.serverId);
    }

    /**
     * The inner join keeps only questions whose checklist row exists, and passes that checklist's
     * server id to the mapper as checklistServerId.
     */
    @Deprecated
    public List<Question> getAllQuestions(SQLiteDatabase db) {
        List<Question> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sqlQuery = questionTable + " q join " + checklistTable + " c on (c." + ChecklistT._id + " = q." + QuestionT._checklistId + ")";
            cursor = db.query(sqlQuery, new String[]{"q.*", "c." + ChecklistT.serverId + " as checklistServerId"}, null, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst() == true)) {
                while (!cursor.isAfterLast()) {
                    result.add(QuestionMapper.Companion.getQuestion(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    @Deprecated
    public Cursor getQuestions(long categoryId) {
        return getQuestions(getReadableDatabase(), categoryId);
    }

    /**
     * Ordering ignores category, so questions from different categories interleave by
     * orderInCategory and then server id.
     */
    public Cursor getQuestionsForChecklist(SQLiteDatabase db, long checklistId) {
        return db.query(questionTable, null, QuestionT._checklistId + "=?", new String[]{String.valueOf(checklistId)}, null, null, QuestionT.orderInCategory + ", " + QuestionT.serverId);
    }

    @Deprecated
    public BufferQuestion getQuestion(long questionId) {
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            cursor = db.query(questionTable,
                    new String[]{
                            QuestionT.serverId,
                            QuestionT.name,
                            QuestionT.hint,
                            QuestionT.answer,
                            QuestionT.daysForAction,
                            QuestionT.daysForActionEditable,
                            QuestionT.commentsSupervisor,
                            QuestionT.commentsDirector,
                            QuestionT.acceptedByDirector,
                            QuestionT.required,
                            QuestionT.questionRightImage,
                            QuestionT.questionWrongImage,
                            QuestionT.numberOfIncidents,
                            QuestionT.controlType,
                            QuestionT.hasPhotos,
                            QuestionT.change,
                            QuestionT.orderInCategory,
                            QuestionT.attachmentsRequire
                    },
                    QuestionT._id + "=?",
                    new String[]{String.valueOf(questionId)},
                    null,
                    null,
                    null
            );

            cursor.moveToFirst();
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Reads the server id as an int, and gives -1 when the local id is unknown.
     */
    @Deprecated
    public long getQuestionServerId(long localQuestionId) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(questionTable, new String[]{QuestionT._id, QuestionT.serverId}, QuestionT._id + "=?", new String[]{String.valueOf(localQuestionId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(1);
            }
            return -1;
        } finally {
            if (cursor != null) cursor.close();
        }

    }

    // photo
    @Deprecated
    public void savePhoto(int checklistId, int questionId, String uuid, long time) {
        // Stores a new, not yet delivered photo record in its own transaction.
        Logger.l("Db: savePhoto " + checklistId + " " + questionId);
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            insertPhoto(db, checklistId, questionId, uuid, time);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Deprecated
    private long insertPhoto(SQLiteDatabase db,
                             int checklistId,
                             int questionId,
                             String uuid,
                             long time
    ) {
        // delivered starts at 0, and externalUid stays null until setPhotoDelivery fills it.
        ContentValues values = new ContentValues();
        values.put(PhotoT.time, time);
        values.put(PhotoT.checklistId, checklistId);
        values.put(PhotoT.uuid, uuid);
        values.put(PhotoT.questionId, questionId);
        values.put(PhotoT.delivered, 0);

        return db.insert(photoTable, null, values);
    }

    /**
     * Photos of a checklist, by question id ascending and newest first within a question. Because
     * questionId is stored as text, the ascending sort is textual, so 10 sorts before 9.
     */
    @Deprecated
    public Cursor getAllPhotosForChecklist(int checklistId) {
        return getReadableDatabase().query(photoTable, null, PhotoT.checklistId + "=?", new String[]{String.valueOf(checklistId)}, null, null, PhotoT.questionId + " asc, " + PhotoT.time + " desc");
    }

    /**
     * Links of a history checklist's non-director photos (isDirectors 0) across all its questions.
     */
    public ArrayList<String> getChecklistHistoryPhotos(long checklistServerId) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(historyPhotoUrlsTable,
                    new String[]{HistoryPhotoUrlsTableT.link},
                    HistoryPhotoUrlsTableT.checklistServerId + "=? and "
                            + HistoryPhotoUrlsTableT.isDirectors + "=?",
                    new String[]{String.valueOf(checklistServerId),
                            String.valueOf(0)
                    },
                    null,
                    null,
                    null
            );
            if ((cursor == null) || (cursor.moveToFirst() == false)) return result;
            int colIndex = cursor.getColumnIndexOrThrow(HistoryPhotoUrlsTableT.link);
            while (!cursor.isAfterLast()) {
                result.add(cursor.getString(colIndex));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Same order as getAllPhotosForChecklist, narrowed to one question.
     */
    @Deprecated
    public Cursor getAllPhotosForQuestion(int checklistId, int questionId) {
        return getReadableDatabase().query(photoTable, null, PhotoT.checklistId + "=? and " + PhotoT.questionId + "=?", new String[]{String.valueOf(checklistId), String.valueOf(questionId)}, null, null, PhotoT.questionId + " asc, " + PhotoT.time + " desc");
    }

    /**
     * Uses a left join, so photos whose question row is gone are still returned; each row becomes
     * a Photo with delivered true for any positive stored value.
     */
    @Deprecated
    public List<Photo> getAllPhotos(SQLiteDatabase db) {
        List<Photo> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sqlQuery = "SELECT *, q." + QuestionT._categoryId
                    + " FROM " + photoTable + " p"
                    + " left join " + questionTable + " q on (q." + QuestionT._id + " = p." + PhotoT.questionId + ")";
            cursor = db.rawQuery(sqlQuery, null);

            if ((cursor == null) || (cursor.moveToFirst() == false)) return result;
            while (!cursor.isAfterLast()) {
                Photo photo = new Photo(
                        cursor.getLong(cursor.getColumnIndexOrThrow(PhotoT.checklistId)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(PhotoT.questionId)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(PhotoT.time)),
                        cursor.getString(cursor.getColumnIndexOrThrow(PhotoT.uuid)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(PhotoT.delivered)) > 0,
                        null
                );
                result.add(photo);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * A delete count other than one is only logged, and the transaction still commits.
     */
    @Deprecated
    public void deletePhoto(long id) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            int res = db.delete(photoTable, PhotoT._id + "=?", new String[]{String.valueOf(id)});
            if (res != 1) {
                Logger.l("Db: delete " + res + " records for " + id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the photo row on its first position; the cursor is empty, not null, when the id is
     * unknown.
     */
    @Deprecated
    public Cursor getOnePhoto(long id) {
        Cursor cursor = getWritableDatabase().query(photoTable, null, PhotoT._id + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Undelivered photos of one checklist, in the same order as the other photo queries.
     */
    @Deprecated
    public Cursor getPhotosToDelivery(int checklistId) {
        return getReadableDatabase().query(photoTable, null, PhotoT.delivered + "=0 and " + PhotoT.checklistId + "=?", new String[]{String.valueOf(checklistId)}, null, null, PhotoT.questionId + " asc, " + PhotoT.time + " desc");
    }

    /**
     * Undelivered photos across all checklists, in the same order.
     */
    @Deprecated
    public Cursor getPhotosToDelivery() {
        return getReadableDatabase().query(photoTable, null, PhotoT.delivered + "=0", null, null, null, PhotoT.questionId + " asc, " + PhotoT.time + " desc");
    }

    /**
     * Marks the photo delivered and stores the uuid as externalUid; a count other than one is
     * logged, but the change is still committed.
     */
    @Deprecated
    public void setPhotoDelivery(long id, String uuid) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(PhotoT.delivered, 1);
            values.put(PhotoT.externalUid, uuid);
            int res = db.update(photoTable, values, PhotoT._id + "=?", new String[]{String.valueOf(id)});
            if (res != 1) {
                Logger.l("Db: set delivered " + res + " records for " + id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // cache
    @Deprecated
    public void deleteCacheItem(String externalUrl) {
        // Removes every cache row for this URL.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete(cacheTable, CacheT.externalUrl + "=?", new String[]{String.valueOf(externalUrl)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Deprecated
    public void addCacheItem(String externalUrl, String filename) {
        // Delete and insert run in two separate transactions, so for a moment the URL has no row;
        // together they keep at most one row per URL.
        deleteCacheItem(externalUrl);

        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(CacheT.externalUrl, externalUrl);
            values.put(CacheT.filename, filename);
            db.insert(cacheTable, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Deprecated
    public String getCacheFile(String externalUrl) {
        // Returns the local file name cached for this URL, or null when it is not cached.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(cacheTable, new String[]{CacheT.filename}, CacheT.externalUrl + "=?", new String[]{externalUrl}, null, null, null);
            if (cursor == null || cursor.moveToFirst() == false) return null;
            return cursor.getString(0);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    @Deprecated
    public List<Cache> getAllCachedItems(SQLiteDatabase db) {
        // Reads every URL and file name pair through a raw query into Cache objects.
        List<Cache> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT " + CacheT.externalUrl + ", " + CacheT.filename + " FROM " + cacheTable, null);

            if ((cursor == null) || (cursor.moveToFirst() == false)) return result;
            while (!cursor.isAfterLast()) {
                result.add(new Cache(cursor.getString(0), cursor.getString(1)));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    // shops
    @Deprecated
    long insertShop(SQLiteDatabase db, Shop shop) {
        // Null text fields become empty strings, active becomes 1 or 0, and addedManually is
        // always 0 for shops written here.
        ContentValues values = new ContentValues();
        values.put(ShopT.serverId, shop.getId());
        values.put(ShopT.sap, shop.getSap() != null ? shop.getSap() : "");
        values.put(ShopT.locality, shop.getLocality() != null ? shop.getLocality() : "");
        values.put(ShopT.address, shop.getAddress() != null ? shop.getAddress() : "");
        values.put(ShopT.city, shop.getCity() != null ? shop.getCity() : "");
        values.put(ShopT.active, shop.getActive() ? 1 : 0);
        values.put(ShopT.addedManually, 0);
        values.put(ShopT.latitude, shop.getLatitude());
        values.put(ShopT.longitude, shop.getLongitude());
        return db.insert(shopTable, null, values);
    }

    @Deprecated
    public ArrayList<Shop> getShops() {
        return new ArrayList<>();
    }

    @Deprecated
    public ArrayList<Shop> getShopsArray(SQLiteDatabase db) {
        // Builds Shop objects from server id, text fields, the active flag and the coordinates.
        ArrayList<Shop> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(shopTable, new String[]{ShopT.serverId, ShopT.sap, ShopT.locality, ShopT.address, ShopT.city, ShopT.active, ShopT.latitude, ShopT.longitude}, null, null, null, null, null);
            if (cursor.moveToFirst() == false) return result;
            Shop shopTemp;
            while (!cursor.isAfterLast()) {
                shopTemp = new Shop(
                        cursor.getLong(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getInt(5) > 0,
                        cursor.getDouble(6),
                        cursor.getDouble(7)
                );
                result.add(shopTemp);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    @Deprecated
    public void removeShop(Shop shop) {
        // Deletes the shop by server id.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete(shopTable, ShopT.serverId + "=?", new String[]{String.valueOf(shop.getId())});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // синхроним список магазинов после загрузки с сервера
    @Deprecated
    public void refreshShops(List<Shop> list) {
        // Replaces the whole shop table in one transaction: all rows are deleted and each shop is
        // inserted again, so a null or empty list leaves the table empty.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();

            db.execSQL("delete from " + shopTable);

            if (list != null && !list.isEmpty()) {
                for (Shop s : list) {
                    insertShop(db, s);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Deprecated
    public void refreshTemplates(List<Template> list) {
        // A null list returns before any change, while an empty list clears every template;
        // otherwise the table is replaced in one transaction.
        SQLiteDatabase db = getWritableDatabase();
        if (list == null) return;
        try {
            db.beginTransaction();
            db.execSQL("delete from " + templateTable);
            if (!list.isEmpty()) {
                for (Template t : list) {
                    insertTemplate(db, t);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts the grade processor for a template. The unique templateId and CONFLICT_REPLACE
     * replace the earlier row, so the table holds one row per template.
     */
    public void insert(long templateId, String gradeProcessor) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(GradeProcessorField.TEMPLATE_ID, templateId);
        values.put(GradeProcessorField.LAST_GRADE_PROCESSOR, gradeProcessor);
        db.insertWithOnConflict(gradeProcessorTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the saved processor for the template, or an empty string when none has been stored.
     */
    private String getLastGradeProcessor(long templateId) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String gradeProcessor = "";
        try {
            String query = "SELECT * FROM " + gradeProcessorTable + " WHERE " + GradeProcessorField.TEMPLATE_ID + " = ?";
            cursor = db.rawQuery(query, new String[]{String.valueOf(templateId)});
            int columnGradeIndex = cursor.getColumnIndex(GradeProcessorField.LAST_GRADE_PROCESSOR);
            if (cursor.moveToFirst()) {
                gradeProcessor = cursor.getString(columnGradeIndex);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return gradeProcessor;
    }

    // последние чеклисты
    @Deprecated
    long insertLastChecklist(SQLiteDatabase db, Checklist checklist) {
        // Same field mapping and Moscow date shift as insertChecklist, but for last_checklist: no
        // search, location, sync, needRefresh or comment columns are written.
        State status;
        ContentValues values = new ContentValues();
        values.put(ChecklistT.serverId, checklist.getId());
        values.put(ChecklistT.shopName, checklist.getShopName());
        values.put(ChecklistT.status, checklist.getStatusName());
        values.put(ChecklistT.displayStatusName, checklist.getDisplayStatusName());
        status = State.fromString(checklist.getStatusName());
        if (status != null) {
            values.put(ChecklistT.mappedStatus, status.mapped().toString());
        }
        values.put(ChecklistT.templateName, checklist.getTemplateName());
        values.put(ChecklistT.templateId, checklist.getTemplateId());
        values.put(ChecklistT.grade, checklist.getGrade());

        // shift resolveDate by the Moscow time offset
        Long date = checklist.getResolveDate();
        Calendar mskCalendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        mskCalendar.setTimeInMillis(date + mskCalendar.getTimeZone().getOffset(date));
        values.put(ChecklistT.resolveDate, mskCalendar.getTimeInMillis());
        values.put(ChecklistT.resolveDay, mskCalendar.get(Calendar.DAY_OF_MONTH));
        values.put(ChecklistT.resolveMon, mskCalendar.get(Calendar.MONTH));
        values.put(ChecklistT.resolveYear, mskCalendar.get(Calendar.YEAR));

        // shift finishDate by the Moscow time offset
        if (checklist.getFinishDate() != null) {
            Long finishDate = checklist.getFinishDate();
            mskCalendar.setTimeInMillis(finishDate + mskCalendar.getTimeZone().getOffset(finishDate));
            values.put(ChecklistT.finishDate, mskCalendar.getTimeInMillis());
        }

        if (checklist.getLastModifiedAt() != null) {
            values.put(ChecklistT.lastMobdifiedAt, checklist.getLastModifiedAt());
        } else {
            values.put(ChecklistT.lastMobdifiedAt, 0);
        }
        values.put(ChecklistT.shopId, checklist.getShopId());

        return db.insert(lastChecklistTable, null, values);
    }

    /**
     * A null db falls back to a readable connection. Returns the local _id of the history
     * checklist with this server id, or null rather than -1 when there is none.
     */
    public Long getLastChecklistId(SQLiteDatabase db, long serverId) {
        db = db == null ? getReadableDatabase() : db;
        Cursor cursor = null;

        try {
            cursor = db.query(lastChecklistTable, new String[]{ChecklistT._id}, ChecklistT.serverId + "=?", new String[]{String.valueOf(serverId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public long getLastChecklistId(long shopId, String templateName) {
        return getLastChecklistId(getReadableDatabase(), shopId, templateName);
    }

    /**
     * Finds the first history checklist matching the shop id and the exact template name, or
     * returns -1.
     */
    public long getLastChecklistId(SQLiteDatabase db, long shopId, String templateName) {
        Cursor cursor = null;
        try {
            cursor = db.query(lastChecklistTable,
                    new String[]{ChecklistT._id},
                    ChecklistT.shopId + "=? and "
                            + ChecklistT.templateName + "=?",
                    new String[]{String.valueOf(shopId),
                            templateName
                    },
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    @Deprecated
    public void saveLastChecklistWithTemplate(Checklist checklist) {
        // Inserts the history checklist, its categories and their questions in one transaction;
        // each category's id comes from its own insert.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            long checklistId = insertLastChecklist(db, checklist);
            List<Category> categories = checklist.getCategories();
            if (categories != null && categories.size() > 0) {
                for (Category category : categories) {
                    Logger.l("Db: " + category.getClass().getName());
                    long categoryId = insertCategory(db, lastCategoryTable, checklistId, category);
                    List<Question> questions = category.getQuestions();
                    Logger.l("Db: questions count " + questions.size());
                    for (Question question : questions) {
                        // daysForAction is adjusted before the insert, and the model object itself
                        // is changed. For a question whose change is true or null, a null or
                        // negative value becomes 0 and one above 365 becomes 365: -2 gives 0, 30
                        // stays 30, 400 gives 365. For a question whose change is false it is
                        // always 0.
                        if (question.getChange() == null || question.getChange()) {
                            if (question.getDaysForAction() == null ||
                                    question.getDaysForAction() < 0
                            ) {
                                question.setDaysForAction(valueNoInt);
                            } else if (question.getDaysForAction() > maxDaysForAction) {
                                question.setDaysForAction(maxDaysForAction);
                            }
                        } else {
                            question.setDaysForAction(valueNoInt);
                        }
                        insertLastQuestion(db, checklistId, categoryId, question);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    @Deprecated
    public void deleteAllLastChecklists() {
        // Empties every history table, last_subquestion included; the photo links in history_photo
        // are left in place.
        Logger.l("Db: delete all last checklists");
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete(lastChecklistTable, null, null);
            db.delete(lastCategoryTable, null, null);
            db.delete(lastQuestionTable, null, null);
            db.delete(lastSubquestionTable, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Deprecated
    public void deleteLastChecklistCascade(long serverId) {
        // The lookup runs before the transaction, and when no history row has this server id the
        // method returns without deleting anything.
        SQLiteDatabase db = getWritableDatabase();
        Long checklistId = getLastChecklistId(db, serverId);
        if (checklistId == null) {
            Logger.l("Db: attempt to delete already nonexistent last checklist, serverId -> " + serverId);
            return;
        }
        Logger.l("Db: delete last checklist, serverId -> " + serverId);
        try {
            db.beginTransaction();
            // The checklist and its photo links are removed by server id, its categories and
            // questions by the local id found above.
            db.delete(lastChecklistTable,
                    ChecklistT.serverId + "=?",
                    new String[]{String.valueOf(serverId)});
            db.delete(lastCategoryTable,
                    CategoryT._checklistId + "=?",
                    new String[]{String.valueOf(checklistId)});
            db.delete(lastQuestionTable,
                    QuestionT._checklistId + "=?",
                    new String[]{String.valueOf(checklistId)});
            db.delete(historyPhotoUrlsTable,
                    HistoryPhotoUrlsTableT.checklistServerId + "=?",
                    new String[]{String.valueOf(serverId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Deprecated
    public Cursor getLastChecklistsByShop(int shopId) {
        // History checklists of one shop, newest resolve date first, positioned on the first row.
        String order = ChecklistT.resolveDate + " DESC, " + ChecklistT.serverId + " DESC";
        Cursor cursor = getReadableDatabase().query(lastChecklistTable, null, ChecklistT.shopId + "=?", new String[]{String.valueOf(shopId)}, null, null, order);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    @Deprecated
    public ArrayList<Integer> getLastChecklistsIdsByShop(int shopId) {
        // Server ids of the history checklists of one shop.
        ArrayList<Integer> result = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(lastChecklistTable, new String[]{ChecklistT.serverId}, ChecklistT.shopId + "=?", new String[]{String.valueOf(shopId)}, null, null, null);
            if ((cursor == null) || (cursor.moveToFirst() == false)) {
                return result;
            }
            while (!cursor.isAfterLast()) {
                result.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    @Deprecated
    public HashMap<Integer, Integer> getLastChecklistAnswersStat(long checklistId) {
        // Counts the changed questions (change > 0) of a history checklist and those among them
        // accepted by the director, under keys 300 and 400. Unlike getChecklistAnswersStat, the
        // answer value plays no part.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(lastQuestionTable,
                    new String[]{QuestionT.change, QuestionT.acceptedByDirector},
                    QuestionT._checklistId + "=?",
                    new String[]{String.valueOf(checklistId)},
                    null,
                    null,
                    null
            );
            int changed = 0;
            int accepted = 0;
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    if (cursor.getInt(0) > 0) {
                        changed++;
                        if (cursor.getInt(1) > 0) {
                            accepted++;
                        }
                    }
                    cursor.moveToNext();
                }
            }
            HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();
            result.put(valueChangedInt, changed);
            result.put(valueAcceptedInt, accepted);
            return result;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    @Deprecated
    public Cursor getQuestionsForLastChecklist(long checklistId) {
        return getQuestionsForLastChecklist(getReadableDatabase(), checklistId);
    }

    /**
     * Returns only questions with a positive change value, ordered as elsewhere, positioned on the
     * first row and owned by the caller.
     */
    public Cursor getQuestionsForLastChecklist(SQLiteDatabase db, long checklistId) {
        Cursor cursor = db.query(lastQuestionTable, null, QuestionT._checklistId + "=? and " + QuestionT.change + ">0", new String[]{String.valueOf(checklistId)}, null, null, QuestionT.orderInCategory + ", " + QuestionT.serverId);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    @Deprecated
    public int getLastChecklistTemplateId(long checklistId) {
        // Gives -1 when the history checklist is missing.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = getLastChecklist(db, checklistId);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(ChecklistT.templateId));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Returns a cursor on its first row, or null when the id is unknown; the caller closes a
     * non-null result.
     */
    public Cursor getLastChecklist(SQLiteDatabase db, long checklistId) {
        Cursor cursor = db.query(lastChecklistTable, null, ChecklistT._id + "=?", new String[]{String.valueOf(checklistId)}, null, null, null);
        if (cursor != null && cursor.moveToFirst() == false) {
            cursor.close();
            cursor = null;
        }
        return cursor;
    }

    @Deprecated
    public List<HistoryChecklist> getAllLastChecklists(SQLiteDatabase db) {
        // Maps every history checklist row through ChecklistMapper.
        List<HistoryChecklist> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(lastChecklistTable, null, null, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst() == true)) {
                while (!cursor.isAfterLast()) {
                    result.add(ChecklistMapper.Companion.getHistoryChecklist(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    @Deprecated
    public List<HistoryCategory> getAllLastCategories(SQLiteDatabase db) {
        // Joins categories to their history checklist to add its server id as checklistServerId;
        // the inner join drops categories without a checklist row.
        List<HistoryCategory> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sqlQuery = lastCategoryTable + " lc"
                    + " join " + lastChecklistTable + " lch on (lch." + ChecklistT._id + " = lc." + CategoryT._checklistId + ")";
            cursor = db.query(sqlQuery, new String[]{"lc.*, lch." + ChecklistT.serverId + " as checklistServerId"}, null, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst() == true)) {
                while (!cursor.isAfterLast()) {
                    result.add(CategoryMapper.Companion.getHistoryCategory(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    @Deprecated
    public List<HistoryQuestion> getAllLastQuestions(SQLiteDatabase db) {
        // Same join shape as getAllLastCategories, applied to history questions.
        List<HistoryQuestion> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sqlQuery = lastQuestionTable + " lq"
                    + " join " + lastChecklistTable + " lc on (lc." + ChecklistT._id + " = lq." + QuestionT._checklistId + ")";
            cursor = db.query(sqlQuery, new String[]{"lq.*", "lc." + ChecklistT.serverId + " as checklistServerId"}, null, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst() == true)) {
                while (!cursor.isAfterLast()) {
                    result.add(QuestionMapper.Companion.getHistoryQuestion(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    @Deprecated
    public String getLastChecklistTemplateName(long checklistId) {
        return getLastChecklistTemplateName(getReadableDatabase(), checklistId);
    }

    /**
     * Returns an empty string rather than null when the history checklist is missing.
     */
    public String getLastChecklistTemplateName(SQLiteDatabase db, long checklistId) {
        Cursor cursor = null;
        try {
            cursor = getLastChecklist(db, checklistId);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(ChecklistT.templateName));
            } else {
                return "";
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public long getLastChecklistFinishDate(long checklistId) {
        return getLastChecklistFinishDate(getReadableDatabase(), checklistId);
    }

    /**
     * Returns the finishDate of a history checklist, or -1 when the checklist is missing.
     */
    public long getLastChecklistFinishDate(SQLiteDatabase db, long checklistId) {
        Cursor cursor = null;
        try {
            cursor = getLastChecklist(db, checklistId);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndexOrThrow(ChecklistT.finishDate));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Returns true only when the history question exists and both change and acceptedByDirector
     * are positive.
     */
    public boolean isLastQuestionAccepted(long checklistId, long serverId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        int change;
        int accepted;
        boolean isAccepted = false;
        try {
            cursor = db.query(lastQuestionTable, null, QuestionT.serverId + "=? and " + QuestionT._checklistId + "=?", new String[]{String.valueOf(serverId), String.valueOf(checklistId)}, null, null, null);
            if ((cursor == null) || (cursor.moveToFirst() == false)) return isAccepted;
            int indexAccepted = cursor.getColumnIndexOrThrow(QuestionT.acceptedByDirector);
            change = cursor.getInt(cursor.getColumnIndexOrThrow(QuestionT.change));
            accepted = cursor.getInt(indexAccepted);
            isAccepted = !(change <= 0 || accepted <= 0);
        } finally {
            if (cursor != null) cursor.close();
        }
        return isAccepted;
    }

    /**
     * Returns the answer of the history question, or 100 (no answer) when it is missing. Grouping
     * by answer leaves one row per distinct value, and only the first is read.
     */
    public double getLastChecklistAnswersStat(long checklistId, long serverId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(lastQuestionTable, new String[]{QuestionT.answer}, QuestionT._checklistId + "=? and " + QuestionT.serverId + "=?", new String[]{String.valueOf(checklistId), String.valueOf(serverId)}, QuestionT.answer, null, null);
            if ((cursor != null) && (cursor.moveToFirst() == true))
                return cursor.getDouble(0);
        } finally {
            if (cursor != null) cursor.close();
        }
        return valueNoAnswerDouble;
    }

    /**
     * Returns the question's daysForAction, or -1 when it is missing.
     */
    public int getLastChecklistDaysForAction(long checklistId, long serverId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(lastQuestionTable, new String[]{QuestionT.daysForAction}, QuestionT._checklistId + "=? and " + QuestionT.serverId + "=?", new String[]{String.valueOf(checklistId), String.valueOf(serverId)}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst() == true))
                return cursor.getInt(0);
        } finally {
            if (cursor != null) cursor.close();
        }
        return -1;
    }

    public BufferQuestion getLastQuestion(int serverId, long checklistId) {
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            cursor = db.query(
                    lastQuestionTable,
                    new String[]{
                            QuestionT._id,
                            QuestionT.name,
                            QuestionT.hint,
                            QuestionT.answer,
                            QuestionT.daysForAction,
                            QuestionT.commentsSupervisor,
                            QuestionT.commentsDirector,
                            QuestionT.acceptedByDirector,
                            QuestionT.required,
                            QuestionT.questionRightImage,
                            QuestionT.questionWrongImage,
                            QuestionT.numberOfIncidents,
                            QuestionT.controlType,
                            QuestionT._checklistId,
                            QuestionT.hasPhotos,
                            QuestionT.change,
                            QuestionT.orderInCategory
                    },
                    QuestionT.serverId + "=? and "
                            + QuestionT._checklistId + "=?",
                    new String[]{String.valueOf(serverId),
                            String.valueOf(checklistId)
                    },
                    null,
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                int serverChecklistId = getLastChecklistServerId(checklistId);
                PhotoRepo.INSTANCE.getQuestionPhotosCount(serverChecklistId, serverId);

                return null;
            }

            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }


    /**
     * Returns the local id of a history checklist holding a question with this server id, or -1
     * when there is none. Several history checklists can share a question server id, and the query
     * fixes no order among them.
     */
    public long getLastChecklistIdByQuestion(int serverId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(lastQuestionTable,
                    new String[]{QuestionT._checklistId},
                    QuestionT.serverId + "=?",
                    new String[]{String.valueOf(serverId)},
                    null,
                    null,
                    null);
            if ((cursor != null) && (cursor.moveToFirst() == true))
                return cursor.getLong(0);
        } finally {
            if (cursor != null) cursor.close();
        }
        return -1;
    }

    /**
     * Adds one link per call; the same link can be stored more than once.
     */
    public void insertHistoryUrl(long checklistServerId, long questionServerId, boolean isDirectors, String link) {
        Logger.l("Db: save link to history photo -> " + link);
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(HistoryPhotoUrlsTableT.checklistServerId, checklistServerId);
            values.put(HistoryPhotoUrlsTableT.questionServerId, questionServerId);
            values.put(HistoryPhotoUrlsTableT.isDirectors, isDirectors ? 1 : 0);
            values.put(HistoryPhotoUrlsTableT.link, link);
            db.insert(historyPhotoUrlsTable, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Links for one history question, chosen by the isDirectors flag stored as 0 or 1.
     */
    public ArrayList<String> getQuestionPhotos(long checklistServerId, long questionServerId, boolean isDirectors) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(historyPhotoUrlsTable,
                    new String[]{HistoryPhotoUrlsTableT.link},
                    HistoryPhotoUrlsTableT.checklistServerId + "=? and "
                            + HistoryPhotoUrlsTableT.questionServerId + "=? and "
                            + HistoryPhotoUrlsTableT.isDirectors + "=?",
                    new String[]{String.valueOf(checklistServerId),
                            String.valueOf(questionServerId),
                            String.valueOf(isDirectors ? 1 : 0)
                    },
                    null,
                    null,
                    null
            );
            if ((cursor == null) || (cursor.moveToFirst() == false)) return result;
            int colIndex = cursor.getColumnIndexOrThrow(HistoryPhotoUrlsTableT.link);
            while (!cursor.isAfterLast()) {
                result.add(cursor.getString(colIndex));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

}
