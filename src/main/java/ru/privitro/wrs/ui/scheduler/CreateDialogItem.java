/*
 * Kinds of item the scheduler's create dialog can offer.
 */
package ru.privitro.wrs.ui.scheduler;

public enum CreateDialogItem {
    TASK,
    TEMPLATE_TASK,
    CHECKLIST
}
