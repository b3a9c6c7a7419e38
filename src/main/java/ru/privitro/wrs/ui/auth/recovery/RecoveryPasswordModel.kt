/*
 * Parcelable holder for a login and a server address. Both fields are written and read back in the
 * same order, login first. A null field is written as an empty string, so after a round trip it
 * comes back as "" rather than null.
 */
package ru.privitro.wrs.ui.auth.recovery

import android.os.Parcel
import android.os.Parcelable

class RecoveryPasswordModel() : Parcelable {

    var login: String? = null
    var server: String? = null

    constructor(parcel: Parcel) : this() {
        login = parcel.readString()
        server = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(login ?: "")
        parcel.writeString(server ?: "")
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecoveryPasswordModel> {

        const val RECOVERY_MODEL = "RECOVERY_MODEL"

        override fun createFromParcel(parcel: Parcel): RecoveryPasswordModel {
            return RecoveryPasswordModel(parcel)
        }

        override fun newArray(size: Int): Array<RecoveryPasswordModel?> {
            return arrayOfNulls(size)
        }
    }
}
