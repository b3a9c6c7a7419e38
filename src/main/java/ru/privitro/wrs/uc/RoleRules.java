/*
 * Answers access questions for the signed-in user: who may see or plan checklists, add shops or
 * see manual tasks, and which menu states are shown. Roles arrive as a list or as one string. Most
 * string checks match substrings, while canAddShops and isSupervisorOnly split the string on the
 * pipe and compare whole parts. Several checks read the shared AppSettings singleton and system
 * properties, and needAddChecklist combines the other checks for a given State.
 */
package ru.privitro.wrs.uc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.privitro.wrs.SecurePreferences;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.net.model.UserLevel;
import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.properties.app.AppDefaults;

public class RoleRules {
    public static final String ROLE_CURATOR = "ROLE_CURATOR";
    public static final String ROLE_DIRECTOR = "ROLE_DIRECTOR";
    public static final String ROLE_SUPERVISOR = "ROLE_SUPERVISOR";
    public static final String ROLE_NOO = "ROLE_NOO";
    public static final String ROLE_SHOPDIR = "ROLE_SHOPDIR";
    public static final String ROLE_INSPECTOR = "ROLE_INSPECTOR";
    public static final String ROLE_SUPER_SUPERVISOR = "ROLE_SUPER_SUPERVISOR";
    /**
     * Unlike the other constants, this one has no ROLE_ prefix.
     */
    public static final String ROLE_REPORT_MBI = "REPORT_MBI";

    public static boolean canSeeChecklists(String roles){
        // Because this matches substrings, a role such as ROLE_DIRECTOR_CLUSTER also passes the
        // ROLE_DIRECTOR test.
        return roles != null && !roles.isEmpty() && (roles.contains(ROLE_SUPERVISOR) || roles.contains(ROLE_CURATOR) || roles.contains(ROLE_DIRECTOR));
    }

    public static boolean canPlanChecklists(String roles) {
        // This is the same as canSeeChecklists without directors, so every role that may plan may
        // also see checklists.
        return roles != null && !roles.isEmpty() && (roles.contains(ROLE_SUPERVISOR) || roles.contains(ROLE_CURATOR));
    }

    public static boolean willBeReviewByDirector(List<String> curRoles) {

        // True only when the list holds an exact ROLE_SUPERVISOR entry; a null or empty list gives
        // false.
        if (curRoles != null && !curRoles.isEmpty())
            for (String r : curRoles){
                if (ROLE_SUPERVISOR.equals(r))
                    return true;
            }
        return false;
    }

    public static boolean canAddShops(List<String> roles) {
        // Each entry is compared exactly, and ROLE_SUPER_SUPERVISOR, ROLE_CURATOR or ROLE_NOO
        // grants the right.
        if (roles != null && !roles.isEmpty())
            for (String r : roles){
                if (ROLE_SUPER_SUPERVISOR.equals(r) ||
                        ROLE_CURATOR.equals(r) ||
                        ROLE_NOO.equals(r)
                        )
                    return true;
            }
        return false;
    }

    public static boolean canAddShops(String roles) {
        if (roles == null)
            return canAddShops(new ArrayList<String>());
        // Null becomes an empty list and so gives false. "ROLE_NOO|ROLE_INSPECTOR" splits into two
        // entries and gives true.
        String[] split = roles.split("\\|");
        return canAddShops(Arrays.asList(split));
    }

    public static boolean isNoo(String roles) {
        return roles != null && roles.contains(ROLE_NOO);
    }

    public static boolean isSuperSuperVisor(String roles) {
        return roles != null && roles.contains(ROLE_SUPER_SUPERVISOR);
    }

    public static boolean isSupervisorOnly(String roles) {
        if (roles == null)
            return false;
        // Parts containing REPORT are ignored. So "ROLE_SUPERVISOR|REPORT_MBI" gives true,
        // "ROLE_SUPERVISOR|ROLE_NOO" gives false, and "REPORT_MBI" alone leaves nothing and gives
        // false.
        String[] split = roles.split("\\|");
        List<String> superRoles = new ArrayList<>();
        for (String r : split){
            if (!r.contains("REPORT"))
                superRoles.add(r);
        }
        if (superRoles.isEmpty())
            return false;
        return superRoles.size() == 1 && superRoles.get(0).equals(ROLE_SUPERVISOR);
    }

    public static boolean canSeeManualTasks(String roles) {
        if (roles == null)
            return false;
        // Any one of these substrings is enough.
        String[] needed = {ROLE_DIRECTOR, ROLE_CURATOR,
        "ROLE_DIRECTOR_CLUSTER", "ROLE_OPERATION_DIRECTOR", "ROLE_TASK_MANAGER"};
        for (String n : needed){
            if (roles.contains(n))
                return true;
        }
        return false;
    }

    public static boolean canSeeAnalytics() {
        AppSettings appSettings = AppSettings.getInstance();
        // Analytics need both a configured mobile.bi.url and the REPORT_MBI role.
        if (SystemPropertyRepo.INSTANCE.getStringProperty("mobile.bi.url").isEmpty())
            return false;
        return appSettings.getRoles() != null && appSettings.getRoles().contains(ROLE_REPORT_MBI);
    }

    public static boolean needManualTasks() {
        // The tasks.manual.show property must be explicitly true before the director flag or the
        // roles are checked.
        Boolean have = SystemPropertyRepo.INSTANCE.getBooleanProperty("tasks.manual.show");
        if (have == null || !have)
            return false;

        if (AppSettings.getInstance().getIsDirector())
            return true;
        return canSeeManualTasks(AppSettings.getInstance().getRoles());
    }

    public static boolean canSeeAcceptanceActs() {
        AppSettings appSettings = AppSettings.getInstance();
        // Hidden at shop level, and hidden for inspectors at every level.
        return appSettings.getLevel() != UserLevel.SHOP && !appSettings.getRoles().contains(RoleRules.ROLE_INSPECTOR);
    }

    public static boolean canSeeAcceptanceGoods() {
        // At shop level only directors get access, and at any other level the feature is always
        // shown. The next five checks follow the same rule.
        if (AppSettings.getInstance().getLevel() == UserLevel.SHOP) {
            return AppSettings.getInstance().getIsDirector();
        }
        return true;
    }

    public static boolean canSeeGoodsOrdering() {
        if (AppSettings.getInstance().getLevel() == UserLevel.SHOP) {
            return AppSettings.getInstance().getIsDirector();
        }
        return true;
    }

    public static boolean canSeePricePrinting() {
        if (AppSettings.getInstance().getLevel() == UserLevel.SHOP) {
            return AppSettings.getInstance().getIsDirector();
        }
        return true;
    }

    public static boolean canSeeWritingOffGoods() {
        if (AppSettings.getInstance().getLevel() == UserLevel.SHOP) {
            return AppSettings.getInstance().getIsDirector();
        }
        return true;
    }

    public static boolean canSeeOnlineOrders() {
        if (AppSettings.getInstance().getLevel() == UserLevel.SHOP) {
            return AppSettings.getInstance().getIsDirector();
        }
        return true;
    }

    public static boolean canSeeSupplies() {
        if (AppSettings.getInstance().getLevel() == UserLevel.SHOP) {
            return AppSettings.getInstance().getIsDirector();
        }
        return true;
    }

    public static boolean needAddChecklist(State state, boolean authorized, String roles) {
        // Checks run in order and the first false wins. A state with its own rule returns that
        // rule's result, and any state not caught below is shown. Incidents need the feature
        // enabled and an authorized user.
        if (state == State.INCIDENTS && !AppDefaults.getInstance().isIncidentsEnabled())
            return false;
        if (!authorized && state == State.INCIDENTS)
            return false;
        if (state == State.CREATABLE_TASKS && !needManualTasks())
            return false;
        if (state == State.TO_PLAN && !canPlanChecklists(roles))
            return false;
        // Planning, editing and finished lists need a role that may see checklists.
        if (!canSeeChecklists(roles) && (state == State.PLANNING || state == State.EDITING || state == State.FINISHED))
            return false;
        if (state == State.SCHEDULER) {
            // The scheduler appears only when calendar.enabled is explicitly true; a missing
            // property hides it.
            Boolean b = SystemPropertyRepo.INSTANCE.getBooleanProperty("calendar.enabled");
            if (b == null || !b)
                return false;

        }

        // Chat is shown only when a chat application id is stored.
        if (state == State.CHAT)
            return !SecurePreferences.INSTANCE.getChatApplicationId().isEmpty();

        if (state == State.ANALYTICS)
            return canSeeAnalytics();

        if (state == State.ACCEPTANCE_ACTS) {
            return canSeeAcceptanceActs();
        }

        if (state == State.ACCEPTANCE_GOODS) {
            return canSeeAcceptanceGoods();
        }

        // Transactions are shown only to inspectors. For this state roles must not be null,
        // because contains is called on it directly.
        if (state == State.KL_TRANSACTIONS && !roles.contains(RoleRules.ROLE_INSPECTOR))
            return false;

        if (state == State.GOOD_ORDER) {
            return canSeeGoodsOrdering();
        }

        if (state == State.WRITING_OFF_GOODS) {
            return canSeeWritingOffGoods();
        }

        if (state == State.PICKUP){
            return canSeeOnlineOrders();
        }

        if (state == State.SUPPLIES){
            return canSeeSupplies();
        }

        if (state == State.PRICE_PRINTING){
            return canSeePricePrinting();
        }

        return true;
    }

    public static boolean isRoleInspector() {
        // A substring test on the roles stored in AppSettings.
        return AppSettings.getInstance().getRoles().contains(ROLE_INSPECTOR);
    }
}
