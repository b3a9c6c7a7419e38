/*
 * Wraps an inflated item_parameter layout whose only view is an AppCompatTextView. That single
 * view serves both as the root and as tvName. Both inflate overloads end in bind, which does no
 * child lookup and only casts the given view.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.item_parameter} file.
 */
public final class ItemParameterBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView tvName;

    /**
     * rootView and tvName are passed the same object by bind.
     */
    private ItemParameterBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemParameterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemParameterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_parameter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemParameterBinding bind(@NonNull View rootView) {
        // Rejects a null view with a NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is made because the text view is the root itself. A root of another type
        // throws ClassCastException here.
        AppCompatTextView tvName = (AppCompatTextView) rootView;

        return new ItemParameterBinding((AppCompatTextView) rootView, tvName);
    }
}
