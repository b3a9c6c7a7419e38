/*
 * Binds the views of the fragment_mdt_send_meters_data layout to typed, non-null fields in the
 * same way. The inflate methods create the tree and pass its root to bind, which looks up eight
 * children by ID in a fixed order and throws on the first one that is absent. Besides buttons, an
 * image, a progress bar and text views, the layout must contain a Barrier and a Group. These
 * ConstraintLayout helpers are required here just like the visible views, and getRoot returns the
 * ConstraintLayout root.
 */
package ru.privitro.wrs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.R;

public final class FragmentMdtSendMetersDataBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A layout helper rather than drawn content, yet still required: if the layout lacks it, bind
     * fails before any other view is looked up.
     */
    @NonNull
    public final Barrier barrierIcon;

    @NonNull
    public final MaterialButton btnMainAction;

    @NonNull
    public final MaterialButton btnRetry;

    /**
     * A ConstraintLayout Group; changing its visibility applies to every view it references, so
     * toggling it shows or hides those views together.
     */
    @NonNull
    public final Group groupMain;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so only bind creates instances, and only after all eight lookups succeed.
     */
    private FragmentMdtSendMetersDataBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierIcon, @NonNull MaterialButton btnMainAction,
            @NonNull MaterialButton btnRetry, @NonNull Group groupMain,
            @NonNull ImageView ivStatus, @NonNull ProgressBar progressBar,
            @NonNull TextView tvError, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.barrierIcon = barrierIcon;
        this.btnMainAction = btnMainAction;
        this.btnRetry = btnRetry;
        this.groupMain = groupMain;
        this.ivStatus = ivStatus;
        this.progressBar = progressBar;
        this.tvError = tvError;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMdtSendMetersDataBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither given parent layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMdtSendMetersDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used only for layout params here; attaching happens separately
        // below, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_mdt_send_meters_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMdtSendMetersDataBinding bind(@NonNull View rootView) {
        // Each lookup keeps its ID so the first missing view can be reported by name.
        int id;
        // If barrierIcon and btnMainAction are found but btnRetry is not, the break leaves id at
        // R.id.btnRetry; groupMain and the four views after it are never looked up.
        missingId: {
            id = R.id.barrierIcon;
            Barrier barrierIcon = (Barrier) rootView.findViewById(id);
            if (barrierIcon == null) {
                break missingId;
            }

            id = R.id.btnMainAction;
            MaterialButton btnMainAction = (MaterialButton) rootView.findViewById(id);
            if (btnMainAction == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            MaterialButton btnRetry = (MaterialButton) rootView.findViewById(id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.groupMain;
            Group groupMain = (Group) rootView.findViewById(id);
            if (groupMain == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            // The cast accepts an ImageView or any subclass under this ID; a view of another type
            // throws ClassCastException instead of the missing-view error.
            ImageView ivStatus = (ImageView) rootView.findViewById(id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = (TextView) rootView.findViewById(id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast unchecked, so a layout whose root is not a ConstraintLayout fails
            // here with ClassCastException.
            return new FragmentMdtSendMetersDataBinding((ConstraintLayout) rootView, barrierIcon,
                    btnMainAction, btnRetry, groupMain, ivStatus, progressBar, tvError, tvTitle);
        }
        // Reached only by a break, so id names the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
