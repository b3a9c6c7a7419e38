/*
 * Binds photo hints into a RecyclerView built on BaseLazyAdapter. View type 1 gets an image holder
 * and any other type gets a progress footer. Each image holder shows the hint's local file and,
 * when tapped, asks the presenter to load hints for opening at that position.
 */
package ru.privitro.wrs.ui.category.question

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import java.io.File

import ru.privitro.wrs.adapters.BaseLazyAdapter
import ru.privitro.wrs.adapters.ProgressViewHolder
import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.listeners.OnLoadMoreListener
import ru.privitro.wrs.util.ImageUtil

class PhotoHintsAdapter(data: MutableList<PhotoHint>, listener: OnLoadMoreListener?, recyclerView: RecyclerView?,
                        private val presenter: PhotoHintsListPresenter) : BaseLazyAdapter<PhotoHint>(data, listener, recyclerView) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 1 is a data item, anything else shows the progress footer
        return if (viewType == 1) {
            val inflater = LayoutInflater.from(parent.context)
            val holderView = inflater.inflate(R.layout.photo_help_view, parent, false)
            PhotoHelpHolder(holderView)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val progressView = inflater.inflate(R.layout.progress_layout, parent, false)
            // The footer is sized to its content instead of keeping the size from the inflated
            // layout.
            progressView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            progressView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            ProgressViewHolder(progressView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item or an empty localUrl gets no image load and no click listener in this bind.
        val hasUrl = data[position]?.localUrl?.isNotEmpty() ?: false
        if (hasUrl && holder is PhotoHelpHolder) {
            val context: Context = holder.itemView.context
            val uri = Uri.fromFile(File(data[position]?.localUrl))
            ImageUtil.glideLoad(context, uri, holder.photoView, 0, 0)
            // transitionName exists only from API 21, and the hint's remote url serves as the
            // shared-element name.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                holder.photoView.transitionName = data[position]?.url
            }
            holder.photoView.setOnClickListener {
                // The position captured at bind time is what the presenter receives.
                presenter.loadPhotoHints(position)
            }
        } else if (holder is ProgressViewHolder) {
            holder.progress.isIndeterminate = true
        }
    }

    init {
        visibleThreshold = 3
    }

    class PhotoHelpHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: ImageView

        init {
            photoView = itemView.findViewById(R.id.photoHelpView)
        }
    }
}
