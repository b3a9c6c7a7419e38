/*
 * Wraps a single Boolean flag; as a plain class it has no generated equals or copy.
 */
package ru.privitro.wrs.manualTasks.event

class ShowProgress(val showProgress: Boolean)
