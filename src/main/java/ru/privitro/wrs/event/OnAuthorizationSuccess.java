package ru.privitro.wrs.event;

/**
 * The user has logged in.
 */
public class OnAuthorizationSuccess {
}
