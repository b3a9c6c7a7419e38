/*
 * Carries a reason's id, name and count between Android components as a Parcelable: writeToParcel
 * writes the three fields in a fixed order, and CREATOR reads them back in that same order.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.ui

import android.os.Parcel
import android.os.Parcelable

data class ConfirmWriteOffReason(val id: Int, val name: String, val count: Int) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeString(name)
    dest.writeInt(count)
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<ConfirmWriteOffReason> {
      override fun createFromParcel(parcel: Parcel): ConfirmWriteOffReason {
        // Reads must follow the write order id, name, count, because Parcel has no field names, so
        // reordering either side mixes up the values.
        return ConfirmWriteOffReason(
          id = parcel.readInt(),
          name = parcel.readString()!!,
          count = parcel.readInt()
        )
      }

      override fun newArray(size: Int): Array<ConfirmWriteOffReason?> {
        return arrayOfNulls(size)
      }
    }
  }
}
