/*
 * Holds the local ids of the checklist and the question and the checkBlocked flag in public
 * fields. The constructor sets them, but they stay writable afterwards.
 */
package ru.privitro.wrs.event;

/**
 * Opens the photos of one question.
 */
public class GoToQuestionPhotoGallery {
    public long checklistId;
    public long questionId;
    public boolean checkBlocked;

    public GoToQuestionPhotoGallery(long checklistId, long questionId, boolean checkBlocked) {
        this.checklistId = checklistId;
        this.questionId = questionId;
        this.checkBlocked = checkBlocked;
    }
}
