package ru.privitro.wrs.ui.history.event;

/**
 * A sort order was picked (0 = by name, 1 = by distance).
 */
public class SortTypeClicked {
    public int type;

    public SortTypeClicked(int type) {
        this.type = type;
    }
}
