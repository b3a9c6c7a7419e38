/*
 * Binds the marker_checklist_shop layout, whose LinearLayout root holds one required
 * MaterialTextView. inflate creates the view and passes it to bind, so a layout lacking that text
 * view fails here rather than on first use.
 */
package ru.privitro.wrs.locationConfirmation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.locationConfirmation.R;

public final class MarkerChecklistShopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialTextView shopNameTextView;

    private MarkerChecklistShopBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialTextView shopNameTextView) {
        this.rootView = rootView;
        this.shopNameTextView = shopNameTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarkerChecklistShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarkerChecklistShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the root view is returned, and attaches afterwards only on request;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.marker_checklist_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarkerChecklistShopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.shop_name_text_view;
            MaterialTextView shopNameTextView = rootView.findViewById(id);
            if (shopNameTextView == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the root passed in is a LinearLayout.
            return new MarkerChecklistShopBinding((LinearLayout) rootView, shopNameTextView);
        }
        // Only reached when shop_name_text_view is absent; the message names it through
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
