/*
 * Exposes one Shop2 to data binding. setShop replaces the shop and notifies every bindable
 * property, so bound views re-read the display name (locality, a space, then sap), address,
 * message, and the checked and planned flags. Every getter reads shop directly, so a shop must be
 * set before bindings evaluate. A toggle click copies the button state into the shop, refreshes
 * the checked binding and posts a ShopSelected event.
 */
package ru.privitro.wrs.ui.plan;

import android.view.View;
import android.widget.ToggleButton;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.greenrobot.event.EventBus;

import ru.privitro.wrs.core.net.model.Shop2;
import ru.privitro.wrs.lib.BR;
import ru.privitro.wrs.ui.plan.event.ShopSelected;

public class Shop2ViewModel extends BaseObservable {

    Shop2 shop;

    public void setShop(Shop2 shop) {
        this.shop = shop;
        // generated binding ids of the bindable properties below
        notifyPropertyChanged(BR.address);
        notifyPropertyChanged(BR.displayName);
        notifyPropertyChanged(BR.checked);
        notifyPropertyChanged(BR.planned);
        notifyPropertyChanged(BR.message);
    }

    @Bindable
    public String getDisplayName() {
    	return shop.getLocality() + " " + shop.getSap();
    }


    @Bindable
    public boolean isChecked() {
        return shop.isSelected();
    }


    @Bindable
    public boolean isPlanned() {
        // Planned is taken from the shop's selectable flag.
        return shop.isSelectable();
    }

    @Bindable
    public String getMessage() {
        return shop.getMessage();
    }

    @Bindable
    public String getAddress() {
        return shop.getAddress();
    }


    public void itemClick(View view) {

        // The clicked view is cast to ToggleButton, so this handler may only be bound to one.
        shop.setSelected(((ToggleButton) view).isChecked());
        notifyPropertyChanged(BR.checked);

        EventBus.getDefault().post(new ShopSelected(shop, shop.isSelected()));
    }
}
