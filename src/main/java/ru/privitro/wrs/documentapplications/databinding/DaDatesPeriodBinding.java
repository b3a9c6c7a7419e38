/*
 * Holds the views of the da_dates_period layout: a ConstraintLayout root with start and end date
 * TextViews, a calendar ImageButton beside each, and a separator view. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each of the five children by id and
 * builds the holder only when all are found. Otherwise it throws, naming the first id it could not
 * find. The datesPeriod field and getRoot return the same root view.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class DaDatesPeriodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id: this is the root view itself, cast in bind.
     */
    @NonNull
    public final ConstraintLayout datesPeriod;

    @NonNull
    public final TextView endDate;

    @NonNull
    public final ImageButton endDateCalendar;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView startDate;

    @NonNull
    public final ImageButton startDateCalendar;

    private DaDatesPeriodBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout datesPeriod,
            @NonNull TextView endDate, @NonNull ImageButton endDateCalendar, @NonNull View separator,
            @NonNull TextView startDate, @NonNull ImageButton startDateCalendar) {
        this.rootView = rootView;
        this.datesPeriod = datesPeriod;
        this.endDate = endDate;
        this.endDateCalendar = endDateCalendar;
        this.separator = separator;
        this.startDate = startDate;
        this.startDateCalendar = startDateCalendar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DaDatesPeriodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DaDatesPeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given so the root gets layout params from it, but attachment is left to
        // the addView below; attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.da_dates_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DaDatesPeriodBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is set before each lookup, so a null result breaks out with id still naming that
        // view. For example, if end_date, end_date_calendar and separator exist but start_date
        // does not, the message names start_date and start_date_calendar is never searched.
        missingId: {
            // The cast comes before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException even when every child is present.
            ConstraintLayout datesPeriod = (ConstraintLayout) rootView;

            id = R.id.end_date;
            TextView endDate = rootView.findViewById(id);
            if (endDate == null) {
                break missingId;
            }

            id = R.id.end_date_calendar;
            ImageButton endDateCalendar = rootView.findViewById(id);
            if (endDateCalendar == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.start_date;
            TextView startDate = rootView.findViewById(id);
            if (startDate == null) {
                break missingId;
            }

            id = R.id.start_date_calendar;
            ImageButton startDateCalendar = rootView.findViewById(id);
            if (startDateCalendar == null) {
                break missingId;
            }

            return new DaDatesPeriodBinding((ConstraintLayout) rootView, datesPeriod, endDate, endDateCalendar,
                    separator, startDate, startDateCalendar);
        }
        // Converts the numeric id into its full resource name, so the message reads as a package,
        // type and entry name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
