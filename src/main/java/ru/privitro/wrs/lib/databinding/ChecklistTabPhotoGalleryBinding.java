/*
 * Declares the binding for the checklist photo gallery tab. It holds a NoViewPager field named
 * core, a PagerTitleStrip field, and a bindable fragment reference set through the subclass's
 * setView. The static inflate and bind overloads all resolve to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.checklist_tab_photo_gallery. The non-deprecated overloads
 * only add DataBindingUtil.getDefaultComponent().
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerTitleStrip;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.photo.TabGalleryFragment;
import ru.privitro.wrs.util.NoViewPager;

public abstract class ChecklistTabPhotoGalleryBinding extends ViewDataBinding {
  @NonNull
  public final NoViewPager core;

  @NonNull
  public final PagerTitleStrip pagerTitleStripPhoto;

  /**
   * Returned unchanged by getView; it is null until setView stores a fragment.
   */
  @Bindable
  protected TabGalleryFragment mView;

  /**
   * _localFieldCount goes straight to ViewDataBinding together with the views already found.
   */
  protected ChecklistTabPhotoGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoViewPager core, PagerTitleStrip pagerTitleStripPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.core = core;
    this.pagerTitleStripPhoto = pagerTitleStripPhoto;
  }

  public abstract void setView(@Nullable TabGalleryFragment view);

  @Nullable
  public TabGalleryFragment getView() {
    return mView;
  }

  @NonNull
  public static ChecklistTabPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the view is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ChecklistTabPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChecklistTabPhotoGalleryBinding>inflateInternal(inflater, R.layout.checklist_tab_photo_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ChecklistTabPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ChecklistTabPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned binding's root to a hierarchy.
    return ViewDataBinding.<ChecklistTabPhotoGalleryBinding>inflateInternal(inflater, R.layout.checklist_tab_photo_gallery, null, false, component);
  }

  public static ChecklistTabPhotoGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ChecklistTabPhotoGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from R.layout.checklist_tab_photo_gallery.
    return (ChecklistTabPhotoGalleryBinding)bind(component, view, R.layout.checklist_tab_photo_gallery);
  }
}
