/*
 * Binds the item_gord_goods layout, a ConstraintLayout with eighteen required children, to public
 * final fields. The children are five barriers, minus and plus buttons, a remove image, a divider,
 * a count editor and eight text views. inflate builds the tree from that resource and passes its
 * root to bind, which looks up every child by id and throws on the first missing one. Each bind
 * call makes eighteen searches of the tree, so holding on to the returned binding avoids repeating
 * them.
 */
package ru.privitro.wrs.goodsordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.goodsordering.R;

/**
 * ViewBinding implementation of item_gord_goods.xml
 */
public final class ItemGordGoodsBinding implements ViewBinding {
    /**
     * Top view of the tree, returned by getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * The five Barrier fields only place other children within the ConstraintLayout, yet bind
     * requires each of them.
     */
    public final Barrier barrier1;

    public final Barrier barrier2;

    public final Barrier barrier3;

    public final Barrier barrier4;

    public final Barrier barrierDivider;

    public final MaterialButton btnMinus;

    public final MaterialButton btnPlus;

    /**
     * Bound as a plain ImageView, not a button type, so any ImageView subclass with this id passes
     * the lookup.
     */
    public final ImageView btnRemove;

    /**
     * Typed as View, so any view kind with the divider id satisfies bind.
     */
    public final View divider;

    /**
     * A plain EditText, so any EditText subclass with this id satisfies bind.
     */
    public final EditText etCount;

    public final MaterialTextView tvAvgSells;

    public final MaterialTextView tvBoxLabel;

    public final MaterialTextView tvItemCount;

    public final MaterialTextView tvLeftOver;

    public final MaterialTextView tvLocalCode;

    public final MaterialTextView tvMaxCount;

    public final MaterialTextView tvName;

    public final MaterialTextView tvQuantity;

    /**
     * Arguments follow the order of the lookups in bind. The constructor is private, so instances
     * exist only after all eighteen were found.
     */
    private ItemGordGoodsBinding(ConstraintLayout rootView, Barrier barrier1, Barrier barrier2,
            Barrier barrier3, Barrier barrier4, Barrier barrierDivider, MaterialButton btnMinus,
            MaterialButton btnPlus, ImageView btnRemove, View divider, EditText etCount,
            MaterialTextView tvAvgSells, MaterialTextView tvBoxLabel,
            MaterialTextView tvItemCount, MaterialTextView tvLeftOver,
            MaterialTextView tvLocalCode, MaterialTextView tvMaxCount, MaterialTextView tvName,
            MaterialTextView tvQuantity) {
        this.rootView = rootView;
        this.barrier1 = barrier1;
        this.barrier2 = barrier2;
        this.barrier3 = barrier3;
        this.barrier4 = barrier4;
        this.barrierDivider = barrierDivider;
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.btnRemove = btnRemove;
        this.divider = divider;
        this.etCount = etCount;
        this.tvAvgSells = tvAvgSells;
        this.tvBoxLabel = tvBoxLabel;
        this.tvItemCount = tvItemCount;
        this.tvLeftOver = tvLeftOver;
        this.tvLocalCode = tvLocalCode;
        this.tvMaxCount = tvMaxCount;
        this.tvName = tvName;
        this.tvQuantity = tvQuantity;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGordGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent-derived layout parameters, so its layout_
        // attributes are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGordGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A RecyclerView adapter would pass its parent and false here, because RecyclerView
        // attaches item views itself. The parent then only supplies layout parameters.
        View root = inflater.inflate(R.layout.item_gord_goods, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGordGoodsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // The checks follow declaration order and stop at the first null. For example, if barrier3
        // and tvName are both missing, id holds barrier3's value at the break and only that name
        // is reported.
        missingId: {
            id = R.id.barrier1;
            // findViewById searches the root and its descendants and returns the first match, or
            // null when the id is absent.
            Barrier barrier1 = rootView.findViewById(id);
            if (barrier1 == null) {
                break missingId;
            }

            id = R.id.barrier2;
            Barrier barrier2 = rootView.findViewById(id);
            if (barrier2 == null) {
                break missingId;
            }

            id = R.id.barrier3;
            Barrier barrier3 = rootView.findViewById(id);
            if (barrier3 == null) {
                break missingId;
            }

            id = R.id.barrier4;
            Barrier barrier4 = rootView.findViewById(id);
            if (barrier4 == null) {
                break missingId;
            }

            id = R.id.barrierDivider;
            Barrier barrierDivider = rootView.findViewById(id);
            if (barrierDivider == null) {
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

            id = R.id.btnRemove;
            ImageView btnRemove = rootView.findViewById(id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.etCount;
            EditText etCount = rootView.findViewById(id);
            if (etCount == null) {
                break missingId;
            }

            id = R.id.tvAvgSells;
            MaterialTextView tvAvgSells = rootView.findViewById(id);
            if (tvAvgSells == null) {
                break missingId;
            }

            id = R.id.tvBoxLabel;
            MaterialTextView tvBoxLabel = rootView.findViewById(id);
            if (tvBoxLabel == null) {
                break missingId;
            }

            id = R.id.tvItemCount;
            MaterialTextView tvItemCount = rootView.findViewById(id);
            if (tvItemCount == null) {
                break missingId;
            }

            id = R.id.tvLeftOver;
            MaterialTextView tvLeftOver = rootView.findViewById(id);
            if (tvLeftOver == null) {
                break missingId;
            }

            id = R.id.tvLocalCode;
            MaterialTextView tvLocalCode = rootView.findViewById(id);
            if (tvLocalCode == null) {
                break missingId;
            }

            id = R.id.tvMaxCount;
            MaterialTextView tvMaxCount = rootView.findViewById(id);
            if (tvMaxCount == null) {
                break missingId;
            }

            id = R.id.tvName;
            MaterialTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvQuantity;
            MaterialTextView tvQuantity = rootView.findViewById(id);
            if (tvQuantity == null) {
                break missingId;
            }

            // ClassCastException is thrown when the root given to bind is not a ConstraintLayout.
            return new ItemGordGoodsBinding((ConstraintLayout) rootView, barrier1, barrier2,
                    barrier3, barrier4, barrierDivider, btnMinus, btnPlus, btnRemove, divider,
                    etCount, tvAvgSells, tvBoxLabel, tvItemCount, tvLeftOver, tvLocalCode,
                    tvMaxCount, tvName, tvQuantity);
        }
        // getResourceName gives the package:type/entry name for the failed id. It throws
        // Resources.NotFoundException if the id is not a resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
