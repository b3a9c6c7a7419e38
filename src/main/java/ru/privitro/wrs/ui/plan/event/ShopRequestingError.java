package ru.privitro.wrs.ui.plan.event;

import ru.privitro.wrs.net.NetError;

/**
 * The shop list could not be loaded.
 */
public class ShopRequestingError {
    public NetError error;

    public ShopRequestingError(NetError error) {
        this.error = error;
    }
}
