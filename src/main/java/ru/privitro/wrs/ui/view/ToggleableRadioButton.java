/*
 * A radio button whose toggle flips the checked state, so tapping a checked button unchecks it,
 * and whose text colour follows that state. setChecked recolours on every change; setCheckedSilent
 * detaches the stored listener around setChecked and then puts it back.
 */
package ru.privitro.wrs.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import ru.privitro.wrs.ui.view.localization.LocalizedRadioButton;

/**
 * An answer button that a second tap unchecks, coloured by its state. setCheckedSilent changes
 * the state without telling the listener.
 */
public class ToggleableRadioButton extends LocalizedRadioButton {
    private int checkedColorRes;
    private int uncheckedColorRes;
    /**
     * Own copy of the listener, so setCheckedSilent can restore it after detaching it.
     */
    private OnCheckedChangeListener listener;

    public ToggleableRadioButton(Context context) {
        super(context);
    }

    public ToggleableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateTextColor();
    }

    public void setCheckedSilent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    public void setColors(int checkedColorRes, int uncheckedColorRes) {
        this.checkedColorRes = checkedColorRes;
        this.uncheckedColorRes = uncheckedColorRes;
        updateTextColor();
    }

    public void updateTextColor() {
        int res = isChecked() ? checkedColorRes : uncheckedColorRes;
        // A res of 0 means no colour was given, so the text colour is left as it is; both res stay
        // 0 until setColors.
        if (res != 0) setTextColor(ContextCompat.getColor(getContext(), res));
    }
}
