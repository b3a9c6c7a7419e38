/*
 * Represents a tree of labelled integer values and flattens it into an Android Parcel depth first,
 * rebuilding it the same way.
 */
package ru.privitro.wrs.support.domain.model.remote

import android.os.Parcel
import android.os.Parcelable

data class ValidValue(
    val value: Int,
    val label: String,
    val children: List<ValidValue>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(value)
        out.writeString(label)
        // Writing the count first tells the reader how many recursive reads follow, so the field
        // order must match createFromParcel.
        out.writeInt(children.size)
        children.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ValidValue> {
        override fun createFromParcel(parcel: Parcel): ValidValue {
            val value = parcel.readInt()
            val label = parcel.readString()!!
            val childrenSize = parcel.readInt()
            val children = ArrayList<ValidValue>(childrenSize)
            // Recursion reads the children in the writer's depth-first order.
            repeat(childrenSize) { children.add(createFromParcel(parcel)) }
            return ValidValue(value, label, children)
        }

        override fun newArray(size: Int): Array<ValidValue?> = arrayOfNulls(size)
    }
}
