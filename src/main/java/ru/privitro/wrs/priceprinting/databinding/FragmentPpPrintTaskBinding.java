/*
 * Binds the print-task layout, which nests two other bindings: the shared app bar, and a title
 * view under R.id.cvTitle. Each is resolved through its own bind method. The rest are direct
 * references: add and print buttons, two ConstraintLayout containers, an empty-list Group with its
 * image and text, a Guideline, a RecyclerView, and a RelativeLayout held under the progressBar id.
 * inflate builds the tree and passes it to bind, which throws with the missing id's resource name
 * if any lookup returns null.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.priceprinting.R;

public final class FragmentPpPrintTaskBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the incoming root to this type, so the layout must start
     * with a CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ViewPpAppBarBinding appBar;

    @NonNull
    public final MaterialButton btnAdd;

    @NonNull
    public final MaterialButton btnPrint;

    @NonNull
    public final ConstraintLayout clButton;

    @NonNull
    public final ConstraintLayout clMain;

    /**
     * Another nested binding rather than a view. Its root is whichever view carries R.id.cvTitle.
     */
    @NonNull
    public final ViewPpTaskTitleBinding cvTitle;

    @NonNull
    public final Group groupEmptyList;

    /**
     * A Guideline is a positioning helper inside ConstraintLayout, but bind still treats it as
     * required.
     */
    @NonNull
    public final Guideline guidelineButton;

    @NonNull
    public final ImageView ivEmptyList;

    /**
     * bind casts the view under R.id.progressBar to RelativeLayout, so that id must stay on a
     * RelativeLayout or a subclass.
     */
    @NonNull
    public final RelativeLayout progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialTextView tvEmptyList;

    /**
     * Private, so instances only come from bind after every reference has been checked as
     * non-null.
     */
    private FragmentPpPrintTaskBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ViewPpAppBarBinding appBar, @NonNull MaterialButton btnAdd,
            @NonNull MaterialButton btnPrint, @NonNull ConstraintLayout clButton,
            @NonNull ConstraintLayout clMain, @NonNull ViewPpTaskTitleBinding cvTitle,
            @NonNull Group groupEmptyList, @NonNull Guideline guidelineButton,
            @NonNull ImageView ivEmptyList, @NonNull RelativeLayout progressBar,
            @NonNull RecyclerView recyclerView, @NonNull MaterialTextView tvEmptyList) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnAdd = btnAdd;
        this.btnPrint = btnPrint;
        this.clButton = clButton;
        this.clMain = clMain;
        this.cvTitle = cvTitle;
        this.groupEmptyList = groupEmptyList;
        this.guidelineButton = guidelineButton;
        this.ivEmptyList = ivEmptyList;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvEmptyList = tvEmptyList;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPpPrintTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPpPrintTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attachment is done below, so the value
        // handed to bind is always the inflated root.
        View root = inflater.inflate(R.layout.fragment_pp_print_task, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each id in a fixed order. id is updated before every lookup, so a break leaves it
     * pointing at the first missing view. Wrong view classes surface as ClassCastException from
     * the casts instead.
     */
    @NonNull
    public static FragmentPpPrintTaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            View appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }
            ViewPpAppBarBinding binding_appBar = ViewPpAppBarBinding.bind(appBar);

            id = R.id.btnAdd;
            MaterialButton btnAdd = (MaterialButton) rootView.findViewById(id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btnPrint;
            MaterialButton btnPrint = (MaterialButton) rootView.findViewById(id);
            if (btnPrint == null) {
                break missingId;
            }

            id = R.id.clButton;
            ConstraintLayout clButton = (ConstraintLayout) rootView.findViewById(id);
            if (clButton == null) {
                break missingId;
            }

            id = R.id.clMain;
            ConstraintLayout clMain = (ConstraintLayout) rootView.findViewById(id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.cvTitle;
            // Looked up as a plain View, checked for null, then wrapped.
            // ViewPpTaskTitleBinding.bind therefore only ever receives a view that was actually
            // found.
            View cvTitle = rootView.findViewById(id);
            if (cvTitle == null) {
                break missingId;
            }
            ViewPpTaskTitleBinding binding_cvTitle = ViewPpTaskTitleBinding.bind(cvTitle);

            id = R.id.groupEmptyList;
            Group groupEmptyList = (Group) rootView.findViewById(id);
            if (groupEmptyList == null) {
                break missingId;
            }

            id = R.id.guidelineButton;
            Guideline guidelineButton = (Guideline) rootView.findViewById(id);
            if (guidelineButton == null) {
                break missingId;
            }

            id = R.id.ivEmptyList;
            ImageView ivEmptyList = (ImageView) rootView.findViewById(id);
            if (ivEmptyList == null) {
                break missingId;
            }

            id = R.id.progressBar;
            RelativeLayout progressBar = (RelativeLayout) rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvEmptyList;
            MaterialTextView tvEmptyList = (MaterialTextView) rootView.findViewById(id);
            if (tvEmptyList == null) {
                break missingId;
            }

            // The root cast to CoordinatorLayout is the last check. A different root type throws
            // here even though all children exist.
            return new FragmentPpPrintTaskBinding((CoordinatorLayout) rootView, binding_appBar,
                    btnAdd, btnPrint, clButton, clMain, binding_cvTitle, groupEmptyList,
                    guidelineButton, ivEmptyList, progressBar, recyclerView, tvEmptyList);
        }
        // For example, with no Guideline under R.id.guidelineButton, id holds that value and the
        // message ends with id/guidelineButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
