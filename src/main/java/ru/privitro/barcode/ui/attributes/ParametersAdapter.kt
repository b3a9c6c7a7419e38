/*
 * Backs a spinner whose rows are inflated from item_parameter as TextViews: row 0 is blank and
 * each later row shows one parameter's name. Item and id lookups subtract one from the position to
 * index the list.
 */
package ru.privitro.barcode.ui.attributes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import ru.privitro.barcode.R
import ru.privitro.barcode.models.local.ParameterEntity

class ParametersAdapter(private val params: List<ParameterEntity>) : BaseAdapter() {

    // The first row is an empty placeholder, parameters follow it
    override fun getCount(): Int = params.count() + 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view = convertView ?: LayoutInflater
            .from(parent?.context)
            .inflate(
                R.layout.item_parameter,
                parent,
                false
            )

        bind(view, position)

        return view
    }

    override fun getItem(position: Int): ParameterEntity?
        = if (position == 0) null else params[position - 1]
    /**
     * Row 0 reports id -1, which the dictionary spinner listener ignores as no choice.
     */
    override fun getItemId(position: Int): Long
        = if (position == 0) -1L else params[position - 1].id

    private fun bind(itemView: View, position: Int) {
        (itemView as TextView).text = if (position == 0) "" else params[position - 1].name
    }

}
