/*
 * Wraps an inflated item_device layout whose ConstraintLayout root holds two text views, tvMac and
 * tvName. Both inflate overloads inflate without attaching, add the view to the parent by hand
 * when asked, and then pass the item root to bind. bind casts the root first and then looks up the
 * two children in order. If either child is missing, it throws a NullPointerException naming that
 * id.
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
 * View binding class for the {@code R.layout.item_device} file.
 */
public final class ItemDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvMac;

    @NonNull
    public final AppCompatTextView tvName;

    /**
     * Private, so instances come only from bind, where root and rootView are the same object.
     */
    private ItemDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView tvMac, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.root = root;
        this.tvMac = tvMac;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item root rather than the parent. A
        // true flag with a null parent fails on addView.
        View root = inflater.inflate(R.layout.item_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceBinding bind(@NonNull View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException before any missing child can be reported.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // tvMac is checked before tvName, so if both are missing, the message names tvMac.
            id = R.id.tvMac;
            AppCompatTextView tvMac = rootView.findViewById(id);
            if (tvMac == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemDeviceBinding((ConstraintLayout) rootView, root, tvMac, tvName);
        }
        // Reached only through a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
