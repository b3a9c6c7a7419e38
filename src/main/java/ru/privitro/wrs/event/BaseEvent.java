package ru.privitro.wrs.event;

/**
 * Base of events that carry the id of the sender that posted them.
 */
public class BaseEvent {
    public String callbackId;

    public BaseEvent(String callbackId) {
        this.callbackId = callbackId;
    }
}
