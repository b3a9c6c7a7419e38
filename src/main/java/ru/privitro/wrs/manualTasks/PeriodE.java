/*
 * Lists the repeat periods of a periodic task. Each constant carries the exact string used for
 * parsing and printing and maps to a localized label. fromString matches that string ignoring case
 * and returns null when there is no match.
 */
package ru.privitro.wrs.manualTasks;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public enum PeriodE {
    DAILY("DAILY"),
    WEEKLY("WEEKLY"),
    MONTHLY("MONTHLY"),
    MONTHS_LAST_DAY("MONTHS_LAST_DAY");
    /**
     * Each value is the constant's own name, so toString gives the same string that fromString
     * accepts.
     */
    private String text;

    PeriodE(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }

    /**
     * Looks up the localized label for the constant through LocalizationUtil, one string resource
     * per period.
     */
    public String getPeriodText() {
        if (this == DAILY) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.daily);
        } else if (this == WEEKLY) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.weekly);
        } else if (this == MONTHLY) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.monthly);
        } else if (this == MONTHS_LAST_DAY) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.last_month_day);
        }
        return "";
    }

    /**
     * Case-insensitive lookup: "weekly" gives WEEKLY, while null or an unknown text such as
     * "YEARLY" gives null, so callers must check for null.
     */
    public static PeriodE fromString(String text) {
        if (text != null) {
            for (PeriodE b : PeriodE.values()) {
                if (text.equalsIgnoreCase(b.text)) {
                    return b;
                }
            }
        }
        return null;
    }
}
