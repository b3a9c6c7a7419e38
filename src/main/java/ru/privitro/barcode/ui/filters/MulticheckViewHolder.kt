/*
 * Shows one attribute row in a RecyclerView and lets the user pick several of its parameters in a
 * dialog. bind stores the attribute, copies the checked ids into a set owned by the holder and
 * keeps the callback. Tapping the row does nothing until bind has run. After that, a tap opens a
 * multi-choice dialog built from the set, toggles edit the set directly, and Done hands the result
 * to the callback.
 */
package ru.privitro.barcode.ui.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.barcode.R
import ru.privitro.barcode.databinding.ItemAttributeMulticheckBinding
import ru.privitro.barcode.models.local.AttributeWithParameters

class MulticheckViewHolder(private val binding: ItemAttributeMulticheckBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): MulticheckViewHolder {
            val binding = ItemAttributeMulticheckBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MulticheckViewHolder(binding)
        }
    }

    private var attribute: AttributeWithParameters? = null
    private var response: ((List<Long>?) -> Unit)? = null
    /**
     * Holders are reused, so bind clears this set to drop any earlier attribute's choices.
     */
    private val currentChecked = mutableSetOf<Long>()

    init {
        binding.root.setOnClickListener{ view ->
            attribute?.let { attribute ->
                val builder = AlertDialog.Builder(view.context)
                builder.setTitle(attribute.name)
                builder.setMultiChoiceItems(
                    attribute.parameters.map { it.name }.toTypedArray(),
                    attribute.parameters.map { it.id in currentChecked }.toBooleanArray()
                ) { _, index, checked ->
                    val paramId = attribute.parameters[index].id
                    if (checked) {
                        currentChecked.add(paramId)
                    } else {
                        currentChecked.remove(paramId)
                    }
                }
                // An empty selection is reported as null, not an empty list. The dialog cannot be
                // cancelled, so Done is the only way to close it, and toggles already made stay in
                // the set.
                builder.setPositiveButton(R.string.filters_done) {dialog, _ ->
                    response?.also { it.invoke(if (currentChecked.isEmpty()) null else currentChecked.toList()) }
                    dialog.dismiss()
                }
                builder.setCancelable(false)
                builder.show()
            }
        }
    }

    fun bind(attribute: AttributeWithParameters, currentChecked: List<Long>?, response: (List<Long>?) -> Unit) {
        this.attribute = attribute
        this.currentChecked.clear()
        if (currentChecked != null) {
            this.currentChecked.addAll(currentChecked)
        }
        this.response = response
        binding.name.text = attribute.name
        // Joins the names of the checked parameters in the attribute's own order, so checked ids 2
        // and 1 for parameters A(1), B(2) show "A, B". With null, the text is empty.
        binding.selection.text = attribute.parameters.filter { currentChecked?.contains(it.id) ?: false }.joinToString(", ") { it.name }
    }

}
