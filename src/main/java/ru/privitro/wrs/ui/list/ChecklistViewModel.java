/*
 * Adapts a Checklist record for data-bound list rows. The constructor copies the record's fields,
 * maps its status name to Status and State, and fetches the grade map and grade processor from the
 * repositories. Bindable getters then format dates, grades, status text and colours from those
 * values. The click handlers post ChecklistSelected, DeleteChecklist or DownloadPdf events on the
 * default EventBus. getAnswerStat and isDeletable query the repository or AppSettings on every
 * call, so their results follow the current stored answers and user.
 */
package ru.privitro.wrs.ui.list;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;

import ru.privitro.wrs.WrsApp;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.net.model.GeoCheck;
import ru.privitro.wrs.core.net.model.UserLevel;
import ru.privitro.wrs.data.QuestionRepo;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.event.ChecklistSelected;
import ru.privitro.wrs.event.DeleteChecklist;
import ru.privitro.wrs.event.DownloadPdf;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.PackageUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class ChecklistViewModel extends BaseObservable {
    private static final long REVISORS_BUSINESS_DIR_ID = 1006;
    private final int successColor;
    private final int middleColor;
    public long id;
    public Status status;
    public State state;
    public long shopId;
    public String templateName;
    public Long templateId;
    public int serverId;
    public int day;
    public int month;
    public int year;
    public boolean accepted;
    public Long resolverId;
    private Long finishDate;
    public String shopName;
    private String packageName;
    public boolean onClickEnabled = true;
    public HashMap<String, Float> mapGrade;
    public String errorCode;
    public String errorMessage;
    public Double shopLatitude, shopLongitude;
    public String comment;
    private int syncStatus = 0;
    private String gradeProcessor;
    private GeoCheck geoCheckStart;
    private GeoCheck geoCheckFinish;
    private Boolean approvedByDir;
    private Long createdBy;

    /**
     * Reads the record once, in the constructor. Null template and shop names become the text
     * "NULL", and a null shop id becomes 0.
     */
    public ChecklistViewModel(Checklist checklist) {
        id = checklist.getId();
        // The cast keeps only the low 32 bits of the id, so ids above Integer.MAX_VALUE wrap to
        // other numbers.
        serverId = (int) checklist.getId();
        syncStatus = checklist.getSyncStatus();
        resolverId = checklist.getResolverId();
        // Status.get also stores the raw name on the enum constant, and the next line derives
        // State from that stored name; a null status name throws NullPointerException in the
        // switch.
        status = Status.get(checklist.getStatusName());
        state = State.fromString(status.name);
        this.templateId = checklist.getTemplateId();
        this.templateName = checklist.getTemplateName();
        if (this.templateName == null) {
            this.templateName = "NULL";
        }
        this.shopName = checklist.getShopName();
        if (this.shopName == null) {
            this.shopName = "NULL";
        }
        this.day = checklist.getResolveDay();
        this.month = checklist.getResolveMon();
        this.year = checklist.getResolveYear();
        packageName = WrsApp.appContext.getPackageName();
        mapGrade = QuestionRepo.INSTANCE.getChecklistGrade(id, templateId);

        gradeProcessor = TemplateRepo.INSTANCE.getGradeProcessor(templateId);
        // An empty string instead of null lets the contains checks in the grade getters run
        // without a null test.
        if (gradeProcessor == null) {
            gradeProcessor = "";
        }
        finishDate = checklist.getFinishDate();
        successColor = ContextCompat.getColor(WrsApp.appContext, R.color.question_positive);
        middleColor = ContextCompat.getColor(WrsApp.appContext, R.color.status_send);
        this.accepted = state == State.ACCEPTED;
        this.errorCode = checklist.getErrorCode();
        this.errorMessage = checklist.getErrorMessage();
        this.shopLatitude = checklist.getShopLatitude();
        this.shopLongitude = checklist.getShopLongitude();
        this.shopId = checklist.getShopId() != null ? checklist.getShopId() : 0;
        this.comment = checklist.getComment();
        this.geoCheckStart = checklist.getGeoCheckStart();
        this.geoCheckFinish = checklist.getGeoCheckFinish();
        this.approvedByDir = checklist.getApprovedByDir();
        this.createdBy = checklist.getCreatedBy();
    }

    public boolean isBlockedCheckList() {
        int userId = AppSettings.getInstance().getUserId();

        // Blocked only when a resolver is set and it is not the current user; resolverId is
        // unboxed for the comparison.
        return resolverId != null && userId != resolverId;
    }


    public String getComment() {
        return comment;
    }

    public boolean isComment() {
        return !TextUtils.isEmpty(comment);
    }


    @Bindable

    public boolean isAccepted() {
        return accepted;
    }

    /**
     * month is stored zero-based, so month 0 prints as 01; day and month are padded to two digits
     * and year to four, joined by dots.
     */
    @Bindable

    public String getDay() {
        return String.format(Locale.getDefault(), "%02d.%02d.%04d", day, month + 1, year);
    }

    /**
     * The waiting-for-sync text appears only when PackageUtil.isMd accepts the given package
     * string, the status is REVIEW and syncStatus is 1; otherwise the row shows the status's own
     * string.
     */
    @Bindable

    public String getStatusString() {
        if (PackageUtil.isMd("ru.privitro.wrs.fixprice") && status == Status.REVIEW && syncStatus == 1)
            return getString(R.string.waiting_for_sync);
        else
            return getString(status.stringId);

    }

    @Bindable

    public int getStatusTextColor() {
        return getColor(status.colorId);
    }


    /**
     * Empty unless the state counts as finished and a finish date was stored.
     */
    @Bindable

    public String getFinishDate() {
        return isFinished() && finishDate != null ? DateUtil.getStringDate(finishDate, ".") : "";
    }

    @Bindable

    public int getStatusStrokeColor() {
        return getColor(R.color.caldroid_transparent);
    }

    @Bindable

    public String getGrade() {
        if (state == State.PLANNING || isTemplateNull()) {
            return "";
        }

        // A NaN grade is shown as 0. A missing "grade" key would throw on unboxing, so the map
        // must contain it whenever template_is_null is absent.
        float grade = !Float.isNaN(mapGrade.get("grade")) ? mapGrade.get("grade") : 0;

        // raw is checked before sum, so a processor containing both is formatted as raw. Grade
        // 0.756 gives "0.76" with raw and "75.60%" with sum, and the decimal separator follows the
        // default locale.
        if (gradeProcessor.contains("raw")) {

            return String.format(Locale.getDefault(), "%1.2f", grade);
        } else if (gradeProcessor.contains("sum")) {
            grade = grade * 100f;
            return String.format(Locale.getDefault(), "%1.2f", grade) + "%";

        }
        return String.format(Locale.getDefault(), "%1.2f", grade);

    }

    @Bindable

    public String getGradeText() {
        if (isTemplateNull()) {
            return "";
        }

        if (isFinished()) {
            return LocalizationUtil.getLocalizedString(R.string.text_grade);
        } else {
            return LocalizationUtil.getLocalizedString(R.string.text_current_grade);
        }
    }

    /**
     * True for finished or editing states even when the template is null; in other states only
     * when a template exists and the state is not planning.
     */
    @Bindable

    public boolean isHasGrade() {
        return state.isFinished()
                || state == State.EDITING
                || (!isTemplateNull() && state != State.PLANNING);
    }

    @Bindable

    public boolean isFinished() {
        return state.isFinished();
    }

    @Bindable
    public String getShopName() {
        return shopName;
    }

    @Override
    public String toString() {
        return id + " " + serverId + " " + status + " " + templateName;
    }

    public void itemClick(View v) {
        if (onClickEnabled) EventBus.getDefault().post(new ChecklistSelected(id));
    }

    public void deleteClick(View v) {
        EventBus.getDefault().post(new DeleteChecklist(serverId, id, shopName, getDay()));
    }

    public void pdfClick(View v) {
        EventBus.getDefault().post(new DownloadPdf(id));
    }

    /**
     * Formats the counts stored under keys 400 and 300 as "x/y", fetched again on each call; a
     * missing key prints as null.
     */
    @Bindable
    public String getAnswerStat() {
        HashMap<Integer, Integer> stat = QuestionRepo.INSTANCE.getChecklistFixedStat(id);
        return String.format(
                Locale.getDefault(),
                "%d/%d",
                stat.get(400),
                stat.get(300));
    }

    /**
     * A missing template is detected from the template_is_null key in the grade map, not from
     * templateId.
     */
    @Bindable
    public boolean isTemplateNull() {
        return mapGrade.containsKey("template_is_null");
    }

    /**
     * Sum grades are compared as fractions, so 0.6 is high (above 0.49) but not super high (that
     * needs above 0.74); other processors use 2.5 and 5.2. A NaN grade passes neither threshold.
     */
    @Bindable

    public boolean isHighGrade() {
        if (isTemplateNull())
            return false;

        float g = mapGrade.get("grade");
        if (gradeProcessor.contains("sum")) {
            return g > 0.49d;
        }
        return g > 2.5d;
    }

    @Bindable

    public boolean isSuperHighGrade() {
        if (isTemplateNull())
            return false;

        float g = mapGrade.get("grade");
        if (gradeProcessor.contains("sum")) {
            return g > 0.74d;
        }
        return g > 5.2d;
    }


    @Bindable

    public boolean isSumAndMdAudit() {
        return gradeProcessor.contains("raw");
    }

    @Bindable
    public int getGradeColor() {
        // Sum grades use the status_send colour, and all other processors use question_positive.
        return gradeProcessor.contains("sum") ? middleColor : successColor;
    }

    @Bindable
    public boolean isHasSyncError() {
        return errorCode != null && !errorCode.isEmpty();
    }

    @Bindable
    public String getErrorDescription() {
        if (!isHasSyncError()) {
            return "";
        }
        // The server message is used only when it is non-empty; otherwise NetError is built from
        // the code alone.
        NetError error = errorMessage != null && !errorMessage.isEmpty() ?
                new NetError(errorCode, errorMessage) : new NetError(errorCode);
        return error.getLocalizedMessage(WrsApp.appContext, R.string.message_common_server_error);
    }

    @Bindable
    public boolean isNeedShowPdf() {
        return PackageUtil.isCarousel(packageName);
    }

    public Status getStatus() {
        return status;
    }

    public View.OnClickListener getItemClick() {
        return this::itemClick;
    }

    public String getServerId() {
        return "№" + String.valueOf(serverId);
    }

    /**
     * Admin means the roles string contains ROLE_ADMIN anywhere in it; owner means createdBy
     * equals the current user id.
     */
    public boolean isDeletable() {
        String roles = AppSettings.getInstance().getRoles();
        boolean isAdmin = roles != null && roles.contains(ROLE_ADMIN);

        long ownerId = AppSettings.getInstance().getUserId();
        boolean isOwner = createdBy != null && createdBy == ownerId;

        long businessDirId = AppSettings.getInstance().getBusinessDirId().intValue();
        UserLevel level = AppSettings.getInstance().getLevel();
        boolean isCompanyLevel = (level == UserLevel.COMPANY || level == UserLevel.DIVISION);

        // In the REVISORS_BUSINESS_DIR_ID directory an owner may delete only at COMPANY or
        // DIVISION level, while an admin always may; in any other directory admin or owner is
        // enough.
        if (businessDirId == REVISORS_BUSINESS_DIR_ID) {
            return isAdmin || (isOwner && isCompanyLevel);
        }

        return isAdmin || isOwner;
    }

    private static final String ROLE_ADMIN = "ROLE_ADMIN";

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    private String getString(int id) {
        return WrsApp.appContext.getString(id);
    }

    private int getColor(int id) {
        return ContextCompat.getColor(WrsApp.appContext, id);
    }

    public GeoCheck getGeoCheckStart() {
        return geoCheckStart;
    }

    public GeoCheck getGeoCheckFinish() {
        return geoCheckFinish;
    }

    public Boolean getApprovedByDir() {
        return approvedByDir;
    }

    /**
     * Shown only when an approval flag was received and the checklist is not in planning.
     */
    public boolean showApproveByDir() {
        if (approvedByDir == null)
            return false;

        if (status == Status.PLANNING)
            return false;

        return true;
    }


    /**
     * Every status uses the same colour resource, so only the string differs between them.
     */
    public enum Status {
        EDITING(R.string.checklist_status_editing, R.color.wrs_status_without_comments),
        REVIEW(R.string.checklist_status_review, R.color.wrs_status_without_comments),
        ACCEPTED_BY_SYSTEM(R.string.checklist_status_accepted, R.color.wrs_status_without_comments),
        MISSED(R.string.checklist_status_missed, R.color.wrs_status_without_comments),
        FIXED(R.string.checklist_status_fixed, R.color.wrs_status_without_comments),
        PLANNING(R.string.checklist_status_planned, R.color.wrs_status_without_comments),
        UNKNOWN(R.string.checklist_status_default, R.color.wrs_status_without_comments);

        int stringId;
        int colorId;
        public String name;

        Status(int stringId, int colorId) {
            this.stringId = stringId;
            this.colorId = colorId;
        }

        /**
         * Names that match no case map to UNKNOWN.
         */
        public static Status get(String name) {
            Status st;
            switch (name) {
                case "EDITING":
                    st = EDITING;
                    break;
                case "REVIEW":
                    st = REVIEW;
                    break;
                case "ACCEPTED_BY_SYSTEM":
                    st = ACCEPTED_BY_SYSTEM;
                    break;
                case "FIXED":
                    st = FIXED;
                    break;
                case "MISSED":
                    st = MISSED;
                    break;
                case "PLANNING":
                    st = PLANNING;
                    break;
                default:
                    st = UNKNOWN;
            }
            // Each enum constant is one shared instance, so name holds the string from the latest
            // get call for that constant; for UNKNOWN that is the last unrecognised name passed.
            st.name = name;
            return st;
        }
    }
}
