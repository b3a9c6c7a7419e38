/*
 * Shows checklist groups and menu entries in a grid, backed by a view model built from the items
 * passed in the fragment's arguments. Tapping a group opens a new instance of this fragment
 * limited to that group's items. Tapping a menu entry posts an event carrying its category.
 * Counters are collected again on resume and on sync status changes, but never while a sync is in
 * progress. Pull-to-refresh asks for a full synchronization.
 */
package ru.privitro.wrs.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import de.greenrobot.event.EventBus
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.legacy.eventbus.SyncStatusChanged
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.event.AskSyncronization
import ru.privitro.wrs.event.GoToGroup
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.lib.databinding.FragmentGroupChecklistBinding
import ru.privitro.wrs.ui.ASyncFragment
import ru.privitro.wrs.ui.NavigationInterface

open class GroupedCheckListFragment : ASyncFragment() {

  companion object {

    /**
     * The arguments travel as a bundle so the lazy args delegate can rebuild them after the
     * fragment is recreated.
     */
    fun instance(args: CheckListFragmentArgs): GroupedCheckListFragment {
      return GroupedCheckListFragment().apply {
        arguments = args.toBundle()
      }
    }
  }

  private val binding: FragmentGroupChecklistBinding by viewBinding(FragmentGroupChecklistBinding::bind)
  private val args: CheckListFragmentArgs by lazy {
    CheckListFragmentArgs(arguments)
  }
  /**
   * The factory reads args.items, so arguments must already be set when model is first touched in
   * onActivityCreated.
   */
  private val model: GroupedCheckListViewModel by viewModels {
    GroupedCheckListViewModel.Factory(requireActivity().application, args.items)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Every view creation clears the shared selection: -1 for checklist and category, an empty
    // group.
    AppSettings.getInstance().setChecklist(-1)
    AppSettings.getInstance().category = -1
    AppSettings.getInstance().setGroup("")
    return inflater.inflate(R.layout.fragment_group_checklist, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val spanCount = requireContext().resources.getInteger(R.integer.grouped_menu_span_count)
    val adapter = CheckListAdapter(this::onGroupClick, this::onMenuClick)
    with(binding) {
      // The span count comes from a resource, so it can differ by screen configuration.
      recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
      recyclerView.adapter = adapter
      model.counters.observe(viewLifecycleOwner) {
        adapter.submitCounters(it)
        recyclerView.scheduleLayoutAnimation()
      }
      model.groups.observe(viewLifecycleOwner) {
        adapter.submitList(it)
        recyclerView.scheduleLayoutAnimation()
      }
      swipeRefreshLayout.setOnRefreshListener {
        // The refresh spinner is hidden at once, and the sync indicator is updated before the full
        // sync request is posted.
        swipeRefreshLayout.isRefreshing = false
        syncIndicatorUpdate()
        EventBus.getDefault().post(AskSyncronization(AskSyncronization.SyncMode.MODE_FULL))
      }
    }
  }

  override fun onEventMainThread(event: SyncStatusChanged) {
    super.onEventMainThread(event)
    // Counters are not collected while a sync runs; the next status change out of progress
    // triggers collection.
    if (AppSettings.getInstance().getSyncStatus() !== ru.privitro.wrs.core.data.AppSettings.SyncStatus.progress) {
      model.collectCounters()
    }
  }

  override fun onResume() {
    super.onResume()
    // Example: name "Smith null" becomes "Smith ", and login "jsmith" is not contained in it, so
    // the title is "Smith  jsmith". Non-directors get an empty title.
    val title = if (AppSettings.getInstance().isDirector) {
      val login = AppSettings.getInstance().login.orEmpty()
      // The stored name may contain literal "null" fragments
      val name = AppSettings.getInstance().name.orEmpty().replace("null", "")
      buildString {
        append(name)
        if (!name.contains(login)) {
          append(" ")
          append(login)
        }
      }
    } else {
      ""
    }
    callback.setTitle(title)
    if (AppSettings.getInstance().getSyncStatus() !== ru.privitro.wrs.core.data.AppSettings.SyncStatus.progress) {
      model.collectCounters()
    }
  }

  /**
   * Drilling down pushes the same fragment type again, so nesting depth follows the group
   * structure.
   */
  private fun onGroupClick(group: CheckListGroup) {
    (activity as? NavigationInterface)?.goToFragment(instance(CheckListFragmentArgs(items = group.items)))
  }

  private fun onMenuClick(menu: CheckListMenu) {
    EventBus.getDefault().post(GoToGroup(menu.category))
  }
}
