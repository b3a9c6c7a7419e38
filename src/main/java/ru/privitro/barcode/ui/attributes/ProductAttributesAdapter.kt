/*
 * Holds the attributes and a parallel list of their chosen values; updateData fills both together
 * and onBindViewHolder reads them by the same position. The view type is the attribute type's
 * ordinal, so date attributes get the date holder and every other type the dictionary holder.
 * Holder callbacks replace the value at their position with a new AttributeWithValue.
 * selectedParams is public, so the caller reads the choices from it.
 */
package ru.privitro.barcode.ui.attributes

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import ru.privitro.barcode.models.AttributeType
import ru.privitro.barcode.models.local.AttributeWithParameters
import ru.privitro.barcode.models.remote.AttributeWithValue

class ProductAttributesAdapter : RecyclerView.Adapter<ProductAttributeViewHolder>() {

    private val attributes = ArrayList<AttributeWithParameters>()
    val selectedParams = ArrayList<AttributeWithValue>()
    private val dateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    override fun getItemCount(): Int = attributes.size

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): ProductAttributeViewHolder
            =  if (itemType == AttributeType.DATE.ordinal)
        ProductAttributeViewHolder.ProductDateViewHolder.create(parent)
    else
        ProductAttributeViewHolder.ProductDictionaryViewHolder.create(parent)

    override fun onBindViewHolder(holder: ProductAttributeViewHolder, position: Int) {

        val item = attributes[position]
        // Relies on selectedParams matching attributes in size and order, which updateData keeps.
        val currentValue = selectedParams[position]

        if (holder is ProductAttributeViewHolder.ProductDateViewHolder) {
            holder.bind(item.name, currentValue.dateValue, dateFormatter){ date ->
                selectedParams[position] =
                    AttributeWithValue((currentValue.id),
                        currentValue.type,
                        currentValue.parameterId,
                        date)
                // Rebinds so the row shows the new date as dd.MM.yyyy. Dictionary choices need no
                // refresh, since the spinner already shows them.
                notifyDataSetChanged()
            }
        } else if (holder is ProductAttributeViewHolder.ProductDictionaryViewHolder) {
            holder.bind(currentValue, item.name, item.parameters) { selectedParameterId ->
                selectedParams[position] =
                    AttributeWithValue((currentValue.id),
                        currentValue.type,
                        selectedParameterId,
                        null)
            }
        }
    }

    override fun getItemViewType(position: Int): Int
            = attributes[position].type.ordinal

    fun updateData(attributes: List<AttributeWithParameters>) {
        this.attributes.clear()
        this.attributes.addAll(attributes)
        selectedParams.clear()
        // A dictionary attribute starts on its first parameter, or null when it has none. Any
        // other attribute starts on its stored date, or the current date when that is null.
        selectedParams.addAll(attributes.map { if (it.type == AttributeType.DICTIONARY)
            AttributeWithValue(it.id,it.type,it.parameters.firstOrNull()?.id,null)
        else AttributeWithValue(it.id,it.type,null,it.date ?: Date())})
        notifyDataSetChanged()
    }

}
