/*
 * Holds a supplier parsed from JSON, where annotated adapters turn the order window times and the
 * order and delivery dates into Date values. The object can also be flattened into a Parcel, and
 * writeToParcel and CREATOR must agree on field order: three strings, then five Dates as
 * Serializable. DIFF_UTIL lets a RecyclerView list match rows by provider code and template and
 * compare their contents with data-class equality.
 */
package ru.privitro.wrs.goodsordering.domain.model.remote

import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import com.google.gson.annotations.JsonAdapter

import java.util.Date

import ru.privitro.wrs.goodsordering.domain.common.SupplierDateTypeAdapter
import ru.privitro.wrs.goodsordering.domain.common.SupplierTimeTypeAdapter

data class Supplier(
        val name: String,
        val template: String,
        val providerCode: String,

        @JsonAdapter(SupplierTimeTypeAdapter::class)
        val orderTimeFrom: Date,

        @JsonAdapter(SupplierTimeTypeAdapter::class)
        val orderTimeTo: Date,

        @JsonAdapter(SupplierDateTypeAdapter::class)
        val orderDate: Date,

        @JsonAdapter(SupplierDateTypeAdapter::class)
        val deliveryDate: Date,

        @JsonAdapter(SupplierDateTypeAdapter::class)
        val nextDeliveryDate: Date) : Parcelable {

    /**
     * Adding or reordering a field here needs the same change in createFromParcel, or reads shift
     * onto the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(template)
        parcel.writeString(providerCode)
        parcel.writeSerializable(orderTimeFrom)
        parcel.writeSerializable(orderTimeTo)
        parcel.writeSerializable(orderDate)
        parcel.writeSerializable(deliveryDate)
        parcel.writeSerializable(nextDeliveryDate)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Shows the template when the name is empty.
     */
    val displayName: String
        get() = if (name.isNotEmpty()) name else template

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Supplier> = object : Parcelable.Creator<Supplier> {
            override fun createFromParcel(parcel: Parcel): Supplier {
                // Reads in writeToParcel's order; a null string fails the !! and a non-Date value
                // fails the cast, both throwing.
                return Supplier(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date
                )
            }

            override fun newArray(size: Int): Array<Supplier?> {
                return arrayOfNulls(size)
            }
        }

        val DIFF_UTIL: DiffUtil.ItemCallback<Supplier> = object : DiffUtil.ItemCallback<Supplier>() {
            // Rows match by provider code and template, so suppliers sharing a name stay separate
            // items.
            override fun areItemsTheSame(oldItem: Supplier, newItem: Supplier): Boolean {
                return oldItem.providerCode == newItem.providerCode && oldItem.template == newItem.template
            }

            // Data-class equality compares all eight fields, so any changed date marks the row as
            // changed.
            override fun areContentsTheSame(oldItem: Supplier, newItem: Supplier): Boolean {
                return oldItem == newItem
            }
        }
    }

}
