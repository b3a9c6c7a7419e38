package ru.privitro.wrs.ui.history.event;

import ru.privitro.wrs.core.model.Shop;

/**
 * Opens the last checklists of one shop.
 */
public class GoToShop {
    public Shop shop;

    public GoToShop(Shop shop) {
        this.shop = shop;
    }
}
