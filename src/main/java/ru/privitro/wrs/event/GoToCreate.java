package ru.privitro.wrs.event;

/**
 * Opens the checklist planning screen.
 */
public class GoToCreate {
}
