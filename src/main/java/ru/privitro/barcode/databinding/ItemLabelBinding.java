/*
 * Wraps an inflated item_label layout whose root is a CardView. It exposes a guideline and three
 * text views: tvDate, tvLocalcode and tvName. Both inflate overloads inflate the view without
 * attaching it, optionally add it to the parent, and then call bind. bind checks the four children
 * in a fixed order and throws a NullPointerException naming the first one it does not find.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.item_label} file.
 */
public final class ItemLabelBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Guideline guideline0;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLocalcode;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so instances come only from bind, with every child reference already checked for
     * null.
     */
    private ItemLabelBinding(@NonNull CardView rootView, @NonNull Guideline guideline0,
            @NonNull TextView tvDate, @NonNull TextView tvLocalcode, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.guideline0 = guideline0;
        this.tvDate = tvDate;
        this.tvLocalcode = tvLocalcode;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the CardView itself rather than the parent,
        // which is what bind expects. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLabelBinding bind(@NonNull View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // The lookup order is guideline_0, tvDate, tvLocalcode, then tvName. If, for example,
        // tvDate and tvName are both missing, only tvDate is reported. The field guideline0 is
        // bound to the resource id guideline_0.
        missingId: {
            id = R.id.guideline_0;
            Guideline guideline0 = rootView.findViewById(id);
            if (guideline0 == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvLocalcode;
            TextView tvLocalcode = rootView.findViewById(id);
            if (tvLocalcode == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The CardView cast comes after all lookups, so a root of the wrong type shows up as
            // ClassCastException only when every child was found.
            return new ItemLabelBinding((CardView) rootView, guideline0, tvDate, tvLocalcode,
                    tvName);
        }
        // id still holds the lookup that broke out of the block, and getResourceName turns it into
        // a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
