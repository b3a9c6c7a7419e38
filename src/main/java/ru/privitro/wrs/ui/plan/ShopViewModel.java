/*
 * Data-binding view model for one shop row in the plan list. The bound shop is held in `shop`;
 * while it is null the row acts as a placeholder, and every getter falls back to an empty or false
 * value. `setShop` re-notifies each shop-dependent property so the layout refreshes in one pass.
 * Click handlers either write the toggle state back into the shop or post EventBus events that
 * other screens react to.
 */
package ru.privitro.wrs.ui.plan;

import android.view.View;
import android.widget.ToggleButton;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.greenrobot.event.EventBus;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.BR;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.uc.RoleRules;
import ru.privitro.wrs.ui.plan.event.ShopAssigned;

public class ShopViewModel extends BaseObservable {

    @Bindable
    public String getDisplayName() {
        if (shop == null) {
            return "";
        }
        return shop.getLocality() + " " + shop.getSap();
    }

    /**
     * Null marks a placeholder row; `isDummy` reports exactly this condition.
     */
    Shop shop = null;
    @Bindable
    public boolean isChecked() {
        if (shop == null) {
            return false;
        }
        return shop.getSelected();
    }

    @Bindable
    public boolean isPlanned() {
        if (shop == null) {
            return false;
        }
        // The system property is read on every call. When it is true, no shop counts as planned,
        // so `isEnabled` then depends only on the shop's own enabled flag.
        Boolean allowMultipleCreation = SystemPropertyRepo.getBooleanProperty(
                "checklist.allowMultipleCreationPerDay");
        if (allowMultipleCreation != null && allowMultipleCreation) {
            return false;
        }
        return shop.getPlanned();
    }

    public void setShop(Shop shop) {
        // `canDeleteShops` is not notified here because it depends only on app defaults and user
        // roles, not on the shop.
        this.shop = shop;
        notifyPropertyChanged(BR.address);
        notifyPropertyChanged(BR.displayName);
        notifyPropertyChanged(BR.checked);
        notifyPropertyChanged(BR.dummy);
        notifyPropertyChanged(BR.planned);
        notifyPropertyChanged(BR.enabled);
    }

    @Bindable
    public boolean isEnabled() {
        // A shop that is already planned stays disabled even if its own flag says enabled, unless
        // the multiple-creation property lifts the planned state.
        return shop != null && shop.getEnabled() && !isPlanned();
    }

    @Bindable
    public boolean isCanDeleteShops() {
        // All three checks must pass: role-based shop adding must be allowed in the app defaults,
        // the user's roles must permit adding shops, and the user must not be a supervisor only.
        boolean can = AppDefaults.getInstance().isAllowShopsAddingByRoles();
        if (!can) {
            return false;
        }
        boolean canAdd = RoleRules.canAddShops(AppSettings.getInstance().getRoles());
        if (!canAdd) {
            return false;
        }
        return !RoleRules.isSupervisorOnly(AppSettings.getInstance().getRoles());
    }

    @Bindable
    public String getAddress() {
        if (shop == null) {
            return "";
        }
        return shop.getAddress();
    }

    @Bindable
    public boolean isDummy() {
        return shop == null;
    }

    public boolean dummyStub = false;

    public void itemClick(View button) {
        if (shop == null) {
            return;
        }
        // The bound view must be a `ToggleButton`, otherwise the cast throws. Its current checked
        // state is copied straight into the shop's selected flag.
        shop.setSelected(((ToggleButton) button).isChecked());
        notifyPropertyChanged(BR.checked);
    }

    public void cardClick(View cardView) {
        // The snack appears only when the row is neither enabled nor planned, which includes the
        // placeholder row whose shop is null.
        if (!isEnabled() && !isPlanned()) {
            EventBus.getDefault().post(new ShowSnack(R.string.message_select_template_required));
        }
    }

    public void shopUnassign(View v) {
        if (shop == null) {
            return;
        }
        // The `false` flag is carried in the posted event. This object does not change the shop
        // itself.
        EventBus.getDefault().post(new ShopAssigned(shop, false));
    }
}
