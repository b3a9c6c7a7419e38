/*
 * Wraps an inflated view_toolbar layout whose root is itself a Toolbar. The binding exposes that
 * view as both getRoot() and the toolbar field. Both inflate overloads end in bind, which checks
 * for null and casts, with no child lookup.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.view_toolbar} file.
 */
public final class ViewToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    private ViewToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the Toolbar rather than the parent, which bind
        // casts. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolbarBinding bind(@NonNull View rootView) {
        // Fails with a NullPointerException naming the parameter if no view is given.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The toolbar is the root itself, so no findViewById is needed. toolbar and rootView end
        // up as the same object. A root of another type throws ClassCastException.
        Toolbar toolbar = (Toolbar) rootView;

        return new ViewToolbarBinding((Toolbar) rootView, toolbar);
    }
}
