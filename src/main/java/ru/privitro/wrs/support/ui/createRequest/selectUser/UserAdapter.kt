/*
 * Shows users in a RecyclerView, using User.DIFF_UTIL to compute list updates. A tap on a row is
 * passed to onUserSelected.
 */
package ru.privitro.wrs.support.ui.createRequest.selectUser

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.support.domain.model.User

class UserAdapter : ListAdapter<User, UserViewHolder>(User.DIFF_UTIL) {

    /**
     * While this is null, taps are ignored.
     */
    var onUserSelected: ((User) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder.create(parent).apply {
            // The listener is set once per holder and looks up the user at click time, so it stays
            // correct after the holder is rebound to another row.
            itemView.setOnClickListener {
                val position = adapterPosition
                // The position is NO_POSITION when the holder is being removed or the data changed
                // before layout. Such a click is dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                getItem(position)?.let { user ->
                    onUserSelected?.invoke(user)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
