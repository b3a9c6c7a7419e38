/*
 * An empty class with no state, so only an instance's type carries information.
 */
package ru.privitro.wrs.core.legacy.eventbus;

public class ReauthRequired {
}
