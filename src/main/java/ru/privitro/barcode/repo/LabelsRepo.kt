/*
 * Declares label operations: listing active stores and pages of labels, submitting scanned
 * data-matrix codes, emailing, and exporting the current barcode as a bitmap or file. Alongside
 * suspend network-style calls it exposes mutable properties for the current store, filters and
 * data-matrix id, so an implementation keeps session state between calls. Some calls, such as
 * fixLabel, take no arguments and so presumably work from that state.
 */
package ru.privitro.barcode.repo

import android.graphics.Bitmap
import java.io.File
import java.io.IOException
import ru.privitro.barcode.NoBarcodeCreatableException
import ru.privitro.barcode.NotFoundException
import ru.privitro.barcode.WrongDataMatrixException
import ru.privitro.barcode.models.local.DataMatrixStatus
import ru.privitro.barcode.models.local.SapStore
import ru.privitro.barcode.models.remote.AttributeWithValue
import ru.privitro.barcode.models.remote.requests.LabelFilters
import ru.privitro.barcode.models.view.DataMatrix

interface LabelsRepo {
    suspend fun getActiveSapStores(): List<SapStore>
    suspend fun getLabels(page: Int, pageSize: Int): List<ru.privitro.barcode.models.view.Label>
    @Throws(IOException::class, NoBarcodeCreatableException::class, NotFoundException::class, WrongDataMatrixException::class)
    suspend fun sendCode(code: String): DataMatrix
    @Throws(IOException::class, NotFoundException::class, WrongDataMatrixException::class)
    suspend fun sendLocalCode(code: String): DataMatrixStatus
    @Throws(IOException::class, NotFoundException::class, WrongDataMatrixException::class)
    suspend fun setAttrsForLocalCode(code: String, groupId: String, attrs: List<AttributeWithValue>): DataMatrixStatus
    suspend fun sendToEmail(email: String)
    fun getLabelImage(): Bitmap
    var currentSap: SapStore?
    var currentFilters: LabelFilters?
    fun clearBarcodeCache()
    fun getBarcodeAsFile(): File
    /**
     * Nullable id of the data matrix currently being worked on; null means none is selected.
     */
    var currentDataMatrixId: Long?
    suspend fun fixLabel()
    suspend fun sendApplicationForAssignment(code: String)
}
