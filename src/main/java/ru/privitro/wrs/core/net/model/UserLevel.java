package ru.privitro.wrs.core.net.model;

/**
 * The level of the org structure a user belongs to. The text is the name the server uses.
 */
public enum UserLevel {
    COMPANY("COMPANY"),
    DIVISION("DIVISION"),
    REGION("REGION"),
    SHOP("SHOP");

    private final String text;

    UserLevel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
