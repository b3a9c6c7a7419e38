/*
 * Reads system properties from SystemPropertyDao and converts their stored string value to Int or
 * Boolean; a missing row or value gives null.
 */
package ru.privitro.wrs.core.data.repository

import androidx.lifecycle.LiveData

import ru.privitro.wrs.core.data.dao.SystemPropertyDao
import ru.privitro.wrs.core.model.SystemProperty

class SystemPropertyRepo (
    private val systemPropertyDao: SystemPropertyDao
) {
    fun getIntegerProperty(key: String): Int? {
        return systemPropertyDao.getIntegerProperty(key)?.value?.let {
            // parseInt throws NumberFormatException on non-numeric text, e.g. "5" gives 5 but
            // "5.0" throws.
            Integer.parseInt(it)
        }
    }

    fun getIntegerPropertyLiveData(key: String): LiveData<SystemProperty?> {
        return systemPropertyDao.getIntegerPropertyLiveData(key)
    }

    fun getBooleanProperty(key: String): Boolean? {
        // Kotlin's toBoolean is true only for "true" in any case; any other text gives false, not
        // null.
        return systemPropertyDao.getBooleanProperty(key)?.value?.toBoolean()
    }
}
