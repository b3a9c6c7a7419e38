package ru.privitro.wrs.ui.history.event;

/**
 * Opens one history photo by its link.
 */
public class GoToOneHistoryPhoto {
    public String link;

    public GoToOneHistoryPhoto(String link) {
        this.link = link;
    }
}
