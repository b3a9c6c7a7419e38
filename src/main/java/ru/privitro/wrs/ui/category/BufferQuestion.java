/*
 * Holds one question's working state: its answer code, supervisor and director comments, photo and
 * incident counts, server and template ids, and several flags, mostly in public fields. The answer
 * is a double code that the helper methods compare against fixed values, and isAnswered combines
 * three of those checks. getName turns the stored name into a numbered title.
 */
package ru.privitro.wrs.ui.category;

import ru.privitro.wrs.util.DoubleCompare;

public class BufferQuestion {

    private String name;
    public String hint;
    public long id;
    public long serverId;
    public double answer;
    public int daysForAction;
    public boolean daysForActionEditable;
    public String commentSupervisor;
    public String commentDirector;
    public boolean required;
    public String questionRightImage;
    public String questionWrongImage;
    public int acceptedByDirector;
    public int photosCount;
    public int numberOfIncidents;
    public long templateId;
    public boolean serverHasPhotos = false;
    public boolean isLoadPhotoInCheckProhibited = false;
    public String controlType;
    public boolean change;
    public int orderInCategory;
    public boolean attachmentRequired;
    /**
     * Every field but the two image paths comes straight from its argument; the image paths always
     * start as empty strings.
     */
    public BufferQuestion(long id, long serverId, String name, String controlType, String hint,
                          double answer, int daysForAction, boolean daysForActionEditable,
                          String commentSupervisor, String commentDirector,
                          int acceptedByDirector, boolean required, int photosCount,
                          int numberOfIncidents,
                          long templateId,
                          boolean serverHasPhotos,
                          boolean change,
                          int orderInCategory,
                          boolean attachmentRequired,
                          boolean isLoadPhotoInCheckProhibited)
    {
        this.name = name;
        this.hint = hint;
        this.id = id;
        this.serverId = serverId;
        this.answer = answer;
        this.daysForAction = daysForAction;
        this.daysForActionEditable = daysForActionEditable;
        this.commentSupervisor = commentSupervisor;
        this.commentDirector = commentDirector;
        this.required = required;
        this.questionRightImage = "";
        this.questionWrongImage ="";
        this.acceptedByDirector = acceptedByDirector;
        this.photosCount = photosCount;
        this.numberOfIncidents = numberOfIncidents;
        this.templateId =templateId;
        this.controlType = controlType;
        this.serverHasPhotos = serverHasPhotos;
        this.change = change;
        this.orderInCategory = orderInCategory;
        this.attachmentRequired = attachmentRequired;
        this.isLoadPhotoInCheckProhibited = isLoadPhotoInCheckProhibited;
    }

    /**
     * Each check compares answer with one fixed code through DoubleCompare rather than with ==.
     */
    public boolean answerIsNo(){return DoubleCompare.dc(answer, 0);}
    public boolean answerIsNoAnswer(){return DoubleCompare.dc(answer, 100);}
    public boolean answerIsYes(){return DoubleCompare.dc(answer, 5);}
    public boolean answerIsMiddle(){return DoubleCompare.dc(answer, 2.5);}
    public static final int ACCEPTED_BY_DIRECTOR = 5;
    /**
     * The codes 0, 5 and 100 count as answered but 2.5 does not, so an answer of 2.5 makes
     * answerIsMiddle true and isAnswered false.
     */
    public boolean isAnswered() {
        return (answerIsNo() || answerIsYes() || answerIsNoAnswer());
    }

    public boolean isHasPhotos(){return serverHasPhotos;}

    /**
     * The order in the category becomes a prefix: order 3 and name "Lights" give "№3 Lights".
     */
    public String getName(){return "№" + orderInCategory + " " + name;}
}
