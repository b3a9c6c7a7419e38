/*
 * Wraps an inflated item_attribute_multicheck layout, whose root is a LinearLayout, and exposes
 * its name and selection text views plus the root itself. Both inflate overloads end in bind, and
 * bind can also be called on a view that already exists. bind finds each child by id and fails
 * with a NullPointerException naming the first id it could not find.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.item_attribute_multicheck} file.
 */
public final class ItemAttributeMulticheckBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView selection;

    /**
     * Private, so instances come only from bind, and bind has already checked that each child
     * reference is non-null.
     */
    private ItemAttributeMulticheckBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
            @NonNull LinearLayout root, @NonNull TextView selection) {
        this.rootView = rootView;
        this.name = name;
        this.root = root;
        this.selection = selection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAttributeMulticheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAttributeMulticheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the item root rather than the parent, while
        // parent still supplies layout params. Adding the view afterwards keeps bind working on
        // the item root. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_attribute_multicheck, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAttributeMulticheckBinding bind(@NonNull View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // Each break leaves the block with id still holding the view that was missing and falls
        // through to the throw. The return inside the block is the only normal exit.
        missingId: {
            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // The same object as rootView is kept here, so root and getRoot() are identical. A
            // root that is not a LinearLayout throws ClassCastException.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.selection;
            TextView selection = rootView.findViewById(id);
            if (selection == null) {
                break missingId;
            }

            return new ItemAttributeMulticheckBinding((LinearLayout) rootView, name, root,
                    selection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
