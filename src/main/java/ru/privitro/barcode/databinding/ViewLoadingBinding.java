/*
 * Wraps an inflated view_loading layout, a FrameLayout with no child exposed by id, so the binding
 * holds only its root. Both inflate overloads inflate without attaching, add the view to the
 * parent if asked, and pass it to bind, which checks for null and casts.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.view_loading} file.
 */
public final class ViewLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ViewLoadingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the FrameLayout itself rather than the parent. A
        // true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoadingBinding bind(@NonNull View rootView) {
        // Rejects a null view with a NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookups are needed. A root that is not a FrameLayout throws ClassCastException.
        return new ViewLoadingBinding((FrameLayout) rootView);
    }
}
