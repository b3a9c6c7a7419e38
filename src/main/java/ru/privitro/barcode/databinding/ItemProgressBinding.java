/*
 * Wraps an inflated item_progress layout whose ConstraintLayout root holds a single ProgressBar.
 * Both inflate overloads end in bind. bind looks up the progress bar, throws a
 * NullPointerException naming its id if it is absent, and otherwise returns the binding.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.item_progress} file.
 */
public final class ItemProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progress;

    private ItemProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProgressBinding bind(@NonNull View rootView) {
        // With a single child to find, a plain if replaces the labeled block used where there are
        // several lookups. The id is kept in a variable so the error message can name it.
        int id = R.id.progress;
        ProgressBar progress = rootView.findViewById(id);
        if (progress == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the progress bar is found, so a root that is not a
        // ConstraintLayout throws ClassCastException here.
        return new ItemProgressBinding((ConstraintLayout) rootView, progress);
    }
}
