/*
 * Two kinds of scheduler event; each selects a label and an indicator color in
 * `DayEventViewModel`.
 */
package ru.privitro.wrs.ui.scheduler;

public enum DayEventType {
    TASK,
    CHECKLIST
}
