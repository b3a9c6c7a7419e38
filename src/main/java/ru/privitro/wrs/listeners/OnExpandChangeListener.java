package ru.privitro.wrs.listeners;

/**
 * A panel was opened or closed.
 */
public interface OnExpandChangeListener {
    void onExpand();

    void onCollapse();
}
