/*
 * Holds a RecyclerView row whose layout must contain a view with id progressBar, looked up once at
 * construction.
 */
package ru.privitro.wrs.adapters

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.lib.R

class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val progress: ProgressBar

    init {
        progress = itemView.findViewById(R.id.progressBar)
    }
}
