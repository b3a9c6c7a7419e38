/*
 * Renders the status row at the end of a paged list: a progress bar while loading, or an error
 * message with a retry button on failure. create inflates the layout and wires the retry callback
 * once. bind then maps each Result state onto the visibility of the three views and onto the
 * message text.
 */
package ru.privitro.goodinfo.ui.searchList.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.privitro.goodinfo.R
import ru.privitro.goodinfo.databinding.NetworkStateItemBinding
import ru.privitro.goodinfo.domain.models.Result

class NetworkStateItemViewHolder(
    private val binding: NetworkStateItemBinding,
    private val retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context
        get() = itemView.context

    init {
        // The listener is set once per holder, so rebinding with new states never stacks extra
        // listeners.
        binding.btnRetry.setOnClickListener { retry() }
    }

    fun bind(networkState: Result<Any>) {
        // A state that is neither Loading nor Error, such as Success, hides all three views.
        binding.progressBar.visibility = toVisibility(networkState is Result.Loading)
        val isError = networkState is Result.Error
        binding.btnRetry.visibility = toVisibility(isError)
        binding.tvErrorMsg.visibility = toVisibility(isError)

        // The text is only written on error, so other states leave the old text in place while it
        // is hidden.
        if (isError) {
            when ((networkState as Result.Error).throwable) {
                is UnknownHostException -> {
                    binding.tvErrorMsg.text = context.getString(R.string.network_error_msg)
                }
                is HttpException -> {
                    binding.tvErrorMsg.text = context.getString(R.string.common_server_error)
                }
                else -> {
                    binding.tvErrorMsg.text = context.getString(R.string.occurred_error)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, retry: () -> Unit): NetworkStateItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = NetworkStateItemBinding.inflate(inflater, parent, false)
            return NetworkStateItemViewHolder(binding, retry)
        }

        /**
         * GONE rather than INVISIBLE, so hidden views take up no space in the row.
         */
        fun toVisibility(constraint: Boolean): Int = if (constraint) View.VISIBLE else View.GONE
    }
}
