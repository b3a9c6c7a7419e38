/*
 * Carries two task ids as a Parcelable; writeToParcel writes both longs and CREATOR rebuilds an
 * instance through the parcel constructor, which reads them back.
 */
package ru.privitro.wrs.priceprinting.domain.model.ui

import android.os.Parcel
import android.os.Parcelable

data class PricePrintFromManualTask(@JvmField val executableTaskId: Long, @JvmField val parentTaskId: Long): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong()) {
    }

    /**
     * Write order must match the read order in the parcel constructor, or the two ids come back
     * swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(executableTaskId)
        parcel.writeLong(parentTaskId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PricePrintFromManualTask> {
        override fun createFromParcel(parcel: Parcel): PricePrintFromManualTask {
            return PricePrintFromManualTask(parcel)
        }

        override fun newArray(size: Int): Array<PricePrintFromManualTask?> {
            return arrayOfNulls(size)
        }
    }
}
