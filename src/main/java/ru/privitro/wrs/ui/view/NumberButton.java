/*
 * A compound view holding one number label that toggles between two colors. The text and initial
 * color come from XML attributes, with the primary color as the default. Callers flip or reset the
 * selected state and pass color resource ids on each call.
 */
package ru.privitro.wrs.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.privitro.wrs.lib.R;

public class NumberButton extends LinearLayout {

    private TextView numText;

    public NumberButton(Context context) {
        super(context);
        init(null, context);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public NumberButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    public NumberButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {
        inflate(context, R.layout.number_btn_layout, this);

        numText = findViewById(R.id.numText);

        // Index 0 holds the text and index 1 the color. Without attributes, the layout's own
        // defaults stay in place.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberButton);
            numText.setText(a.getString(0));
            numText.setTextColor(a.getColor(1, ContextCompat.getColor(context, R.color.wrs_color_primary)));
            a.recycle();
        }
    }

    public void setNumText(String text) {
        numText.setText(text);
    }

    public String getNumText() {
        return numText.getText().toString();
    }


    /**
     * Flips the view's selected state, then colors the text to match. On a fresh view, the first
     * call selects it and uses idSelectedColor; the next call unselects it and uses
     * idUnSelectedColor. Both arguments are color resource ids, resolved through ContextCompat.
     */
    public void changeColor(int idUnSelectedColor, int idSelectedColor) {
        if (!isSelected()) {
            setSelected(true);
        } else {
            setSelected(false);
        }
        numText.setTextColor(isSelected() ? ContextCompat.getColor(getContext(), idSelectedColor) : ContextCompat.getColor(getContext(), idUnSelectedColor));
    }

    /**
     * Forces the unselected state whatever the current state is, so the next changeColor call
     * selects.
     */
    public void resetState(int idUnSelectedColor) {
        setSelected(false);
        numText.setTextColor(ContextCompat.getColor(getContext(), idUnSelectedColor));
    }
}
