/*
 * Builds the fixed top-level list for a checklist screen: five CheckListGroup entries plus one
 * standalone support CheckListMenu, always in the same hard-coded order. Each group's candidate
 * states are filtered against the caller's stateFilter, keeping the group's own listed order
 * rather than the set's, and the remaining states become menu items through toMenus, which takes
 * their names and icons from ANetTask's lookup maps. The support entry is never filtered, and a
 * group whose states are all filtered out stays in the list with an empty items list.
 */
package ru.privitro.wrs.ui.list

import android.content.Context
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.ANetTask

object CheckListRootTreeCreator {
    /**
     * stateFilter only decides which states appear inside groups; for example stateFilter =
     * {BARCODES} yields six items: the products group holding one BARCODES menu, the support menu,
     * and four groups with empty item lists.
     */
    fun createTree(context: Context, stateFilter: Set<State>): List<CheckListItem> {
        val res = context.resources
        // Group headers take their text from string resources, while menu entries inside groups
        // take theirs from ANetTask.statusNameList.
        return listOf(
            CheckListItem(
                group = CheckListGroup(
                    name = res.getText(R.string.group_name_tasks),
                    icon = R.drawable.ic_calendar_check,
                    items = listOf(
                        State.PLANNING,
                        State.EDITING,
                        State.FINISHED,
                        State.SCHEDULER,
                        State.INSPECTION_HISTORY,
                        State.CHARTS,
                        State.ANALYTICS,

                        State.TASKS,
                        State.CREATABLE_TASKS
                    )
                        .filter { stateFilter.contains(it) }
                        .toMenus()
                )
            ),
            CheckListItem(
                group = CheckListGroup(
                    name = res.getText(R.string.group_name_products),
                    icon = R.drawable.ic_cart,
                    items = listOf(
                        State.BARCODES,
                        State.GOOD_INFO,
                        State.GOOD_ORDER,
                        State.WRITING_OFF_GOODS,
                        State.PRICE_PRINTING,
                        State.SUPPLIES,
                        State.ACCEPTANCE_GOODS
                    )
                        .filter { stateFilter.contains(it) }
                        .toMenus()
                )
            ),
            CheckListItem(
                menu = CheckListMenu(
                    name = res.getText(R.string.support_support),
                    icon = R.drawable.ic_support,
                    category = State.SUPPORT
                )
            ),
            CheckListItem(
                group = CheckListGroup(
                    name = res.getText(R.string.group_name_other),
                    icon = R.drawable.ic_expand_all_outline,
                    items = listOf(
                        State.ACCEPTANCE_ACTS,
                        State.DOCUMENT_APPLICATIONS,
                        State.INCIDENTS
                    )
                        .filter { stateFilter.contains(it) }
                        .toMenus()
                )
            ),
            CheckListItem(
                group = CheckListGroup(
                    name = res.getText(R.string.group_name_online_orders),
                    icon = R.drawable.ic_online_orders,
                    items = listOf(
                        State.PICKUP
                    )
                        .filter { stateFilter.contains(it) }
                        .toMenus()
                )
            ),
            CheckListItem(
                group = CheckListGroup(
                    name = res.getText(R.string.ssb),
                    icon = R.drawable.ic_shield_check,
                    items = listOf(
                        State.KL_TRANSACTIONS
                    )
                        .filter { stateFilter.contains(it) }
                        .toMenus()
                )
            )
        )
    }


    /**
     * Each state must have entries in both ANetTask.statusNameList and ANetTask.statusIconList,
     * because the !! makes a missing entry throw NullPointerException while the tree is being
     * built.
     */
    private fun List<State>.toMenus(): List<CheckListItem> {
        return map {
            CheckListItem(
                menu = CheckListMenu(
                    name = ANetTask.statusNameList[it]!!,
                    icon = ANetTask.statusIconList[it]!!,
                    category = it
                )
            )
        }
    }
}
