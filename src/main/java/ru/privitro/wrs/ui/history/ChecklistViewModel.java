/*
 * Holds one checklist from the history list and exposes formatted values to data binding. The
 * constructor copies the fields, derives state from the status string, and replaces a null shop or
 * template name with the literal "NULL". The getters format grade, dates, answer counts and id for
 * display. A click on the row posts GoToLastChecklist with the checklist id. answersStat is not
 * set by the constructor, so it must be assigned before getAnswerStat is called.
 */
package ru.privitro.wrs.ui.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.ui.history.event.GoToLastChecklist;
import ru.privitro.wrs.util.DateUtil;

public class ChecklistViewModel extends BaseObservable {
    public long id;
    public String status;
    public String displayStatusName;
    public State state;
    public String templateName;
    public long shopId;
    public String shopName;
    public long resolveDate;
    String resolverFio;
    public float grade;
    public long finishDate;
    public HashMap<Integer, Integer> answersStat;
    public ChecklistViewModel(long id, String status, String displayStatusName, String templateName,
                              long shopId, String shopName, long resolveDate, String resolverFio,
                              float grade, long finishDate, String comment,
                              Boolean approvedByDir) {
        this.id = id;
        this.status = status;
        this.displayStatusName = displayStatusName;
        // The status string is also parsed into a State, which getStatus uses when there is no
        // display name.
        this.state = State.fromString(status);
        this.templateName = templateName;
        this.shopId = shopId;
        this.shopName = shopName;
        this.resolveDate = resolveDate;
        this.resolverFio = resolverFio;
        this.grade = grade;
        this.finishDate = finishDate;
        if (shopName == null) this.shopName = "NULL";
        if (templateName == null) this.templateName = "NULL";
        this.comment = comment;
        this.approvedByDir = approvedByDir;
    }

    @Bindable
    public String getDay() {
        Calendar c = Calendar.getInstance(
                TimeZone.getTimeZone("Europe/Moscow"));
        c.setTimeInMillis(resolveDate);
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        df.setCalendar(c);
        return df.format(c.getTime());
    }

    /**
     * Returns the server display name when it is non-empty. Otherwise it looks up the name for
     * state in ANetTask.statusNameList.
     */
    public String getStatus(Context context) {
        if (displayStatusName != null && !displayStatusName.isEmpty()){
            return displayStatusName;
        }
        return ANetTask.statusNameList.get(state);
    }

    @Bindable
    public String getTemplateName() {
        return templateName;
    }

    @Bindable
    public String getGrade() {
        // Shows two decimals with the locale's separator; for example, 3.456 becomes "3.46".
        return String.format(Locale.getDefault(), "%1.2f", grade);
    }

    @Bindable
    public String getAnswerStat() {
        // Prints the counts stored under keys 400 and 300 as "a/b". A missing key prints as
        // "null".
        return String.format(Locale.getDefault(),
                "%d/%d",
                answersStat.get(400),
                answersStat.get(300));
    }

    @Bindable
    public String getFinishDate() {
        return DateUtil.getStringDate(finishDate, ".");
    }

    @Bindable
    public boolean isHighGrade() {
        // The boundary is strict: 2.5 is not high, 2.51 is.
        return grade > 2.5;
    }

    @Bindable
    public String getResolverFio() {
        // A null name is printed as the text "null".
        return String.format(Locale.getDefault(), "%s", resolverFio);
    }

    public void itemClick(View v) {
        EventBus.getDefault().post(new GoToLastChecklist(id));
    }

    /**
     * Each call returns a new listener that forwards to itemClick.
     */
    public View.OnClickListener getItemClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(v);
            }
        };
    }

    public String getServerId() {
        // For example, id 42 gives "№42".
        return String.format(Locale.getDefault(),"№%d", id);
    }

    private String comment;
    private Boolean approvedByDir;

    public String getComment() {
        return comment;
    }

    /**
     * True only when the comment is neither null nor empty.
     */
    public boolean isComment() {
        return !TextUtils.isEmpty(comment);
    }

    public Boolean getApprovedByDir() {
        return approvedByDir;
    }
}
