package ru.privitro.wrs.net.sync;

import retrofit.RetrofitError;

import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.net.SyncTransition;

/**
 * Runs the sync steps for one checklist by comparing its local and server state.
 */
public interface SyncDecisionMaker {
    /**
     * Performs synchronisation for one {@link ru.privitro.wrs.net.SyncTransition}
     * @throws retrofit.RetrofitError
     * @throws ru.privitro.wrs.net.NetError
     */
    void makeDecision(SyncTransition t) throws RetrofitError, NetError;
}
