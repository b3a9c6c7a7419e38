/*
 * Declares a class with no fields, so instances carry nothing beyond their type.
 */
package ru.privitro.wrs.tasks.event

class GoChecklistsListFragmentEvent
