/*
 * Gives typed access to the item_question_2_history layout and its one view field, core. The
 * inflate methods build a new view tree from that layout through ViewDataBinding.inflateInternal.
 * bind wraps a view that was already inflated from it. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one. The
 * concrete subclass finds the core view and passes it in through the protected constructor.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public abstract class ItemQuestion2HistoryBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the view the subclass found under the root, and never
     * reassigned.
     */
    @NonNull
    public final LinearLayout core;

    protected ItemQuestion2HistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout core) {
        super(_bindingComponent, _root, _localFieldCount);
        this.core = core;
    }

    @NonNull
    public static ItemQuestion2HistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root. With false, root only supplies
        // layout parameters for the new view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestion2HistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ItemQuestion2HistoryBinding>inflateInternal(inflater, R.layout.item_question_2_history, root, attachToRoot, component);
    }

    @NonNull
    public static ItemQuestion2HistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestion2HistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the caller must add the returned root
        // to a container itself.
        return ViewDataBinding.<ItemQuestion2HistoryBinding>inflateInternal(inflater, R.layout.item_question_2_history, null, false, component);
    }

    @NonNull
    public static ItemQuestion2HistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestion2HistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding made for this view is of another type.
        return (ItemQuestion2HistoryBinding)bind(component, view, R.layout.item_question_2_history);
    }
}
