/*
 * Defines the two RecyclerView holders a checklist adapter uses, both inflating the same item
 * layout: Group shows a CheckListGroup header, and Menu shows a CheckListMenu row with an optional
 * counter. TYPE maps each holder kind to an integer view type and back. Each holder installs its
 * click listener once in init, and the listener reads whatever item was last passed to bind, so a
 * recycled holder reports its current item and a click before the first bind is ignored.
 */
package ru.privitro.wrs.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.lib.databinding.ItemGroupChecklistBinding

sealed class CheckListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    enum class TYPE(val intVal: Int) {
        GROUP(0),
        MENU(1);

        companion object {
            // Any value other than MENU's falls back to GROUP
            fun fromInt(value: Int) = if (value == MENU.intVal) MENU else GROUP
        }

    }


    class Group(
        private val binding: ItemGroupChecklistBinding,
        onGroupClick: (CheckListGroup) -> Unit
    ) : CheckListViewHolder(binding.root) {

        // The [CheckListGroup] this ViewHolder displays
        private var group: CheckListGroup? = null

        /**
         * The listener is set once per holder rather than on every bind; it reads the mutable
         * field at click time, so rebinding retargets it without creating a new listener.
         */
        init {
            binding.rootLayout.setOnClickListener {
                group?.let {
                    onGroupClick(it)
                }
            }
        }

        /**
         * Bind data to UI elements.
         */
        fun bind(group: CheckListGroup) {
            binding.groupTitle.text = group.name

            binding.groupImage.setImageResource(group.icon)

            // Groups never show a count, so the shared layout's count view is hidden here.
            binding.groupCount.visibility = View.GONE
            this.group = group
        }

        companion object {

            /**
             * Return an [ViewHolder] instance for [Group].
             */
            fun create(
                parent: ViewGroup,
                onGroupClick: (CheckListGroup) -> Unit
            ): Group {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the holder's view itself,
                // while passing parent still applies the layout params from the XML.
                val binding = ItemGroupChecklistBinding.inflate(layoutInflater, parent, false)
                return Group(binding, onGroupClick)
            }
        }
    }

    class Menu(
        private val binding: ItemGroupChecklistBinding,
        onMenuClick: (CheckListMenu) -> Unit
    ) : CheckListViewHolder(binding.root) {

        // The [CheckListMenu] this ViewHolder displays
        private var menu: CheckListMenu? = null

        init {
            binding.rootLayout.setOnClickListener {
                menu?.let {
                    onMenuClick(it)
                }
            }
        }

        /**
         * Bind data to UI elements.
         */
        fun bind(menu: CheckListMenu, counter: Long?) {
            binding.groupTitle.text = menu.name

            binding.groupImage.setImageResource(menu.icon)

            // Only a null counter hides the count, and its text is cleared as well; a counter of 0
            // still shows "0".
            binding.groupCount.visibility = if (counter == null) View.GONE else View.VISIBLE
            binding.groupCount.text = counter?.toString() ?: ""
            this.menu = menu
        }

        companion object {

            /**
             * Return an [ViewHolder] instance for [Menu].
             */
            fun create(
                parent: ViewGroup,
                onMenuClick: (CheckListMenu) -> Unit
            ): Menu {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemGroupChecklistBinding.inflate(layoutInflater, parent, false)
                return Menu(binding, onMenuClick)
            }
        }
    }
}
