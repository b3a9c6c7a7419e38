/*
 * Declares ShopListViewModel, an empty class with no members.
 */
package ru.privitro.wrs.ui.plan;

public class ShopListViewModel {}
