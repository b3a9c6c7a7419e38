/*
 * Carries a chosen store between Android components by writing its five fields into a Parcel and
 * rebuilding them through the CREATOR companion.
 */
package ru.privitro.wrs.orgstruct.domain.model.ui

import android.os.Parcel
import android.os.Parcelable

data class SelectedStore(
    val id: Int,
    val sap: String,
    val locality: String,
    val address: String,
    val isSingleItem: Boolean
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(sap)
        out.writeString(locality)
        out.writeString(address)
        // The flag travels as an int, 1 or 0; createFromParcel treats any nonzero value as true.
        out.writeInt(if (isSingleItem) 1 else 0)
    }

    override fun describeContents() = 0


    companion object CREATOR : Parcelable.Creator<SelectedStore> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; a null string here would
         * throw on the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel) = SelectedStore(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )


        override fun newArray(size: Int): Array<SelectedStore?> {
            return arrayOfNulls(size)
        }
    }
}
