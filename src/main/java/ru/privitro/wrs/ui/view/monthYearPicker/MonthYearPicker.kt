/*
 * Shows a dialog where the user picks a month from a three-column grid of short month names and
 * steps the year with two buttons. The picker keeps year and month as its own state: a grid tap
 * sets month and redraws the grid so only that cell is grey, the buttons change year, and each
 * change refreshes the title. OK passes month and year to the listener set by setDateMonthListener
 * and closes the dialog; Cancel only closes it.
 */
package ru.privitro.wrs.ui.view.monthYearPicker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.lib.databinding.DialogMonthPickerBinding
import ru.privitro.wrs.lib.databinding.ItemMonthViewBinding
import ru.privitro.wrs.ui.view.monthYearPicker.listeners.DateMonthListener
import java.text.DateFormatSymbols

/**
 * A dialog to pick a month of a year: the year with previous/next buttons above a grid of the
 * twelve months; OK hands the pick to the listener.
 */
class MonthYearPicker(context: Context?, private var year: Int, private var month: Int) {

    /**
     * A null context throws here, so one is required.
     */
    private val dialog = Dialog(context!!)
    private val binding = DialogMonthPickerBinding.inflate(LayoutInflater.from(context))
    private var listener: DateMonthListener? = null
    /**
     * shortMonths can hold thirteen entries; take(12) keeps one per grid cell, and month indexes
     * this list, so it must be 0 to 11.
     */
    private val monthNames = DateFormatSymbols.getInstance().shortMonths.take(12)

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = ItemMonthViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return object : RecyclerView.ViewHolder(item.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = ItemMonthViewBinding.bind(holder.itemView)
            item.textMonth.text = monthNames[position]
            item.mainLayout.setBackgroundColor(if (position == month) Color.LTGRAY else Color.TRANSPARENT)
            item.mainLayout.setOnClickListener {
                // A holder no longer bound to a position is ignored rather than setting month to
                // NO_POSITION.
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                month = holder.bindingAdapterPosition
                // Redraws every cell because the grey highlight of the previous month must clear
                // too.
                notifyDataSetChanged()
                showTitle()
            }
        }

        override fun getItemCount() = monthNames.size
    }

    init {
        binding.months.layoutManager = GridLayoutManager(context, 3)
        binding.months.adapter = adapter
        binding.previousBtn.text = "<"
        binding.nextBtn.text = ">"
        // The year has no bounds; it moves by one per tap.
        binding.previousBtn.setOnClickListener { year--; showTitle() }
        binding.nextBtn.setOnClickListener { year++; showTitle() }
        binding.positiveBtn.setText(android.R.string.ok)
        binding.negativeBtn.setText(android.R.string.cancel)
        binding.positiveBtn.setOnClickListener {
            listener?.onDateMonth(month, year)
            dialog.dismiss()
        }
        binding.negativeBtn.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(binding.root)
        showTitle()
    }

    private fun showTitle() {
        binding.yearText.text = year.toString()
        binding.title.text = "${monthNames[month]} $year"
    }

    fun setDateMonthListener(listener: DateMonthListener): MonthYearPicker {
        this.listener = listener
        return this
    }

    fun show() {
        dialog.show()
    }
}
