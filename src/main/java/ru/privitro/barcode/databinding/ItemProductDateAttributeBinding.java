/*
 * Wraps an inflated item_product_date_attribute layout whose ConstraintLayout root holds two text
 * views: a label, tvAttrName, and a value, tvDateValue. Both inflate overloads inflate without
 * attaching, add the view to the parent by hand when asked, and then call bind on the item root.
 * bind looks up the label and then the value, throwing a NullPointerException that names the first
 * id not found.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.item_product_date_attribute} file.
 */
public final class ItemProductDateAttributeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvAttrName;

    @NonNull
    public final AppCompatTextView tvDateValue;

    /**
     * Private, so instances come only from bind, once both text views have been found.
     */
    private ItemProductDateAttributeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvAttrName, @NonNull AppCompatTextView tvDateValue) {
        this.rootView = rootView;
        this.tvAttrName = tvAttrName;
        this.tvDateValue = tvDateValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProductDateAttributeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProductDateAttributeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the item root instead of the parent, which bind
        // needs. A true flag requires a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.item_product_date_attribute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProductDateAttributeBinding bind(@NonNull View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // tvAttrName is looked up before tvDateValue, so if both are missing, tvAttrName is the
        // one reported.
        missingId: {
            id = R.id.tvAttrName;
            AppCompatTextView tvAttrName = rootView.findViewById(id);
            if (tvAttrName == null) {
                break missingId;
            }

            id = R.id.tvDateValue;
            AppCompatTextView tvDateValue = rootView.findViewById(id);
            if (tvDateValue == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens after both lookups, so a wrong root type
            // surfaces only once both children exist.
            return new ItemProductDateAttributeBinding((ConstraintLayout) rootView, tvAttrName,
                    tvDateValue);
        }
        // id holds the failed lookup at this point, and getResourceName converts it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
