/*
 * Wraps an inflated item_attribute_period layout and exposes a clear icon, a name label and two
 * edit fields, periodFromEditText and periodToEditText, plus the LinearLayout root. Both inflate
 * overloads end in bind, which checks four children by id in a fixed order before building the
 * instance. If any child is missing, the exception names the first one missing in that order. The
 * root field and getRoot() refer to the same view.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.item_attribute_period} file.
 */
public final class ItemAttributePeriodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView clear;

    @NonNull
    public final TextView name;

    @NonNull
    public final AppCompatEditText periodFromEditText;

    @NonNull
    public final AppCompatEditText periodToEditText;

    @NonNull
    public final LinearLayout root;

    /**
     * Private, so the only way to get an instance is through bind, after every lookup has
     * succeeded.
     */
    private ItemAttributePeriodBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView clear, @NonNull TextView name,
            @NonNull AppCompatEditText periodFromEditText,
            @NonNull AppCompatEditText periodToEditText, @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.clear = clear;
        this.name = name;
        this.periodFromEditText = periodFromEditText;
        this.periodToEditText = periodToEditText;
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAttributePeriodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAttributePeriodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach the view, so it returns the item root itself, which
        // bind needs. Attaching is done afterwards by hand, and that step requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_attribute_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAttributePeriodBinding bind(@NonNull View rootView) {
        // Each lookup stores its id so a missing view can be reported by name.
        int id;
        // The lookups run as clear, name, periodFromEditText, then periodToEditText. If both clear
        // and name are missing, only clear is reported, because the first break stops the search.
        missingId: {
            id = R.id.clear;
            AppCompatImageView clear = rootView.findViewById(id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.periodFromEditText;
            AppCompatEditText periodFromEditText = rootView.findViewById(id);
            if (periodFromEditText == null) {
                break missingId;
            }

            id = R.id.periodToEditText;
            AppCompatEditText periodToEditText = rootView.findViewById(id);
            if (periodToEditText == null) {
                break missingId;
            }

            // This cast happens only after all four lookups succeed. A missing child is therefore
            // reported before a root of the wrong type shows up as a ClassCastException.
            LinearLayout root = (LinearLayout) rootView;

            return new ItemAttributePeriodBinding((LinearLayout) rootView, clear, name,
                    periodFromEditText, periodToEditText, root);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message. It would itself throw if the id were not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
