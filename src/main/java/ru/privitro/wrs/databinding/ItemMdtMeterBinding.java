/*
 * Binds the views of the item_mdt_meter layout, whose root is a MaterialCardView, to typed
 * non-null fields: two EditTexts for input and four MaterialTextViews. The inflate methods build
 * the card and hand it to bind, which finds each child by ID and throws, naming the first one
 * missing. getRoot returns the card.
 */
package ru.privitro.wrs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.R;

public final class ItemMdtMeterBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final EditText etMeterIndication;

    @NonNull
    public final EditText etNote;

    @NonNull
    public final MaterialTextView tvMeterCode;

    @NonNull
    public final MaterialTextView tvMeterIndication;

    @NonNull
    public final MaterialTextView tvMeterNumberTitle;

    @NonNull
    public final MaterialTextView tvNote;

    /**
     * Private, so bind is the only path to an instance, and all six child fields are set to views
     * that were found.
     */
    private ItemMdtMeterBinding(@NonNull MaterialCardView rootView,
            @NonNull EditText etMeterIndication, @NonNull EditText etNote,
            @NonNull MaterialTextView tvMeterCode, @NonNull MaterialTextView tvMeterIndication,
            @NonNull MaterialTextView tvMeterNumberTitle, @NonNull MaterialTextView tvNote) {
        this.rootView = rootView;
        this.etMeterIndication = etMeterIndication;
        this.etNote = etNote;
        this.tvMeterCode = tvMeterCode;
        this.tvMeterIndication = tvMeterIndication;
        this.tvMeterNumberTitle = tvMeterNumberTitle;
        this.tvNote = tvNote;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMdtMeterBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the card's layout_* attributes have no parent to resolve against, so
        // its size may not follow the layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMdtMeterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent with attachToParent false gives the card the parent's layout params
        // without adding it, the form needed by containers that attach children themselves, such
        // as a RecyclerView.
        View root = inflater.inflate(R.layout.item_mdt_meter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMdtMeterBinding bind(@NonNull View rootView) {
        // Each lookup keeps its ID so the first missing view can be reported by name.
        int id;
        // The editable fields are looked up first: if etNote is missing, the search stops there,
        // id holds R.id.etNote, and none of the four text views are looked up.
        missingId: {
            id = R.id.etMeterIndication;
            EditText etMeterIndication = (EditText) rootView.findViewById(id);
            if (etMeterIndication == null) {
                break missingId;
            }

            id = R.id.etNote;
            EditText etNote = (EditText) rootView.findViewById(id);
            if (etNote == null) {
                break missingId;
            }

            id = R.id.tvMeterCode;
            MaterialTextView tvMeterCode = (MaterialTextView) rootView.findViewById(id);
            if (tvMeterCode == null) {
                break missingId;
            }

            id = R.id.tvMeterIndication;
            MaterialTextView tvMeterIndication = (MaterialTextView) rootView.findViewById(id);
            if (tvMeterIndication == null) {
                break missingId;
            }

            id = R.id.tvMeterNumberTitle;
            MaterialTextView tvMeterNumberTitle = (MaterialTextView) rootView.findViewById(id);
            if (tvMeterNumberTitle == null) {
                break missingId;
            }

            id = R.id.tvNote;
            MaterialTextView tvNote = (MaterialTextView) rootView.findViewById(id);
            if (tvNote == null) {
                break missingId;
            }

            // The root is cast unchecked, so an item layout whose root is not a MaterialCardView
            // throws ClassCastException here.
            return new ItemMdtMeterBinding((MaterialCardView) rootView, etMeterIndication, etNote,
                    tvMeterCode, tvMeterIndication, tvMeterNumberTitle, tvNote);
        }
        // Reached only through a break, so id is the first ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
