/*
 * Connects one attachment card's photo and remove icon to an MTPhotoViewModel. setViewModel and
 * change notifications from the model mark the binding dirty and request a rebind. executeBindings
 * then rewrites the whole card from the current model whatever bits were set. With no model it
 * strips the listeners and hides the remove icon.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.manualTasks.attachments.MTPhotoViewModel;

/**
 * item_mt_image: the card (slot 0), the photo (slot 1, bind:imgSrc = viewModel.imageTaskUrl, click
 * viewModel::сlickOnPhoto, long click viewModel::longClickOnPhoto) and the remove icon (slot 2,
 * visible on viewModel.deletable, click viewModel::removePhoto).
 */
public class ItemMtImageBindingImpl extends ItemMtImageBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final ImageView mboundView2;

  public ItemMtImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  /**
   * The card and photo go to the superclass constructor. The remove icon in slot 2 is kept in this
   * class as mboundView2.
   */
  private ItemMtImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.ImageView) bindings[1]
        );
    this.cardView.setTag(null);
    this.photo.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings true. executeBindings does not test
        // individual bits, so the exact value only marks a pass as pending.
        mDirtyFlags = 0x4L;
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
      setViewModel((MTPhotoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MTPhotoViewModel ViewModel) {
    // Moves observation of local field 0 to the new model, so its notifications reach
    // onFieldChange.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Reports the viewModel property change to this binding's listeners, then schedules the pass
    // rather than binding at once.
    notifyPropertyChanged(116);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // fieldId 0 (the whole view model) and 29 (deletable) rebind.
    if (localFieldId == 0 && (fieldId == 0 || fieldId == 29)) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Cleared under the lock before the views are touched. A change arriving during the pass sets
    // a bit again and gets another pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    final MTPhotoViewModel viewModel = mViewModel;
    // Without a model the views are reset: listeners are removed and the remove icon is hidden.
    // loadImage is not called, so the photo keeps whatever it last showed.
    if (viewModel == null) {
      this.photo.setOnClickListener(null);
      this.photo.setOnLongClickListener(null);
      this.mboundView2.setOnClickListener(null);
      this.mboundView2.setVisibility(View.GONE);
      return;
    }
    MTPhotoViewModel.loadImage(this.photo, viewModel.imageTaskUrl);
    this.photo.setOnClickListener(viewModel::сlickOnPhoto);
    this.photo.setOnLongClickListener(viewModel::longClickOnPhoto);
    this.mboundView2.setOnClickListener(viewModel::removePhoto);
    // A model whose isDeletable() is true shows the icon wired to removePhoto. When it is false
    // the icon is GONE and takes no space in the card.
    this.mboundView2.setVisibility(viewModel.isDeletable() ? View.VISIBLE : View.GONE);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
