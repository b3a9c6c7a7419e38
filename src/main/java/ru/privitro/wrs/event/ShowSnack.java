package ru.privitro.wrs.event;

import androidx.annotation.StringRes;

/**
 * A short message for the snackbar of the host: a string resource or a text.
 */
public class ShowSnack {
    @StringRes
    public int messageId = 0;
    public String message = null;

    public ShowSnack(@StringRes int messageId) {
        this.messageId = messageId;
    }

    public ShowSnack(String message) {
        this.message = message;
    }
}
