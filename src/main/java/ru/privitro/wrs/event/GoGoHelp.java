package ru.privitro.wrs.event;

/**
 * Opens the help of a question (right and wrong sample images, name, hint).
 */
public class GoGoHelp {
    public String rightImage;
    public String wrongImage;
    public String questionName;
    public String questionHint;

    public GoGoHelp(String rightImage, String wrongImage, String questionName, String questionHint) {
        this.rightImage = rightImage;
        this.wrongImage = wrongImage;
        this.questionName = questionName;
        this.questionHint = questionHint;
    }
}
