/*
 * Gives the app one shared object for reading configuration values that are stored as Android
 * string and boolean resources. The first getInstance(Context) call creates the object and keeps
 * that context's application Context. The no-argument getInstance() only returns what was stored,
 * so it yields null until the Context overload has run. No getter caches its value: each one asks
 * the current Resources for it on every call.
 */
package ru.privitro.wrs.properties.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;

public class AppDefaults {

    /**
     * Lint's static-Context warning is silenced because the only object stored here is built by
     * the private constructor, which keeps the application Context rather than the caller's
     * Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppDefaults instance;

    @SuppressLint("StaticFieldLeak")
    private Context context;

    private AppDefaults() {}

    /**
     * Holding getApplicationContext() keeps a caller's Activity or other short-lived Context from
     * staying reachable through the static instance.
     */
    private AppDefaults(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads making the first call cannot both build an instance. After the
     * first call the Context argument is ignored, so a later call from another screen still gets
     * the object bound to the first caller's application Context.
     */
    public static synchronized AppDefaults getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AppDefaults(context);
        }
        return instance;
    }

    /**
     * Reads the shared field without locking. Use it only after getInstance(Context) has run at
     * least once; before that it returns null.
     */
    public static AppDefaults getInstance() {
        return instance;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getPackageName(){
        return context.getPackageName();
    }

    public String getLoginSuffix() {
        return context.getResources().getString(R.string.login_suffix);

    }

    public String getDefaultServer() {
        return context.getResources().getString(R.string.default_server);
    }

    public boolean isColorStrokeByStatus() {
        return getResources().getBoolean(R.bool.is_checklist_stroke_colored_by_status);
    }

    public boolean isPhotoEnabled(){
        return getResources().getBoolean(R.bool.photo_enabled);
    }

    public boolean isNumberOfIncidentsEnabled() {
        return getResources().getBoolean(R.bool.number_of_incidents_enabled);
    }

    public boolean isAllowSendMissed() {
        return getResources().getBoolean(R.bool.allow_send_missed);
    }

    public boolean isAllowPlanningPastDays() {
        return getResources().getBoolean(R.bool.setting_allow_planning_past_days);
    }

    public boolean isUseBeginPlanningPeriodDay() {
        return getResources().getBoolean(R.bool.setting_use_begin_planning_period_day);
    }

    public boolean isDirectorRulesIsFull() {
        return getResources().getBoolean(R.bool.direct_full_rules);
    }
    /**
     * True only when the resource flag is set and AppSettings reports a director. Because &&
     * short-circuits, AppSettings is never consulted when the flag is false.
     */
    public boolean isDirectorFullRights() {
        return isDirectorRulesIsFull() && AppSettings.getInstance().getIsDirector();
    }
    public boolean isCurrentMonthPlanningAvailable() {
        return getResources().getBoolean(R.bool.setting_use_current_month_for_planning);
    }

    public boolean isShopDirectorModeEnabled() {
        return getResources().getBoolean(R.bool.setting_shop_director_mode_enabled);
    }

    public boolean isAllowShopsAddingByRoles() {
        return getResources().getBoolean(R.bool.roles_can_adding_shops);
    }

    public boolean isMailAddingShopForSupervisor() {
        return getResources().getBoolean(R.bool.mail_adding_shop_for_supervisor);
    }

    /**
     * Reads whatever boolean resource id the caller passes, so the id must name a bool resource.
     * Resources.getBoolean throws Resources.NotFoundException for an id it cannot resolve.
     */
    public boolean isSpecial(int special) {
        return getResources().getBoolean(special);
    }

    public String getIdentifier() {
        return getResources().getString(R.string.base_number);
    }

    public boolean isShowPortfelForAllRoles() {
        return getResources().getBoolean(R.bool.is_show_portfel_for_everyone);
    }

    public boolean isIncidentsEnabled() {
        return getResources().getBoolean(R.bool.is_incidents_enabled);
    }

    public boolean isPushNotificationsEnabled() {
        return getResources().getBoolean(R.bool.is_pushes_needed);
    }

    public boolean isNewCalculateGrade() {
        return getResources().getBoolean(R.bool.is_new_calculate_grade);
    }

    public boolean isSslAutoEnabled() {
        return getResources().getBoolean(R.bool.is_ssl_auto_enable);
    }

}
