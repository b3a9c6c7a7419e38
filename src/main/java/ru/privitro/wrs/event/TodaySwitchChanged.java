package ru.privitro.wrs.event;

/**
 * The "today only" switch of a checklist group changed.
 */
public class TodaySwitchChanged {
    public boolean showAny;

    public TodaySwitchChanged(boolean showAny) {
        this.showAny = showAny;
    }
}
