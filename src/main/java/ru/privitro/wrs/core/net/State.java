/*
 * Lists the state and section identifiers that travel as text, each holding a string equal to its
 * constant name. fromString turns incoming text into a constant, and mapped and isFinished fold
 * several completion states into FINISHED so callers can test completion with one check.
 */
package ru.privitro.wrs.core.net;

public enum State {
    PLANNING("PLANNING"),
    EDITING("EDITING"),
    REVIEW("REVIEW"),
    ACCEPTED("ACCEPTED"),
    MISSED("MISSED"),
    FIXED("FIXED"),
    ACCEPTEDBYSYSTEM("ACCEPTEDBYSYSTEM"),
    FINISHED("FINISHED"),
    SCHEDULER("SCHEDULER"),
    TO_PLAN("TO_PLAN"),
    INSPECTION_HISTORY("INSPECTION_HISTORY"),
    INCIDENTS("INCIDENTS"),
    TASKS("TASKS"),
    CREATABLE_TASKS("CREATABLE_TASKS"),
    CHARTS("CHARTS"),
    HELP("HELP"),
    CHAT("CHAT"),
    ANALYTICS("ANALYTICS"),
    BARCODES("BARCODES"),
    ACCEPTANCE_ACTS("ACCEPTANCE_ACTS"),
    ACCEPTANCE_GOODS("ACCEPTANCE_GOODS"),
    GOOD_INFO("GOOD_INFO"),
    GOOD_ORDER("GOOD_ORDER"),
    KL_TRANSACTIONS("KL_TRANSACTIONS"),
    SUPPORT("SUPPORT"),
    WRITING_OFF_GOODS("WRITING_OFF_GOODS"),
    PRICE_PRINTING("PRICE_PRINTING"),
    PICKUP("PICKUP"),
    SUPPLIES("SUPPLIES"),
    DOCUMENT_APPLICATIONS("DOCUMENT_APPLICATIONS");

    /**
     * fromString compares against this value case-insensitively, so changing it changes which
     * input strings are recognized.
     */
    private String text;

    State(String text) {
        this.text = text;
    }

    /**
     * REVIEW, ACCEPTED, ACCEPTEDBYSYSTEM and FIXED become FINISHED; any other constant, FINISHED
     * and null included, comes back unchanged.
     */
    public static State getMappedState(State state) {
        if (state == State.REVIEW
                || state == State.ACCEPTED
                || state == State.ACCEPTEDBYSYSTEM
                || state == State.FIXED) {
            return State.FINISHED;
        }
        return state;
    }

    public State mapped() {
        return getMappedState(this);
    }

    /**
     * True for five constants: FINISHED and the four folded into it.
     */
    public boolean isFinished() {
        return mapped() == State.FINISHED;
    }

    /**
     * Scans values() in order; "review" yields REVIEW, while null or unknown text yields null
     * instead of throwing.
     */
    public static State fromString(String text) {
        if (text != null) {
            for (State state : State.values()) {
                if (text.equalsIgnoreCase(state.text)) {
                    return state;
                }
            }
        }
        return null;
    }
}
