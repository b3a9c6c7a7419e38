package ru.privitro.wrs.core.legacy.eventbus

/**
 * Posted when the sync indicator setting changes.
 */
class SyncStatusChanged
