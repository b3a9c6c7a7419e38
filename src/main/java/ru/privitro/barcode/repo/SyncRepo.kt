/*
 * Declares one suspend group sync operation that may throw ParseException.
 */
package ru.privitro.barcode.repo

import java.text.ParseException

interface SyncRepo {
    @Throws(ParseException::class)
    suspend fun loadAndSaveGroups()
}
