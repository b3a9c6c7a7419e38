/*
 * Binds the fragment_photo layout, exposing the root RelativeLayout as core, a LocalizedTextView
 * as emptyView, an EmptyRecyclerView as photo, and a bindable GalleryViewModel. The inflate
 * overloads build a fresh view tree and the bind overloads wrap an existing one. Both pass the
 * fragment_photo resource id to ViewDataBinding and use the default component when none is given.
 * setViewModel is left to the concrete subclass, and getViewModel returns the stored model.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.photo.GalleryViewModel;
import ru.privitro.wrs.ui.view.EmptyRecyclerView;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class FragmentPhotoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout core;

  @NonNull
  public final LocalizedTextView emptyView;

  @NonNull
  public final EmptyRecyclerView photo;

  /**
   * Model last passed to setViewModel, or null before the first call.
   */
  @Bindable
  protected GalleryViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observed objects to track; the concrete
   * subclass passes 1.
   */
  protected FragmentPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout core, LocalizedTextView emptyView, EmptyRecyclerView photo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.core = core;
    this.emptyView = emptyView;
    this.photo = photo;
  }

  public abstract void setViewModel(@Nullable GalleryViewModel viewModel);

  @Nullable
  public GalleryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; attachToRoot decides whether the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoBinding>inflateInternal(inflater, R.layout.fragment_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoBinding>inflateInternal(inflater, R.layout.fragment_photo, null, false, component);
  }

  public static FragmentPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding associated with view, which DataBindingUtil creates if none exists yet, to
    // this layout's type.
    return (FragmentPhotoBinding)bind(component, view, R.layout.fragment_photo);
  }
}
