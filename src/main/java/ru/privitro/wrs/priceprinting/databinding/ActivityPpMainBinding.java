/*
 * Wraps the activity_pp_main layout, whose root is one FrameLayout. Both inflate overloads pass
 * the inflated root to bind, which null-checks it, casts it and stores it twice: as the private
 * root and as the public container field.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.privitro.wrs.priceprinting.R;

public final class ActivityPpMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private ActivityPpMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPpMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPpMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so the layout root itself is returned and a given parent only
        // sets its layout params. Attaching happens in the next step, which needs a non-null
        // parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_pp_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityPpMainBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // container is the root itself, not a child found by id. A root of any other type fails
        // here with ClassCastException.
        FrameLayout container = (FrameLayout)rootView;

        return new ActivityPpMainBinding((FrameLayout)rootView, container);
    }
}
