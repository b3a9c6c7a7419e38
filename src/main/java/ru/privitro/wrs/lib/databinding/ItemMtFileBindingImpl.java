/*
 * Binds an MTFileViewModel to a file item: the file name text, the icon's visibility, and click,
 * long-click and remove handlers that forward to the model. setViewModel and model property
 * changes only set bits in mDirtyFlags and request a rebind. executeBindings then reads and clears
 * those bits, recomputes just the affected values and applies them to the name view and the icon.
 * Three listener objects are kept in fields and pointed at the current model on each rebind, so
 * switching models allocates no new listeners.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.manualTasks.attachments.MTFileViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public class ItemMtFileBindingImpl extends ItemMtFileBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // There are no id-only views and no included layouts, so mapBindings fills only the slots of
    // the card and the two bound views.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LocalizedTextView mboundView1;
  @NonNull
  private final ImageView mboundView2;
  // variables
  @Nullable
  private OnLongClickListenerImpl mViewModelLongClickOnFileAndroidViewViewOnLongClickListener;
  @Nullable
  private OnClickListenerImpl1 mViewModelRemoveFileAndroidViewViewOnClickListener;
  @Nullable
  private OnClickListenerImpl mViewModelLickOnFileAndroidViewViewOnClickListener;

  public ItemMtFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the card, 1 the name text view, and 2 the icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemMtFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.cardview.widget.CardView) bindings[0]
        );
    this.cardView.setTag(null);
    this.mboundView1 = (ru.privitro.wrs.ui.view.localization.LocalizedTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Queues the first full bind so listeners, name and visibility are applied once a model
    // arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 lies in each of the masks 0x9, 0xb and 0xd, so a full invalidation re-applies
        // the listeners, the name and the visibility.
        mDirtyFlags = 0x8L;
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
      setViewModel((MTFileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MTFileViewModel ViewModel) {
    // Moves the slot-0 subscription to the new model so its property changes reach onFieldChange.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(116);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((MTFileViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(MTFileViewModel ViewModel, int fieldId) {
    // Field id 0 reports a change to all properties and marks the whole model dirty. The two other
    // recognized ids set 0x2 or 0x4, and anything else returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 44) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 29) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing inside the lock keeps changes that arrive during this pass for the next rebind.
      mDirtyFlags = 0;
    }
    java.lang.String viewModelFileName = null;
    boolean viewModelDeletable = false;
    ru.privitro.wrs.manualTasks.attachments.MTFileViewModel viewModel = mViewModel;
    int viewModelDeletableViewVISIBLEViewGONE = 0;
    android.view.View.OnLongClickListener viewModelLongClickOnFileAndroidViewViewOnLongClickListener = null;
    android.view.View.OnClickListener viewModelRemoveFileAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener viewModelLickOnFileAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0xfL) != 0) {



        // The listeners depend only on which model is bound, so only 0x1 (new model) or 0x8 (full
        // invalidation) gets here. A property change that sets 0x2 or 0x4 leaves them as they are.
        if ((dirtyFlags & 0x9L) != 0) {
            // With no model the three locals stay null, and the apply step below removes the
            // views' listeners.
            if (viewModel != null) {
                // read viewModel::longClickOnFile
                viewModelLongClickOnFileAndroidViewViewOnLongClickListener = (((mViewModelLongClickOnFileAndroidViewViewOnLongClickListener == null) ? (mViewModelLongClickOnFileAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mViewModelLongClickOnFileAndroidViewViewOnLongClickListener).setValue(viewModel));
                // read viewModel::removeFile
                viewModelRemoveFileAndroidViewViewOnClickListener = (((mViewModelRemoveFileAndroidViewViewOnClickListener == null) ? (mViewModelRemoveFileAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelRemoveFileAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::сlickOnFile
                viewModelLickOnFileAndroidViewViewOnClickListener = (((mViewModelLickOnFileAndroidViewViewOnClickListener == null) ? (mViewModelLickOnFileAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelLickOnFileAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        // Example: bit 0x4 alone gives 0x4 & 0xb = 0, so the name is skipped, but 0x4 & 0xd = 0x4,
        // so only the visibility is recomputed.
        if ((dirtyFlags & 0xbL) != 0) {
            // read viewModel.fileName
            viewModelFileName = (viewModel != null) ? viewModel.getFileName() : null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.deletable
            viewModelDeletable = (viewModel != null) ? viewModel.isDeletable() : false;
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelDeletable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read viewModel.deletable ? View.VISIBLE : View.GONE
            viewModelDeletableViewVISIBLEViewGONE = ((viewModelDeletable) ? (View.VISIBLE) : (View.GONE));
        }
    }
    // Sets or clears all three listeners together, so they always point at the same model.
    if ((dirtyFlags & 0x9L) != 0) {

      this.mboundView1.setOnClickListener(viewModelLickOnFileAndroidViewViewOnClickListener);
      this.mboundView1.setOnLongClickListener(viewModelLongClickOnFileAndroidViewViewOnLongClickListener);
      this.mboundView2.setOnClickListener(viewModelRemoveFileAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0xbL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelFileName);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      this.mboundView2.setVisibility(viewModelDeletableViewVISIBLEViewGONE);
    }
  }
  // Listener Stub Implementations
  public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
    /**
     * Model the listener forwards to. setValue replaces it on each rebind with a model.
     */
    private MTFileViewModel value;
    public OnLongClickListenerImpl setValue(MTFileViewModel value) {
      this.value = value;
      // Returning null for a null model means the view is given no listener at all, so the handler
      // never runs against a null value.
      return value == null ? null : this;
    }
    @Override
    public boolean onLongClick(android.view.View view) { 
      // The model's boolean result tells the view whether the long click was consumed.
      return this.value.longClickOnFile(view);
    }
  }
  /**
   * Forwards a click on the icon to the model's removeFile.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private MTFileViewModel value;
    public OnClickListenerImpl1 setValue(MTFileViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) { 
      this.value.removeFile(view);
    }
  }
  /**
   * Forwards a click on the name text to the model's click handler, using the same null-guarded
   * setValue as the other stubs.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private MTFileViewModel value;
    public OnClickListenerImpl setValue(MTFileViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) { 
      this.value.сlickOnFile(view);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.fileName
      flag 2 (0x4L): viewModel.deletable
      flag 3 (0x8L): null
      flag 4 (0x10L): viewModel.deletable ? View.VISIBLE : View.GONE (false)
      flag 5 (0x20L): viewModel.deletable ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
