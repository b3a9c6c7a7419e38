/*
 * Shows a list of image urls as rounded thumbnails loaded through Glide. setUrls replaces the list
 * and redraws it. Each holder reports a tap by its adapter position, and the adapter passes that
 * position, together with the whole current url list, to the optional click listener.
 */
package ru.privitro.wrs.ui.category.questionPrevCheck

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import ru.privitro.wrs.lib.R
import ru.privitro.wrs.lib.databinding.ItemPhotoQuestionPrevBinding
import ru.privitro.wrs.net.wrs.net.GlideRequests

class PhotoAdapter(private val glide: GlideRequests, private val clickListener: ((Int, List<String>) -> Unit)? = null) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    /**
     * The adapter's own copy, filled by setUrls, so later changes to the caller's list are not
     * seen.
     */
    private val items = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
            PhotoViewHolder.create(parent, glide) { clickListener?.invoke(it, items) }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PhotoAdapter.PhotoViewHolder, position: Int) =
            holder.bind(items[position])

    fun setUrls(urls: List<String>) {
        // The refresh is skipped only when the old and new lists are both empty. Any other update
        // redraws everything, even if the contents are equal.
        if (urls.isNotEmpty() || items.isNotEmpty()) {
            items.clear()
            items.addAll(urls)
            notifyDataSetChanged()
        }
    }

    class PhotoViewHolder(private val binding: ItemPhotoQuestionPrevBinding, private val glide: GlideRequests, private val onClickListener: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position is read when the tap happens, so it follows later moves; during a
            // layout change it can be RecyclerView.NO_POSITION (-1).
            binding.image.setOnClickListener { onClickListener(this.bindingAdapterPosition) }
        }

        fun bind(url: String) {
            with(binding) {
                // Shows ic_loading while the image loads and a system warning icon if it fails,
                // with corners rounded by 14 pixels.
                glide
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(ROUNDING_RADIUS)))
                        .transition(DrawableTransitionOptions().crossFade())
                        .placeholder(R.drawable.ic_loading)
                        .error(android.R.drawable.stat_sys_warning)
                        .into(image)
            }
        }

        companion object {
            private const val ROUNDING_RADIUS = 14

            fun create(parent: ViewGroup, glide: GlideRequests, onClickListener: (Int) -> Unit): PhotoViewHolder =
                    PhotoViewHolder(
                            ItemPhotoQuestionPrevBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                            glide,
                            onClickListener
                    )
        }
    }
}
