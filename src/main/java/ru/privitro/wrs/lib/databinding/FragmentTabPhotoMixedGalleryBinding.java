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
import ru.privitro.wrs.ui.photo.mixedGallery.TabPhotoMixedGalleryFragment;
import ru.privitro.wrs.util.NoViewPager;

/**
 * Abstract base for the fragment_tab_photo_mixed_gallery binding. It holds the NoViewPager root, its
 * title strip, and the bindable TabPhotoMixedGalleryFragment.
 */
public abstract class FragmentTabPhotoMixedGalleryBinding extends ViewDataBinding {
  @NonNull
  public final NoViewPager core;

  @NonNull
  public final PagerTitleStrip pagerTitleStripPhoto;

  @Bindable
  protected TabPhotoMixedGalleryFragment mView;

  /**
   * Both view fields are final and assigned once. _localFieldCount is passed on to ViewDataBinding
   * unchanged.
   */
  protected FragmentTabPhotoMixedGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoViewPager core, PagerTitleStrip pagerTitleStripPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.core = core;
    this.pagerTitleStripPhoto = pagerTitleStripPhoto;
  }

  /**
   * Implementations receive the fragment. Null is allowed, and getView() then returns null.
   */
  public abstract void setView(@Nullable TabPhotoMixedGalleryFragment view);

  @Nullable
  public TabPhotoMixedGalleryFragment getView() {
    return mView;
  }

  @NonNull
  public static FragmentTabPhotoMixedGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTabPhotoMixedGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is keyed by fragment_tab_photo_mixed_gallery, so the result is always this binding
    // type.
    return ViewDataBinding.<FragmentTabPhotoMixedGalleryBinding>inflateInternal(inflater, R.layout.fragment_tab_photo_mixed_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabPhotoMixedGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTabPhotoMixedGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached and its XML layout params are not resolved
    // against any container.
    return ViewDataBinding.<FragmentTabPhotoMixedGalleryBinding>inflateInternal(inflater, R.layout.fragment_tab_photo_mixed_gallery, null, false, component);
  }

  public static FragmentTabPhotoMixedGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentTabPhotoMixedGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_tab_photo_mixed_gallery.
    return (FragmentTabPhotoMixedGalleryBinding)bind(component, view, R.layout.fragment_tab_photo_mixed_gallery);
  }
}
