/*
 * Binds the views of the fragment_mdt_meters_data layout to typed, non-null fields. The inflate
 * methods build the view tree from that layout and hand its root to bind, which finds each
 * required child by ID and throws if any is absent. The resulting object holds the
 * ConstraintLayout root plus two buttons, a progress bar, a RecyclerView and two text views, and
 * getRoot returns that root for the caller to install as its content.
 */
package ru.privitro.wrs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.R;

public final class FragmentMdtMetersDataBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnFinish;

    @NonNull
    public final MaterialButton btnRetry;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialTextView tvError;

    @NonNull
    public final MaterialTextView tvFilledCount;

    /**
     * Private, so bind is the only way to get an instance, and any instance that exists has every
     * field set to a view that was found.
     */
    private FragmentMdtMetersDataBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnFinish, @NonNull MaterialButton btnRetry,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull MaterialTextView tvError, @NonNull MaterialTextView tvFilledCount) {
        this.rootView = rootView;
        this.btnFinish = btnFinish;
        this.btnRetry = btnRetry;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvError = tvError;
        this.tvFilledCount = tvFilledCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMdtMetersDataBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_* attributes get no parent to resolve against, and
        // the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMdtMetersDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the view afterwards, so the parent here only supplies
        // layout params; calling with attachToParent true and a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_mdt_meters_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMdtMetersDataBinding bind(@NonNull View rootView) {
        // Each lookup keeps its ID so the first missing view can be reported by name.
        int id;
        // Lookups run in field order and stop at the first null: if btnFinish is found but
        // btnRetry is not, id still holds R.id.btnRetry, the four later views are never searched,
        // and the exception names btnRetry's resource.
        missingId: {
            id = R.id.btnFinish;
            MaterialButton btnFinish = (MaterialButton) rootView.findViewById(id);
            if (btnFinish == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            MaterialButton btnRetry = (MaterialButton) rootView.findViewById(id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvError;
            MaterialTextView tvError = (MaterialTextView) rootView.findViewById(id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tvFilledCount;
            MaterialTextView tvFilledCount = (MaterialTextView) rootView.findViewById(id);
            if (tvFilledCount == null) {
                break missingId;
            }

            // The root is cast, not checked: a layout whose root is not a ConstraintLayout throws
            // ClassCastException here rather than the missing-view error.
            return new FragmentMdtMetersDataBinding((ConstraintLayout) rootView, btnFinish,
                    btnRetry, progressBar, recyclerView, tvError, tvFilledCount);
        }
        // Reached only through a break, so id is always the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
