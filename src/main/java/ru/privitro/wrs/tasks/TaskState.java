/*
 * Lists the three task states, each stored as text equal to its constant name. fromString turns
 * status text back into a state, and getStateText gives the localized label shown to the user.
 */
package ru.privitro.wrs.tasks;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.localization.LocalizationUtil;

@SuppressWarnings("unused")
public enum TaskState {
    OPEN("OPEN"),
    IN_PROGRESS("IN_PROGRESS"),
    CLOSED("CLOSED");

    private String text;


    TaskState(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public String toString() {
        return text;
    }

    public String getStateText() {
        if ( this == OPEN ) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.open);
        } else if ( this == IN_PROGRESS) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.in_progress);
        } else if ( this == CLOSED) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.closed);
        } else {
            // Reached only by a constant with no branch above; all three current constants have
            // one.
            return "";
        }
    }

    /**
     * Matches case-insensitively: "in_progress" gives IN_PROGRESS, while null or unknown text such
     * as "DONE" gives null.
     */
    public static TaskState fromString(String text) {
        if (text != null) {
            for (TaskState b : TaskState.values()) {
                if (text.equalsIgnoreCase(b.text)) {
                    return b;
                }
            }
        }
        return null;
    }

}
