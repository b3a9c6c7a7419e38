/*
 * Binds the fragment_gord_order layout, a ConstraintLayout with seven required children, to public
 * final fields. The children are a create-order button, a repeat button, a search field and its
 * layout, a progress bar, a list and a message text. Inflating from that resource leads into bind,
 * which finds each child by id and throws on the first missing one, so callers never see a partly
 * filled binding.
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
 * ViewBinding implementation of fragment_gord_order.xml
 */
public final class FragmentGordOrderBinding implements ViewBinding {
    /**
     * Top view of the tree, returned by getRoot for use as the fragment's content.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton btnCreateOrder;

    public final MaterialButton btnRepeat;

    public final TextInputEditText etSearch;

    public final TextInputLayout ilSearch;

    public final ProgressBar pbLoadingList;

    public final RecyclerView recyclerView;

    public final MaterialTextView tvMessage;

    /**
     * Private, reached only from bind once all seven lookups returned a view.
     */
    private FragmentGordOrderBinding(ConstraintLayout rootView, MaterialButton btnCreateOrder,
            MaterialButton btnRepeat, TextInputEditText etSearch, TextInputLayout ilSearch,
            ProgressBar pbLoadingList, RecyclerView recyclerView, MaterialTextView tvMessage) {
        this.rootView = rootView;
        this.btnCreateOrder = btnCreateOrder;
        this.btnRepeat = btnRepeat;
        this.etSearch = etSearch;
        this.ilSearch = ilSearch;
        this.pbLoadingList = pbLoadingList;
        this.recyclerView = recyclerView;
        this.tvMessage = tvMessage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGordOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into layout parameters,
        // because the inflater has no parent type to build them for.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGordOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent but never attaches there. The attachToParent branch does the
        // attaching, and it needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.fragment_gord_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGordOrderBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // btnCreateOrder is checked first. If it and tvMessage are both missing, id still holds
        // btnCreateOrder's value when the error is built.
        missingId: {
            id = R.id.btnCreateOrder;
            MaterialButton btnCreateOrder = rootView.findViewById(id);
            if (btnCreateOrder == null) {
                break missingId;
            }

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

            id = R.id.pbLoadingList;
            ProgressBar pbLoadingList = rootView.findViewById(id);
            if (pbLoadingList == null) {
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

            // ClassCastException results if the root handed to bind is not a ConstraintLayout.
            return new FragmentGordOrderBinding((ConstraintLayout) rootView, btnCreateOrder,
                    btnRepeat, etSearch, ilSearch, pbLoadingList, recyclerView, tvMessage);
        }
        // The id left from the failed lookup becomes a readable resource name. getResourceName
        // throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
