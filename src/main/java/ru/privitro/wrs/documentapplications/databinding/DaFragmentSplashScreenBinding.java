/*
 * Holds the views of the da_fragment_splash_screen layout under a ConstraintLayout root: a back
 * ImageView, a send MaterialButton, a feature_not_supported Group, a LinearLayout for that case
 * and a loading logo ImageView. Both inflate overloads build the tree and delegate to bind. bind
 * looks the five children up by id in a fixed order and returns the holder only if every lookup
 * succeeds. Otherwise it throws NullPointerException naming the first missing id.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.documentapplications.R;

public final class DaFragmentSplashScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final MaterialButton buttonSend;

    /**
     * A ConstraintLayout Group is itself a view in the hierarchy, which is why findViewById can
     * return it like any other child.
     */
    @NonNull
    public final Group featureNotSupported;

    @NonNull
    public final LinearLayout featureNotSupportedLayout;

    @NonNull
    public final ImageView loadingLogo;

    private DaFragmentSplashScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonBack,
            @NonNull MaterialButton buttonSend, @NonNull Group featureNotSupported,
            @NonNull LinearLayout featureNotSupportedLayout, @NonNull ImageView loadingLogo) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonSend = buttonSend;
        this.featureNotSupported = featureNotSupported;
        this.featureNotSupportedLayout = featureNotSupportedLayout;
        this.loadingLogo = loadingLogo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DaFragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DaFragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated against parent for its layout params but left unattached; the
        // addView below attaches it only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.da_fragment_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DaFragmentSplashScreenBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each id assignment precedes its lookup, so on a break id holds the view that was
        // missing. For example, if button_back and button_send exist but feature_not_supported
        // does not, the message names feature_not_supported and the last two ids are never
        // checked.
        missingId: {
            id = R.id.button_back;
            ImageView buttonBack = rootView.findViewById(id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.button_send;
            MaterialButton buttonSend = rootView.findViewById(id);
            if (buttonSend == null) {
                break missingId;
            }

            id = R.id.feature_not_supported;
            Group featureNotSupported = rootView.findViewById(id);
            if (featureNotSupported == null) {
                break missingId;
            }

            id = R.id.feature_not_supported_layout;
            LinearLayout featureNotSupportedLayout = rootView.findViewById(id);
            if (featureNotSupportedLayout == null) {
                break missingId;
            }

            id = R.id.loading_logo;
            ImageView loadingLogo = rootView.findViewById(id);
            if (loadingLogo == null) {
                break missingId;
            }

            // The root cast happens only after all five lookups succeed, so a wrong root type
            // surfaces as ClassCastException only when no child is missing.
            return new DaFragmentSplashScreenBinding((ConstraintLayout) rootView, buttonBack, buttonSend,
                    featureNotSupported, featureNotSupportedLayout, loadingLogo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
