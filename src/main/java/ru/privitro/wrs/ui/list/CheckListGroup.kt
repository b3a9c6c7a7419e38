/*
 * Holds a named group with an icon resource and nested CheckListItem rows, which may themselves
 * hold groups. It is Parcelable so it can travel in a Bundle.
 */
package ru.privitro.wrs.ui.list

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.DrawableRes

data class CheckListGroup(
    val name: CharSequence,
    @DrawableRes val icon: Int,
    val items: List<CheckListItem>
) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them: name, icon, then the typed list.
     * Changing one order without the other breaks reading.
     */
    constructor(parcel: Parcel) : this(
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.createTypedArrayList(CheckListItem)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        TextUtils.writeToParcel(name, parcel, flags)
        parcel.writeInt(icon)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckListGroup> {
        override fun createFromParcel(parcel: Parcel): CheckListGroup {
            return CheckListGroup(parcel)
        }

        override fun newArray(size: Int): Array<CheckListGroup?> {
            return arrayOfNulls(size)
        }
    }
}
