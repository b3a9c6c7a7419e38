/*
 * Callback for a shop-list request: it delivers the fetched shops together with the request they
 * answer, and switches a progress indicator on or off.
 */
package ru.privitro.wrs.ui.plan;

import java.util.List;

import ru.privitro.wrs.core.net.model.Shop2;

public interface ShopsListener {
    void onGetShops(AAllShopsFragmen.ShopsRequest request, List<Shop2> shops);
    void showProgress(boolean show);
}
