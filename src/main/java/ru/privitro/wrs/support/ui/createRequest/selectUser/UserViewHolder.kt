/*
 * Holds one row of the user picker, inflated from ItemSelectBinding, and shows the user's
 * displayName in its label.
 */
package ru.privitro.wrs.support.ui.createRequest.selectUser

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.privitro.wrs.support.databinding.ItemSelectBinding
import ru.privitro.wrs.support.domain.model.User
import ru.privitro.wrs.support.ui.adapter.NetworkStateAdapter

class UserViewHolder(
    private val binding: ItemSelectBinding,
) : NetworkStateAdapter.ItemViewHolder(binding.root) {

    fun bind(item: User) {
        binding.tvLabel.text = item.displayName
    }

    companion object {

        /**
         * Passes false for attachToRoot because RecyclerView attaches the row itself. The parent
         * still supplies the layout params.
         */
        fun create(parent: ViewGroup): UserViewHolder {
            return UserViewHolder(
                ItemSelectBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

    }

}
