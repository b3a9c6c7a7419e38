/*
 * Holds an image attachment item's card and photo views along with the MTPhotoViewModel bound to
 * them. The inflate and bind overloads all resolve through ViewDataBinding's inflateInternal or
 * bind for the item_mt_image layout. They pass the default DataBindingComponent when the caller
 * gives none. Subclasses supply setViewModel, and getViewModel returns whatever was last stored in
 * mViewModel, or null before that.
 */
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
import ru.privitro.wrs.manualTasks.attachments.MTPhotoViewModel;

public abstract class ItemMtImageBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView photo;

  /**
   * Bindable, so observers of the binding hear when the model is replaced. It is null until
   * setViewModel runs.
   */
  @Bindable
  protected MTPhotoViewModel mViewModel;

  /**
   * Both views arrive already located. This class only keeps them as public fields.
   */
  protected ItemMtImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView photo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.photo = photo;
  }

  public abstract void setViewModel(@Nullable MTPhotoViewModel viewModel);

  @Nullable
  public MTPhotoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMtImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMtImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMtImageBinding>inflateInternal(inflater, R.layout.item_mt_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMtImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMtImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root gets no container layout params and stays unattached until the
    // caller adds it.
    return ViewDataBinding.<ItemMtImageBinding>inflateInternal(inflater, R.layout.item_mt_image, null, false, component);
  }

  @NonNull
  public static ItemMtImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMtImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime building a binding of this type for the item_mt_image layout.
    return (ItemMtImageBinding)bind(component, view, R.layout.item_mt_image);
  }
}
