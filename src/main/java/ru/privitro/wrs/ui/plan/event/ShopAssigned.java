package ru.privitro.wrs.ui.plan.event;

import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.net.model.Shop2;

/**
 * A shop was assigned to the user or taken off the user's list: an assigned shop of the user's list
 * (shop) or a shop of the full list (shop2); the other one stays null.
 */
public class ShopAssigned {
    public Shop shop;
    public Shop2 shop2;
    public boolean isAssign;

    public ShopAssigned(Shop shop, boolean isAssign) {
        this.shop = shop;
        this.isAssign = isAssign;
    }

    public ShopAssigned(Shop2 shop2, boolean isAssign) {
        this.shop2 = shop2;
        this.isAssign = isAssign;
    }
}
