/*
 * Gives typed access to three views of the item_gonext layout and creates instances through the
 * data binding library. Every inflate overload ends in inflateInternal with R.layout.item_gonext.
 * The forms without a component pass DataBindingUtil's default component. bind wraps a view that
 * has already been inflated. The class is abstract, so rebinding behaviour comes from a subclass.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class ItemGonextBinding extends ViewDataBinding {
  @NonNull
  public final CardView tailButton;

  @NonNull
  public final LocalizedTextView tailText;

  @NonNull
  public final CardView toChecklistButton;

  /**
   * Called by the subclass once it has located the views. The parent constructor runs first, then
   * each of the three public fields is set once and never reassigned.
   */
  protected ItemGonextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView tailButton, LocalizedTextView tailText, CardView toChecklistButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tailButton = tailButton;
    this.tailText = tailText;
    this.toChecklistButton = toChecklistButton;
  }

  @NonNull
  public static ItemGonextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGonextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the new view, and attachToRoot decides whether the view
    // is also added to root.
    return ViewDataBinding.<ItemGonextBinding>inflateInternal(inflater, R.layout.item_gonext, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGonextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGonextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view in a hierarchy itself.
    return ViewDataBinding.<ItemGonextBinding>inflateInternal(inflater, R.layout.item_gonext, null, false, component);
  }

  public static ItemGonextBinding bind(@NonNull View view) {
    // Same as the two-argument bind with the library's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGonextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGonextBinding)bind(component, view, R.layout.item_gonext);
  }
}
