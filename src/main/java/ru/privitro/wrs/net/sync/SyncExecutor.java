/*
 * Steps a sync decision can run against one SyncTransition: fetching, changing status, sending
 * answers, comments or photos, regetting and removing local data; server-facing steps declare
 * NetError, while the resolver-id update and the local removals do not.
 */
package ru.privitro.wrs.net.sync;

import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.net.SyncTransition;

public interface SyncExecutor {
    void transitionUpdateResolverId(SyncTransition t);
    void transitionGetCompleteFromServer(SyncTransition t) throws NetError;
    void transitionChangeStatus(SyncTransition t) throws NetError;
    void transitionSendAnswersAndComments(SyncTransition t) throws NetError;
    void transitionSendReceiveComments(SyncTransition t) throws NetError;
    void transitionSendPhotos(SyncTransition t) throws NetError;
    void transitionRegetFromServer(SyncTransition t) throws NetError;
    void transitionRemoveLocal(SyncTransition t);
    void transitionRemoveLocalAndCleanBinaries(SyncTransition t);
}
