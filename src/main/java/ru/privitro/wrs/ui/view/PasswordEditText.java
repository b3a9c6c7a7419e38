package ru.privitro.wrs.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;

/**
 * <p>
 * Password edit text, which toggles between showing and hiding the password using a drawableRight
 * image. Sets the right image to 'eye_off' when hiding the password.
 * </p>
 * <p>
 * The right image is tinted with focusedColor or unfocusedColor depending on the focus state.
 * </p>
 */
public class PasswordEditText extends LocalizedEditText implements View.OnFocusChangeListener {
    /**
     * Index of the right drawable in the left, top, right, bottom array from getCompoundDrawables.
     */
    static final int DRAWABLE_RIGHT = 2;

    private int focusedColor;
    private int unfocusedColor;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText, 0, 0);
        // 0 means the attribute is absent, and both colours then fall back to auth_icon_color. The
        // fields hold colour resource ids, which setTint resolves.
        focusedColor = a.getResourceId(0, 0);
        if (focusedColor == 0) {
            focusedColor = R.color.auth_icon_color;
        }

        unfocusedColor = a.getResourceId(1, 0);
        if (unfocusedColor == 0) {
            unfocusedColor = R.color.auth_icon_color;
        }
        a.recycle();

        // Starts hidden, with the eye-off icon.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(new PasswordTransformationMethod());
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off_black_24dp, 0);

        // Must run after the drawable is set, because the tint applies to the current drawable
        // only.
        setTint(unfocusedColor);

        this.setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts as a tap on the icon when its X lies within the icon's width from
            // the right edge. A null transformation means the password is showing.
            if (event.getX() >= (this.getWidth() - this.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                if (getTransformationMethod() == null) {
                    setTransformationMethod(new PasswordTransformationMethod());
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off_black_24dp, 0);
                } else {
                    setTransformationMethod(null);
                    // Each icon swap installs a new drawable, so the tint is applied again below.
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_black_24dp, 0);
                }
            }
        }

        // Uses the unfocused tint while the edittext is disabled
        setTint(isEnabled() ? focusedColor : unfocusedColor);

        return super.onTouchEvent(event);
    }

    // Resets the tint of the right drawable and applies the given color
    private void setTint(int color) {
        // The tint is cleared to 0 before the new colour is applied.
        Drawable drawableEnd = DrawableCompat.wrap(getCompoundDrawables()[DRAWABLE_RIGHT]);
        DrawableCompat.setTint(drawableEnd, 0);
        DrawableCompat.setTint(drawableEnd, ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        if (hasFocus) {
            setTint(focusedColor);
        } else {
            setTint(unfocusedColor);
        }
    }
}
