/*
 * Pairs a numeric id with the Uri of a data-matrix code.
 */
package ru.privitro.barcode.models.view

import android.net.Uri

data class DataMatrix (
    val id: Long,
    val qrCode: Uri
)
