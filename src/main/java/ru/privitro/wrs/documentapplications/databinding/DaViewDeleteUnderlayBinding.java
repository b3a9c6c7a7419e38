/*
 * Holds the da_view_delete_underlay layout, whose root is a MaterialCardView with no child views
 * kept by this holder. inflate builds the tree and bind only null-checks and casts the root.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ru.privitro.wrs.documentapplications.R;

public final class DaViewDeleteUnderlayBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    private DaViewDeleteUnderlayBinding(@NonNull MaterialCardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DaViewDeleteUnderlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DaViewDeleteUnderlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root gets layout params from parent without the inflater attaching it;
        // attachToParent true relies on parent being non-null for the addView below.
        View root = inflater.inflate(R.layout.da_view_delete_underlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DaViewDeleteUnderlayBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no id lookup here; a root that is not a MaterialCardView fails with
        // ClassCastException.
        return new DaViewDeleteUnderlayBinding((MaterialCardView) rootView);
    }
}
