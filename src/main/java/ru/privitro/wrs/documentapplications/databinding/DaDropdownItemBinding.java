/*
 * Holds the views of the da_dropdown_item layout: a LinearLayoutCompat root containing one
 * TextView, tvDropDown. inflate builds the tree and passes it to bind, which finds the TextView by
 * id and returns the holder. If the TextView is absent, bind throws NullPointerException carrying
 * the view's resource name.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class DaDropdownItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView tvDropDown;

    private DaDropdownItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvDropDown) {
        this.rootView = rootView;
        this.tvDropDown = tvDropDown;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DaDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DaDropdownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root takes layout params from parent without being attached by the inflater;
        // attachToParent true then adds it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.da_dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DaDropdownItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // With a single view to find, id is assigned only on the failure path just before the
            // break, rather than ahead of the lookup.
            TextView tvDropDown = rootView.findViewById(R.id.tvDropDown);
            if (tvDropDown == null) {
                id = R.id.tvDropDown;
                break missingId;
            }

            // The cast runs only after the child is found, so a missing tvDropDown is reported
            // before a wrong root type would be.
            return new DaDropdownItemBinding((LinearLayoutCompat) rootView, tvDropDown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
