package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

/**
 * A view Binding object for layout files <code>item_spinner.xml</code>.
 */
public final class ItemSpinnerBinding implements ViewBinding {
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView rootView;

    /**
     * The root is the only view, so text1 refers to the same object as rootView.
     */
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView text1;

    private ItemSpinnerBinding(@NonNull ru.privitro.wrs.ui.view.localization.LocalizedTextView rootView,
                               @NonNull ru.privitro.wrs.ui.view.localization.LocalizedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public ru.privitro.wrs.ui.view.localization.LocalizedTextView getRoot() {
        return rootView;
    }

    /**
     * Inflate a new view hierarchy from the layout resource without attaching it to a parent.
     */
    @NonNull
    public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new view hierarchy from the layout resource. Throws
     * {@link NullPointerException} if {@code parent} is null and {@code attachToParent} is true.
     */
    @NonNull
    public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the parent's layout params while guaranteeing that
        // bind gets the new view itself.
        View root = inflater.inflate(R.layout.item_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a new view hierarchy to the given view. Throws {@link NullPointerException}
     * if {@code rootView} is null.
     */
    @NonNull
    public static ItemSpinnerBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation, so a null argument is rejected explicitly here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The whole layout is one LocalizedTextView. Any other root type fails this cast with
        // ClassCastException.
        ru.privitro.wrs.ui.view.localization.LocalizedTextView view = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) rootView;

        return new ItemSpinnerBinding((ru.privitro.wrs.ui.view.localization.LocalizedTextView) rootView, view);
    }
}
