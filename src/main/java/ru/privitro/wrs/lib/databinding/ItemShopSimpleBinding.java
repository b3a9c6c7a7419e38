package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

/**
 * A view Binding object for layout files <code>item_shop_simple.xml</code>.
 */
public final class ItemShopSimpleBinding implements ViewBinding {
    @NonNull
    private final ru.privitro.wrs.ui.view.localization.LocalizedTextView rootView;

    /**
     * The layout is a single text view, so shopRadio and the root are the same object.
     */
    @NonNull
    public final ru.privitro.wrs.ui.view.localization.LocalizedTextView shopRadio;

    private ItemShopSimpleBinding(@NonNull ru.privitro.wrs.ui.view.localization.LocalizedTextView rootView,
                                  @NonNull ru.privitro.wrs.ui.view.localization.LocalizedTextView shopRadio) {
        this.rootView = rootView;
        this.shopRadio = shopRadio;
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
    public static ItemShopSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new view hierarchy from the layout resource. Throws
     * {@link NullPointerException} if {@code parent} is null and {@code attachToParent} is true.
     */
    @NonNull
    public static ItemShopSimpleBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params here. Attaching is done separately, so bind
        // always receives the inflated view rather than the parent.
        View root = inflater.inflate(R.layout.item_shop_simple, parent, false);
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
    public static ItemShopSimpleBinding bind(@NonNull View rootView) {
        // This check exists because the @NonNull annotation is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup by id is done. If the view is not a LocalizedTextView, the cast throws
        // ClassCastException.
        ru.privitro.wrs.ui.view.localization.LocalizedTextView view = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) rootView;

        return new ItemShopSimpleBinding((ru.privitro.wrs.ui.view.localization.LocalizedTextView) rootView, view);
    }
}
