package ru.privitro.wrs.ui.history.event;

/**
 * The last checklists of a shop are stored.
 */
public class ShopHistoryLoaded {
}
