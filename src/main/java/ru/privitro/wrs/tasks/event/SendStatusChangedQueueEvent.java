package ru.privitro.wrs.tasks.event;

import java.util.ArrayList;

/**
 * Asks to send the queued status changes of legacy tasks.
 */
public class SendStatusChangedQueueEvent {
    public ArrayList<TaskStatusChangedEvent> queue;

    public SendStatusChangedQueueEvent(ArrayList<TaskStatusChangedEvent> queue) {
        this.queue = queue;
    }
}
