/*
 * Turns scanned barcodes and local codes into data-matrix label images through a remote data
 * source, and also lists, emails and fixes labels. Each image is saved as a PNG under one fixed
 * name in a settings-provided folder, so getBarcodeAsFile and getLabelImage always read back the
 * newest label. Callers must set currentSap first, because almost every request needs its sap. A
 * successful lookup stores currentDataMatrixId, which sendToEmail and fixLabel then need. HTTP 404
 * from the lookups becomes NotFoundException, carrying a message decoded from a response header.
 */
package ru.privitro.barcode.repo.remote

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import retrofit2.HttpException
import ru.privitro.barcode.NoBarcodeCreatableException
import ru.privitro.barcode.NotFoundException
import ru.privitro.barcode.WrongDataMatrixException
import ru.privitro.barcode.di.SettingsBarcode
import ru.privitro.barcode.models.local.DataMatrixStatus
import ru.privitro.barcode.models.local.SapStore
import ru.privitro.barcode.models.remote.AttributeWithValue
import ru.privitro.barcode.models.remote.requests.AssertLabelRequestBody
import ru.privitro.barcode.models.remote.requests.BarcodeRequest
import ru.privitro.barcode.models.remote.requests.FixLabelRequestBody
import ru.privitro.barcode.models.remote.requests.LabelFilters
import ru.privitro.barcode.models.remote.requests.LabelsRequestBody
import ru.privitro.barcode.models.remote.requests.LocalCodeRequest
import ru.privitro.barcode.models.remote.requests.RequestLabelBody
import ru.privitro.barcode.models.view.DataMatrix
import ru.privitro.barcode.models.view.Label
import ru.privitro.barcode.repo.LabelsRepo
import java.io.File
import java.io.FileOutputStream

/**
 * Keeps the selected store, the filters and the last data matrix id as mutable fields, so the
 * outcome of each call depends on what earlier calls left in them.
 */
class LabelsRepoImpl(
    private val remoteDataSource: RemoteDataSource,
    private val settings: SettingsBarcode
) : LabelsRepo {

    companion object {
        // Response header carrying a Base64-encoded error text on 404
        private const val ERROR_MESSAGE_HEADER = "x-error-message"
    }


    /**
     * Every request except getActiveSapStores reads sap from here and throws "No Sap" when it or
     * its sap is null.
     */
    override var currentSap: SapStore? = null
    override var currentFilters: LabelFilters? = null
    /**
     * Set only after a label image has been saved; read by sendToEmail and fixLabel, which throw
     * when no lookup has succeeded yet.
     */
    override var currentDataMatrixId: Long? = null

    /**
     * Every save uses this one name, so each new label replaces the previous image on disk.
     */
    private val name: String
        get() = "qr.png"

    /**
     * First step of the local-code flow, sent without group or attributes; the response checks
     * below are tried in order, so the attribute check wins over the others.
     */
    override suspend fun sendLocalCode(code: String): DataMatrixStatus {
        try {
            val sap = currentSap?.sap ?: throw Exception("No Sap")
            val response = remoteDataSource.getDataMatrixByLocalCode(
                LocalCodeRequest(
                    localCode = code,
                    sap = sap,
                    groupId = null,
                    attributes = null,
                )
            ).await()
            return if (response.isCorrectAttrResponse) {
                val name = response.name
                val groupId = response.groupId
                // The returned groupId is what setAttrsForLocalCode sends back together with the
                // filled attributes.
                DataMatrixStatus.NeedAttributes(
                    name = name!!,
                    groupId = groupId!!,
                    localCode = code
                )
            } else if (response.isCorrectDataMatrixResponse) {
                val dataMatrix = response.dataMatrix!!
                // The image is saved before the id is recorded, so a blank image throws
                // WrongDataMatrixException and leaves currentDataMatrixId at its previous value.
                saveB64Image(dataMatrix.image)
                currentDataMatrixId = dataMatrix.id
                DataMatrixStatus.DataMatrixReady(dataMatrix.id)
            } else if (response.isCorrectRequestmentResponse) {
                val data = response.requestForCode
                DataMatrixStatus.NeedRequest(data!!)
            } else {
                throw Exception("No image and group")
            }
        } catch (e: HttpException) {
            when (e.code()) {
                404 -> {
                    // The header is Base64 without padding; when it is absent the exception gets a
                    // null message.
                    val encodedMessage = e.response()?.raw()?.header(ERROR_MESSAGE_HEADER)
                    val decodedMessage = encodedMessage?.let {
                        String(Base64.decode(it, Base64.NO_PADDING))
                    }
                    throw NotFoundException(decodedMessage, e)
                }

                else -> throw e
            }
        }
    }

    /**
     * Barcode lookup that, unlike the local-code flow, returns the saved image's Uri directly.
     */
    override suspend fun sendCode(code: String): DataMatrix =
        try {
            val sap = currentSap?.sap ?: throw Exception("No Sap")
            val response = remoteDataSource.getLabelByBarcode(
                BarcodeRequest(barcode = code, sap = sap)
            ).await()

            // No data matrix plus a non-blank requestForCode means a label cannot be produced for
            // this barcode, which is reported as NoBarcodeCreatableException.
            if (response.dataMatrix == null && !response.requestForCode.isNullOrBlank()) {
                throw NoBarcodeCreatableException(null)
            } else {
                val dataMatrix = response.dataMatrix
                // Example: a data matrix with a null image, or no data matrix and a blank
                // requestForCode, both give a null uri and end in WrongDataMatrixException.
                val uri = if (dataMatrix != null && dataMatrix.image != null) {
                    val tempData = Base64.decode(dataMatrix.image, Base64.DEFAULT)
                    val btm = BitmapFactory.decodeByteArray(tempData, 0, tempData.size)
                    saveLabelImage(btm)
                } else {
                    null
                } ?: throw WrongDataMatrixException(null)
                // Reached only when dataMatrix and its image were non-null, because the elvis
                // above throws otherwise.
                currentDataMatrixId = dataMatrix!!.id
                DataMatrix(dataMatrix.id, uri)
            }
        } catch (e: HttpException) {
            when (e.code()) {
                404 -> {
                    val encodedMessage = e.response()?.raw()?.header(ERROR_MESSAGE_HEADER)
                    val decodedMessage = encodedMessage?.let {
                        String(Base64.decode(it, Base64.NO_PADDING))
                    }
                    throw NotFoundException(decodedMessage, e)
                }

                else -> throw e
            }
        }


    /**
     * Repeats the local-code request with the group and the attribute values; the server may again
     * answer NeedAttributes, so callers can go round this step more than once.
     */
    override suspend fun setAttrsForLocalCode(
        code: String,
        groupId: String,
        attrs: List<AttributeWithValue>
    ): DataMatrixStatus {
        try {
            val sap = currentSap?.sap ?: throw Exception("No Sap")
            val response = remoteDataSource.getDataMatrixByLocalCode(
                LocalCodeRequest(
                    localCode = code,
                    sap = sap,
                    groupId = groupId,
                    attributes = attrs
                )
            ).await()
            return if (response.isCorrectAttrResponse) {
                DataMatrixStatus.NeedAttributes(
                    name = response.name!!,
                    groupId = response.groupId!!,
                    localCode = code
                )
            } else if (response.isCorrectDataMatrixResponse) {
                val dataMatrix = response.dataMatrix!!
                saveB64Image(dataMatrix.image)
                currentDataMatrixId = dataMatrix.id
                DataMatrixStatus.DataMatrixReady(dataMatrix.id)
            } else if (response.isCorrectRequestmentResponse) {
                val data = response.requestForCode
                DataMatrixStatus.NeedRequest(
                    barcode = data!!
                )
            } else {
                throw Exception("No image and group")
            }

        } catch (e: HttpException) {
            when (e.code()) {
                404 -> {
                    val encodedMessage = e.response()?.raw()?.header(ERROR_MESSAGE_HEADER)
                    val decodedMessage = encodedMessage?.let {
                        String(Base64.decode(it, Base64.NO_PADDING))
                    }
                    throw NotFoundException(decodedMessage, e)
                }

                else -> throw e
            }
        }

    }

    /**
     * Returns nothing; it throws "Network error" only when the response is not successful.
     */
    override suspend fun sendApplicationForAssignment(code: String) {
        val sap = currentSap?.sap ?: throw Exception("No Sap")
        val response = remoteDataSource.requestLabel(
            RequestLabelBody(
                barcode = code,
                sap = sap
            )
        ).await()
        if (!response.isSuccessful) {
            throw Exception("Network error")
        }
    }


    override fun getBarcodeAsFile(): File {

        // Same folder and name that saveLabelImage writes to; the file may be missing if nothing
        // was saved or the cache was cleared.
        return File(settings.labelsPreviewsPackage, name)
    }

    /**
     * Decodes the last saved PNG from the fixed path.
     */
    override fun getLabelImage(): Bitmap =
        BitmapFactory.decodeFile("${settings.labelsPreviewsPackage}/$name")


    /**
     * Deletes every file directly in the previews folder, not only the label; a missing folder
     * makes listFiles return null and nothing happens.
     */
    override fun clearBarcodeCache() {
        File(settings.labelsPreviewsPackage).listFiles()?.forEach {
            it.delete()
        }
    }

    override suspend fun sendToEmail(email: String) {
        val id = currentDataMatrixId ?: throw Exception("No ID")
        val sap = currentSap?.sap ?: throw Exception("No Sap")
        val response = remoteDataSource.sendToEmail(
            AssertLabelRequestBody(
                id = id,
                email = email,
                sap = sap
            )
        ).await()
        if (!response.isSuccessful) {
            throw Exception(response.message())
        }
        // The cache is cleared only after a successful send, so on failure the image stays for
        // another try.
        clearBarcodeCache()
    }

    /**
     * Writes the current sap into the stored filters object itself, so later pages reuse it;
     * without stored filters, a new one holding only sap is sent.
     */
    override suspend fun getLabels(page: Int,pageSize: Int): MutableList<Label> {
        val sap = currentSap?.sap ?: throw Exception("No Sap")
        val filters = currentFilters?.apply {
            this.sap = sap
        } ?: LabelFilters(
            sap = sap
        )
        val response = remoteDataSource.getLabels(
            LabelsRequestBody(
                page = page, filters = filters, pageSize = pageSize
            )
        ).await()
        // Sorting happens within this page only, newest date first; null content gives an empty
        // list.
        return (response.content?.map {
            Label.Mapper.fromRemote(it)
        }?.sortedByDescending { it.date.time }?.toMutableList()) ?: mutableListOf()
    }


    private fun saveB64Image(b64Image: String?): Uri {
        // Null or blank input throws before any decoding.
        if (b64Image.isNullOrBlank()) throw WrongDataMatrixException(null)
        val tempData = Base64.decode(b64Image, Base64.DEFAULT)
        val btm = BitmapFactory.decodeByteArray(tempData, 0, tempData.size)
        return saveLabelImage(btm)
    }


    private fun saveLabelImage(btm: Bitmap): Uri {
        // Creates the folder on first use, then removes any earlier file of the same name before
        // writing.
        val dir = File(settings.labelsPreviewsPackage).apply {
            if (!exists()) mkdirs()
        }
        val file = File(dir, name).apply {
            if (exists()) delete()
        }
        val out = FileOutputStream(file)
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        btm.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.close()
        return Uri.fromFile(file)
    }

    /**
     * Passes true to the store query and returns the list as is, with no 404 mapping.
     */
    override suspend fun getActiveSapStores(): List<SapStore> =
        remoteDataSource.getSapStores(true).await()

    /**
     * Needs both a stored data matrix id and a store, and throws if either is missing or the
     * response is not successful.
     */
    override suspend fun fixLabel() {
        val id = currentDataMatrixId ?: throw Exception("No DM ID")
        val sap = currentSap?.sap ?: throw Exception("No Sap")
        val response = remoteDataSource.assertLabel(FixLabelRequestBody(id, sap)).await()
        if (!response.isSuccessful) {
            throw Exception("error with fix mark")
        }
    }
}
