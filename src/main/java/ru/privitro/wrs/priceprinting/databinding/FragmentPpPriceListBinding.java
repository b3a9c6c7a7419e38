/*
 * Holds typed references to the views of the price-list layout: two EditText inputs, several text
 * views, a checkbox, a save button, two ConstraintLayout containers, four Barriers, a Group and
 * the shared app bar. Callers get an instance through inflate, which builds the view tree and
 * passes it to bind, or by calling bind on a tree that already exists. bind resolves every
 * required id, wraps the app bar in its own binding, and throws as soon as one id is absent. All
 * fields are fixed at construction and point into the tree returned by getRoot.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.priceprinting.R;

public final class FragmentPpPriceListBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot. bind casts the view it receives to
     * CoordinatorLayout, so the layout's top element must be one.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * This is a nested binding, not a raw view. It is built from the view found under R.id.appBar,
     * so the app bar's children are reached through that binding's own fields.
     */
    @NonNull
    public final ViewPpAppBarBinding appBar;

    /**
     * Barriers and the Group are ConstraintLayout helpers, yet bind treats them like every other
     * field: each must exist in the layout or binding fails.
     */
    @NonNull
    public final Barrier barrierDateBottom;

    @NonNull
    public final Barrier barrierDateTop;

    @NonNull
    public final Barrier barrierInputBottom;

    @NonNull
    public final Barrier barrierInputTop;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final MaterialCheckBox cbDateUpdate;

    @NonNull
    public final ConstraintLayout clInput;

    @NonNull
    public final ConstraintLayout clNetworkState;

    @NonNull
    public final EditText etLocalCodeFrom;

    @NonNull
    public final EditText etLocalCodeTo;

    @NonNull
    public final Group groupDate;

    @NonNull
    public final MaterialTextView tvDate;

    @NonNull
    public final MaterialTextView tvDateFrom;

    @NonNull
    public final MaterialTextView tvDateTo;

    @NonNull
    public final MaterialTextView tvDivider;

    @NonNull
    public final MaterialTextView tvDividerDate;

    @NonNull
    public final MaterialTextView tvLocalCode;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument was
     * found. The constructor only stores the references.
     */
    private FragmentPpPriceListBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewPpAppBarBinding appBar,
            @NonNull Barrier barrierDateBottom, @NonNull Barrier barrierDateTop,
            @NonNull Barrier barrierInputBottom, @NonNull Barrier barrierInputTop,
            @NonNull MaterialButton btnSave, @NonNull MaterialCheckBox cbDateUpdate,
            @NonNull ConstraintLayout clInput, @NonNull ConstraintLayout clNetworkState,
            @NonNull EditText etLocalCodeFrom, @NonNull EditText etLocalCodeTo,
            @NonNull Group groupDate, @NonNull MaterialTextView tvDate,
            @NonNull MaterialTextView tvDateFrom, @NonNull MaterialTextView tvDateTo,
            @NonNull MaterialTextView tvDivider, @NonNull MaterialTextView tvDividerDate,
            @NonNull MaterialTextView tvLocalCode) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.barrierDateBottom = barrierDateBottom;
        this.barrierDateTop = barrierDateTop;
        this.barrierInputBottom = barrierInputBottom;
        this.barrierInputTop = barrierInputTop;
        this.btnSave = btnSave;
        this.cbDateUpdate = cbDateUpdate;
        this.clInput = clInput;
        this.clNetworkState = clNetworkState;
        this.etLocalCodeFrom = etLocalCodeFrom;
        this.etLocalCodeTo = etLocalCodeTo;
        this.groupDate = groupDate;
        this.tvDate = tvDate;
        this.tvDateFrom = tvDateFrom;
        this.tvDateTo = tvDateTo;
        this.tvDivider = tvDivider;
        this.tvDividerDate = tvDividerDate;
        this.tvLocalCode = tvLocalCode;
    }

    /**
     * Returns the same view that bind received. This satisfies ViewBinding, so generic code can
     * reach the tree without knowing this class.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false). With no parent, the root gets no parent-derived
     * layout params and is attached nowhere.
     */
    @NonNull
    public static FragmentPpPriceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPpPriceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params for the root.
        // Attachment is always false here and done by hand below, so bind receives the layout's
        // own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_pp_price_list, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view in a fixed order and returns a binding only if all are present.
     * A view that exists under the right id but has another class makes its cast throw
     * ClassCastException instead.
     */
    @NonNull
    public static FragmentPpPriceListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block works as a forward jump. Any break skips the constructor call and
        // falls to the error path after the block, and the return inside is the only successful
        // exit.
        missingId: {
            // Each id is stored in id before its lookup, so after a break, id still names the
            // first view that was missing.
            id = R.id.appBar;
            View appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }
            // The found view is handed to ViewPpAppBarBinding.bind rather than stored directly,
            // and the result is what the appBar field holds.
            ViewPpAppBarBinding binding_appBar = ViewPpAppBarBinding.bind(appBar);

            id = R.id.barrierDateBottom;
            Barrier barrierDateBottom = (Barrier) rootView.findViewById(id);
            if (barrierDateBottom == null) {
                break missingId;
            }

            id = R.id.barrierDateTop;
            Barrier barrierDateTop = (Barrier) rootView.findViewById(id);
            if (barrierDateTop == null) {
                break missingId;
            }

            id = R.id.barrierInputBottom;
            Barrier barrierInputBottom = (Barrier) rootView.findViewById(id);
            if (barrierInputBottom == null) {
                break missingId;
            }

            id = R.id.barrierInputTop;
            Barrier barrierInputTop = (Barrier) rootView.findViewById(id);
            if (barrierInputTop == null) {
                break missingId;
            }

            id = R.id.btnSave;
            MaterialButton btnSave = (MaterialButton) rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cbDateUpdate;
            MaterialCheckBox cbDateUpdate = (MaterialCheckBox) rootView.findViewById(id);
            if (cbDateUpdate == null) {
                break missingId;
            }

            id = R.id.clInput;
            ConstraintLayout clInput = (ConstraintLayout) rootView.findViewById(id);
            if (clInput == null) {
                break missingId;
            }

            id = R.id.clNetworkState;
            ConstraintLayout clNetworkState = (ConstraintLayout) rootView.findViewById(id);
            if (clNetworkState == null) {
                break missingId;
            }

            id = R.id.etLocalCodeFrom;
            EditText etLocalCodeFrom = (EditText) rootView.findViewById(id);
            if (etLocalCodeFrom == null) {
                break missingId;
            }

            id = R.id.etLocalCodeTo;
            EditText etLocalCodeTo = (EditText) rootView.findViewById(id);
            if (etLocalCodeTo == null) {
                break missingId;
            }

            id = R.id.groupDate;
            Group groupDate = (Group) rootView.findViewById(id);
            if (groupDate == null) {
                break missingId;
            }

            id = R.id.tvDate;
            MaterialTextView tvDate = (MaterialTextView) rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDateFrom;
            MaterialTextView tvDateFrom = (MaterialTextView) rootView.findViewById(id);
            if (tvDateFrom == null) {
                break missingId;
            }

            id = R.id.tvDateTo;
            MaterialTextView tvDateTo = (MaterialTextView) rootView.findViewById(id);
            if (tvDateTo == null) {
                break missingId;
            }

            id = R.id.tvDivider;
            MaterialTextView tvDivider = (MaterialTextView) rootView.findViewById(id);
            if (tvDivider == null) {
                break missingId;
            }

            id = R.id.tvDividerDate;
            MaterialTextView tvDividerDate = (MaterialTextView) rootView.findViewById(id);
            if (tvDividerDate == null) {
                break missingId;
            }

            id = R.id.tvLocalCode;
            MaterialTextView tvLocalCode = (MaterialTextView) rootView.findViewById(id);
            if (tvLocalCode == null) {
                break missingId;
            }

            // The root cast needs a CoordinatorLayout. Any other root type throws
            // ClassCastException even when every child id was found.
            return new FragmentPpPriceListBinding((CoordinatorLayout) rootView, binding_appBar,
                    barrierDateBottom, barrierDateTop, barrierInputBottom, barrierInputTop, btnSave,
                    cbDateUpdate, clInput, clNetworkState, etLocalCodeFrom, etLocalCodeTo,
                    groupDate, tvDate, tvDateFrom, tvDateTo, tvDivider, tvDividerDate, tvLocalCode);
        }
        // getResourceName turns the numeric id into its package:type/entry form. For example, a
        // missing save button gives a name ending in id/btnSave, so the message names the layout
        // element instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required id ends here. No partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
