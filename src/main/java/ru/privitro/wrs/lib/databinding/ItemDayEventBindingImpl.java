/*
 * Keeps one event row in step with a DayEventViewModel. setViewModel registers the model as
 * observed local field 0 and marks it dirty. onFieldChange turns each property change into its own
 * dirty bit. executeBindings later reads and clears those bits and refreshes only the views whose
 * mask matches. Flags change only under this object's lock, and views are written only in
 * executeBindings, which runs after a requested rebind.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.scheduler.DayEventViewModel;

/**
 * Binds a DayEventViewModel to one row of the scheduler's event list: the event's name, its type
 * text and the colour of its type indicator. Dirty bits: 0x1 the model reference, 0x2 name,
 * 0x4 typeResId, 0x8 indicatorColorRes, 0x10 a full invalidation.
 */
public class ItemDayEventBindingImpl extends ItemDayEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrowIv, 1);
        sViewsWithIds.put(R.id.eventNameTv, 2);
        sViewsWithIds.put(R.id.eventTypeTv, 3);
        sViewsWithIds.put(R.id.typeIndicatorTv, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ItemDayEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDayEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the view model, registered as field 0 in setViewModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[3]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-invalidation bit is set. Every mask in executeBindings includes 0x10,
            // so all three views refresh.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 116: viewModel
        if (116 == variableId) {
            setViewModel((DayEventViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DayEventViewModel ViewModel) {
        // Stops observing the previous model and observes this one, so its property changes reach
        // onFieldChange as local field 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the viewModel variable changed; the rebind then
        // applies the new model to the views.
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        long flag;
        // 0: all properties, 64: name, 111: typeResId, 56: indicatorColorRes
        if (fieldId == 0) flag = 0x1L;
        else if (fieldId == 64) flag = 0x2L;
        else if (fieldId == 111) flag = 0x4L;
        else if (fieldId == 56) flag = 0x8L;
        else return false;
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        // Returning true makes the library schedule a rebind. Example: a name change (field 64)
        // sets 0x2; 0x2 & 0x13 is nonzero but 0x2 & 0x15 and 0x2 & 0x19 are zero, so only the name
        // text is rewritten.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing in one locked step means a change arriving during this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DayEventViewModel viewModel = mViewModel;
        // The type and colour getters need an event: a row without one shows only an empty name.
        boolean hasEvent = viewModel != null && !viewModel.getName().isEmpty();
        // 0x13 is model, name and full invalidation. A null model sets a null text.
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventNameTv, viewModel != null ? viewModel.getName() : null);
        }
        // 0x15 combines model, typeResId and full invalidation. Without an event the type text is
        // cleared.
        if ((dirtyFlags & 0x15L) != 0) {
            if (hasEvent) {
                this.eventTypeTv.setLocText(viewModel.getTypeResId());
            } else {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventTypeTv, null);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            if (hasEvent) {
                // ContextCompat resolves the colour resource to a colour value using the row's
                // context.
                this.typeIndicatorTv.setBackgroundColor(ContextCompat.getColor(getRoot().getContext(), viewModel.getIndicatorColorRes()));
            } else {
                // A transparent background hides the indicator when the model is null or its name
                // is empty.
                this.typeIndicatorTv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
