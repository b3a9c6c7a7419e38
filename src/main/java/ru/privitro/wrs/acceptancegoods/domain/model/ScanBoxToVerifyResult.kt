/*
 * Outcome of verifying a scanned box; only Success carries optional data, and the Nothing-typed
 * objects fit any type argument.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

sealed class ScanBoxToVerifyResult<out R> {
    data class Success<out T>(val data: T? = null) : ScanBoxToVerifyResult<T>()
    object AlreadyVerified : ScanBoxToVerifyResult<Nothing>()
    object NotInThisGood : ScanBoxToVerifyResult<Nothing>()
}
