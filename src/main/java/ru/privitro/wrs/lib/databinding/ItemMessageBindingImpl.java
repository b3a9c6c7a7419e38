/*
 * Binds a MessageViewModel to the message card: its message text, its value text and the value's
 * text color. Changes arrive through setViewModel, or through onFieldChange once
 * updateRegistration has subscribed to the model. Either path only sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock, reads just
 * the model properties whose bits are set, and pushes them to the two text views.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.checklist.MessageViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public class ItemMessageBindingImpl extends ItemMessageBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Lists the views that carry ids but have no bound expression. Values 3 to 5 are the slots
    // where mapBindings stores them, and the constructor reads them back from those slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.comment_block, 3);
    sViewsWithIds.put(R.id.comment_tv, 4);
    sViewsWithIds.put(R.id.save_bt, 5);
  }
  // views
  @NonNull
  private final LocalizedTextView mboundView1;
  @NonNull
  private final LocalizedTextView mboundView2;

  public ItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 is the root card, 1 and 2 are the bound text views, and 3 to 5 are the id-only
    // views listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[3]
        , (ru.privitro.wrs.ui.view.localization.LocalizedEditText) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (ru.privitro.wrs.ui.view.localization.LocalizedButton) bindings[5]
        );
    // Clears the tags that mapBindings used to find these views, after they have served that
    // purpose.
    this.core.setTag(null);
    this.mboundView1 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Queues the first full bind, so the views show the model as soon as one is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x10 falls inside each of executeBindings' masks 0x13, 0x15 and 0x19, so a full
        // invalidation refreshes all three view properties, even with no model.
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
    boolean variableSet = true;
    // 116: viewModel variable id
    if (116 == variableId) {
      setViewModel((MessageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MessageViewModel ViewModel) {
    // Subscribes to the new model's property changes in slot 0 and drops any earlier subscription
    // in that slot, so onFieldChange hears this model only.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id, 116, that setVariable maps to this model.
    notifyPropertyChanged(116);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((MessageViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(MessageViewModel ViewModel, int fieldId) {
    // Each recognized field id sets its own dirty bit and returns true. Field id 0 reports a
    // change to all properties, so it marks the whole model dirty, just as setViewModel does.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 62) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 113) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 49) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // Unrecognized ids return false and schedule nothing.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags in one locked step means a change that lands during this
      // pass sets fresh bits and gets its own rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelValue = null;
    int viewModelGradeColor = 0;
    ru.privitro.wrs.ui.checklist.MessageViewModel viewModel = mViewModel;
    java.lang.String viewModelMessage = null;

    if ((dirtyFlags & 0x1fL) != 0) {



        // Example: a change that sets only 0x2 gives 0x2 & 0x13 = 0x2, so the message is reread.
        // Because 0x2 & 0x15 and 0x2 & 0x19 are both 0, the value text and its color are left
        // alone. A new model sets 0x1, which matches all three masks.
        if ((dirtyFlags & 0x13L) != 0) {
            // read viewModel.message
            viewModelMessage = (viewModel != null) ? viewModel.getMessage() : null;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // read viewModel.gradeColor
            viewModelGradeColor = (viewModel != null) ? viewModel.getGradeColor() : 0;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // read viewModel.value
            viewModelValue = (viewModel != null) ? viewModel.getValue() : null;
        }
    }
    if ((dirtyFlags & 0x13L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMessage);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelValue);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      this.mboundView2.setTextColor(viewModelGradeColor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.message
      flag 2 (0x4L): viewModel.value
      flag 3 (0x8L): viewModel.gradeColor
      flag 4 (0x10L): null
    flag mapping end*/
}
