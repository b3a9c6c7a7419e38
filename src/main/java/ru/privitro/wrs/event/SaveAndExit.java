package ru.privitro.wrs.event;

/**
 * Save the answers of a category and leave it.
 */
public class SaveAndExit {
}
