package ru.privitro.wrs.ui.history.event;

/**
 * Opens the help of a history question: right and wrong example images, name and hint.
 */
public class GoQuestionHelp {
    public String right;
    public String wrong;
    public String name;
    public String hint;

    public GoQuestionHelp(String right, String wrong, String name, String hint) {
        this.right = right;
        this.wrong = wrong;
        this.name = name;
        this.hint = hint;
    }
}
