/*
 * A RecyclerView row that lets the user pick a date-range filter and reports it through a
 * callback. Tapping the row or either date field opens a start-date picker, and choosing a start
 * opens an end-date picker. If the end is before the start, an alert is shown. Otherwise the
 * chosen days are written into the held Calendar pair and sent to the callback as Dates. The clear
 * button sends null, and until bind is called the callback is null, so picks and clears reach no
 * one.
 */
package ru.privitro.barcode.ui.filters

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.privitro.barcode.R
import ru.privitro.barcode.databinding.ItemAttributePeriodBinding
import ru.privitro.barcode.models.local.AttributeWithParameters

class PeriodViewHolder(private val binding: ItemAttributePeriodBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Start defaults to today at 00:00 and end to today at 23:59, and the pickers open on these
     * dates; bind replaces the pair only when it is given a non-null period.
     */
    private var period: Pair<Calendar, Calendar>
    private var response: ((Pair<Date, Date>?) -> Unit)? = null
    private var attribute: AttributeWithParameters? = null

    init {
        val beginOfDay = Calendar.getInstance().run {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            this
        }
        val endOfDay = Calendar.getInstance().run {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            this
        }
        period = beginOfDay to endOfDay
        binding.root.setOnClickListener {
            getDates()
        }
        binding.periodFromEditText.setOnClickListener {
            getDates()
        }
        binding.periodToEditText.setOnClickListener {
            getDates()
        }
        binding.clear.setOnClickListener {
            response?.invoke(null)
        }
    }

    private fun notifyListener(
        startYear: Int,
        startMonth: Int,
        startDayOfMonth: Int,
        endYear: Int,
        endMonth: Int,
        endDayOfMonth: Int
    ) {
        // Compare dates as a whole, not field by field
        val startDate = startYear * 10000 + startMonth * 100 + startDayOfMonth
        val endDate = endYear * 10000 + endMonth * 100 + endDayOfMonth
        if (endDate < startDate) {
            showWrongDateMessage()
        } else {
            // The Calendars are changed in place, so the next picker opens on the chosen dates,
            // and the hours and minutes set earlier are kept, making the range run from the start
            // of the first day to the end of the last.
            period.first[Calendar.YEAR] = startYear
            period.first[Calendar.MONTH] = startMonth
            period.first[Calendar.DAY_OF_MONTH] = startDayOfMonth

            period.second[Calendar.YEAR] = endYear
            period.second[Calendar.MONTH] = endMonth
            period.second[Calendar.DAY_OF_MONTH] = endDayOfMonth
            response?.invoke(period.first.time to period.second.time)
        }
    }

    private fun showWrongDateMessage() {
        AlertDialog.Builder(itemView.context)
            .setMessage(R.string.filters_wrong_date)
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    fun bind(
        attribute: AttributeWithParameters,
        period: Pair<Date, Date>?,
        dateFormat: SimpleDateFormat,
        response: (Pair<Date, Date>?) -> Unit
    ) {
        // The attribute is stored here but is not read anywhere else in the class.
        this.attribute = attribute
        if (period != null) {
            val beginOfDay = Calendar.getInstance().run {
                time = period.first
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                this
            }
            val endOfDay = Calendar.getInstance().run {
                time = period.second
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                this
            }

            this.period = beginOfDay to endOfDay
        }

        this.response = response
        binding.name.text = attribute.name
        // With a null period both fields show empty text, even though the held Calendars may still
        // carry an earlier range.
        val first = period?.first?.let { dateFormat.format(it) } ?: ""
        val second =
            period?.second?.let { dateFormat.format(it) }
                ?: ""
        binding.periodFromEditText.text = SpannableStringBuilder(first)
        binding.periodToEditText.text = SpannableStringBuilder(second)

    }

    private fun getDates() {
        // The end dialog is built only inside the start callback, so both days are known before
        // notifyListener runs, and it opens on the held end date.
        val dialog = DatePickerDialog(
            itemView.context,
            { _, startYear, startMonth, startDayOfMonth ->
                val endDialog =
                    DatePickerDialog(
                        itemView.context,
                        { _, endYear, endMonth, endDayOfMonth ->
                            notifyListener(
                                startYear,
                                startMonth,
                                startDayOfMonth,
                                endYear,
                                endMonth,
                                endDayOfMonth
                            )
                        },
                        period.second.get(Calendar.YEAR),
                        period.second.get(Calendar.MONTH),
                        period.second.get(Calendar.DAY_OF_MONTH)
                    )
                endDialog.setCancelable(false)
                endDialog.show()
            },
            period.first[Calendar.YEAR],
            period.first[Calendar.MONTH],
            period.first[Calendar.DAY_OF_MONTH]
        )
        // With setCancelable(false), the back key or a tap outside does not dismiss the dialog,
        // although the dialog's own buttons can still close it.
        dialog.setCancelable(false)
        dialog.show()
    }

    companion object {
        fun create(parent: ViewGroup): PeriodViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = ItemAttributePeriodBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PeriodViewHolder(binding)
        }
    }
}
