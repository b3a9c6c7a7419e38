/*
 * Mutable record that pairs the server view and the local view of one checklist during
 * synchronization, holding ids, states, modification times and flags. dup copies it field by
 * field. toString writes the comparison as one log line, including time differences in minutes.
 */
package ru.privitro.wrs.net;

import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.net.State;

public class SyncTransition {

    /**
     * An id of -1 and a null state are the defaults before that side is filled in.
     */
    public long serverId = -1;
    public State serverState = null;
    public long serverModTime = 0;

    public long localId = -1;
    /**
     * Boxed, so an unset resolver stays null, unlike localId, which uses -1.
     */
    public Long localResolverId = null;
    public State localState = null;
    public long localModTime = 0;
    public int syncStatus = 0;

    public Checklist checklistMini = null;
    public long localFinishDate = 0;
    public long localResolveDate = 0;
    public boolean needRefresh = false;

    /**
     * Shallow copy: serverState, localState and checklistMini are shared references with the
     * original.
     */
    public SyncTransition dup() {
        SyncTransition n = new SyncTransition();
        n.serverId = serverId;
        n.serverState = serverState;
        n.serverModTime = serverModTime;

        n.localId = localId;
        n.localResolverId = localResolverId;
        n.localState = localState;
        n.localModTime = localModTime;
        n.syncStatus = syncStatus;

        n.checklistMini = checklistMini;
        n.localFinishDate = localFinishDate;
        n.localResolveDate = localResolveDate;
        n.needRefresh = needRefresh;

        return n;
    }

    @Override
    public String toString() {
        // Read once, so both "now" values in the line use the same instant.
        Long curModTime = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        sb.append("SyncTransision").append(" NOW ts ").append(curModTime).append(" ")
                .append("SERVER").append(" id ").append(serverId)
                .append(" state ").append(serverState)
                .append(" ts ").append(serverModTime)

                .append(" LOCAL RESOLVER ID ").append(localResolverId).append(" LOCAL id ").append(localId)
                .append(" state ").append(localState)
                .append(" ts ").append(localModTime)
                .append(" (").append(syncStatus).append(") ")

                .append(" DIFF local-server ").append((localModTime - serverModTime) / (1000 * 60))
                .append(" now-server ").append((curModTime - serverModTime) / (1000 * 60))

                .append(" FLAGS needRefresh ").append(needRefresh).append(")");

        return sb.toString();
    }
}
