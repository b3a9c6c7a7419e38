/*
 * Parcelable pair of document id and file name, written and read back as two strings in the same
 * order.
 */
package ru.privitro.wrs.priceprinting.domain.model.ui

import android.os.Parcel
import android.os.Parcelable

data class PrintPreview(val docId: String, val fileName: String): Parcelable {
    /**
     * Both properties are non-null, so a null string read from the parcel throws at the !! instead
     * of building an instance.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(docId)
        parcel.writeString(fileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrintPreview> {
        override fun createFromParcel(parcel: Parcel): PrintPreview {
            return PrintPreview(parcel)
        }

        override fun newArray(size: Int): Array<PrintPreview?> {
            return arrayOfNulls(size)
        }
    }
}
