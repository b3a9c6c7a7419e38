package ru.privitro.wrs.event;

/**
 * Counters of the home groups must be refreshed.
 */
public class UpdateGroupCounter {
}
