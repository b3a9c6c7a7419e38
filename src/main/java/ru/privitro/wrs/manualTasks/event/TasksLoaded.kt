package ru.privitro.wrs.manualTasks.event

/** Posted when a manual-task sync ends; success says whether the task lists were loaded. */
class TasksLoaded(@JvmField val success: Boolean)
