/*
 * Wraps the activity_da_main layout, whose root is itself a FrameLayout, in a ViewBinding holder.
 * Both inflate overloads end in bind, which casts that root once and stores it twice: as the
 * private rootView behind getRoot and as the public container field. So both refer to the same
 * view.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class ActivityDaMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private ActivityDaMainBinding(@NonNull FrameLayout rootView,
                                  @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDaMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDaMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while telling the inflater not to attach lets the root take its layout
        // params from parent. The optional addView then attaches it, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_da_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDaMainBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a FrameLayout; binding any other view type fails here with
        // ClassCastException.
        FrameLayout container = (FrameLayout) rootView;

        return new ActivityDaMainBinding((FrameLayout) rootView, container);
    }
}
