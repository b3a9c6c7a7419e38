/*
 * Binds the activity_gord_main layout to typed fields. The inflate methods build the view tree
 * from that resource and pass its root to bind. bind looks up the container and materialToolbar
 * children by id and throws on the first one it cannot find, so callers use getRoot and the public
 * fields with no further lookups.
 */
package ru.privitro.wrs.goodsordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import ru.privitro.wrs.goodsordering.R;

/**
 * ViewBinding implementation of activity_gord_main.xml
 */
public final class ActivityGordMainBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final FrameLayout container;

    public final MaterialToolbar materialToolbar;

    /**
     * Only bind calls this, and only after both children were found, so neither field is ever
     * null.
     */
    private ActivityGordMainBinding(CoordinatorLayout rootView0, FrameLayout container,
            MaterialToolbar materialToolbar) {
        this.rootView = rootView0;
        this.container = container;
        this.materialToolbar = materialToolbar;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGordMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGordMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build the root's layout parameters from it, while
        // false keeps it detached until the line below. With attachToParent true and a null
        // parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_gord_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGordMainBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.materialToolbar;
            MaterialToolbar materialToolbar = rootView.findViewById(id);
            if (materialToolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the given root is not a CoordinatorLayout.
            return new ActivityGordMainBinding((CoordinatorLayout) rootView, container,
                    materialToolbar);
        }
        // Reached only through a break, with id set to the first lookup that failed. If both
        // children are missing, the message names container alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
