package ru.privitro.wrs.listeners;

/**
 * Told the date a DateButton's picker set, as the text the button shows.
 */
public interface OnSetDateListener {
    void onDateSet(String value);
}
