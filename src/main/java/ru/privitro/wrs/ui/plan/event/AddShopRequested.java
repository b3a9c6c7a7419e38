package ru.privitro.wrs.ui.plan.event;

/**
 * The user asks to add shops to the assigned list.
 */
public class AddShopRequested {
}
