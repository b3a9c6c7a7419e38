/*
 * Fills one list row for an unsold good from an UnsoldGood model, choosing colors, texts and which
 * controls show from three inputs: whether the good is required, whether the row is expanded, and
 * whether the screen is read-only. The companion create inflates the row layout and wraps it, and
 * the adapter then calls bind for each position, possibly many times on the same recycled holder.
 * Bind only writes view state and installs no listeners, so click handling lives in the adapter.
 */
package ru.privitro.wrs.unsoldgoods.ui.unsoldGoods

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import ru.privitro.wrs.unsoldgoods.R
import ru.privitro.wrs.unsoldgoods.databinding.UgItemUnsoldGoodBinding
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldGood

class UnsoldGoodViewHolder(val binding: UgItemUnsoldGoodBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: UnsoldGood, readOnly: Boolean) {
        val required = model.required
        // A collapsed row takes clicks so a tap can expand it; once expanded, the root stops
        // taking clicks and the inner controls handle input.
        binding.root.isClickable = !model.expanded

        // Required goods also need a photo (remote in read-only mode, local otherwise) to be complete
        val colorId = if (required) {
            if (model.comment != null &&
                model.recount != null
                && (if (readOnly) model.attachment != null else model.localAttachment != null)) {
                R.color.ug_green
            } else {
                R.color.ug_red
            }
        } else {
            if (model.comment != null &&
                model.recount != null) {
                R.color.ug_green
            } else {
                R.color.ug_white
            }
        }

        binding.vStatusColor.setBackgroundColor(ContextCompat.getColor(binding.root.context, colorId))
        binding.tvGoodName.text = "${model.localcode} - ${model.name}"

        binding.tvLastSupply.text = model.lastDeliveryDate

        binding.tvRemains.text = model.quantity.toString()

        binding.tvDays.text = model.daysWithoutSales.toString()
        // The plural form is picked by daysWithoutSales, so the label agrees with the number shown
        // in tvDays.
        binding.tvDaysLabel.text = binding.root.context.resources
                .getQuantityString(R.plurals.ug_days_plural, model.daysWithoutSales)

        // Required goods get a red days figure on the highlighted card; other goods get dark gray
        // on the normal card.
        val daysColorId = if (required) R.color.ug_red else R.color.ug_dark_gray
        val daysBackgroundId = if (required) R.drawable.ug_background_days_card else R.drawable.ug_background_days_card_normal
        binding.vDaysBackground.setBackgroundResource(daysBackgroundId)
        binding.tvDays.setTextColor(ContextCompat.getColor(binding.root.context, daysColorId))
        binding.tvDaysLabel.setTextColor(ContextCompat.getColor(binding.root.context, daysColorId))

        // Both setText and clear also run the TextWatcher that UnsoldGoodsAdapter attaches to this
        // field. An empty field fails to parse there and is only logged.
        if (model.recount != null) {
            binding.vCounter.etValue.setText("${model.recount ?: 0}")
            // Moving the cursor to the end makes typing append after the bound number.
            binding.vCounter.etValue.setSelection(binding.vCounter.etValue.text.toString().length)
        } else {
            binding.vCounter.etValue.text.clear()
        }

        binding.vCounter.etValue.isEnabled = !readOnly

        // With no comment, the hint is shown instead in bold, and in red when the good is
        // required, to mark the missing input.
        val commentText = model.comment ?: binding.root.context.getString(R.string.ug_comment_hint)
        binding.tvComment.text = commentText
        val commentColor = if (model.comment == null && required) R.color.ug_red else R.color.ug_black
        val commentFont = if (model.comment == null) Typeface.BOLD else Typeface.NORMAL

        binding.tvCommentSimple.text = commentText
        binding.tvCommentSimple.setTextColor(ContextCompat.getColor(binding.root.context, commentColor))
        binding.tvCommentSimple.setTypeface(null, commentFont)

        // Read-only rows use the remote attachment and editable rows use the local one, matching
        // the completeness rule for the status color.
        val attachment = if (readOnly) model.attachment else model.localAttachment
        if (attachment != null) {
            val options = RequestOptions()
                    .placeholder(R.drawable.ug_ic_photo_placeholder)
                    .override(256)
                    .apply(RequestOptions.centerCropTransform())
            Glide.with(binding.root.context)
                    .load(attachment)
                    .apply(options)
                    .into(binding.ivPhoto)
            // Keeps the text after the last File.separator, so "dir/sub/p.jpg" gives "p.jpg". With
            // no separator, lastIndexOf returns -1, so the whole string is kept.
            binding.tvPhotoName.text = attachment.substring(attachment.lastIndexOf(File.separator) + 1)
        }

        binding.groupCollapse.visibility = if (model.expanded) View.VISIBLE else View.GONE
        // Collapsed required goods always show the preview, hint included. Collapsed optional
        // goods show it only when a comment exists. Expanded rows hide it.
        binding.tvCommentSimple.visibility = if (required) if (model.expanded) View.GONE else View.VISIBLE
        else if (model.comment == null || model.expanded) View.GONE else View.VISIBLE
        // Reads the tvCommentSimple visibility set on the line above, so these two lines must stay
        // in this order.
        binding.tvCommentTitle.visibility = if (model.expanded || binding.tvCommentSimple.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.groupPhoto.visibility = if (model.expanded && attachment != null) View.VISIBLE else View.GONE
        // Add and delete follow only the local photo, even when groupPhoto shows a remote one. On
        // an expanded, editable row exactly one of them is visible.
        binding.tvAddPhoto.visibility = if (model.expanded && model.localAttachment == null && !readOnly) View.VISIBLE else View.GONE
        binding.tvDeletePhoto.visibility =
            if (!model.expanded || model.localAttachment == null || readOnly) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): UnsoldGoodViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = UgItemUnsoldGoodBinding.inflate(inflater, parent, false)
            return UnsoldGoodViewHolder(binding)
        }
    }
}
