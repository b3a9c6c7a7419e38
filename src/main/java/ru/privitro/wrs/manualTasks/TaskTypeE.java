/*
 * Lists the kinds of task, each with the upper-case string used for parsing and printing. Parsing
 * treats null or empty text as COMMON and returns null for other unknown text.
 */
package ru.privitro.wrs.manualTasks;

public enum TaskTypeE {
    COMMON("COMMON"),
    PHOTO_REPORT("PHOTO_REPORT"),
    ROUTED("ROUTED"),
    CHECKLISTS("CHECKLISTS"),
    CLEANING("CLEANING"),
    FORMS("FORMS"),
    MANUAL_RECOUNT("MANUAL_RECOUNT"),
    AUTO_RECOUNT("AUTO_RECOUNT"),
    PRINT_PRICE_TAGS("PRINT_PRICE_TAGS"),
    UNSOLD_GOODS("UNSOLD_GOODS"),
    EQUIPMENT("EQUIPMENT"),
    METER("METER");

    private String text;

    TaskTypeE(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }

    /**
     * "photo_report" gives PHOTO_REPORT and "" gives COMMON, but an unknown non-empty text such as
     * "OTHER" gives null.
     */
    public static TaskTypeE fromString(String text) {
        if (text == null || text.isEmpty()) {
            return COMMON;
        }

        for (TaskTypeE b : TaskTypeE.values()) {
            if (text.equalsIgnoreCase(b.text)) {
                return b;
            }
        }
        return null;
    }
}
