/*
 * Shows one order line in a list row: item code, name, money total of price times count, count
 * times price, an optional comment, and a grey background for zero-quantity goods. create inflates
 * the row layout and bind fills it from a Good. showComment switches a long comment between a
 * 100-character preview and the full text, with commentTrimmed remembering which one comes next.
 * recycle clears the comment click listener.
 */
package ru.privitro.wrs.onlineorders.ui.orderInfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.onlineorders.R
import ru.privitro.wrs.onlineorders.common.toMoneyFormat
import ru.privitro.wrs.onlineorders.databinding.OoItemGoodBinding
import ru.privitro.wrs.onlineorders.domain.model.Good

class GoodViewHolder(
    val binding: OoItemGoodBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Tells whether the next showComment call shows the preview. bind sets it back to true for
     * every item because the holder is reused for other goods.
     */
    private var commentTrimmed = true

    companion object {
        private const val COMMENT_LENGTH = 100

        fun create(parent: ViewGroup): GoodViewHolder {
            val binding = OoItemGoodBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return GoodViewHolder(binding)
        }
    }

    fun bind(good: Good) {
        with(binding) {
            // Артикул
            tvLocalCode.text = good.localCode

            // Наименование
            tvGoodName.text = good.name

            // Сумма (price * count)
            tvSum.text = "${(good.price * good.count).toMoneyFormat()} ${root.context.getString(R.string.oo_rub)}"

            // Количество x Цена
            tvCountPrice.text = "${good.count} x ${good.price.toMoneyFormat()} ${root.context.getString(R.string.oo_rub)}"

            // Комментарий
            if (good.comment != null) {
                tvCommentLabel.visibility = View.VISIBLE
                tvComment.visibility = View.VISIBLE
                // With the reset, the first call shows the preview and flips the flag, so the
                // first tap shows the full text.
                commentTrimmed = true
                showComment(good.comment)

                // Each tap calls showComment again and switches between the two forms: a
                // 150-character comment shows 100 characters plus "..." and then all 150.
                tvComment.setOnClickListener {
                    showComment(good.comment)
                }
            } else {
                tvCommentLabel.visibility = View.GONE
                tvComment.visibility = View.GONE
            }

            // Фон для товаров с нулевым количеством
            root.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (good.count == 0) R.color.oo_gray else R.color.oo_white
                )
            )
        }
    }

    private fun showComment(comment: String) {
        // Comments of 100 characters or fewer are shown whole and leave commentTrimmed unchanged.
        if (comment.length > COMMENT_LENGTH) {
            if (commentTrimmed) {
                binding.tvComment.text = comment.substring(0, COMMENT_LENGTH) + "..."
            } else {
                binding.tvComment.text = comment
            }
            commentTrimmed = !commentTrimmed
        } else {
            binding.tvComment.text = comment
        }
    }

    fun recycle() {
        // Called from GoodsAdapter.onViewRecycled so the reused row does not keep a listener for
        // the previous good's comment.
        binding.tvComment.setOnClickListener(null)
    }
}
