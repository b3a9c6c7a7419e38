/*
 * Binds the fragment_gord_good_list layout, a ConstraintLayout with fourteen required children, to
 * public final fields. These include a search field and its layout, a list, a progress bar, a
 * repeat button, a message text, a supplier card, a time chip, name and date texts, and two
 * barriers. Each inflate method builds the tree from that resource and passes the root to bind.
 * bind finds every child by id in a fixed order and throws on the first one missing, so a binding
 * that is returned has all fields set.
 */
package ru.privitro.wrs.goodsordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.goodsordering.R;

/**
 * ViewBinding implementation of fragment_gord_good_list.xml
 */
public final class FragmentGordGoodListBinding implements ViewBinding {
    /**
     * Top view of the inflated tree, exposed only through getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * The Barrier fields are ConstraintLayout helpers that position other children. bind still
     * requires them, so removing either from the layout makes bind throw.
     */
    public final Barrier barrier;

    public final Barrier barrier1;

    public final MaterialButton btnRepeat;

    public final Chip chipTime;

    public final MaterialCardView cvSupplier;

    public final TextInputEditText etSearch;

    public final TextInputLayout ilSearch;

    public final ProgressBar pbLoadingList;

    public final RecyclerView recyclerView;

    public final MaterialTextView tvDeliveryDate;

    public final MaterialTextView tvMessage;

    public final MaterialTextView tvName;

    public final MaterialTextView tvNextDeliveryDate;

    public final MaterialTextView tvOrderDate;

    /**
     * Parameters follow the same order bind finds the views in. The constructor is private, so a
     * binding can only come from bind after every lookup succeeded.
     */
    private FragmentGordGoodListBinding(ConstraintLayout rootView, Barrier barrier,
            Barrier barrier1, MaterialButton btnRepeat, Chip chipTime,
            MaterialCardView cvSupplier, TextInputEditText etSearch, TextInputLayout ilSearch,
            ProgressBar pbLoadingList, RecyclerView recyclerView, MaterialTextView tvDeliveryDate,
            MaterialTextView tvMessage, MaterialTextView tvName,
            MaterialTextView tvNextDeliveryDate, MaterialTextView tvOrderDate) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.barrier1 = barrier1;
        this.btnRepeat = btnRepeat;
        this.chipTime = chipTime;
        this.cvSupplier = cvSupplier;
        this.etSearch = etSearch;
        this.ilSearch = ilSearch;
        this.pbLoadingList = pbLoadingList;
        this.recyclerView = recyclerView;
        this.tvDeliveryDate = tvDeliveryDate;
        this.tvMessage = tvMessage;
        this.tvName = tvName;
        this.tvNextDeliveryDate = tvNextDeliveryDate;
        this.tvOrderDate = tvOrderDate;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGordGoodListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout parameters from, so
        // layout_width and similar attributes on the root are dropped. Use the three-argument form
        // when those matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGordGoodListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attaching is left to the check below so
        // that bind always receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.fragment_gord_good_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGordGoodListBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Lookups run in declaration order, so with several views missing only the earliest is
        // reported. For example, if chipTime and tvName are both absent, id still holds chipTime's
        // value at the break.
        missingId: {
            id = R.id.barrier;
            // findViewById checks the root and all its descendants and returns the first view
            // carrying the id, or null when none does.
            Barrier barrier = rootView.findViewById(id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.barrier1;
            Barrier barrier1 = rootView.findViewById(id);
            if (barrier1 == null) {
                break missingId;
            }

            id = R.id.btnRepeat;
            MaterialButton btnRepeat = rootView.findViewById(id);
            if (btnRepeat == null) {
                break missingId;
            }

            id = R.id.chipTime;
            Chip chipTime = rootView.findViewById(id);
            if (chipTime == null) {
                break missingId;
            }

            id = R.id.cvSupplier;
            MaterialCardView cvSupplier = rootView.findViewById(id);
            if (cvSupplier == null) {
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

            id = R.id.tvDeliveryDate;
            MaterialTextView tvDeliveryDate = rootView.findViewById(id);
            if (tvDeliveryDate == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            MaterialTextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvName;
            MaterialTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNextDeliveryDate;
            MaterialTextView tvNextDeliveryDate = rootView.findViewById(id);
            if (tvNextDeliveryDate == null) {
                break missingId;
            }

            id = R.id.tvOrderDate;
            MaterialTextView tvOrderDate = rootView.findViewById(id);
            if (tvOrderDate == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root passed to bind is not a
            // ConstraintLayout.
            return new FragmentGordGoodListBinding((ConstraintLayout) rootView, barrier, barrier1,
                    btnRepeat, chipTime, cvSupplier, etSearch, ilSearch, pbLoadingList, recyclerView,
                    tvDeliveryDate, tvMessage, tvName, tvNextDeliveryDate, tvOrderDate);
        }
        // getResourceName yields the package:type/entry form for the message. It throws
        // Resources.NotFoundException itself if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
