/*
 * Shows one week as seven day rows, each with its date, weekday name, a today marker and the
 * checklists planned for that day. Rows count from the first week day passed to getInstance, and
 * PlanningRules decides per day whether the row is colored as plannable and whether a tap selects
 * it. A tap on a plannable day stores that date in CreateFragment.DateHolder and posts
 * DaySelected, which this fragment, while resumed and registered with EventBus, answers by
 * rebinding all rows.
 */
package ru.privitro.wrs.ui.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.event.DaySelected;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentOneWeekBinding;
import ru.privitro.wrs.lib.databinding.ItemDayOfWeekBinding;
import ru.privitro.wrs.uc.PlanningRules;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * содержит список магазинов (названий чеклистов), которые запланированы на этот день
 *
 */
public class OneWeekFragment extends Fragment {
    private FragmentOneWeekBinding binding;
    /**
     * Day-level key with fixed-width year, month and day, so string order follows date order and
     * the time of day is dropped.
     */
    private SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
    private PlanningRules planningRules;
    /**
     * today is captured once in onCreate; firstDay and lastDay are built there from the argument
     * timestamps.
     */
    private Calendar today, firstDay, lastDay;
    private WholeWeekAdapter adapter;
    private static final String LABEL = "label";
    private static final String FIRST_WEEK_DAY = "firstWeekDay";
    private static final String FIRST_DAY = "firstDay";
    private static final String LAST_DAY = "lastDay";


    /**
     * Stores the label and three millisecond timestamps as arguments; the getters below read them
     * back, and a missing long reads as 0.
     */
    public static OneWeekFragment getInstance(String label, long firstWeekDay, long firstDay, long lastDay) {
        OneWeekFragment f = new OneWeekFragment();
        Bundle b = new Bundle();
        b.putString(LABEL, label);
        b.putLong(FIRST_WEEK_DAY, firstWeekDay);
        b.putLong(FIRST_DAY, firstDay);
        b.putLong(LAST_DAY, lastDay);
        f.setArguments(b);
        return f;
    }

    private String getLabel() {
        return getArguments().getString(LABEL);
    }

    private long getFirstWeekDay() {
        return getArguments().getLong(FIRST_WEEK_DAY);
    }

    private long getFirstDay() {
        return getArguments().getLong(FIRST_DAY);
    }

    private long getLastDay() {
        return getArguments().getLong(LAST_DAY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        planningRules = new PlanningRules();
        today = Calendar.getInstance();
        firstDay = Calendar.getInstance();
        firstDay.setTimeInMillis(getFirstDay());
        lastDay = Calendar.getInstance();
        lastDay.setTimeInMillis(getLastDay());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_one_week, container, false);
        adapter = new WholeWeekAdapter();
        binding.wholeWeek.setAdapter(adapter);
        binding.wholeWeek.setLayoutManager(new LinearLayoutManager(container.getContext()));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter before dropping the binding, so the RecyclerView no longer points
        // at the adapter once the view is gone.
        binding.wholeWeek.setAdapter(null);
        binding = null;
    }


    /**
     * Returns 0 when both calendars fall on the same day whatever their times, negative when c1 is
     * on an earlier day and positive when later; both sides go through fmt and are compared as
     * text, which works because the format is fixed-width.
     */
    public int compareDays(Calendar c1, Calendar c2) {
        String s1 = fmt.format(c1.getTime());
        String s2 = fmt.format(c2.getTime());
        return s1.compareTo(s2);
    }


    @Override
    public void onResume() {
        super.onResume();
        // An EventBusException, such as the one EventBus raises for a repeated registration, is
        // ignored rather than crashing the lifecycle call.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ignored) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            EventBus.getDefault().unregister(this);
        } catch (EventBusException ignored) {

        }
    }

    /**
     * Any DaySelected post, including this fragment's own row taps, rebinds all seven rows.
     */
    public void onEvent(DaySelected e) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Always has seven rows; row i shows the week's first day plus i days.
     */
    public class WholeWeekAdapter extends RecyclerView.Adapter<WeekAdapterHolder> {
        @NonNull
        @Override
        public WeekAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            ItemDayOfWeekBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.item_day_of_week,
                    parent,
                    false);
            return new WeekAdapterHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull WeekAdapterHolder holder, int i) {
            // A fresh Calendar per bind, so each row's click listener keeps its own date; adding
            // to DAY_OF_MONTH rolls over into the next month or year.
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(getFirstWeekDay());
            c.add(Calendar.DAY_OF_MONTH, i);
            // Day and month are both zero-padded to two digits, and the month gets plus one
            // because Calendar months start at 0.
            String num = String.format("%02d.%02d",
                    c.get(Calendar.DAY_OF_MONTH),
                    c.get(Calendar.MONTH) + 1);
            holder.binding.dayNum.setText(num);
            String[] names = LocalizationUtil.getLocalizedArray(R.array.days_of_week);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the localized array is
            // indexed from Sunday and needs seven entries.
            final String dayOfWeek = names[c.get(Calendar.DAY_OF_WEEK) - 1];
            String label;
            // Only the row on today's date gets the lowercase today word after the weekday name.
            if (compareDays(c, today) == 0) {
                label = dayOfWeek + ", " + LocalizationUtil.getLocalizedString(R.string.word_today).toLowerCase();
            } else {
                label = dayOfWeek;
            }
            holder.binding.dayName.setText(label);
            // Plannable days use the primary color for both texts and other days the default text
            // color; the label background is the card background either way.
            if (planningRules.isAvailableForPlanningDay(c)) {
                holder.binding.dayNum.setTextColor(getResources().getColor(R.color.wrs_color_primary));
                holder.binding.dayName.setTextColor(getResources().getColor(R.color.wrs_color_primary));
                holder.binding.label.setBackgroundColor(getResources().getColor(R.color.wrs_card_background));
            } else {
                holder.binding.dayNum.setTextColor(getResources().getColor(R.color.wrs_default_text_color));
                holder.binding.dayName.setTextColor(getResources().getColor(R.color.wrs_default_text_color));
                holder.binding.label.setBackgroundColor(getResources().getColor(R.color.wrs_card_background));
            }

            // Tapping a plannable day hands this row's Calendar to CreateFragment.DateHolder and
            // announces the choice; tapping any other day only shows a snack.
            if (planningRules.isAvailableForPlanningDay(c)) {
                holder.binding.dayGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        CreateFragment.DateHolder.instance.selected = c;
                        EventBus.getDefault().post(new DaySelected());
                    }
                });
            } else {
                holder.binding.dayGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        EventBus.getDefault().post(new ShowSnack(R.string.message_day_unavailable_for_planning));
                    }
                });
            }
            // Falls back to the empty-day message; otherwise each checklist becomes a "shop name -
            // template name" line, joined with newlines and no trailing one.
            String label2 = LocalizationUtil.getLocalizedString(R.string.message_empty_day);

            // The repository is queried with the Calendar's zero-based month.
            List<Checklist> lst = ChecklistRepo.INSTANCE.getChecklistsInfoForOneDay(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
            if (lst.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Checklist checklist : lst) {
                    if (sb.length() > 0) {
                        sb.append("\n");

                    }
                    sb.append(checklist.getShopName());
                    sb.append(" - ");
                    sb.append(checklist.getTemplateName());
                }
                label2 = sb.toString();
            }
            holder.binding.dayChecklists.setText(label2);

        }

        @Override
        public int getItemCount() {
            return 7;
        }
    }

    public class WeekAdapterHolder extends RecyclerView.ViewHolder {
        ItemDayOfWeekBinding binding;

        public WeekAdapterHolder(ItemDayOfWeekBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
