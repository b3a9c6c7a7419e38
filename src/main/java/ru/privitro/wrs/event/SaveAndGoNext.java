package ru.privitro.wrs.event;

/**
 * Save the answers of a category and open the next one.
 */
public class SaveAndGoNext {
}
