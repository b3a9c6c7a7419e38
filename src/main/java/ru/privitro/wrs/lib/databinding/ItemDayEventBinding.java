/*
 * Defines the data-binding contract for the item_day_event layout. It holds four view references
 * and a DayEventViewModel variable, and offers static factories that inflate or bind the layout
 * through ViewDataBinding. The binding behaviour comes from a subclass that implements
 * setViewModel, and callers obtain instances from inflate or bind.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.scheduler.DayEventViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class ItemDayEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final LocalizedTextView eventNameTv;

  @NonNull
  public final LocalizedTextView eventTypeTv;

  @NonNull
  public final LocalizedTextView typeIndicatorTv;

  /**
   * The model last given to setViewModel. getViewModel returns it unchanged, so it is null until
   * one is stored.
   */
  @Bindable
  protected DayEventViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects the subclass will register.
   * The four views are stored once and never reassigned.
   */
  protected ItemDayEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIv, LocalizedTextView eventNameTv, LocalizedTextView eventTypeTv,
      LocalizedTextView typeIndicatorTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIv = arrowIv;
    this.eventNameTv = eventNameTv;
    this.eventTypeTv = eventTypeTv;
    this.typeIndicatorTv = typeIndicatorTv;
  }

  /**
   * Implemented by the subclass. getViewModel only returns mViewModel, so it reflects a new model
   * only if the implementation stores it there.
   */
  public abstract void setViewModel(@Nullable DayEventViewModel viewModel);

  @Nullable
  public DayEventViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes root and attachToRoot through unchanged, adding DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static ItemDayEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit component is what the non-deprecated overloads fill with
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ItemDayEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDayEventBinding>inflateInternal(inflater, R.layout.item_day_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDayEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent by passing null and false to inflateInternal, so the view is neither
   * attached nor given container layout params.
   */
  @NonNull
  @Deprecated
  public static ItemDayEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDayEventBinding>inflateInternal(inflater, R.layout.item_day_event, null, false, component);
  }

  /**
   * Wraps an item_day_event view that is already inflated, using the default component, and casts
   * the result to this type.
   */
  @NonNull
  public static ItemDayEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDayEventBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDayEventBinding)bind(component, view, R.layout.item_day_event);
  }
}
