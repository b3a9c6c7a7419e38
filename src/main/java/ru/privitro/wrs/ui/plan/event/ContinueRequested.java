package ru.privitro.wrs.ui.plan.event;

/**
 * The next page of the shop list is wanted.
 */
public class ContinueRequested {
}
