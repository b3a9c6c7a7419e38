/*
 * Binds the print-task-list layout: the shared app bar, two print buttons, a LinearLayout, a
 * RecyclerView, and an empty-list Group with its image and text. inflate creates the tree and
 * hands it to bind, which looks up each id in order and returns a binding only when all are found.
 * Otherwise bind throws with the resource name of the first absent id.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.priceprinting.R;

public final class FragmentPpPrintTaskListBinding implements ViewBinding {
    /**
     * bind casts the root it is given to CoordinatorLayout, so this layout's top element must be
     * one.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Held as a nested binding produced by ViewPpAppBarBinding.bind, not as the raw included view.
     */
    @NonNull
    public final ViewPpAppBarBinding appBar;

    @NonNull
    public final MaterialButton btnPrintPrice;

    @NonNull
    public final MaterialButton btnPrintPriceList;

    @NonNull
    public final Group groupEmptyList;

    @NonNull
    public final ImageView ivEmptyList;

    @NonNull
    public final LinearLayout llButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Held as a plain TextView, so the view under R.id.tvEmptyList can be any TextView subclass
     * without breaking the cast in bind.
     */
    @NonNull
    public final TextView tvEmptyList;

    private FragmentPpPrintTaskListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ViewPpAppBarBinding appBar, @NonNull MaterialButton btnPrintPrice,
            @NonNull MaterialButton btnPrintPriceList, @NonNull Group groupEmptyList,
            @NonNull ImageView ivEmptyList, @NonNull LinearLayout llButton,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvEmptyList) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnPrintPrice = btnPrintPrice;
        this.btnPrintPriceList = btnPrintPriceList;
        this.groupEmptyList = groupEmptyList;
        this.ivEmptyList = ivEmptyList;
        this.llButton = llButton;
        this.recyclerView = recyclerView;
        this.tvEmptyList = tvEmptyList;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPpPrintTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree with no parent, so the root is attached nowhere and gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPpPrintTaskListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attachment happens after inflation, so bind
        // always receives the inflated root itself.
        View root = inflater.inflate(R.layout.fragment_pp_print_task_list, parent, false);
        // When this is true, parent must not be null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every field is required. The first null lookup breaks out of the labeled block with id still
     * set to that view's id, and a view of the wrong class fails its cast with ClassCastException.
     */
    @NonNull
    public static FragmentPpPrintTaskListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            View appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }
            ViewPpAppBarBinding binding_appBar = ViewPpAppBarBinding.bind(appBar);

            id = R.id.btnPrintPrice;
            MaterialButton btnPrintPrice = (MaterialButton) rootView.findViewById(id);
            if (btnPrintPrice == null) {
                break missingId;
            }

            id = R.id.btnPrintPriceList;
            MaterialButton btnPrintPriceList = (MaterialButton) rootView.findViewById(id);
            if (btnPrintPriceList == null) {
                break missingId;
            }

            id = R.id.groupEmptyList;
            Group groupEmptyList = (Group) rootView.findViewById(id);
            if (groupEmptyList == null) {
                break missingId;
            }

            id = R.id.ivEmptyList;
            ImageView ivEmptyList = (ImageView) rootView.findViewById(id);
            if (ivEmptyList == null) {
                break missingId;
            }

            id = R.id.llButton;
            LinearLayout llButton = (LinearLayout) rootView.findViewById(id);
            if (llButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvEmptyList;
            TextView tvEmptyList = (TextView) rootView.findViewById(id);
            if (tvEmptyList == null) {
                break missingId;
            }

            // Reached only when all seven child references were found. The root must still pass
            // the CoordinatorLayout cast.
            return new FragmentPpPrintTaskListBinding((CoordinatorLayout) rootView, binding_appBar,
                    btnPrintPrice, btnPrintPriceList, groupEmptyList, ivEmptyList, llButton,
                    recyclerView, tvEmptyList);
        }
        // For example, if btnPrintPriceList were absent, id would hold R.id.btnPrintPriceList and
        // the message would end with id/btnPrintPriceList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
