/*
 * Bindable data for one shop row. setShop stores the shop and its distance and tells the binding
 * that the address, display name and distance have changed. The getters format these values, and
 * itemClick posts GoToShop on the event bus. Until setShop is given a non-null shop, every getter
 * returns an empty string and clicks do nothing.
 */
package ru.privitro.wrs.ui.history;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.greenrobot.event.EventBus;

import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.lib.BR;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.history.event.GoToShop;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class ShopViewModel extends BaseObservable {

    Shop shop = null;
    /**
     * Treated as metres by getDistance, which switches to kilometres at 1000.
     */
    float distance = 0;
    Context c;

    ShopViewModel(Context c) {
        this.c = c;
    }

    public void setShop(Shop shop, float distance) {
        this.shop = shop;
        this.distance = distance;

        // notifyPropertyChanged takes generated binding ids.
        notifyPropertyChanged(BR.address);
        notifyPropertyChanged(BR.displayName);
        notifyPropertyChanged(BR.distance);
    }

    @Bindable
    public String getDisplayName() {
        // The display name is the shop's locality and SAP joined by a space.
        return (shop == null) ? "" : shop.getLocality() + " " + shop.getSap();
    }

    @Bindable
    public String getAddress() {
        return (shop == null) ? "" : shop.getAddress();
    }

    @Bindable
    public String getDistance() {
        // A distance of zero or below shows nothing.
        if (shop == null || distance <= 0) {
            return "";
        }
        // Example: 1500 formats distance_km with 1.5, while 850.7 formats distance_m with 850,
        // because the cast truncates.
        if (distance >= 1000) {
            return LocalizationUtil.getLocalizedString(R.string.distance_km, distance / 1000);
        } else {
            return LocalizationUtil.getLocalizedString(R.string.distance_m, (int) distance);
        }
    }

    /**
     * Click handler for the row; without a shop, no event is posted.
     */
    public void itemClick(View v) {
        if (shop == null) {
            return;
        }

        EventBus.getDefault().post(new GoToShop(shop));
    }
}
