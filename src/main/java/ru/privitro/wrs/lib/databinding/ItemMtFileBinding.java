/*
 * Holds a file attachment item's card view and the MTFileViewModel shown in it. Every inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with the item_mt_file layout.
 * These use the default DataBindingComponent unless a component is passed to the deprecated forms.
 * Subclasses implement setViewModel to store the model that getViewModel returns.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.attachments.MTFileViewModel;

public abstract class ItemMtFileBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  /**
   * Stays null until setViewModel runs. It is bindable so observers of the binding hear when it is
   * replaced.
   */
  @Bindable
  protected MTFileViewModel mViewModel;

  protected ItemMtFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }

  public abstract void setViewModel(@Nullable MTFileViewModel viewModel);

  @Nullable
  public MTFileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMtFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMtFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMtFileBinding>inflateInternal(inflater, R.layout.item_mt_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMtFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMtFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root to a container.
    return ViewDataBinding.<ItemMtFileBinding>inflateInternal(inflater, R.layout.item_mt_file, null, false, component);
  }

  @NonNull
  public static ItemMtFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMtFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime building a binding of this type for the item_mt_file layout.
    return (ItemMtFileBinding)bind(component, view, R.layout.item_mt_file);
  }
}
