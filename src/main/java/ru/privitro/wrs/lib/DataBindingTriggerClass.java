/*
 * Declares an empty public class with no fields or methods.
 */
package ru.privitro.wrs.lib;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
