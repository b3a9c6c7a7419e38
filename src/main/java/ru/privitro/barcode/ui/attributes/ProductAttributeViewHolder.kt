/*
 * Two RecyclerView holders for product attribute rows: one binds a dictionary attribute to a
 * spinner of parameters, the other shows a date and opens a picker on tap. Each holder is built
 * through its companion create, which inflates its binding without attaching it to the parent.
 * bind then fills the row and wires a callback. The holders keep no value; a selection reaches the
 * caller only through that callback.
 */
package ru.privitro.barcode.ui.attributes

import android.app.DatePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.privitro.barcode.common.findIndexOf
import ru.privitro.barcode.databinding.ItemProductAttributeBinding
import ru.privitro.barcode.databinding.ItemProductDateAttributeBinding
import ru.privitro.barcode.models.local.ParameterEntity
import ru.privitro.barcode.models.remote.AttributeWithValue

/**
 * The private constructor lets only the nested holders extend this class.
 */
abstract class ProductAttributeViewHolder private constructor(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    class ProductDictionaryViewHolder(private val binding: ItemProductAttributeBinding)
        : ProductAttributeViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup)
                    : ProductDictionaryViewHolder {
                val binding = ItemProductAttributeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return ProductDictionaryViewHolder(binding)
            }
        }

        fun bind(item: AttributeWithValue, name: String, parameters: List<ParameterEntity>, listener: (Long) -> Unit) {

            binding.tvAttrName.text = "$name:"

            binding.parametersSpinner.adapter = ParametersAdapter(parameters)

            // A null result selects the blank row; a match at list index 2 selects spinner
            // position 3.
            val currentParam = parameters.findIndexOf { it.id == item.parameterId }

            // Spinner position 0 is the empty placeholder row
            val index = if (currentParam == null) 0 else currentParam + 1

            binding.parametersSpinner.setSelection(index)

            binding.parametersSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The id comes from ParametersAdapter.getItemId, so selecting the placeholder
                    // (-1) is filtered out. An attribute with a null id never reports a choice.
                    if (item.id != null && id > -1)
                        listener(id)
                }
            }

        }
    }

    class ProductDateViewHolder(private val binding: ItemProductDateAttributeBinding)
        : ProductAttributeViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup) : ProductDateViewHolder {
                val binding = ItemProductDateAttributeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return ProductDateViewHolder(binding)
            }
        }

        fun bind(itemName: String,
                 currentValue: Date?,
                 dateFormat: SimpleDateFormat,
                 listener: (Date)-> Unit) {

            binding.tvAttrName.text = "$itemName:"
            // A missing value leaves the label empty, and the picker then opens on the current
            // date.
            binding.tvDateValue.text = if (currentValue == null) "" else dateFormat.format(currentValue)
            binding.root.setOnClickListener {
                showDatePicker(
                    itemView.context,
                    currentValue ?: Date(),
                    listener
                )
            }
        }

        private fun showDatePicker(context: Context, currentDate: Date, resultListener: (Date)-> Unit) {

            // The picker's zero-based month matches Calendar.MONTH, so it is set as is. Only the
            // date fields change, so the time of day is that of the moment the date was chosen.
            val dateSetListener = DatePickerDialog.OnDateSetListener {
                    _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->

                val calendar = Calendar.getInstance().also{
                    it.set(Calendar.YEAR, year)
                    it.set(Calendar.MONTH, month)
                    it.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                }

                val selectedDate = calendar.time

                resultListener(selectedDate)

            }

            // Splits the given date into year, month and day in the default time zone to preselect
            // the dialog.
            val calendar = Calendar.getInstance().also { it.time = currentDate }

            DatePickerDialog(context,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show()

        }
    }
}
