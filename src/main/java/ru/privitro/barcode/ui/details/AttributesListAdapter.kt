/*
 * Shows each attribute as one text row. The row is built from a format string resource, filled
 * with the attribute name and a display value. The adapter keeps its own copy of the list.
 * updateData replaces that whole list and redraws it; nothing else changes it.
 */
package ru.privitro.barcode.ui.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.barcode.R
import ru.privitro.barcode.databinding.ItemAttributeBinding
import ru.privitro.barcode.models.view.AttributeWithSelectedParameter

internal class AttributesListAdapter : RecyclerView.Adapter<AttributesListAdapter.AttributesViewHolder>() {
    private val attributes = arrayListOf<AttributeWithSelectedParameter>()

    override fun getItemCount() = attributes.size

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): AttributesViewHolder {
        return AttributesViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AttributesViewHolder, position: Int) {
        val attr = attributes[position]
        val name = attr.attributeName
        // The value shown is the selected parameter's name if there is one, else the date value,
        // else an empty string. For example, with no parameter and date value "01.02", the row
        // gets "01.02".
        val value = attr.parameter?.name
            ?: (attr.attributeDateValue ?: "")
        holder.bind(name, value)
    }

    fun updateData(newData: List<AttributeWithSelectedParameter>) {
        attributes.clear()
        attributes.addAll(newData)
        // The whole list is swapped at once, so every row is redrawn rather than only the changed
        // ones.
        notifyDataSetChanged()
    }


    class AttributesViewHolder(
        private val binding: ItemAttributeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(attributeName: String, parameterName: String) {
            // The format resource gets two arguments, in this order: attribute name, then
            // parameter name.
            val text = itemView.resources.getString(R.string.attributes_item_content)
            binding.tvText.text = String.format(text, attributeName, parameterName)
        }

        companion object {
            fun create(parent: ViewGroup) =
                AttributesViewHolder(
                    ItemAttributeBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }
    }
}
