/*
 * Shows a filter screen for parent tasks with created and deadline date ranges plus a three-way
 * grouped choice. It edits in place the TaskFilterHelper returned for the "mt_filter" key. Four
 * date buttons share one click listener, which opens a picker seeded with the stored bound or
 * today and writes the picked day back as epoch milliseconds. The radio group sets grouped to
 * true, false or null. Apply validates both ranges before going back, erase resets the controls
 * and the helper, and onDetach records in the helper's isApplied whether Apply was used.
 */
package ru.privitro.wrs.manualTasks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentParentTasksFilterBinding;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class FilterParentTaskFragment extends ACommonFragment {

    /**
     * Argument key for the boolean that getInstance stores.
     */
    public static final String exemplarsModeExtra = "exemplarsModeExtra";
    Button clickedButton;
    FragmentParentTasksFilterBinding binding;
    DateUtil dateUtil;
    TaskFilterHelper pfh;
    private boolean shouldApply = false;

    /**
     * Arguments are always set here, so getArguments() in isExemplarsMode is non-null for
     * instances built this way.
     */
    public static FilterParentTaskFragment getInstance(boolean exemplarsMode) {

        FilterParentTaskFragment fragment = new FilterParentTaskFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(exemplarsModeExtra, exemplarsMode);

        fragment.setArguments(bundle);

        return fragment;
    }

    private boolean isExemplarsMode() {
        // Returns false when the key is absent.
        return getArguments().getBoolean(exemplarsModeExtra, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_parent_tasks_filter, container, false);

        dateUtil = new DateUtil();

        Context context = getActivity();

        if (context == null){
            return null;
        }

        // Every listener below writes to this helper directly, so edits reach it before Apply is
        // pressed.
        pfh = ManualTaskFilters.getFilterHelper("mt_filter");

        clickedButton = binding.createdFromBT;
        if (pfh.createdFrom != null) {
            binding.createdFromBT.setText(DateUtil.getStringDate(pfh.createdFrom, "."));
        }
        if (pfh.createdTo != null) {
            binding.createdToBT.setText(DateUtil.getStringDate(pfh.createdTo, "."));
        }

        if (pfh.deadlineFrom != null) {
            binding.deadlineFromBT.setText(DateUtil.getStringDate(pfh.deadlineFrom, "."));
        }
        if (pfh.deadlineTo != null) {
            binding.deadlineToBT.setText(DateUtil.getStringDate(pfh.deadlineTo, "."));
        }

        // grouped is tri-state: null leaves the radio buttons as laid out, and true or false
        // checks the matching one. This runs before the group listener is attached, so restoring
        // it writes nothing back.
        if (pfh.grouped != null){
            if (pfh.grouped){
                binding.groupedYes.setChecked(true);
            }else{
                binding.groupedNo.setChecked(true);
            }
        }

        View.OnClickListener dateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembered so the date-set callback writes the bound of the button that opened
                // the picker.
                clickedButton = (Button) view;
                Calendar calendar = Calendar.getInstance();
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

        binding.createdFromBT.setOnClickListener(dateClickListener);
        binding.createdToBT.setOnClickListener(dateClickListener);
        binding.deadlineFromBT.setOnClickListener(dateClickListener);
        binding.deadlineToBT.setOnClickListener(dateClickListener);


        binding.groupedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any other checked id, including the no-matter button or a cleared group, maps to
                // null.
                if (checkedId == R.id.groupedYes){
                    pfh.grouped = true;
                }else if (checkedId == R.id.groupedNo){
                    pfh.grouped = false;
                }else{
                    pfh.grouped = null;
                }
            }
        });


        binding.applyFilterToParenBT.setOnClickListener(v -> {

            // Each range is checked only when both of its bounds are set, created before deadline.
            // The first range that fails shows its own message and returns, so shouldApply stays
            // false and the screen stays open.
            if (pfh.createdFrom != null && pfh.createdTo != null) {
                if (pfh.createdTo < pfh.createdFrom) {
                    DialogUtilKt.getSimpleNotificationDialogBuilder(context, LocalizationUtil.getLocalizedString(R.string.wrong_filters_date_created)).build().show();
                    return;
                }
            }

            if (pfh.deadlineFrom != null && pfh.deadlineTo != null) {
                if (pfh.deadlineTo < pfh.deadlineFrom) {
                    DialogUtilKt.getSimpleNotificationDialogBuilder(context, LocalizationUtil.getLocalizedString(R.string.wrong_filters_date_deadline)).build().show();
                    return;
                }
            }

            shouldApply = true;

            callback.goBack();
        });

        binding.eraseFiltersBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.createdFromBT.setLocText(R.string.choose);
                binding.createdToBT.setLocText(R.string.choose);
                binding.deadlineFromBT.setLocText(R.string.choose);
                binding.deadlineToBT.setLocText(R.string.choose);

                // If this button was not already checked, checking it fires the group listener,
                // which sets grouped to null before clearValues runs.
                binding.groupedNoMatter.setChecked(true);

                pfh.clearValues();

            }
        });


        return binding.getRoot();
    }

    /**
     * Any view that is not one of the other three date buttons falls through to deadlineTo.
     */
    private Long getSelectedDate(View view) {
        if (view.getId() == R.id.createdFromBT) {
            return pfh.createdFrom;
        } else if (view.getId() == R.id.createdToBT) {
            return pfh.createdTo;
        } else if (view.getId() == R.id.deadlineFromBT) {
            return pfh.deadlineFrom;
        } else {
            return pfh.deadlineTo;
        }
    }


    /**
     * From bounds take their hour from getTimeShift() of a fresh local DateUtil, with minute 0 and
     * second 1, while to bounds are fixed at 23:59:59. For example, the 5th picked for both
     * created bounds gives from at that hour on the 5th and to at 23:59:59 on the 5th. That passes
     * Apply whenever the hour falls earlier in the day. The month is zero-based as in Calendar.
     */
    private void setSelectedDate(View view, int year, int monthOfYear, int dayOfMonth) {

        Calendar cal = Calendar.getInstance();
        DateUtil dateUtil = new DateUtil();
        if (view.getId() == R.id.createdFromBT) {
            cal.set(year, monthOfYear, dayOfMonth, dateUtil.getTimeShift().intValue(), 0, 1);
            pfh.createdFrom = cal.getTimeInMillis();
        } else if (view.getId() == R.id.createdToBT) {
            cal.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
            pfh.createdTo = cal.getTimeInMillis();
        } else if (view.getId() == R.id.deadlineFromBT) {
            cal.set(year, monthOfYear, dayOfMonth, dateUtil.getTimeShift().intValue(), 0, 1);
            pfh.deadlineFrom = cal.getTimeInMillis();
        } else if (view.getId() == R.id.deadlineToBT) {
            cal.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
            pfh.deadlineTo = cal.getTimeInMillis();
        }

        String intTime = DateUtil.getStringDate(cal.getTimeInMillis(), ".");
        clickedButton.setText(intTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.setTitle(R.string.choose_filters);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (getActivity() == null) {
            return;
        }

        // Leaving by any route but Apply, such as back, writes false here; the dates and grouped
        // value edited on this screen remain in the helper either way.
        pfh.isApplied = shouldApply;
    }
}
