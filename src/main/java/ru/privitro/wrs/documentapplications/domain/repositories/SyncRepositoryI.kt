/*
 * Declares a single suspending sync call that reports its result as a Boolean.
 */
package ru.privitro.wrs.documentapplications.domain.repositories

interface SyncRepositoryI {
    suspend fun sync():Boolean
}
