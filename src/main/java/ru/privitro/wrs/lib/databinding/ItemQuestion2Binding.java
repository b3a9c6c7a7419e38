package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

/**
 * Data-binding class for R.layout.item_question_2: the colour stripe and the row that holds the
 * question view. No variables.
 */
public abstract class ItemQuestion2Binding extends ViewDataBinding {
  @NonNull
  public final View colorView;

  @NonNull
  public final LinearLayout core;

  protected ItemQuestion2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View colorView, LinearLayout core) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorView = colorView;
    this.core = core;
  }

  @NonNull
  public static ItemQuestion2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component. The deprecated overload below takes the
    // component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuestion2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuestion2Binding>inflateInternal(inflater, R.layout.item_question_2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuestion2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuestion2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout_ params are not resolved against any
    // container until it is added to one.
    return ViewDataBinding.<ItemQuestion2Binding>inflateInternal(inflater, R.layout.item_question_2, null, false, component);
  }

  /**
   * The view must be the root of an item_question_2 layout.
   */
  public static ItemQuestion2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuestion2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemQuestion2Binding)bind(component, view, R.layout.item_question_2);
  }
}
