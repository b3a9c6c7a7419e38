package ru.privitro.wrs.event;

/**
 * Opens password recovery with the login and server typed so far.
 */
public class RecoveryPasswordEvent {
    public String login;
    public String server;

    public RecoveryPasswordEvent(String login, String server) {
        this.login = login;
        this.server = server;
    }
}
