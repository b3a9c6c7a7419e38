package ru.privitro.wrs.event;

/**
 * Local checklist data changed; lists reload.
 */
public class DbChanged {
}
