/*
 * A closed set of three DataMatrix states, so a when over it can cover every case.
 */
package ru.privitro.barcode.models.local

sealed class DataMatrixStatus {
    class NeedRequest(val barcode: String): DataMatrixStatus()
    class NeedAttributes(val name: String, val groupId: Int, val localCode: String): DataMatrixStatus()
    class DataMatrixReady(val id: Long): DataMatrixStatus()
}
