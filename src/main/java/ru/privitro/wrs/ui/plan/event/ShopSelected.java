package ru.privitro.wrs.ui.plan.event;

import ru.privitro.wrs.core.net.model.Shop2;

/**
 * A shop of the full list was ticked or unticked.
 */
public class ShopSelected {
    public Shop2 shop;
    public boolean isSelected;

    public ShopSelected(Shop2 shop, boolean isSelected) {
        this.shop = shop;
        this.isSelected = isSelected;
    }
}
