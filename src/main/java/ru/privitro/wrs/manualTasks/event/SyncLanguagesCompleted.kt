/*
 * Declares a class with no fields, so an instance carries nothing beyond its type.
 */
package ru.privitro.wrs.manualTasks.event

class SyncLanguagesCompleted
