package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.photo.TitleViewModel;

/**
 * Data-binding class for R.layout.item_gallery_title. It has one variable, viewModel, which
 supplies the section title.
 */
public abstract class ItemGalleryTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;


  /**
   * Written through setViewModel so the change is registered and rebound. Assigning the field
   * directly skips the rebind.
   */
  @Bindable
  protected TitleViewModel mViewModel;

  protected ItemGalleryTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * Null is accepted; the title is then cleared.
   */
  public abstract void setViewModel(@Nullable TitleViewModel viewModel);

  /**
   * Null until a model is set, or after null is set.
   */
  @Nullable
  public TitleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemGalleryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGalleryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overloads take the component explicitly. The others use
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<ItemGalleryTitleBinding>inflateInternal(inflater, R.layout.item_gallery_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGalleryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGalleryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container.
    return ViewDataBinding.<ItemGalleryTitleBinding>inflateInternal(inflater, R.layout.item_gallery_title, null, false, component);
  }

  /**
   * The view must be the root of an item_gallery_title layout.
   */
  public static ItemGalleryTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGalleryTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGalleryTitleBinding)bind(component, view, R.layout.item_gallery_title);
  }
}
