/*
 * Keeps the app's persistent settings (server address, session token, user profile, sync state,
 * timers and feature flags) in one private SharedPreferences file named after the package, behind
 * typed getters and setters over a fixed set of keys. Most accessors go through the private set
 * and get helpers, which turn a Key constant into its name and write with apply(). One instance
 * per process comes from getInstance(Context), and building it registers a listener that posts
 * SyncStatusChanged on the EventBus when the sync indicator key changes. Enums are stored by
 * ordinal or name, so their order and spelling are part of the stored format.
 */
package ru.privitro.wrs.core.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.UUID;

import ru.privitro.wrs.core.legacy.eventbus.SyncStatusChanged;
import ru.privitro.wrs.core.net.model.GeoCheck;
import ru.privitro.wrs.core.net.model.UserLevel;

public class AppSettings {

    private static AppSettings instance;
    private SharedPreferences preferences;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; without
     * this reference the listener could be collected and stop posting events.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener = null;
    private final int DEFAULT_EMPTY_VALUE = -1;
    /**
     * Default password pattern of five or more letters, digits, underscores or hyphens. It is
     * anchored only at the start, so whether trailing characters are allowed depends on the caller
     * using a full match.
     */
    public final String REGEX_PASSWORD = "^([a-zA-Z0-9_-]{5,})";

    /**
     * The listener is registered before the status fix-up below, so that write itself posts
     * SyncStatusChanged. A progress status found while building the instance is downgraded to
     * changed. The sync checklist is reset to -1 each time the singleton is built.
     */
    private AppSettings(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        listener = (sharedPreferences, key) -> {
            if (Key.syncIndicator.toString().equals(key))
                EventBus.getDefault().post(new SyncStatusChanged());
        };
        preferences.registerOnSharedPreferenceChangeListener(listener);
        if (getSyncStatus() == SyncStatus.progress)
            setSyncStatus(SyncStatus.changed);
        setSyncChecklist((long) DEFAULT_EMPTY_VALUE);
    }

    @Deprecated
    @kotlin.Deprecated(message = "Don't use! Only for legacy support! Get instance from Koin!")
    public static synchronized AppSettings getInstance(Context context) {
        // Synchronized so that concurrent first calls build only one instance; the context matters
        // only on that first call and is ignored later.
        if (instance == null) instance = new AppSettings(context);
        return instance;
    }

    /**
     * Returns null until getInstance(Context) has run once in this process.
     */
    @Deprecated
    @kotlin.Deprecated(message = "Don't use! Only for legacy support! Get instance from Koin!")
    public static AppSettings getInstance() {
        return instance;
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * Setting the server also stores resetAuthorization as false, which makes resetAuthorizarion
     * return false until the flag is removed.
     */
    public void setServer(String server) {
        set(Key.resetAuthorization, false);
        set(Key.server, server);
    }

    public String getServer() {
        return getString(Key.server);
    }

    public String getFullyServer() {
        return ((isNeedSSL() ? "https://" : "http://") + getServer()).replaceAll("(?<=/)api(?=/?$)", "");
    }

    public void setOldServer(String oldServer) {
        set(Key.oldserver, oldServer);
    }

    public String getOldServer() {
        return getString(Key.oldserver);
    }

    public void setToken(String token) {
        set(Key.token, token);
    }

    public String getToken() {
        return getString(Key.token);
    }

    /**
     * A missing token and an empty token both count as not authorized.
     */
    public boolean isAuthorized() {
        String token = getToken();
        return token != null && !token.isEmpty();
    }

    /**
     * Clears the server only when force is set, the flag holds (true if never written) and the
     * stored server text contains 4443. E.g. with no flag stored, this returns true and nulls the
     * server; since that setServer(null) writes the flag as false, a second call returns false.
     */
    public boolean resetAuthorizarion(boolean force) {
        boolean reset = getBool(Key.resetAuthorization, true);
        reset = reset && getServer() != null && getServer().contains("4443") && force;
        if (reset)
            setServer(null);
        return reset;
    }


    public long getFinishedCount() {
        return getLong(Key.finishedCount, 0);
    }

    public void setFinishedCount(long value) {
        set(Key.finishedCount, value);
    }


    public void setNeedSSL(boolean isNeedSSL) {
        set(Key.needSSL, isNeedSSL);
    }

    public boolean isNeedSSL() {
        return getBool(Key.needSSL);
    }

    public void setLogin(String login) {
        set(Key.login, login);
    }

    public String getLogin() {
        return getString(Key.login);
    }

    public void setName(String name) {
        set(Key.name, name);
    }

    public String getName() {
        return getString(Key.name);
    }

    public void setRoles(String roles) {
        set(Key.roles, roles);
    }

    public String getRoles() {
        return getString(Key.roles);
    }

    public void setAppMode(AppMode mode) {
        set(Key.mode, mode.ordinal());
    }

    /**
     * The mode is stored by ordinal and read back by indexing values(), so reordering AppMode
     * changes what saved data means and an unknown ordinal throws.
     */
    public AppMode getAppMode() {
        return AppMode.values()[getInt(Key.mode, 0)];
    }

    public void setGroup(String group) {
        set(Key.group, group);
    }

    public String getGroup() {
        return getString(Key.group);
    }

    public void setChecklist(Long checklist) {
        set(Key.checklist, checklist);
    }

    public long getChecklist() {
        return getLong(Key.checklist, -1);
    }

    public void setSyncChecklist(Long checklist) {
        set(Key.syncChecklist, checklist);
    }

    public long getSyncChecklist() {
        return getLong(Key.syncChecklist, -1);
    }

    public void setCategory(Long category) {
        set(Key.category, category);
    }

    public long getCategory() {
        return getLong(Key.category, -1);
    }

    /**
     * Splits the UUID into its two 64-bit halves under separate keys, since SharedPreferences has
     * no UUID type.
     */
    public void setUuid(UUID uuid) {
        set(Key.uuid1, uuid.getMostSignificantBits());
        set(Key.uuid2, uuid.getLeastSignificantBits());
    }

    /**
     * Returns null when either half is missing. Because -1 is the missing marker, a UUID with a
     * half equal to -1 also reads back as null.
     */
    public UUID getUuid() {
        long uuid1 = getLong(Key.uuid1, -1);
        long uuid2 = getLong(Key.uuid2, -1);
        return uuid1 == -1 || uuid2 == -1 ? null : new UUID(uuid1, uuid2);
    }

    public void setQuestion(long question) {
        set(Key.question, question);
    }

    public long getQuestion() {
        return getLong(Key.question, -1);
    }

    public void setTask(long task) {
        set(Key.task, task);
    }

    public long getTask() {
        return getLong(Key.task, -1);
    }

    public void setUserId(int userId) {
        set(Key.userId, userId);
    }

    /**
     * If the value was stored as a long, getInt throws ClassCastException; the catch then falls
     * back to reading it as a long and truncating it to int.
     */
    public int getUserId() {
        try {
            return getInt(Key.userId, 0);
        } catch (Exception ignored) {

        }
        return (int) getLong(Key.userId, 0);
    }

    public void setLevel(UserLevel userLevel) {
        set(Key.level, userLevel.getText());
    }

    /**
     * Empty or missing text gives null; otherwise the stored text must be exactly a UserLevel
     * constant name, or valueOf throws IllegalArgumentException.
     */
    public UserLevel getLevel() {
        String userLevelName = getString(Key.level);
        return !TextUtils.isEmpty(userLevelName) ? UserLevel.valueOf(userLevelName) : null;
    }

    public void setPersonnelNumber(String personnelNumber) {
        set(Key.personnelNumber, personnelNumber);
    }

    public String getPersonnelNumber() {
        return getString(Key.personnelNumber);
    }

    public void setBalanceUnit(String balanceUnit) {
        set(Key.balanceUnit, balanceUnit);
    }

    public String getBalanceUnit() {
        return getString(Key.balanceUnit);
    }

    /**
     * A null authType leaves the stored value untouched. isLdap treats only value 1 as LDAP, and
     * reads 0 when nothing was stored.
     */
    public void setAuthType(Integer authType) {
        if (authType != null) {
            set(Key.authType, authType);
        }
    }

    public boolean isLdap() {
        return getInt(Key.authType, 0) == 1;
    }

    public boolean getReviewByDirector() {
        return getBool(Key.reviewByDirector);
    }

    public void setReviewByDirector(boolean reviewByDirector) {
        set(Key.reviewByDirector, reviewByDirector);
    }

    public boolean getIsDirector() {
        return getBool(Key.isDirector);
    }

    public void setIsDirector(boolean isDirector) {
        set(Key.isDirector, isDirector);
    }

    /**
     * Saved by ordinal under syncIndicator, the key the constructor's listener watches, so a
     * change of status posts SyncStatusChanged.
     */
    public void setSyncStatus(SyncStatus status) {
        set(Key.syncIndicator, status.ordinal());
    }

    public SyncStatus getSyncStatus() {
        return SyncStatus.values()[getInt(Key.syncIndicator, 0)];
    }

    /**
     * Only moves syncronized to changed; needfirstsync and progress are left as they are.
     */
    public void setSyncRequired() {
        if (getSyncStatus() == SyncStatus.syncronized)
            setSyncStatus(SyncStatus.changed);
    }

    public boolean isSyncProgress() {
        return getSyncStatus() == SyncStatus.progress;
    }

    //TODO Упростить. Есть куча повторов. Как вариант: методы обобщить через универсальный тип. Ключи выносить, как константы класса.
    private void set(Key key, boolean value) {
        // Writers use apply(), so getters see the new value at once while the disk write finishes
        // in the background.
        preferences.edit().putBoolean(key.toString(), value).apply();
    }

    private void set(Key key, int value) {
        preferences.edit().putInt(key.toString(), value).apply();
    }

    /**
     * putLong unboxes the value, so callers must not pass null; setShopsSyncTime substitutes the
     * current time for null for this reason.
     */
    private void set(Key key, Long value) {
        preferences.edit().putLong(key.toString(), value).apply();
    }

    private void set(Key key, String value) {
        preferences.edit().putString(key.toString(), value).apply();
    }

    /**
     * Reading an int from a key stored with another type throws ClassCastException, which
     * getUserId relies on.
     */
    private int getInt(Key key, Integer defaultValue) {
        return preferences.getInt(key.toString(), defaultValue);
    }

    private int getInt(Key key) {
        return getInt(key, 0);
    }

    private long getLong(Key key, long defaultValue) {
        return preferences.getLong(key.toString(), defaultValue);
    }

    private String getString(Key key) {
        return preferences.getString(key.toString(), null);
    }

    private Boolean getBool(Key key) {
        return preferences.getBoolean(key.toString(), false);
    }

    private Boolean getBool(Key key, boolean defaultValue) {
        return preferences.getBoolean(key.toString(), defaultValue);
    }

    public void setRid(String rid) {
        set(Key.rid, rid);
    }

    public String getRid() {
        String rid = getString(Key.rid);
        // Never returns null: a missing rid becomes an empty string.
        return rid != null ? rid : "";
    }

    public void setTokenWasRegistered(boolean tokenWasRegistered) {
        set(Key.tokenWasRegistered, tokenWasRegistered);
    }

    public boolean tokenWasRegistered() {
        return getBool(Key.tokenWasRegistered, false);
    }


    public void setVersion(int version) {
        set(Key.version, version);
    }

    public int getVersion() {
        // Integer.MIN_VALUE marks a version that was never saved.
        return getInt(Key.version, Integer.MIN_VALUE);
    }

    public void setBackVersion(String backVersion) {
        set(Key.backVersion, backVersion);
    }

    public String getBackVersion() {
        return getString(Key.backVersion);
    }

    public void setItemIdForGallery(long id) {
        set(Key.tabbedGalleryItemId, id);
    }

    public long getItemIdForGallery() {
        return getLong(Key.tabbedGalleryItemId, -2);
    }

    public void setTabbedGalleryPage(int page) {
        set(Key.tabbedGalleryPage, page);
    }

    public int getTabbedGalleryPage() {
        return getInt(Key.tabbedGalleryPage, 0);
    }

    public void setShopsSyncTime(Long time) {
        set(Key.lastShopsSyncTime, time == null ? System.currentTimeMillis() : time);
    }

    /**
     * True when more than 12 hours (43,200,000 ms) have passed since the last recorded shop sync;
     * with nothing stored, last is 0, so it is true.
     */
    public boolean needSyncShops() {
        long last = getLong(Key.lastShopsSyncTime, 0);
        return (System.currentTimeMillis() - last) > 12 * 60 * 60 * 1000;
    }

    public void setTimeShift(Integer shiftoffset) {
        set(Key.timeShift, shiftoffset);
    }

    public Integer getTimeShift() {
        // 2000 is the not-set marker. Reading 2000 with that default means the key is absent or
        // holds 2000, and either way null is returned; any other value is read again and returned.
        return (getInt(Key.timeShift, 2000) == 2000) ? null : getInt(Key.timeShift);
    }

    public void setManualTaskSyncTime(long time) {
        set(Key.manualTaskSyncTime, time);
    }

    public boolean isTimeToSyncManualTasks() {
        long last = getLong(Key.manualTaskSyncTime, 0);
        // Due when nothing is recorded, or after more than 30 minutes (1,800,000 ms).
        return last == 0 || (System.currentTimeMillis() - last) > 30 * 60 * 1000;
    }

    public void setClearCacheTime(long time) {
        set(Key.clearCacheTime, time);
    }

    public boolean isTimeToClearCache() {
        long last = getLong(Key.clearCacheTime, 0);
        // Due when nothing is recorded, or after more than 24 hours (86,400,000 ms).
        return last == 0 || (System.currentTimeMillis() - last) > 24 * 60 * 60 * 1000;
    }

    public void setBusinessDirId(Integer businessDirId) {
        // Null is stored as -1, the same marker that getBusinessDirId maps back to null.
        if (businessDirId == null) businessDirId = -1;
        set(Key.businessDirId, businessDirId);
    }

    public Integer getBusinessDirId() {
        return getInt(Key.businessDirId, -1) == -1 ? null : getInt(Key.businessDirId);
    }

    public void setStartGeoCheck(GeoCheck type) {
        if (type != null)
            set(Key.startGeoCheck, type.toString());
    }

    public GeoCheck getStartGeoCheck() {
        String value = getString(Key.startGeoCheck);
        // The text is uppercased before valueOf, so it only has to match a GeoCheck constant name
        // ignoring case.
        return value == null ? null : GeoCheck.valueOf(value.toUpperCase());
    }

    public void setFinishGeoCheck(GeoCheck type) {
        if (type != null)
            set(Key.finishGeoCheck, type.toString());
    }

    public GeoCheck getFinishGeoCheck() {
        String value = getString(Key.finishGeoCheck);
        return value == null ? null : GeoCheck.valueOf(value.toUpperCase());
    }

    public void setLocale(String defaultLoc) {
        if (!TextUtils.isEmpty(defaultLoc))
            set(Key.locale, defaultLoc);
    }

    /**
     * A saved locale wins. Otherwise the device's primary language code is used, read from the
     * pre-N configuration field or from the first entry of the locale list from N on.
     */
    public String getLocale(Context context) {
        String loc = getString(Key.locale);
        if (TextUtils.isEmpty(loc)) {
            Locale defaultLocale;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                defaultLocale = context.getResources().getConfiguration().locale;
            } else {
                defaultLocale = context.getResources().getConfiguration().getLocales().get(0);
            }
            if (defaultLocale != null)
                loc = defaultLocale.getLanguage();
        }
        return loc;
    }

    public void setRecoverySendingTime(Long recoverySendingTime) {
        if (recoverySendingTime != null)
            set(Key.recoverySendingTime, recoverySendingTime);
    }

    public void removeRecoverySendingTime() {
        preferences.edit().remove(Key.recoverySendingTime.toString()).apply();
    }

    public long getRecoverySendingTime() {
        return getLong(Key.recoverySendingTime, 0);
    }

    public void setRegexPass(String regex) {
        set(Key.regexPass, regex);
    }

    public String getRegexPass() {
        return getString(Key.regexPass);
    }

    public void setRegexPassError(String regex) {
        set(Key.regexPassError, regex);
    }

    public String getRegexPassError() {
        return getString(Key.regexPassError);
    }

    public void setLastSynchronization(long time) {
        set(Key.lastSynchronization, time);
    }

    public long getLastSynchronizatoin() {
        return getLong(Key.lastSynchronization, -1);
    }

    public void setChatUserCreated(boolean chatUserCreated) {
        set(Key.chatUserCreated, chatUserCreated);
    }

    public boolean isChatUserCreated() {
        return getBool(Key.chatUserCreated, false);
    }

    public void setApplozicPushRegistered(boolean applozicPushRegistered) {
        set(Key.applozicPushRegistered, applozicPushRegistered);
    }

    public String getFirebaseToken() {
        return getString(Key.firebaseToken);
    }

    public void setFirebaseToken(String firebaseToken) {
        set(Key.firebaseToken, firebaseToken);
    }

    public boolean isApplozicPushRegistered() {
        return getBool(Key.applozicPushRegistered, false);
    }

    public boolean isFingerprintEnabled() {
        return getBool(Key.fingerprint, false);
    }

    public void setFingerprintEnabled(boolean fingerprintEnabled) {
        set(Key.fingerprint, fingerprintEnabled);
    }

    public boolean isFingerprintDialogShown() {
        return getBool(Key.dialogShown, false);
    }

    public void setFingerprintDialogShown(boolean dialogShown) {
        set(Key.dialogShown, dialogShown);
    }

    public void setNeedUpdateApp(boolean needUpdate) {
        set(Key.updateAppRequired, needUpdate);
    }

    public boolean isNeedUpdateApp() {
        return getBool(Key.updateAppRequired, false);
    }

    public String getDefaultRegexPass() {
        return REGEX_PASSWORD;
    }


    /**
     * Each constant's name is used as its preference key string, so renaming or removing a
     * constant orphans the value stored under the old name.
     */
    public enum Key {
        firebaseToken,
        token,
        server,
        oldserver,
        login,
        mode,
        isDirector,
        name,
        userId,
        roles,
        needSSL,
        group,
        checklist,
        category,
        question,
        task,
        uuid1,
        uuid2,
        reviewByDirector,
        syncIndicator,
        syncChecklist,
        rid,
        version,
        backVersion,
        tabbedGalleryItemId,
        tabbedGalleryPage,
        lastShopsSyncTime,
        timeShift,
        manualTaskSyncTime,
        clearCacheTime,
        businessDirId,
        personnelNumber,
        startGeoCheck,
        finishGeoCheck,
        level,
        locale,
        recoverySendingTime,
        regexPass,
        regexPassError,
        resetAuthorization,
        lastSynchronization,
        tokenWasRegistered,
        chatUserCreated,
        authType,
        applozicPushRegistered,
        dialogShown,
        fingerprint,
        finishedCount,
        balanceUnit,
        updateAppRequired
    }

    /**
     * Stored by ordinal in syncIndicator, so the constants must keep their order; needfirstsync,
     * ordinal 0, is what getSyncStatus reports when nothing is stored.
     */
    public enum SyncStatus {
        needfirstsync,
        changed,
        syncronized,
        progress
    }

    /**
     * Stored by ordinal; with a single constant, only ordinal 0 can be read back.
     */
    public enum AppMode {
        wrs
    }
}
