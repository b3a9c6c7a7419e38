/*
 * Holds the three password field texts and makes them Parcelable, keyed by CHANGE_MODEL, so they
 * can be stored in a Bundle across recreation.
 */
package ru.privitro.wrs.ui.changePassword

import android.os.Parcel
import android.os.Parcelable

data class ChangePasswordModel(var currentPass: String = "",
                          var newPass: String = "",
                          var repeatPass: String = "") : Parcelable {
    companion object {
        const val CHANGE_MODEL = "CHANGE_MODEL"

        @JvmField
        val CREATOR: Parcelable.Creator<ChangePasswordModel> = object : Parcelable.Creator<ChangePasswordModel> {
            override fun createFromParcel(source: Parcel): ChangePasswordModel {
                // Reads in the same order writeToParcel writes: current, new, repeat. The `!!`
                // throws if a null string comes back.
                return ChangePasswordModel(source.readString()!!, source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<ChangePasswordModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currentPass)
        dest.writeString(newPass)
        dest.writeString(repeatPass)
    }
}
