/*
 * Shows meter readings in a list where each row has a reading field and a note field, and reports
 * edits back through OnItemChangedListener. Rows always get both fields' enabled state, but text
 * watchers are attached only when isEditable is true. The reading watcher works in two steps that
 * share state: onTextChanged builds a cleaned string into validInput, then afterTextChanged parses
 * it, writes it back into the field and resets the state. The note watcher does all its cleanup in
 * afterTextChanged.
 */
package ru.privitro.wrs.ui.metersData

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.privitro.wrs.common.truncateLeadingZero
import ru.privitro.wrs.domain.model.ui.MeterDataUI

class MetersDataAdapter(
    private val isEditable: Boolean,
    private val onItemChangedListener: OnItemChangedListener,
): ListAdapter<MeterDataUI, MetersDataViewHolder>(DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetersDataViewHolder {
        // Watchers are attached once per holder, not per bind. The item is looked up through a
        // lambda at edit time, so a recycled holder reports the item it currently shows.
        return MetersDataViewHolder.create(parent).also { holder ->
            holder.etMeterIndication.isEnabled = isEditable
            holder.etNote.isEnabled = isEditable
            if (isEditable) {
                holder.etMeterIndication.addTextChangedListener(createIndicationTextWatcher(
                    holder.etMeterIndication) { getItem(holder.bindingAdapterPosition)}
                )
                holder.etNote.addTextChangedListener(createNoteTextWatcher(
                    holder.etNote) { getItem(holder.bindingAdapterPosition)}
                )
            }
        }
    }

    override fun onBindViewHolder(holder: MetersDataViewHolder, position: Int) {
        holder.bind(getItem(position), isEditable)
    }

    private fun createNoteTextWatcher(editText: EditText, currentItem: () -> MeterDataUI)
    : TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Empty text becomes null, so the listener gets null instead of an empty note.
                val note = s?.toString()?.ifEmpty { null }?.trimIndent()
                val watcher: TextWatcher = this
                // The watcher is detached while the text is rewritten to avoid re-entering itself
                s?.apply {
                    editText.removeTextChangedListener(watcher)
                    replace(0, length, note ?: "")
                    editText.addTextChangedListener(watcher)
                }
                onItemChangedListener.onNoteChanged(currentItem(), note)
            }
        }
    }

    private fun createIndicationTextWatcher(editText: EditText, currentItem: () -> MeterDataUI)
    : TextWatcher {
        return object : TextWatcher {
            /**
             * validInput carries the cleaned text from onTextChanged to afterTextChanged, and
             * wasDotAdded records whether this edit inserted a dot.
             */
            private var validInput: String? = null
            private var wasDotAdded = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An edit counts as an insertion when it adds more characters than it replaces, so
                // typing counts and deleting does not.
                val isInserted = before < count
                wasDotAdded = isInserted && s?.subSequence(start, start + count)
                    .toString().contains("$DOT")

                validInput = s
                    ?.toString()
                    ?.truncateLeadingZero()
                    ?.ifEmpty { null }
                    ?.let {
                        // When a dot was typed, the text is rebuilt to end in one fractional
                        // digit. A lone dot becomes empty and "12." becomes "12.0". Otherwise all
                        // dots are stripped and ".0" is appended, so typing a dot into "123" at
                        // index 1 gives "1.23" and then "123.0".
                        if (wasDotAdded) {
                            when {
                                it.first().toString()   // Входит одна точка
                                    .toCharArray()
                                    .any { char -> char == DOT } && it.length == 1 -> ""
                                // A dot just before the last character already leaves one
                                // fractional digit, so the text is kept as it is.
                                it[it.lastIndex - 1] == DOT -> it
                                it.last().toString().toCharArray().any { char -> char == DOT } ->
                                    "${it}0"
                                else -> it.replace("$DOT", "").let { str ->
                                    if (str.isNotEmpty()) {"${str}${DOT}0"} else str
                                }
                        }}
                        else {
                            // Without a newly typed dot, a trailing dot is dropped, so deleting
                            // the 0 from "12.0" leaves "12".
                            if (it.last() == DOT) it.dropLast(1) else it
                        }
                    }
                    ?.let { textWithoutDot ->
                        // Inserted characters are dropped once the integer part exceeds its limit
                        val dotIndex = textWithoutDot.indexOf(DOT)
                        if (dotIndex != -1) {
                            // Only the last DIGITS_AFTER_DOT characters are kept as the fraction,
                            // so typing 4 after "12.3" gives "12.34" and then "12.4".
                            val decimalValue = textWithoutDot
                                .substring(textWithoutDot.length - DIGITS_AFTER_DOT,
                                    textWithoutDot.length)
                            val integerValue = textWithoutDot.substring(0, dotIndex).let { str ->
                                if (isInserted && dotIndex > DIGITS_BEFORE_DOT) {
                                    str.removeRange(start, count + start)
                                } else {str}
                            }

                            "${integerValue}$DOT${decimalValue}"
                        } else {
                            // The same limit applies to whole numbers: typing 7 after "123456"
                            // gives length 7, and removing the range 6..7 restores "123456".
                            if (isInserted && textWithoutDot.length > DIGITS_BEFORE_DOT) {
                                textWithoutDot.removeRange(start, count + start)
                            } else textWithoutDot
                        }
                    }
            }

            override fun afterTextChanged(s: Editable?) {
                // Text that is missing or does not parse as a Double yields null, and the field is
                // then cleared.
                val indication = try { validInput?.toDouble() } catch (e: NumberFormatException) {null}

                val textInput = if (indication != null) {validInput.orEmpty()} else ""
                val watcher: TextWatcher = this
                s?.apply {
                    editText.removeTextChangedListener(watcher)

                    replace(0, length, textInput)

                    editText.addTextChangedListener(watcher)

                    // After a dot is typed the text has been rebuilt, so the cursor is moved to
                    // the end.
                    if (wasDotAdded) {editText.setSelection(length)}
                }

                onItemChangedListener.onIndicationChanged(currentItem(), indication)

                // Resetting the state makes the next edit start from nothing.
                validInput = null
                wasDotAdded = false
            }
        }
    }
    /**
     * Receives the parsed reading, or null when the field is empty or invalid, and the note, or
     * null when it is empty.
     */
    interface OnItemChangedListener {
        fun onIndicationChanged(item: MeterDataUI, indication: Double?)

        fun onNoteChanged(item: MeterDataUI, note: String?)
    }
    companion object {
        private const val DIGITS_BEFORE_DOT = 6
        private const val DIGITS_AFTER_DOT = 1
        private const val DOT = '.'
        /**
         * Items are matched by code, and their contents are also compared only by code. A list
         * update that changes other fields of an item with the same code therefore does not rebind
         * its row.
         */
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<MeterDataUI>() {
            override fun areItemsTheSame(
                oldItem: MeterDataUI,
                newItem: MeterDataUI
            ): Boolean {
                return oldItem.code == newItem.code
            }

            override fun areContentsTheSame(
                oldItem: MeterDataUI,
                newItem: MeterDataUI
            ): Boolean {
                return oldItem.code == newItem.code
            }
        }
    }
}
