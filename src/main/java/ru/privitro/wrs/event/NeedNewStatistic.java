package ru.privitro.wrs.event;

/**
 * The answered/total counters of a checklist must be recomputed.
 */
public class NeedNewStatistic {
}
