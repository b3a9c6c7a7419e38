package ru.privitro.wrs.event;

/**
 * The checklist part of a sync has ended.
 */
public class ChecklistSyncFinished {
}
