/*
 * Carries out each sync step for a SyncTransition, mostly by passing its server or local id and
 * the Android context to SyncInteractor. The resolver-id update goes straight to the checklists
 * DAO instead. A reget chains local deletion, a fresh download based on the transition's checklist
 * summary, and a run-again request on the callback, so the sync cycle repeats. Download steps
 * write nothing when checklistMini is null. Private helpers cover blocked-flag recalculation,
 * whole-hour time shift and a time-delta log body.
 */
package ru.privitro.wrs.net.sync;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.Calendar;

import ru.privitro.wrs.business.sync.SyncInteractor;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.model.Category;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.model.Question;
import ru.privitro.wrs.core.net.model.ChecklistTimeDeltaLog;
import ru.privitro.wrs.data.DbsHolder;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.net.SyncTransition;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.DoubleCompare;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PhotoUtil;

public class SyncExecutorImpl implements SyncExecutor {
    private static final String LINK_HEADER = "Link";

    private Context context;
    private RunAgainCallback callback;
    private ShowMessageCallback showMessageCallback;
    private SyncInteractor syncInteractor;

    public SyncExecutorImpl(Context context, RunAgainCallback callback, ShowMessageCallback showMessageCallback, SyncInteractor syncInteractor) {
        this.context = context;
        this.callback = callback;
        this.showMessageCallback = showMessageCallback;
        this.syncInteractor = syncInteractor;
    }

    @Override
    public void transitionUpdateResolverId(SyncTransition t) {
        Logger.l("executor transitionUpdateResolverId " + t);
        // Reads checklistMini without a null check; the decision maker calls this only after
        // getting a non-null resolver id from it.
        DbsHolder.INSTANCE.getChecklistsDao().setChecklistResolverId(t.localId, t.checklistMini.getResolverId());
    }

    @Override
    public void transitionGetCompleteFromServer(SyncTransition t) throws NetError {
        Logger.l("executor transitionGetCompleteFromServer " + t);

        // creating dir for checklist
        boolean doneCreatingDir = false;
        // A failure to create the directory, whether thrown or caught by the access checks, is
        // only logged, and the download still proceeds.
        try {
            File checklistDir = PhotoUtil.mkdirChecklistDir(context, t.serverId);
            if (checklistDir.exists() && checklistDir.isDirectory() && checklistDir.canRead() && checklistDir.canWrite()) {
                doneCreatingDir = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!doneCreatingDir) {
            Logger.l("can not create dir for checklist " + t.serverId);
        }

        updateChecklist(t);
    }

    private void updateChecklist(SyncTransition t) throws NetError {
        // Without a server summary there is no template id, so nothing is fetched.
        if (t.checklistMini != null) {
            syncInteractor.updateChecklist(t.serverId, t.checklistMini.getTemplateId(), t.serverModTime);
        }
    }

    @Override
    public void transitionChangeStatus(SyncTransition t) throws NetError {
        Logger.l("executor transitionChangeStatus " + t);

        // Both states are passed exactly as given, so callers shape the request by handing in a
        // transition with altered states.
        syncInteractor.changeChecklistStatus(t.serverId, t.serverState, t.localState, context);
    }

    @Override
    public void transitionSendAnswersAndComments(SyncTransition t) throws NetError {
        Logger.l("executor transitionSendAnswersAndComments " + t);

        // Photos are uploaded before answers; the false flag separates this from the comment
        // exchange, which passes true.
        syncInteractor.sendPhotos(t.serverId, context, showMessageCallback);
        syncInteractor.sendAnswers(t.serverId, false, context);
    }

    @Override
    public void transitionSendReceiveComments(SyncTransition t) throws NetError {
        Logger.l("executor transitionSendReceiveComments " + t);

        Checklist checklist = DbsHolder.INSTANCE.getChecklistsDao().getChecklist(t.serverId);
        // A missing local record raises AssertionError, an Error that passes by any NetError
        // handling.
        if (checklist == null) {
            throw new AssertionError("checkist with server id " + t.serverId + " does not exists locally");
        }

        // A non-null checklist returned by sendAnswers replaces the local data.
        Checklist checklist1 = syncInteractor.sendAnswers(t.serverId, true, context);
        if (checklist1 != null) {
            syncInteractor.updateChecklist(checklist1);
        }
    }

    @Override
    public void transitionSendPhotos(SyncTransition t) throws NetError {
        Logger.l("executor transitionSendPhotos " + t);

        syncInteractor.sendPhotos(t.serverId, context, showMessageCallback);
    }

    @Override
    public void transitionRegetFromServer(SyncTransition t) throws NetError {
        Logger.l("executor transitionRegetFromServer " + t);

        // Deletion comes first so the download writes a fresh record, and the run-again request
        // makes the caller sync once more.
        transitionRemoveLocal(t);
        updateChecklist(t);

        Logger.l("executor runAgain because reget was requested");
        callback.setRunAgain();
    }

    @Override
    public void transitionRemoveLocal(SyncTransition t) {
        Logger.l("executor transitionRemoveLocal " + t);

        syncInteractor.deleteChecklist(t.localId);
    }

    @Override
    public void transitionRemoveLocalAndCleanBinaries(SyncTransition t) {
        Logger.l("executor transitionRemoveLocalAndCleanBinaries " + t);

        // After the interactor call for the server and local ids, the local record is deleted
        // again through transitionRemoveLocal.
        syncInteractor.transitionRemoveLocalAndCleanBinaries(t.serverId, t.localId, context);

        transitionRemoveLocal(t);
    }

    /**
     * A category is blocked when any question whose answer DoubleCompare.dc matches with 0.0 has
     * blockCategory set. The checklist is blocked when any such question in any category has
     * blockChecklist set. A category with a null question list ends up unblocked, and the time
     * shift is stored last.
     */
    private void shitRecalcucate(Checklist checklist) {
        boolean c1 = false;
        for (Category category : checklist.getCategories()) {
            boolean c2 = false;
            if (category.getQuestions() != null) {
                for (Question question : category.getQuestions()) {
                    if (DoubleCompare.dc(question.getAnswer(), 0.0)) {
                        c2 = c2 || question.getBlockCategory();
                        c1 = c1 || question.getBlockChecklist();
                    }
                }
            }
            category.setBlocked(c2);
        }
        checklist.setBlocked(c1);

        checklist.setTimeShift(getTimeShift());
    }

    public static Integer getTimeShift() {
        // The raw offset in milliseconds is divided by 3,600,000 and truncated, ignoring daylight
        // saving: a +05:30 zone gives 19,800,000 / 3,600,000 = 5.
        return Calendar.getInstance().getTimeZone().getRawOffset() / (1000 * 60 * 60);
    }

    private ChecklistTimeDeltaLog getChecklistTimeDeltaBody(long checklistTimeDelta) {
        String version;
        try {
            // If the package lookup fails, the stored version number is used as text. The identity
            // sent is the rid, or the login when the rid is null or empty.
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "" + AppSettings.getInstance().getVersion();
        }
        String rolesString = AppSettings.getInstance().getRid();
        if (TextUtils.isEmpty(rolesString)) {
            rolesString = AppSettings.getInstance().getLogin();
        }
        return new ChecklistTimeDeltaLog(checklistTimeDelta, version, new DateUtil().getTimeShiftDelta(), rolesString);
    }
}
