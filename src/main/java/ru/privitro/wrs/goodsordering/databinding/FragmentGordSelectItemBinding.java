/*
 * Binds the fragment_gord_select_item layout, a ConstraintLayout with six required children, to
 * public final fields. The children are a repeat button, a search field and its layout, a progress
 * bar, a list and a message text. inflate builds the tree from that resource and hands its root to
 * bind, which finds each child by id and throws on the first one missing. Its progress bar is
 * bound as progressBar, unlike pbLoadingList in the order and goods-list bindings.
 */
package ru.privitro.wrs.goodsordering.databinding;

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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.goodsordering.R;

/**
 * ViewBinding implementation of fragment_gord_select_item.xml
 */
public final class FragmentGordSelectItemBinding implements ViewBinding {
    /**
     * Top view of the tree, exposed through getRoot.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton btnRepeat;

    public final TextInputEditText etSearch;

    public final TextInputLayout ilSearch;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final MaterialTextView tvMessage;

    /**
     * Private, so the only way to get a binding is through bind, after every child was found.
     */
    private FragmentGordSelectItemBinding(ConstraintLayout rootView, MaterialButton btnRepeat,
            TextInputEditText etSearch, TextInputLayout ilSearch, ProgressBar progressBar,
            RecyclerView recyclerView, MaterialTextView tvMessage) {
        this.rootView = rootView;
        this.btnRepeat = btnRepeat;
        this.etSearch = etSearch;
        this.ilSearch = ilSearch;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvMessage = tvMessage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGordSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped, since the inflater cannot
        // build layout parameters without one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGordSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind always receives the new root rather than the parent.
        // Attaching with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.fragment_gord_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGordSelectItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // The six lookups run in declaration order and stop at the first null. With btnRepeat and
        // recyclerView both missing, the error names btnRepeat.
        missingId: {
            id = R.id.btnRepeat;
            MaterialButton btnRepeat = rootView.findViewById(id);
            if (btnRepeat == null) {
                break missingId;
            }

            id = R.id.etSearch;
            TextInputEditText etSearch = rootView.findViewById(id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ilSearch;
            TextInputLayout ilSearch = rootView.findViewById(id);
            if (ilSearch == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            MaterialTextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root passed to bind is not a
            // ConstraintLayout.
            return new FragmentGordSelectItemBinding((ConstraintLayout) rootView, btnRepeat,
                    etSearch, ilSearch, progressBar, recyclerView, tvMessage);
        }
        // getResourceName turns the failed id into package:type/entry text, and throws
        // Resources.NotFoundException itself for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
