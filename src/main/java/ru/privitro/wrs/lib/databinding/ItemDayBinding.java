/*
 * Plain view binding for item_day, whose whole layout is a single LocalizedTextView. The root and
 * text1 are the same object, so there is no data variable, no observation and no rebinding; bind
 * only wraps an existing view.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class ItemDayBinding implements ViewBinding {

    @NonNull
    private final LocalizedTextView rootView;

    @NonNull
    public final LocalizedTextView text1;


    private ItemDayBinding(@NonNull LocalizedTextView rootView, @NonNull LocalizedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @NonNull
    @Override
    public LocalizedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards. When attachToParent is true,
        // parent must not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDayBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is cast, so binding a view that is not a LocalizedTextView throws
        // ClassCastException.
        LocalizedTextView text1 = (LocalizedTextView) rootView;

        return new ItemDayBinding((LocalizedTextView) rootView, text1);
    }
}
