package ru.privitro.wrs.event;

/**
 * Opens the comment editor for the list item at position, filled with transitionText.
 */
public class OpenEditingComment {
    private final int position;
    private final String transitionText;

    public OpenEditingComment(int position, String transitionText) {
        this.position = position;
        this.transitionText = transitionText;
    }

    public int getPosition() {
        return position;
    }

    public String getTransitionText() {
        return transitionText;
    }
}
