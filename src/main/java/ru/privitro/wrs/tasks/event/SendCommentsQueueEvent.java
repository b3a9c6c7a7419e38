package ru.privitro.wrs.tasks.event;

import java.util.ArrayList;
import ru.privitro.wrs.core.net.model.CommentModel;

/**
 * Asks to send the queued executor comments of legacy tasks.
 */
public class SendCommentsQueueEvent {
    public ArrayList<CommentModel> queue;

    public SendCommentsQueueEvent(ArrayList<CommentModel> queue) {
        this.queue = queue;
    }
}
