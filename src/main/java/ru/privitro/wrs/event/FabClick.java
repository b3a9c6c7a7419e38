package ru.privitro.wrs.event;

/**
 * The floating button (isFab) or the bottom action button of the host was tapped.
 */
public class FabClick {
    public boolean isFab = true;

    public FabClick() {
    }

    public FabClick(boolean isFab) {
        this.isFab = isFab;
    }
}
