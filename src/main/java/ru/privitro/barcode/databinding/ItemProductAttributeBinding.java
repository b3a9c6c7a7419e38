/*
 * Wraps an inflated item_product_attribute layout whose ConstraintLayout root holds a Spinner,
 * parametersSpinner, and a label, tvAttrName. Both inflate overloads inflate without attaching,
 * add the view to the parent on request, and hand the item root to bind. bind finds the spinner
 * and then the label by id and throws a NullPointerException naming the first one missing.
 * Otherwise it returns an instance holding both children and the root.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.item_product_attribute} file.
 */
public final class ItemProductAttributeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Spinner parametersSpinner;

    @NonNull
    public final AppCompatTextView tvAttrName;

    /**
     * Private, so instances exist only after bind has found both children.
     */
    private ItemProductAttributeBinding(@NonNull ConstraintLayout rootView,
            @NonNull Spinner parametersSpinner, @NonNull AppCompatTextView tvAttrName) {
        this.rootView = rootView;
        this.parametersSpinner = parametersSpinner;
        this.tvAttrName = tvAttrName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProductAttributeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProductAttributeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the item root rather than the parent, so bind
        // gets the ConstraintLayout. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_product_attribute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProductAttributeBinding bind(@NonNull View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // parametersSpinner is checked first, so if both views are missing, the message names
        // parametersSpinner.
        missingId: {
            id = R.id.parametersSpinner;
            Spinner parametersSpinner = rootView.findViewById(id);
            if (parametersSpinner == null) {
                break missingId;
            }

            id = R.id.tvAttrName;
            AppCompatTextView tvAttrName = rootView.findViewById(id);
            if (tvAttrName == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a missing child is reported
            // ahead of a ClassCastException for a root of the wrong type.
            return new ItemProductAttributeBinding((ConstraintLayout) rootView, parametersSpinner,
                    tvAttrName);
        }
        // Reached only by a break, with id naming the lookup that returned null. getResourceName
        // gives the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
