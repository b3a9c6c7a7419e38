/*
 * A button that shows a chosen date and opens a material date picker when tapped. The picked day
 * is stored as a Date at local midnight, shown as text formatted by DateUtil, and passed as that
 * same string to an OnSetDateListener. Callers can preload a value with setDate, which also seeds
 * the picker's starting day. With no date held, the button shows the localized choose label.
 */
package ru.privitro.wrs.ui.view;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.listeners.OnSetDateListener;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.util.DateUtil;

public class DateButton extends LocalizedButton implements View.OnClickListener {

    private Date date;
    private OnSetDateListener onSetDateListener;

    public DateButton(Context context) {
        super(context);
        init(context);
    }

    public DateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The calendar icon is drawn on the right. All-caps is turned off so the date text keeps its
     * case.
     */
    private void init(Context context) {
        setLocText(R.string.choose);

        setGravity(Gravity.CENTER_VERTICAL);
        setAllCaps(false);
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_calendar), null);

        setOnClickListener(this);
    }

    public void setOnSetDateListener(OnSetDateListener onSetDateListener) {
        this.onSetDateListener = onSetDateListener;
    }

    @Override
    public void onClick(View view) {
        final Activity activity = (Activity) getContext();
        if (activity != null) {
            // The picker opens on today unless a date is already held.
            final Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTimeInMillis(date.getTime());
            }

            DatePickerDialog datePickerDialog =
                    DatePickerDialog.newInstance((datePickerView, year, month, day) -> {
                        // A fresh Calendar with its time fields zeroed turns any pick into
                        // 00:00:00.000 local time on that day. The month is the same zero-based
                        // value the picker was seeded with from Calendar.MONTH.
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(year, month, day);
                        calendar1.set(Calendar.HOUR_OF_DAY, 0);
                        calendar1.set(Calendar.MINUTE, 0);
                        calendar1.set(Calendar.SECOND, 0);
                        calendar1.set(Calendar.MILLISECOND, 0);

                        date = calendar1.getTime();

                        String value = DateUtil.getStringDateWithoutTZ(date.getTime(), null);
                        setText(value);

                        if (onSetDateListener != null) {
                            onSetDateListener.onDateSet(value);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // Nothing is shown while the activity is finishing. commitAllowingStateLoss lets the
            // dialog fragment be added even after the activity has saved its state, instead of
            // throwing IllegalStateException.
            if (!activity.isFinishing()) {
                FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
                ft.add(datePickerDialog, "DatePickerDialog");
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void setDate(Date date) {
        this.date = date;
        if (date != null) {
            setText(DateUtil.getStringDateWithoutTZ(date.getTime(), null));
        } else {
            setLocText(R.string.choose);
        }
    }

    /**
     * Returns true whenever a date is held, whether it came from the picker or from setDate with a
     * non-null value.
     */
    public boolean dateIsChanged() {
        return date != null;
    }

    public Date getDate() {
        return date;
    }
}
