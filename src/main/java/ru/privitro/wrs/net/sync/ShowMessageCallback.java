package ru.privitro.wrs.net.sync;

import ru.privitro.wrs.net.NetError;

/**
 * Callback for showing message into UI from Net
 */
public interface ShowMessageCallback {
    /**
     * A message reaches the UI either as a network error or as a string resource id.
     */
    void showMessage(NetError netError);
    void showMessage(int resId);
}
