/*
 * Holds the views of the da_years_period layout: a ConstraintLayout root with five ToggleButtons
 * named first through fifth year. Both inflate overloads build the tree and hand it to bind. bind
 * finds each button by id and returns the holder only if all five exist. Otherwise it throws
 * NullPointerException naming the first missing id. The yearsPeriod field and getRoot are the same
 * root view.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class DaYearsPeriodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToggleButton fifthYear;

    @NonNull
    public final ToggleButton firstYear;

    @NonNull
    public final ToggleButton fourthYear;

    @NonNull
    public final ToggleButton secondYear;

    @NonNull
    public final ToggleButton thirdYear;

    /**
     * Not found by id; bind fills it with the root view itself.
     */
    @NonNull
    public final ConstraintLayout yearsPeriod;

    private DaYearsPeriodBinding(@NonNull ConstraintLayout rootView, @NonNull ToggleButton fifthYear,
            @NonNull ToggleButton firstYear, @NonNull ToggleButton fourthYear, @NonNull ToggleButton secondYear,
            @NonNull ToggleButton thirdYear, @NonNull ConstraintLayout yearsPeriod) {
        this.rootView = rootView;
        this.fifthYear = fifthYear;
        this.firstYear = firstYear;
        this.fourthYear = fourthYear;
        this.secondYear = secondYear;
        this.thirdYear = thirdYear;
        this.yearsPeriod = yearsPeriod;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DaYearsPeriodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DaYearsPeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params while the root stays detached until the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.da_years_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DaYearsPeriodBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run in the order fifth, first, fourth, second, third, not in year order, and the
        // first null stops the search. For example, with fifth_year present but both first_year
        // and third_year missing, the message names first_year.
        missingId: {
            id = R.id.fifth_year;
            ToggleButton fifthYear = rootView.findViewById(id);
            if (fifthYear == null) {
                break missingId;
            }

            id = R.id.first_year;
            ToggleButton firstYear = rootView.findViewById(id);
            if (firstYear == null) {
                break missingId;
            }

            id = R.id.fourth_year;
            ToggleButton fourthYear = rootView.findViewById(id);
            if (fourthYear == null) {
                break missingId;
            }

            id = R.id.second_year;
            ToggleButton secondYear = rootView.findViewById(id);
            if (secondYear == null) {
                break missingId;
            }

            id = R.id.third_year;
            ToggleButton thirdYear = rootView.findViewById(id);
            if (thirdYear == null) {
                break missingId;
            }

            // Unlike the dates-period holder, the root is cast only after all five buttons are
            // found, so a missing button is reported before a wrong root type.
            ConstraintLayout yearsPeriod = (ConstraintLayout) rootView;

            return new DaYearsPeriodBinding((ConstraintLayout) rootView, fifthYear, firstYear, fourthYear, secondYear,
                    thirdYear, yearsPeriod);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
