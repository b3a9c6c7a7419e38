/*
 * Shows a filter screen with two date buttons that bound a closing-date range for child tasks. It
 * reads and writes the bounds directly on the ChildFilterHelper from getInstance. Tapping either
 * button opens a date picker, and the picked day is stored as epoch milliseconds and shown on that
 * button. Apply checks the range order and then goes back, while erase resets both buttons and the
 * helper. Whether the filter counts as applied is written to the helper only in onDetach, from the
 * shouldApply flag that Apply sets.
 */
package ru.privitro.wrs.manualTasks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentChildTasksFilterBinding;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class FilterChildTaskFragment extends ACommonFragment {
    /**
     * Button whose picker is open, shared by the click listener and the date-set callback so the
     * callback knows which bound to write; it starts as the from button, so it is never null.
     */
    Button clickedButton;
    FragmentChildTasksFilterBinding binding;
    DateUtil dateUtil;
    ChildFilterHelper cfh;
    /**
     * Set only by a successful Apply; any other way of leaving keeps it false, so onDetach marks
     * the filter as not applied.
     */
    private boolean shouldApply = false;

    public static FilterChildTaskFragment getInstance() {
        return new FilterChildTaskFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps shouldApply and clickedButton across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = (FragmentChildTasksFilterBinding)
                DataBindingUtil.inflate(inflater, R.layout.fragment_child_tasks_filter, container, false);

        dateUtil = new DateUtil();

        Context context = getActivity();

        // Without an activity no listeners are wired and no view is returned.
        if (context == null){
            return null;
        }

        cfh = ChildFilterHelper.getInstance(context);

        clickedButton = binding.closedFromBT;
        // A null bound leaves the layout's default text on its button.
        if (cfh.closedFrom != null) {
            binding.closedFromBT.setText(DateUtil.getStringDate(cfh.closedFrom, "."));
        }
        if (cfh.closedTo != null) {
            binding.closedToBT.setText(DateUtil.getStringDate(cfh.closedTo, "."));
        }

        View.OnClickListener dateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedButton = (Button) view;
                Calendar calendar = Calendar.getInstance();
                // With no stored bound the picker opens on today's date.
                if (getSelectedDate(clickedButton) != null) {
                    calendar.setTimeInMillis(getSelectedDate(clickedButton));
                }
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view2, int year, int monthOfYear, int dayOfMonth) {
                                setSelectedDate(clickedButton, year, monthOfYear, dayOfMonth);
                            }
                        },
                        calendar.get(Calendar.YEAR), // Initial year selection
                        calendar.get(Calendar.MONTH), // Initial month selection
                        calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
                );
                dpd.show(getActivity().getSupportFragmentManager(), "DatePickerDialog");
            }
        };

        binding.closedFromBT.setOnClickListener(dateClickListener);
        binding.closedToBT.setOnClickListener(dateClickListener);


        binding.applyFilterToChildrenBT.setOnClickListener(v -> {

            // The range is checked only when both bounds are set, so an open-ended range passes.
            // Because from is stored at 00:00:01 and to at 23:59:59, the same day for both passes,
            // while to on the 4th with from on the 5th fails and keeps the screen open.
            if (cfh.closedFrom != null && cfh.closedTo != null) {
                if (cfh.closedTo < cfh.closedFrom) {
                    DialogUtilKt.getSimpleNotificationDialogBuilder(context, LocalizationUtil.getLocalizedString(R.string.wrong_filters_date_created)).build().show();
                    return;
                }
            }

            shouldApply = true;

            callback.goBack();
        });

        binding.eraseFiltersBT.setOnClickListener(v -> {

            binding.closedFromBT.setLocText(R.string.choose);
            binding.closedToBT.setLocText(R.string.choose);

            // The helper is cleared at once, not on Apply, so the cleared bounds stay even if the
            // user then leaves without applying.
            cfh.clearValues();
        });


        return binding.getRoot();
    }

    /**
     * Any view other than the from button maps to the to bound.
     */
    private Long getSelectedDate(View view) {
        if (view.getId() == R.id.closedFromBT) {
            return cfh.closedFrom;
        }
        return cfh.closedTo;
    }


    /**
     * The from bound is stored at 00:00:01 and the to bound at 23:59:59 local time, so the range
     * covers whole days. The picker's zero-based month goes straight into Calendar.set, matching
     * the Calendar.MONTH value it was seeded with.
     */
    private void setSelectedDate(View view, int year, int monthOfYear, int dayOfMonth) {

        Calendar cal = Calendar.getInstance();

        if (view.getId() == R.id.closedFromBT) {
            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 1);
            cfh.closedFrom = cal.getTimeInMillis();
        } else if (view.getId() == R.id.closedToBT) {
            cal.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
            cfh.closedTo = cal.getTimeInMillis();
        }
        String intTime = DateUtil.getStringDate(cal.getTimeInMillis(), ".");
        clickedButton.setText(intTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the title comes back when the user returns to this screen.
        callback.setTitle(R.string.choose_filters);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (getActivity() == null) {
            return;
        }
        // This runs on every detach, so leaving without Apply resets isApplied to false.
        cfh.isApplied = shouldApply;
    }
}
