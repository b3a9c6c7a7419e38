/*
 * Holds a menu row: a display name, an icon resource, and the State category that CheckListAdapter
 * uses to look up its counter. It is Parcelable for passing in a Bundle.
 */
package ru.privitro.wrs.ui.list

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.DrawableRes
import ru.privitro.wrs.core.net.State

data class CheckListMenu(
    val name: CharSequence,
    @DrawableRes val icon: Int,
    val category: State
) : Parcelable {

    /**
     * Field order matches writeToParcel. The category string must match a State constant name,
     * since valueOf throws for any other string and the null check throws if it is missing.
     */
    constructor(parcel: Parcel) : this(
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        State.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        TextUtils.writeToParcel(name, parcel, flags)
        parcel.writeInt(icon)
        parcel.writeString(category.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckListMenu> {
        override fun createFromParcel(parcel: Parcel): CheckListMenu {
            return CheckListMenu(parcel)
        }

        override fun newArray(size: Int): Array<CheckListMenu?> {
            return arrayOfNulls(size)
        }
    }
}
