package ru.privitro.wrs.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.lib.R;

/**
 * Shows one value at a time with previous and next controls. The index stays -1 until values are
 * set.
 */
public class NumberSlider extends LinearLayout {

    private CharSequence[] mSpinnerValues = null;
    private int mSelectedIndex = -1;
    private TextView previousBtn;
    private TextView nextBtn;

    public NumberSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    public NumberSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public NumberSlider(Context context) {
        super(context);
        initializeViews(context);
    }
    
    /**
     * Inflates the views in the layout.
     *
     * @param context the current context for the view.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Click handlers are wired in onFinishInflate, which runs only when this view is inflated
        // from XML.
        inflater.inflate(R.layout.numberslider_view, this);

    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        previousBtn = (TextView) findViewById(R.id.sidespinner_view_previous);
        previousBtn.setOnClickListener(new OnClickListener() {
            @Override
			public void onClick(View v) {
				// Stops at the first value and does not wrap around.
				if (mSelectedIndex > 0) {
					setSelectedIndex(mSelectedIndex-1);
				}
			}
        });
        
        nextBtn = (TextView) findViewById(R.id.sidespinner_view_next);
        nextBtn.setOnClickListener(new OnClickListener() {
            @Override
			public void onClick(View v) {
				// Stops at the last value and does not wrap around.
				if (mSpinnerValues != null && mSelectedIndex < (mSpinnerValues.length - 1)) {
					setSelectedIndex(mSelectedIndex+1);
				}
			}
        });

        // Has no effect while no values are set, so the index stays -1.
        setSelectedIndex(0);
    }
    
    /**
     * Sets the values to be displayed in the view.
     *
     * @param values the values to display.
     */
    public void setValues(CharSequence[] values) {
        this.mSpinnerValues = values;
        // Any new values reset the selection to the first one.
        setSelectedIndex(0);
    }


    /**
     * Sets the values to be displayed in the view, starting from 'from' to 'to' inclusive.
     *
     * @param from the starting value.
     * @param to the ending value.
     */
    public void setValues(int from, int to) {
		// A reversed range is ignored and the old values stay. For example, setValues(3, 5) gives
		// "3", "4", "5" and shows "3".
		if (from > to) {
			return;
		} else {
            List<String> values = new ArrayList<>();
			for (int i = from; i <= to; i++) {
                values.add(String.valueOf(i));
			}
            this.mSpinnerValues = values.toArray(new CharSequence[0]);
            setSelectedIndex(0);
		}
    }
    
    /**
     * Sets the selected value of the spinner.
     * Allowable values are between 0 and (values.length() - 1)
     *
     * @param index the index of the value to want to display as selected.
     */
    public void setSelectedIndex(int index) {
        // An empty array or an out-of-range index is ignored, and the previous index is kept.
        if (mSpinnerValues == null || mSpinnerValues.length == 0) {
            return;
        }
        //for values beyond the borders of the spinner -> do nothing
        if (index < 0 || index >= mSpinnerValues.length) {
            return;
        }
        mSelectedIndex = index;
        TextView tv = (TextView) findViewById(R.id.sidespinner_view_current_value);
        tv.setText(mSpinnerValues[mSelectedIndex]);
    }
    
    /**
     * Gets the index of the currently selected item.
     *
     * @return the index of the currently selected item or -1.
     */
    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public Integer getSelectedIntValue() {
        // Null when there are no values or the kept index is outside them, for example after
        // setValues with an empty array.
        if (mSpinnerValues != null && mSpinnerValues.length != 0 && mSelectedIndex >= 0 && mSelectedIndex < mSpinnerValues.length) {
           // Throws NumberFormatException if the values set through setValues(CharSequence[]) are
           // not integers.
           return Integer.valueOf(mSpinnerValues[mSelectedIndex].toString());
        } else {
            return null;
        }
    }
}
