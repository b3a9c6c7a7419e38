package ru.privitro.wrs.special;

import ru.privitro.wrs.lib.BuildConfig;
import ru.privitro.wrs.ui.category.BufferQuestion;

/**
 * Rules of one customer's flavour: its questions have no repair option. Other flavours keep it.
 */
public class PerekHardcore {
    public static boolean hideRepairOption(BufferQuestion question) {
        return BuildConfig.FLAVOR.contains("perekrestok");
    }
}
