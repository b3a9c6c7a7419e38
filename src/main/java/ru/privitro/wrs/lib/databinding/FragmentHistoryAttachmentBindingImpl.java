/*
 * Concrete binding for the history attachment layout. mapBindings fills a three-slot array with
 * the root, the recycler and the empty view, and the constructor hands them to the superclass. The
 * view model arrives through setVariable or setViewModel and is only stored; executeBindings
 * writes nothing to the views and just clears the dirty flags. Two flag bits exist: invalidateAll
 * sets 0x2, and a whole-object change notice for the view model on local field 0 sets 0x1.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.history.historyGallery.HistoryGalleryViewModel;

public class FragmentHistoryAttachmentBindingImpl extends FragmentHistoryAttachmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // photo_history takes slot 1 and empty_view slot 2; slot 0 is the root, hence the count of
        // 3 passed to mapBindings.
        sViewsWithIds.put(R.id.photo_history, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
    }

    // view dirty flag
    private long mDirtyFlags = -1L;

    public FragmentHistoryAttachmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentHistoryAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, index 0, which onFieldChange routes to the
        // view model handler.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0]
                , (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2]
                , (ru.privitro.wrs.ui.view.EmptyRecyclerView) bindings[1]
                );
        // core is bindings[0], the root; its tag is cleared before setRootTag attaches this
        // binding.
        this.core.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, kept apart from the 0x1 view model bit; any nonzero
            // value counts as pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 116 is the generated BR id of the viewModel variable
        if (116 == variableId) {
            // null is accepted, but a value of another type makes this cast throw
            // ClassCastException.
            setViewModel((HistoryGalleryViewModel) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HistoryGalleryViewModel ViewModel) {
        // Only stores the reference; no flag is set and no rebind is requested here.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any other local field id falls through and reports no change.
                return onChangeViewModel((HistoryGalleryViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(HistoryGalleryViewModel ViewModel, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                // OR keeps bits already set; for example 0x2 from invalidateAll becomes 0x3 here.
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets both bits, so hasPendingBindings turns false after a pass.
            mDirtyFlags = 0;
        }
    }

}
