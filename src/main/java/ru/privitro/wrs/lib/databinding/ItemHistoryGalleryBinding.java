/*
 * Abstract binding for item_history_gallery that exposes the card and photo views and one bindable
 * HistoryPhotoViewModel. A subclass implements setViewModel, where a new model is stored and a
 * rebind is scheduled. getViewModel only reads the stored field. The inflate and bind overloads
 * all route to the data binding library with this layout id. They use the default component when
 * none is given.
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
import ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoViewModel;

public abstract class ItemHistoryGalleryBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView photo;

  @Bindable
  protected HistoryPhotoViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks by index.
   */
  protected ItemHistoryGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView photo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.photo = photo;
  }

  /**
   * Left abstract so the subclass can register observation and set its dirty flags along with
   * storing the model.
   */
  public abstract void setViewModel(@Nullable HistoryPhotoViewModel viewModel);

  /**
   * Returns whatever was last stored, or null if no model was ever set.
   */
  @Nullable
  public HistoryPhotoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemHistoryGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHistoryGalleryBinding>inflateInternal(inflater, R.layout.item_history_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHistoryGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds without a parent and without attaching, so the caller places the root view itself.
    return ViewDataBinding.<ItemHistoryGalleryBinding>inflateInternal(inflater, R.layout.item_history_gallery, null, false, component);
  }

  public static ItemHistoryGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHistoryGalleryBinding)bind(component, view, R.layout.item_history_gallery);
  }
}
