/*
 * Lists the user's roles on a task. Each role carries a lowercase text used for parsing and
 * printing and maps to a localized label. Lookup by text ignores case and returns null when
 * nothing matches.
 */
package ru.privitro.wrs.manualTasks;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public enum RoleE {
    EXECUTOR("executor"),
    OBSERVER("observer"),
    AUTHOR("author");

    /**
     * The lowercase form returned by both getText and toString.
     */
    private String text;

    RoleE(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public String toString() {
        return this.text;
    }

    public String getRoleText() {
        if (this == EXECUTOR) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.executor);
        } else if (this == OBSERVER) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.observer);
        } else if (this == AUTHOR) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.author);
        }
        return "";
    }

    /**
     * Matches ignoring case, so "EXECUTOR" and "executor" both give EXECUTOR; null or unknown text
     * gives null.
     */
    public static RoleE fromString(String text) {
        if (text != null) {
            for (RoleE b : RoleE.values()) {
                if (text.equalsIgnoreCase(b.text)) {
                    return b;
                }
            }
        }
        return null;
    }
}
