package ru.privitro.wrs.event;

/**
 * Back to the home screen.
 */
public class GoToHome {
}
