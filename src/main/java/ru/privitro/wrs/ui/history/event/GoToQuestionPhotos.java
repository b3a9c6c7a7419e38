package ru.privitro.wrs.ui.history.event;

/** Open the photos of one question of a checklist; source is "history" or "edit". */
public class GoToQuestionPhotos {
    public final long checklistId;
    public final long questionServerId;
    public final String source;

    public GoToQuestionPhotos(long checklistId, long questionServerId, String source) {
        this.checklistId = checklistId;
        this.questionServerId = questionServerId;
        this.source = source;
    }
}
