/*
 * Holds one list row with a group, a menu, or, by default, neither. Each field is written as a
 * nullable Parcelable, so either may be absent after a round trip.
 */
package ru.privitro.wrs.ui.list

import android.os.Parcel
import android.os.Parcelable

data class CheckListItem(
    val group: CheckListGroup? = null,
    val menu : CheckListMenu? = null
) : Parcelable {

    /**
     * The group is read before the menu to match writeToParcel. Each read gets its own class's
     * loader so the nested type can be created.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<CheckListGroup>(CheckListGroup::class.java.classLoader),
        parcel.readParcelable<CheckListMenu>(CheckListMenu::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(group, flags)
        parcel.writeParcelable(menu, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckListItem> {
        override fun createFromParcel(parcel: Parcel): CheckListItem {
            return CheckListItem(parcel)
        }

        override fun newArray(size: Int): Array<CheckListItem?> {
            return arrayOfNulls(size)
        }
    }
}
