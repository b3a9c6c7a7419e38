/*
 * Concrete attachment binding that maps the root, the photo list and the empty view into fields
 * and tracks one variable, the gallery view model. setVariable routes id 116 to setViewModel and
 * rejects every other id. onFieldChange sets the view-model flag when the model reports a change
 * of all properties. executeBindings clears every dirty flag and writes nothing to the views.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.privitro.wrs.lib.R;

public class FragmentAttachmentBindingImpl extends FragmentAttachmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers in the bindings array: photo_task goes to 1 and empty_view to 2. Slot 0
        // holds the root, which is why mapBindings is called with a size of 3.
        sViewsWithIds.put(R.id.photo_task, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
    }

    public FragmentAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, and its index 0 is the view model, matching case 0 in
        // onFieldChange. bindings[0], the root RelativeLayout, becomes core.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
            , (ru.privitro.wrs.ui.view.EmptyRecyclerView) bindings[1]
            );
        // Clears the tag the root carried from the layout. setRootTag then stores this binding on
        // the root.
        this.core.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2L bit, which the mapping below labels null. The viewModel bit
                // 0x1L stays clear until a model change marks it.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 116 is the generated id of the viewModel variable
        if (116 == variableId) {
            setViewModel((ru.privitro.wrs.tasks.gallery.TaskGalleryViewModel) variable);
        }
        else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.privitro.wrs.tasks.gallery.TaskGalleryViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index of the observed field, with 0 meaning the view model. Any
        // other index is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ru.privitro.wrs.tasks.gallery.TaskGalleryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ru.privitro.wrs.tasks.gallery.TaskGalleryViewModel ViewModel, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps any other pending flags. For example, 0x2L left by invalidateAll
                    // becomes 0x3L.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true reports that the change needs a rebind.
            return true;
        }
        else {
            // Changes to single properties are not tracked, so they do not mark the binding dirty.
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags to 0 whichever bits were set, so hasPendingBindings returns false
            // until the next invalidation or view model change.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
