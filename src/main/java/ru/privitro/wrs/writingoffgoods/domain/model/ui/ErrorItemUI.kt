/*
 * Pairs a goods local code with an error text as a Parcelable that writes and reads the two
 * strings in matching order.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.ui

import android.os.Parcel
import android.os.Parcelable

data class ErrorItemUI(val localCode: String, val textError: String) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(localCode)
    dest.writeString(textError)
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<ErrorItemUI> {
      override fun createFromParcel(parcel: Parcel): ErrorItemUI {
        // localCode is read first because it was written first; the non-null assertions expect the
        // strings that writeToParcel writes.
        return ErrorItemUI(
          localCode = parcel.readString()!!,
          textError = parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<ErrorItemUI?> {
        return arrayOfNulls(size)
      }
    }
  }
}
