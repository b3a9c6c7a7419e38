/*
 * Decides which executor steps to run for one checklist sync transition by comparing the local and
 * server copies' states, modification times and flags. makeDecision first requires an active
 * network, then syncs the resolver id, then walks a chain of branches keyed on serverState and,
 * inside each, on localState. Within a branch, local answers, comments or photos are sent before
 * any reget that replaces the local copy. Executor errors propagate to the caller as NetError or
 * RetrofitError.
 */
package ru.privitro.wrs.net.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import retrofit.RetrofitError;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.net.SyncTransition;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.uc.RoleRules;
import ru.privitro.wrs.util.Logger;

public class SyncDecisionMakerImpl implements SyncDecisionMaker {
    private Context context;
    private SyncExecutor executor;
    private RunAgainCallback runAgainCallback;
    private ShowMessageCallback showMessageCallback;
    private AppDefaults appDefaults;

    public SyncDecisionMakerImpl(Context context, SyncExecutor executor, RunAgainCallback runAgainCallback, ShowMessageCallback showMessageCallback, AppDefaults appDefaults) {
        this.context = context;
        this.executor = executor;
        this.runAgainCallback = runAgainCallback;
        this.showMessageCallback = showMessageCallback;
        this.appDefaults = appDefaults;
    }

    /**
     * Returns true whenever ConnectivityManager reports any active network info, without checking
     * whether that network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public void makeDecision(SyncTransition t) throws RetrofitError, NetError {
        // Checked before anything else, so nothing local is touched while offline and the caller
        // gets the no-connection NetError.
        if (!isNetworkAvailable()) {
            throw NetError.errorNoConnection();
        }

        // The server resolver id is used only when the server summary exists. A null server id
        // never overwrites the local one, but any differing non-null id, including one where the
        // local value is null, is written before the state branches, so it persists even if a
        // later branch throws.
        Long resolverIdFromServer = null;
        if (t.checklistMini != null) {
            resolverIdFromServer = t.checklistMini.getResolverId();
        }
        Long resolverIdFromDb = t.localResolverId;
        if (resolverIdFromServer != null && !resolverIdFromServer.equals(resolverIdFromDb)) {
            Logger.l("decision: updateResolverId");
            executor.transitionUpdateResolverId(t);
        }

        // Branches are tested in order, so later ones rely on earlier cases being excluded: past
        // branch 3 both states are non-null, which lets localState.isFinished() be called without
        // a null check.
        if (t.localState == null && t.serverState == null) {
            Logger.l("decision 1: t.localState == null && t.serverState == null");
            throw new NetError("unknown_error");
        } else if (t.serverState == null) {
            Logger.l("decision 2: t.serverState == null");
            executor.transitionRemoveLocalAndCleanBinaries(t);
        } else if (t.localState == null) {
            Logger.l("decision 3: t.localState == null");
            // A server MISSED state with no local copy needs no action; any other server state is
            // downloaded as a new local checklist.
            if (t.serverState != State.MISSED) {
                Logger.l("decision 3.1: t.serverState != MISSED");
                executor.transitionGetCompleteFromServer(t);
            }
        } else if (t.serverState.isFinished()) {
            Logger.l("decision 4: t.serverState.isFinished()");

            // syncStatus 1: local changes not yet sent
            if (t.localState == State.REVIEW
                    && t.syncStatus == 1) {
                Logger.l("decision 4.1: t.localState == REVIEW && t.syncStatus == Db.syncChanged");
                // Runs before the reget below because transitionRegetFromServer deletes the local
                // checklist.
                executor.transitionSendReceiveComments(t);
            }

            // At most one of these steps runs. Example: equal states, localModTime 100 and
            // serverModTime 120 take branch 4.3. With equal times and no refresh flag, a local
            // finish date of 0 triggers a complete fetch.
            if (t.localState != t.serverState) {
                Logger.l("decision 4.2: t.localState != t.serverState");
                executor.transitionRegetFromServer(t);
            } else if (t.localModTime < t.serverModTime) {
                Logger.l("decision 4.3: t.localModTime < t.serverModTime");
                executor.transitionRegetFromServer(t);
            } else if (t.needRefresh) {
                Logger.l("decision 4.4: t.needRefresh");
                executor.transitionRegetFromServer(t);
            } else if (t.localFinishDate == 0) {
                executor.transitionGetCompleteFromServer(t);
            }
        } else if (t.serverState == State.MISSED) {
            Logger.l("decision 5: t.serverState == MISSED");
            // A local REVIEW copy is kept and the sync fails with checklist_missed; any other
            // local state is shown the deleted message and removed.
            if (t.localState == State.REVIEW) {
                Logger.l("decision 5.1: t.localState == REVIEW");
                throw new NetError("checklist_missed");
            } else {
                Logger.l("decision 5.2: else");
                showMessageCallback.showMessage(R.string.message_checklist_deleted);
                executor.transitionRemoveLocalAndCleanBinaries(t);
            }
        } else if (t.serverState == State.EDITING) {
            Logger.l("decision 6: t.serverState == EDITING");
            // Answers go up, then the status change, and only then the reget, since the reget
            // removes the local record; ACCEPTEDBYSYSTEM takes this path only when RoleRules.isNoo
            // returns true for the current roles.
            if (t.localState == State.REVIEW) {
                Logger.l("decision 6.1: t.localState == REVIEW");
                executor.transitionSendAnswersAndComments(t);
                executor.transitionChangeStatus(t);
                executor.transitionRegetFromServer(t);
            } else if (t.localState == State.ACCEPTEDBYSYSTEM && RoleRules.isNoo(AppSettings.getInstance().getRoles())) {
                Logger.l("decision 6.1.1: t.localState == ACCEPTEDBYSYSTEM");
                executor.transitionSendAnswersAndComments(t);
                executor.transitionChangeStatus(t);
                executor.transitionRegetFromServer(t);
            } else if (t.localState.isFinished()) {
                Logger.l("decision 6.2: t.localState.isFinished()");
                executor.transitionRegetFromServer(t);
            } else if (t.localState == State.EDITING) {
                Logger.l("decision 6.3: t.localState == EDITING");
                // Photos are sent in every EDITING case. A newer local time sends answers before
                // regetting, and a newer server time just regets. Equal times reget only when
                // needRefresh is set.
                executor.transitionSendPhotos(t);
                if (t.localModTime > t.serverModTime) {
                    Logger.l("decision 6.3.1: t.localModTime > t.serverModTime");
                    executor.transitionSendAnswersAndComments(t);
                    executor.transitionRegetFromServer(t);
                } else if (t.localModTime < t.serverModTime) {
                    Logger.l("decision 6.3.2: t.localModTime < t.serverModTime");
                    executor.transitionRegetFromServer(t);
                } else if (t.needRefresh) {
                    Logger.l("decision 6.3.4: t.needRefresh");
                    executor.transitionRegetFromServer(t);
                }
            } else {
                Logger.l("decision 6.4: else");
                executor.transitionRegetFromServer(t);
            }
        } else if (t.serverState == State.PLANNING) {
            Logger.l("decision 7: t.serverState == PLANNING");
            if (t.localState == State.REVIEW) {
                Logger.l("decision 7.1: t.localState == REVIEW");
                // Status changes in two steps around sending answers: t1 is a dup with localState
                // EDITING, and t2 a dup with serverState EDITING and the original local state; t
                // itself is used to send answers and reget.
                SyncTransition t1 = t.dup();
                t1.localState = State.EDITING;
                executor.transitionChangeStatus(t1);
                executor.transitionSendAnswersAndComments(t);

                SyncTransition t2 = t.dup();
                t2.serverState = State.EDITING;
                executor.transitionChangeStatus(t2);
                executor.transitionRegetFromServer(t);
            } else if (RoleRules.isNoo(AppSettings.getInstance().getRoles()) && t.localState == State.ACCEPTEDBYSYSTEM) {
                Logger.l("decision 7.1.1: t.localState == ACCEPTEDBYSYSTEM");
                SyncTransition t1 = t.dup();
                t1.localState = State.EDITING;
                executor.transitionChangeStatus(t1);
                executor.transitionSendAnswersAndComments(t);

                SyncTransition t2 = t.dup();
                t2.serverState = State.EDITING;
                executor.transitionChangeStatus(t2);
                executor.transitionRegetFromServer(t);
            } else if (t.localState.isFinished()) {
                Logger.l("decision 7.2: t.localState.isFinished()");
                executor.transitionRegetFromServer(t);
            } else if (t.localState == State.EDITING) {
                Logger.l("decision 7.3: t.localState == EDITING");
                executor.transitionChangeStatus(t);
                executor.transitionSendAnswersAndComments(t);
            } else {
                // nothing to do
                Logger.l("decision 7.4: else");
            }
            // Runs after whichever PLANNING sub-branch was taken, including ones that already
            // requested a reget.
            if (t.needRefresh) {
                Logger.l("decision 7.5: t.needRefresh");
                executor.transitionRegetFromServer(t);
            }
        } else {
            // Any other non-null, unfinished server state falls back to a full reget.
            Logger.l("decision 8: else-shit");
            executor.transitionRegetFromServer(t);
        }
    }
}
