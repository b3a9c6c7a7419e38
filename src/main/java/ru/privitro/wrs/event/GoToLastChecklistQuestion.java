/*
 * Event object with public mutable fields. The constructor copies every argument as given, with no
 * checks.
 */
package ru.privitro.wrs.event;

/**
 * Opens a question of the previous checklist of the shop.
 */
public class GoToLastChecklistQuestion {
    public long lastChecklistId;
    public long questionServerId;
    /**
     * An android.util.Pair of two boxed Integers, stored by reference.
     */
    public android.util.Pair<Integer, Integer> acceptedId;
    public long shopId;
    public long templateId;

    public GoToLastChecklistQuestion(long lastChecklistId, long questionServerId, android.util.Pair<Integer, Integer> acceptedId, long shopId, long templateId) {
        this.lastChecklistId = lastChecklistId;
        this.questionServerId = questionServerId;
        this.acceptedId = acceptedId;
        this.shopId = shopId;
        this.templateId = templateId;
    }
}
