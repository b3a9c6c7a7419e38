/*
 * Runs the scheduler screen: a calendar that slides between a full month height and a two-row week
 * height, above a list of the selected day's events, with every decision left to a
 * SchedulerPresenter that calls back through SchedulerCommon.View. The fragment is retained, so
 * one presenter outlives view recreation. onCreateView reattaches it, and onDestroyView saves the
 * selected date into it for onViewStateRestored to reuse. The list's scroll position decides
 * whether the presenter receives the root view's gestures, and the collapse and expand animations
 * switch list scrolling and the presenter's animation flag. EventBus delivers FAB presses and
 * checklist-sync completion, while permission and activity results feed the location step of
 * starting a checklist.
 */
package ru.privitro.wrs.ui.scheduler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode

import de.greenrobot.event.EventBus

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.model.tasks.TaskTemplate
import ru.privitro.wrs.core.util.PermissionUtils
import ru.privitro.wrs.event.ChecklistSyncFinished
import ru.privitro.wrs.event.FabClick
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.lib.databinding.FragmentSchedulerBinding
import ru.privitro.wrs.locationConfirmation.presentation.confirmLocationWithAction.ConfirmLocationWithActionFragment
import ru.privitro.wrs.ui.ACommonFragment
import ru.privitro.wrs.ui.list.StartChecklistController
import ru.privitro.wrs.ui.view.StoppableLayoutManager
import ru.privitro.wrs.ui.view.monthYearPicker.MonthYearPicker
import ru.privitro.wrs.ui.view.monthYearPicker.listeners.DateMonthListener
import ru.privitro.wrs.ui.view.stickyrecyclerview.StickyRecyclerDecoration
import ru.privitro.wrs.util.localization.LocalizationUtil

class SchedulerFragment : ACommonFragment(), SchedulerCommon.View, DateMonthListener {

    /**
     * Internal so CreateSelectionDialog can reach it; created only once and kept across view
     * recreations because the instance is retained.
     */
    internal lateinit var presenter: SchedulerPresenter

    /**
     * Re-inflated on every onCreateView; CreateSelectionDialog reads calendar.selectedDate through
     * it.
     */
    internal lateinit var binding: FragmentSchedulerBinding

    /**
     * Collapsed container height; 0 until the first collapseCalendar derives it from monthHeight,
     * then reused.
     */
    private var weekHeight: Int = 0

    /**
     * Expanded container height, measured once on the first collapseCalendar and 0 before that.
     */
    private var monthHeight: Int = 0

    /**
     * Last visibility requested by the presenter; a scroll that is not downward re-shows the FAB
     * only while this is true.
     */
    private var shouldShowFab = false

    /**
     * Location-settings dialog kept so repeated denials reuse it; cleared in onDestroyView.
     */
    private var settingsDialog: AlertDialog? = null

    /**
     * Kept as a field so list scrolling can be turned off while expanding and back on after
     * collapsing.
     */
    private lateinit var layoutManager: StoppableLayoutManager

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Retention keeps the presenter and its saved date across activity recreation.
        retainInstance = true
        setHasOptionsMenu(true)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scheduler, container, false)
        // A retained instance comes back here with its presenter already set, so a new one is made
        // only on first creation.
        if (!::presenter.isInitialized) {
            presenter = SchedulerPresenter()
        }
        presenter.onAttachView(this)
        callback.setFab(R.drawable.ic_add_white_24dp)

        layoutManager = StoppableLayoutManager(context).apply {
            // The list may scroll when it is already away from its top or the calendar is
            // collapsed.
            setEnableScrolling(presenter.isCanScrollToDown() || presenter.isCollapsed())
        }
        binding.eventsRv.layoutManager = layoutManager
        binding.root.isGestureVisible = false
        // The presenter gets gestures unless both flags hold. For example, collapsed but at the
        // top still attaches it; collapsed and scrolled down does not.
        if (!(presenter.isCollapsed() && presenter.isCanScrollToDown())) {
            binding.root.addOnGestureListener(presenter)
        }
        binding.eventsRv.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(-1) is true when the list is away from its top. In that case
                // the presenter stops receiving root gestures until the list returns to the top.
                presenter.setCanScrollToDown(binding.eventsRv.canScrollVertically(-1))
                if (presenter.isCanScrollToDown()) {
                    binding.root.removeAllOnGestureListeners()
                } else {
                    binding.root.addOnGestureListener(presenter)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A positive dy means the content moves up, which hides the FAB; other scrolls
                // show it only if the presenter allowed it.
                if (dy > 0) {
                    callback.hideFab()
                } else if (shouldShowFab) {
                    callback.showFab()
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        binding.calendar.setTopbarVisible(false)
        binding.calendar.addDecorator(MySelectorDecorator(requireActivity()))
        callback.setTitle(R.string.scheduler)

        binding.titleRl.setOnClickListener {
            // The picker opens on the saved day's month and year, or on today's when nothing is
            // saved.
            val calendar: Calendar = if (presenter.getSavedCalendarDay() != null) {
                presenter.getSavedCalendarDay().calendar
            } else {
                Calendar.getInstance()
            }
            MonthYearPicker(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
                .setDateMonthListener(this).show()
        }
        // Starts at the current year; the month-changed listener keeps it in step with the shown
        // page.
        binding.yearTv.text = Calendar.getInstance().get(Calendar.YEAR).toString()
        binding.calendar.setOnMonthChangedListener { _, date ->
            binding.yearTv.text = date.calendar.get(Calendar.YEAR).toString()
            presenter.onMonthChanged(date)
        }
        binding.calendar.setOnDateChangedListener { _, date, selected ->
            if (selected) {
                presenter.onDateSelected(date)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // init runs after the view exists because the presenter calls straight back into view
        // methods.
        presenter.init()
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Moves the calendar page to the day saved in onDestroyView, if any.
        if (presenter.getSavedCalendarDay() != null) {
            binding.calendar.setCurrentDate(presenter.getSavedCalendarDay())
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_current_day, menu)
        val todayMenuItem = menu.findItem(R.id.actionCalendar)
        todayMenuItem?.title = LocalizationUtil.getLocalizedString(R.string.word_today)
        //set current day number
        val linearLayout =
            todayMenuItem?.actionView as LinearLayout
        // A custom action view does not raise item clicks by itself, so its clicks are forwarded
        // to onOptionsItemSelected.
        linearLayout.setOnClickListener { onOptionsItemSelected(todayMenuItem) }
        linearLayout.findViewById<TextView>(R.id.current_day_badge_tv).text =
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionCalendar) {
            // Pages the calendar to today without changing the selected date.
            binding.calendar.setCurrentDate(Calendar.getInstance().time)
            return true
        } else return super.onOptionsItemSelected(item)
    }

    /**
     * EventBus handler for FAB presses; the presenter decides what to show next.
     */
    fun onEvent(msg: FabClick) {
        presenter.onFabClicked()
    }

    /**
     * Example: a measured monthHeight of 650 gives weekHeight (650 / 7) * 2 = 92 * 2 = 184, using
     * integer division. Both heights are cached after the first call.
     */
    override fun collapseCalendar() {
        presenter.setAnimationStarted(true)
        if (monthHeight == 0) {
            monthHeight = binding.calendarsLl.measuredHeight
        }
        binding.calendar.layoutParams.height = monthHeight
        if (weekHeight == 0) {
            weekHeight = (monthHeight / 7) * 2
        }
        val widthSpec = View.MeasureSpec.makeMeasureSpec(monthHeight, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(monthHeight, View.MeasureSpec.UNSPECIFIED)
        binding.calendarsLl.measure(widthSpec, heightSpec)
        val va = slideAnimator(monthHeight, weekHeight)
        va.addUpdateListener { animation ->
            if (animation.animatedValue is Int) {
                val layoutParams = binding.calendarsLl.layoutParams
                layoutParams.height = animation.animatedValue as Int
                binding.calendarsLl.requestLayout()
            }
        }
        va.addListener(object : AnimatorListenerAdapter() {
            // The calendar switches to Monday-first week mode only after the container has shrunk.
            // Then the presenter learns the new mode, the animation flag clears and list scrolling
            // is re-enabled.
            override fun onAnimationEnd(animation: Animator) {
                binding.calendar.layoutParams.height = weekHeight
                binding.calendar.state().edit().isCacheCalendarPositionEnabled(true)
                    .setCalendarDisplayMode(CalendarMode.WEEKS).setFirstDayOfWeek(Calendar.MONDAY)
                    .commit()
                presenter.onCalendarModeChanged(CalendarMode.WEEKS)

                presenter.setAnimationStarted(false)
                layoutManager.setEnableScrolling(true)

            }
        })
        val set = AnimatorSet()
        set.play(va)
        set.interpolator = AccelerateDecelerateInterpolator()
        set.start()

    }

    override fun expandCalendar() {
        // Unlike collapse, month mode is set before the animation starts, so the full grid is
        // present while the container grows. List scrolling stays off until the next collapse.
        layoutManager.setEnableScrolling(false)
        presenter.setAnimationStarted(true)
        binding.calendar.layoutParams.height = monthHeight
        binding.calendar.state().edit().setCalendarDisplayMode(CalendarMode.MONTHS).commit()
        presenter.onCalendarModeChanged(CalendarMode.MONTHS)

        val widthSpec = View.MeasureSpec.makeMeasureSpec(weekHeight, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(weekHeight, View.MeasureSpec.UNSPECIFIED)
        binding.calendarsLl.measure(widthSpec, heightSpec)
        val va = slideAnimator(weekHeight, monthHeight)
        va.addUpdateListener { animation ->
            if (animation.animatedValue is Int) {
                val layoutParams = binding.calendarsLl.layoutParams
                layoutParams.height = animation.animatedValue as Int
                binding.calendarsLl.requestLayout()
            }
        }
        va.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Only clears the animation flag; scrolling remains disabled.
                super.onAnimationEnd(animation)
                presenter.setAnimationStarted(false)
            }
        })
        val set = AnimatorSet()
        set.play(va)
        set.interpolator = AccelerateDecelerateInterpolator()
        set.start()
    }

    override fun showProgress() {
        progress?.show(context)
    }

    override fun hideProgress() {
        progress?.hide()
    }

    /**
     * Animates an int from start to end and writes each value into the container's height. No
     * duration is set, so ValueAnimator's default applies. Callers add their own update and end
     * listeners.
     */
    internal fun slideAnimator(start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val layoutParams = binding.calendarsLl.layoutParams
            layoutParams.height = value
            binding.calendarsLl.layoutParams = layoutParams
        }
        return animator
    }

    override fun onDestroyView() {
        // Saved before the presenter detaches, so the retained presenter can restore the day when
        // the view is rebuilt.
        presenter.saveSelectedDate(binding.calendar.selectedDate)
        presenter.onDestroyView()
        // The dialog was built from an activity context, so it is closed together with the view.
        settingsDialog?.dismiss()
        settingsDialog = null
        super.onDestroyView()
    }

    override fun setMonthName(monthName: String) {
        binding.monthTv.text = monthName
    }

    override fun showCalendarMonth(days: Collection<CalendarDay>) {
        // Each call adds a further EventDecorator that marks the given days in the primary color.
        val color = requireActivity().resources.getColor(R.color.wrs_color_primary)
        binding.calendar.addDecorator(EventDecorator(color, days))
    }

    /**
     * A null mode leaves the layout alone.
     */
    override fun setCalendarLayoutHeight(savedMode: CalendarMode?) {
        if (savedMode == null) {
            return
        }
        val height = if (savedMode == CalendarMode.MONTHS) monthHeight else weekHeight
        // A layout pass is requested only when the current height differs from the mode's stored
        // height.
        if (binding.calendarsLl.height != height) {
            binding.calendarsLl.layoutParams.height = height
            binding.calendarsLl.requestLayout()
        }
    }

    override fun showSavedSelectedDay(date: Long) {
        // The millisecond value becomes a CalendarDay. The presenter is then told directly so it
        // loads that day's events.
        binding.calendar.selectedDate = CalendarDay.from(Date(date))
        presenter.onDateSelected(binding.calendar.selectedDate)
    }

    override fun showEventsForDate(events: ArrayList<SchedulerCommon.IDayEvent>) {
        // The empty-state text shows only for an empty list.
        binding.emptyTv.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
        val dayEventAdapter = DayEventAdapter(events)
        dayEventAdapter.setOnEventClickListener {
            presenter.onDayEventClicked(it)
        }
        // Swapping with true drops the old adapter's recycled views, since the new adapter's item
        // types may differ.
        binding.eventsRv.swapAdapter(dayEventAdapter, true)
        val headerDecoration = StickyRecyclerDecoration(dayEventAdapter)
        // The only decoration added here is the sticky header, so index 0 is the previous one.
        if (binding.eventsRv.itemDecorationCount > 0) {
            binding.eventsRv.removeItemDecorationAt(0)
        }
        // The header decoration is attached after the next layout of the new adapter. The listener
        // then removes itself so this runs once per call.
        binding.eventsRv.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.eventsRv.addItemDecoration(headerDecoration)
                    binding.eventsRv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }

            })
    }

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches for location requests.
         */
        private const val LOCATION_PERMISSION_CODE = 795
        fun getInstance(): SchedulerFragment {
            return SchedulerFragment()
        }
    }

    override fun showFab(shouldShow: Boolean) {
        // Stored so the scroll listener respects the presenter's choice.
        shouldShowFab = shouldShow
        if (shouldShow) callback.showFab() else callback.hideFab()
    }

    override fun showCreateSelectionDialog(items: Collection<CreateDialogItem>) {
        // Nothing opens until a date is selected, since the checklist option needs one.
        if (binding.calendar.selectedDate == null) {
            return
        }
        // Creation is refused during sync; a snackbar asks the user to wait instead.
        if (AppSettings.getInstance().isSyncProgress()) {
            EventBus.getDefault().post(ShowSnack(R.string.message_wait_sync))
            return
        }
        val activity = activity
        val dialog = CreateSelectionDialog(this, items, activity)
        val window = dialog.window
        if (window != null) {
            val wlp = window.attributes
            // Puts the dialog at the bottom end of the screen, next to the FAB.
            wlp.gravity = Gravity.BOTTOM or Gravity.END
            // Masking with the inverse clears only FLAG_DIM_BEHIND, so the screen behind stays
            // undimmed and the other flags are kept.
            wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            window.attributes = wlp
        }
        dialog.show()

    }

    override fun showTaskTemplateDialog(templates: List<TaskTemplate>) {
        val templatesList = ArrayList<String>()
        // Names keep the order of templates, so a chosen index i maps back to templates[i].
        templates.mapTo(templatesList) { it.name }
        MaterialDialog.Builder(requireContext())
            .items(templatesList)
            .itemsCallbackSingleChoice(0) { _: MaterialDialog,
                                            _: View, i: Int, _: CharSequence ->
                presenter.onTemplateSelected(templates[i])
                true
            }
            .title(R.string.message_select_template)
            .positiveText(R.string.ok)
            .negativeText(ru.privitro.wrs.R.string.cancel_button_label)
            .build()
            .show()

    }

    /**
     * Calendar.set takes a 0-based month, so month 0 with year Y opens January of Y. The calendar
     * pages, animated, to the first day of that month.
     */
    override fun onDateMonth(month: Int, year: Int) {
        val cal = Calendar.getInstance()
        cal.set(year, month, 1)
        binding.calendar.setCurrentDate(CalendarDay.from(cal), true)
    }

    fun onEventMainThread(event: ChecklistSyncFinished) {
        // The sync event can arrive before onCreateView has created a presenter, so it is ignored
        // then.
        if (::presenter.isInitialized) {
            presenter.init()
        }
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun requestLocationPermissions(permissions: Array<String>) {
        // Uses the fragment's own request so the result returns to onRequestPermissionsResult
        // below.
        requestPermissions(permissions, LOCATION_PERMISSION_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // The request counts as granted only if results exist and none is denied. An empty
            // result array falls to the settings dialog, and a toast asks the user to retry.
            if (grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                Toast.makeText(
                    requireContext(),
                    R.string.permission_granted_retry,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Built from the current activity; the retained fragment outlives older ones.
                val dialog = settingsDialog ?: PermissionUtils.createLocationSettingsDialog(requireContext())
                settingsDialog = dialog
                dialog.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the location request code is handled; its data is read with
        // ConfirmLocationWithActionFragment.getResult.
        if (requestCode == StartChecklistController.REQUEST_CODE_LOCATION) {
            // Result codes other than OK and CANCELED are ignored.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.let {
                        val location = ConfirmLocationWithActionFragment.getResult(it)
                        if (location != null) {
                            // Only latitude and longitude are copied into a platform Location for
                            // the presenter.
                            val androidLocation = Location("").apply {
                                latitude = location.latitude
                                longitude = location.longitude
                            }
                            presenter.startChecklist(androidLocation)
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // Cancelling the location screen ends the pending checklist start in the
                    // presenter.
                    presenter.breakStartChecklistProcess()
                }
            }
        }
    }

}
