/*
 * Gives typed access to the six child views of the dialog_pp_alert_bottom layout under its
 * ConstraintLayout root: title and message text, a status image, two buttons and a barrier. The
 * inflate overloads build the tree and pass its root to bind. bind looks up each child by id and
 * either returns a binding with every field set or throws; it never returns a partial binding.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.priceprinting.R;

public final class DialogPpAlertBottomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrierText;

    @NonNull
    public final MaterialButton btnNegative;

    @NonNull
    public final MaterialButton btnPositive;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final MaterialTextView tvMessage;

    @NonNull
    public final MaterialTextView tvTitle;

    private DialogPpAlertBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierText, @NonNull MaterialButton btnNegative,
            @NonNull MaterialButton btnPositive, @NonNull ImageView ivStatus,
            @NonNull MaterialTextView tvMessage, @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.barrierText = barrierText;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.ivStatus = ivStatus;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPpAlertBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPpAlertBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false, so the call returns this layout's root rather than the
        // parent, and the parent, when present, only supplies layout params. Passing
        // attachToParent true with a null parent fails at addView.
        final View root = inflater.inflate(R.layout.dialog_pp_alert_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogPpAlertBottomBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so after a break out of the labelled block it still names
        // the view that came back null.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss. If both btnNegative and
            // tvTitle are absent, only btnNegative is reported.
            id = R.id.barrierText;
            Barrier barrierText = rootView.findViewById(id);
            if (barrierText == null) {
                break missingId;
            }

            id = R.id.btnNegative;
            MaterialButton btnNegative = rootView.findViewById(id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            MaterialButton btnPositive = rootView.findViewById(id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            ImageView ivStatus = rootView.findViewById(id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            MaterialTextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            MaterialTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, so a missing child is reported
            // before a non-ConstraintLayout root could throw ClassCastException.
            return new DialogPpAlertBottomBinding((ConstraintLayout) rootView, barrierText,
                    btnNegative, btnPositive, ivStatus, tvMessage, tvTitle);
        }
        // getResourceName turns the numeric id into its full package:id/name form, so the message
        // ends in something like id/tvTitle instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
