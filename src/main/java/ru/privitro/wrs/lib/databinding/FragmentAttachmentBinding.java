/*
 * Declares the binding type for the fragment_attachment layout and a bindable TaskGalleryViewModel
 * variable. The layout has a RelativeLayout root, a LocalizedTextView for the empty state and an
 * EmptyRecyclerView of photos. The static inflate and bind methods hand the layout id to
 * ViewDataBinding, which creates the concrete subclass. Overloads without a component use the
 * default one, and those that take a component are deprecated. The view model setter is left to
 * the subclass, while the getter reads the shared mViewModel field.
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
import ru.privitro.wrs.tasks.gallery.TaskGalleryViewModel;
import ru.privitro.wrs.ui.view.EmptyRecyclerView;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class FragmentAttachmentBinding extends ViewDataBinding {
  /**
   * Filled from slot 0 of the bindings array, so core is the layout's root view.
   */
  @NonNull
  public final RelativeLayout core;

  @NonNull
  public final LocalizedTextView emptyView;

  @NonNull
  public final EmptyRecyclerView photoTask;

  /**
   * Written by the subclass's setViewModel, and null until a model is set.
   */
  @Bindable
  protected TaskGalleryViewModel mViewModel;

  protected FragmentAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout core, LocalizedTextView emptyView, EmptyRecyclerView photoTask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.core = core;
    this.emptyView = emptyView;
    this.photoTask = photoTask;
  }

  /**
   * Implemented by the subclass, which stores the value in mViewModel.
   */
  public abstract void setViewModel(@Nullable TaskGalleryViewModel viewModel);

  @Nullable
  public TaskGalleryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters. attachToRoot true requires it to be non-null.
    return ViewDataBinding.<FragmentAttachmentBinding>inflateInternal(inflater, R.layout.fragment_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAttachmentBinding>inflateInternal(inflater, R.layout.fragment_attachment, null, false, component);
  }

  @NonNull
  public static FragmentAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttachmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_attachment.
    return (FragmentAttachmentBinding)bind(component, view, R.layout.fragment_attachment);
  }
}
