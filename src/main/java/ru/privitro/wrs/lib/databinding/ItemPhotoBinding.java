package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.photo.PhotoViewModel;

/**
 * Data-binding class for R.layout.item_photo. It has one variable, viewModel, which
 * supplies the image link (the adapter sets the click handlers on the root).
 */
public abstract class ItemPhotoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView photo;

  /**
   * Written through setViewModel so the change is registered and rebound. Assigning the field
   * directly skips the rebind.
   */
  @Bindable
  protected PhotoViewModel mViewModel;

  protected ItemPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView photo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.photo = photo;
  }

  /**
   * Null is accepted; loadImage then receives a null link.
   */
  public abstract void setViewModel(@Nullable PhotoViewModel viewModel);

  /**
   * Null until a model is set, or after null is set.
   */
  @Nullable
  public PhotoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overloads take the component explicitly. The others use
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<ItemPhotoBinding>inflateInternal(inflater, R.layout.item_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container.
    return ViewDataBinding.<ItemPhotoBinding>inflateInternal(inflater, R.layout.item_photo, null, false, component);
  }

  /**
   * The view must be the root of an item_photo layout.
   */
  public static ItemPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPhotoBinding)bind(component, view, R.layout.item_photo);
  }
}
