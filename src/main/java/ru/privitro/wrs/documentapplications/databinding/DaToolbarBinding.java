/*
 * Holds the views of the da_toolbar layout: an AppBarLayout root containing one Toolbar,
 * materialToolbar. inflate builds the tree and passes it to bind, which finds the Toolbar by id
 * and returns the holder. A missing Toolbar makes bind throw with its resource name.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.privitro.wrs.documentapplications.R;

public final class DaToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final Toolbar materialToolbar;

    private DaToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar materialToolbar) {
        this.rootView = rootView;
        this.materialToolbar = materialToolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DaToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DaToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout params while the inflater leaves the root detached; attaching
        // happens only through addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.da_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DaToolbarBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // findViewById searches the root and its descendants; the Toolbar may sit at any depth
            // inside the AppBarLayout.
            Toolbar materialToolbar = rootView.findViewById(R.id.materialToolbar);
            if (materialToolbar == null) {
                id = R.id.materialToolbar;
                break missingId;
            }

            // The root must be an AppBarLayout; any other root type throws ClassCastException
            // here, after the Toolbar has been found.
            return new DaToolbarBinding((AppBarLayout) rootView, materialToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
