package ru.privitro.wrs.event;

import androidx.annotation.StringRes;

/**
 * A message for an alert dialog of the host: a string resource or a text.
 */
public class ShowAlert {
    @StringRes
    public int messageId = 0;
    public String message = null;

    public ShowAlert(@StringRes int messageId) {
        this.messageId = messageId;
    }

    public ShowAlert(String message) {
        this.message = message;
    }
}
