/*
 * Binds fragment_pp_price_item: a CoordinatorLayout root with an included app bar and thirty more
 * views. These include two local code fields, a copy count field, minus and plus buttons, a price
 * type dropdown, a date-update checkbox with date texts, save and retry buttons, error and
 * progress views, and the containers, barriers and group that arrange them. inflate builds the
 * tree and passes the root to bind. bind looks up all thirty-one ids in a fixed order, wraps the
 * app bar in its own binding, and either returns a fully set binding or throws naming the first
 * missing id.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.priceprinting.R;

public final class FragmentPpPriceItemBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot(). It is the same object that bind received, cast
     * to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A nested binding rather than a View, so callers reach app bar children through its fields.
     */
    @NonNull
    public final ViewPpAppBarBinding appBar;

    /**
     * Seven Barrier fields follow. In ConstraintLayout a barrier is a helper view that positions
     * itself at the edge of the views it references and draws nothing.
     */
    @NonNull
    public final Barrier barrierCopyBottom;

    @NonNull
    public final Barrier barrierCopyTop;

    @NonNull
    public final Barrier barrierDateBottom;

    @NonNull
    public final Barrier barrierDateTop;

    @NonNull
    public final Barrier barrierInputBottom;

    @NonNull
    public final Barrier barrierInputTop;

    @NonNull
    public final Barrier barrierPriceType;

    /**
     * Four buttons are bound: btnMinus, btnPlus, btnRetry and btnSave. Click listeners are
     * attached by the caller; this class sets none.
     */
    @NonNull
    public final MaterialButton btnMinus;

    @NonNull
    public final MaterialButton btnPlus;

    @NonNull
    public final MaterialButton btnRetry;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final MaterialCheckBox cbDateUpdate;

    /**
     * clInput and clNetworkState are nested ConstraintLayouts. Their children are still found
     * directly from the root, since findViewById searches the whole subtree.
     */
    @NonNull
    public final ConstraintLayout clInput;

    @NonNull
    public final ConstraintLayout clNetworkState;

    /**
     * ddPriceType and spinnerPriceType are separate required ids, and both must exist in the
     * layout for bind to succeed.
     */
    @NonNull
    public final TextInputLayout ddPriceType;

    /**
     * The three EditText fields are raw widgets; nothing in this class reads, parses or limits
     * their text.
     */
    @NonNull
    public final EditText etCopyCount;

    @NonNull
    public final EditText etLocalCodeFrom;

    @NonNull
    public final EditText etLocalCodeTo;

    /**
     * A ConstraintLayout Group. Setting its visibility applies to all the views it references in
     * the layout, so callers can show or hide that whole set at once.
     */
    @NonNull
    public final Group groupDate;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * An AutoCompleteTextView whose dropdown content comes from whatever adapter the caller sets;
     * none is attached here.
     */
    @NonNull
    public final AutoCompleteTextView spinnerPriceType;

    @NonNull
    public final TextView tvCopyCount;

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
    public final MaterialTextView tvError;

    @NonNull
    public final MaterialTextView tvLocalCode;

    @NonNull
    public final TextView tvPriceType;

    /**
     * Private, so instances come only from bind, which makes sure every argument is non-null
     * before calling it. The parameter order must match the call in bind: several neighbouring
     * parameters share a type, and swapping them would still compile.
     */
    private FragmentPpPriceItemBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ViewPpAppBarBinding appBar, @NonNull Barrier barrierCopyBottom,
            @NonNull Barrier barrierCopyTop, @NonNull Barrier barrierDateBottom,
            @NonNull Barrier barrierDateTop, @NonNull Barrier barrierInputBottom,
            @NonNull Barrier barrierInputTop, @NonNull Barrier barrierPriceType,
            @NonNull MaterialButton btnMinus, @NonNull MaterialButton btnPlus,
            @NonNull MaterialButton btnRetry, @NonNull MaterialButton btnSave,
            @NonNull MaterialCheckBox cbDateUpdate, @NonNull ConstraintLayout clInput,
            @NonNull ConstraintLayout clNetworkState, @NonNull TextInputLayout ddPriceType,
            @NonNull EditText etCopyCount, @NonNull EditText etLocalCodeFrom,
            @NonNull EditText etLocalCodeTo, @NonNull Group groupDate,
            @NonNull ProgressBar progressBar, @NonNull AutoCompleteTextView spinnerPriceType,
            @NonNull TextView tvCopyCount, @NonNull MaterialTextView tvDate,
            @NonNull MaterialTextView tvDateFrom, @NonNull MaterialTextView tvDateTo,
            @NonNull MaterialTextView tvDivider, @NonNull MaterialTextView tvDividerDate,
            @NonNull MaterialTextView tvError, @NonNull MaterialTextView tvLocalCode,
            @NonNull TextView tvPriceType) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.barrierCopyBottom = barrierCopyBottom;
        this.barrierCopyTop = barrierCopyTop;
        this.barrierDateBottom = barrierDateBottom;
        this.barrierDateTop = barrierDateTop;
        this.barrierInputBottom = barrierInputBottom;
        this.barrierInputTop = barrierInputTop;
        this.barrierPriceType = barrierPriceType;
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.btnRetry = btnRetry;
        this.btnSave = btnSave;
        this.cbDateUpdate = cbDateUpdate;
        this.clInput = clInput;
        this.clNetworkState = clNetworkState;
        this.ddPriceType = ddPriceType;
        this.etCopyCount = etCopyCount;
        this.etLocalCodeFrom = etLocalCodeFrom;
        this.etLocalCodeTo = etLocalCodeTo;
        this.groupDate = groupDate;
        this.progressBar = progressBar;
        this.spinnerPriceType = spinnerPriceType;
        this.tvCopyCount = tvCopyCount;
        this.tvDate = tvDate;
        this.tvDateFrom = tvDateFrom;
        this.tvDateTo = tvDateTo;
        this.tvDivider = tvDivider;
        this.tvDividerDate = tvDividerDate;
        this.tvError = tvError;
        this.tvLocalCode = tvLocalCode;
        this.tvPriceType = tvPriceType;
    }

    /**
     * Returns the CoordinatorLayout type rather than View, so callers get the concrete root
     * without casting.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent. The root then carries no layout params from a
     * container until it is added to one.
     */
    @NonNull
    public static FragmentPpPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPpPriceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned. Attaching is done below, and
        // attachToParent true requires a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_pp_price_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FragmentPpPriceItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the current lookup. A null result leaves the labelled block
        // with a break, and the code after the block reports that id.
        int id;
        missingId: {
            // The app bar is found as a plain View first, because only its wrapper binding is
            // stored.
            id = R.id.appBar;
            View appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }
            // Runs before the barrier lookups, so anything this call raises comes before any
            // missing-id error from this method.
            ViewPpAppBarBinding binding_appBar = ViewPpAppBarBinding.bind(appBar);

            // Because findViewById is generic, the target type is inferred from the variable. A
            // view with the right id but another class throws ClassCastException here rather than
            // returning null.
            id = R.id.barrierCopyBottom;
            Barrier barrierCopyBottom = rootView.findViewById(id);
            if (barrierCopyBottom == null) {
                break missingId;
            }

            id = R.id.barrierCopyTop;
            Barrier barrierCopyTop = rootView.findViewById(id);
            if (barrierCopyTop == null) {
                break missingId;
            }

            id = R.id.barrierDateBottom;
            Barrier barrierDateBottom = rootView.findViewById(id);
            if (barrierDateBottom == null) {
                break missingId;
            }

            id = R.id.barrierDateTop;
            Barrier barrierDateTop = rootView.findViewById(id);
            if (barrierDateTop == null) {
                break missingId;
            }

            id = R.id.barrierInputBottom;
            Barrier barrierInputBottom = rootView.findViewById(id);
            if (barrierInputBottom == null) {
                break missingId;
            }

            id = R.id.barrierInputTop;
            Barrier barrierInputTop = rootView.findViewById(id);
            if (barrierInputTop == null) {
                break missingId;
            }

            id = R.id.barrierPriceType;
            Barrier barrierPriceType = rootView.findViewById(id);
            if (barrierPriceType == null) {
                break missingId;
            }

            id = R.id.btnMinus;
            MaterialButton btnMinus = rootView.findViewById(id);
            if (btnMinus == null) {
                break missingId;
            }

            id = R.id.btnPlus;
            MaterialButton btnPlus = rootView.findViewById(id);
            if (btnPlus == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            MaterialButton btnRetry = rootView.findViewById(id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.btnSave;
            MaterialButton btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cbDateUpdate;
            MaterialCheckBox cbDateUpdate = rootView.findViewById(id);
            if (cbDateUpdate == null) {
                break missingId;
            }

            // Lookups go alphabetically by id name and the first miss wins. With both clInput and
            // tvError absent, only clInput is reported.
            id = R.id.clInput;
            ConstraintLayout clInput = rootView.findViewById(id);
            if (clInput == null) {
                break missingId;
            }

            id = R.id.clNetworkState;
            ConstraintLayout clNetworkState = rootView.findViewById(id);
            if (clNetworkState == null) {
                break missingId;
            }

            id = R.id.ddPriceType;
            TextInputLayout ddPriceType = rootView.findViewById(id);
            if (ddPriceType == null) {
                break missingId;
            }

            id = R.id.etCopyCount;
            EditText etCopyCount = rootView.findViewById(id);
            if (etCopyCount == null) {
                break missingId;
            }

            id = R.id.etLocalCodeFrom;
            EditText etLocalCodeFrom = rootView.findViewById(id);
            if (etLocalCodeFrom == null) {
                break missingId;
            }

            id = R.id.etLocalCodeTo;
            EditText etLocalCodeTo = rootView.findViewById(id);
            if (etLocalCodeTo == null) {
                break missingId;
            }

            // The Group is checked like any other view, so a layout without groupDate fails
            // binding even if its member views exist.
            id = R.id.groupDate;
            Group groupDate = rootView.findViewById(id);
            if (groupDate == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.spinnerPriceType;
            AutoCompleteTextView spinnerPriceType = rootView.findViewById(id);
            if (spinnerPriceType == null) {
                break missingId;
            }

            id = R.id.tvCopyCount;
            TextView tvCopyCount = rootView.findViewById(id);
            if (tvCopyCount == null) {
                break missingId;
            }

            id = R.id.tvDate;
            MaterialTextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            // tvDate, tvDateFrom, tvDateTo and tvDividerDate are all required, so removing any one
            // of them from the layout breaks bind for the whole screen.
            id = R.id.tvDateFrom;
            MaterialTextView tvDateFrom = rootView.findViewById(id);
            if (tvDateFrom == null) {
                break missingId;
            }

            id = R.id.tvDateTo;
            MaterialTextView tvDateTo = rootView.findViewById(id);
            if (tvDateTo == null) {
                break missingId;
            }

            id = R.id.tvDivider;
            MaterialTextView tvDivider = rootView.findViewById(id);
            if (tvDivider == null) {
                break missingId;
            }

            id = R.id.tvDividerDate;
            MaterialTextView tvDividerDate = rootView.findViewById(id);
            if (tvDividerDate == null) {
                break missingId;
            }

            id = R.id.tvError;
            MaterialTextView tvError = rootView.findViewById(id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tvLocalCode;
            MaterialTextView tvLocalCode = rootView.findViewById(id);
            if (tvLocalCode == null) {
                break missingId;
            }

            // Last of the thirty-one checks; reaching the return below means every field will be
            // non-null.
            id = R.id.tvPriceType;
            TextView tvPriceType = rootView.findViewById(id);
            if (tvPriceType == null) {
                break missingId;
            }

            // The root cast happens only here, after all lookups, so a wrong root type is reported
            // only when every id was found.
            return new FragmentPpPriceItemBinding((CoordinatorLayout) rootView, binding_appBar,
                    barrierCopyBottom, barrierCopyTop, barrierDateBottom, barrierDateTop,
                    barrierInputBottom, barrierInputTop, barrierPriceType, btnMinus, btnPlus,
                    btnRetry, btnSave, cbDateUpdate, clInput, clNetworkState, ddPriceType,
                    etCopyCount, etLocalCodeFrom, etLocalCodeTo, groupDate, progressBar,
                    spinnerPriceType, tvCopyCount, tvDate, tvDateFrom, tvDateTo, tvDivider,
                    tvDividerDate, tvError, tvLocalCode, tvPriceType);
        }
        // getResourceName gives the package:id/name form of the failing id, for example one ending
        // in id/tvPriceType. The NullPointerException carries that name, so the absent view is
        // identified directly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
