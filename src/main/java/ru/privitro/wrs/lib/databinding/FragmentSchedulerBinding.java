package ru.privitro.wrs.lib.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

/**
 * Base type for fragment_scheduler bindings. It only holds the view references, which the concrete
 * subclass takes from the mapped layout and passes to this constructor.
 */
public abstract class FragmentSchedulerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCalendarView calendar;

  @NonNull
  public final CardView calendarsLl;

  @NonNull
  public final LocalizedTextView emptyTv;

  @NonNull
  public final RecyclerView eventsRv;

  @NonNull
  public final LocalizedTextView monthTv;

  /**
   * Holds the GestureOverlayView in slot 0 of the mapped layout. The field named rootView is a
   * different view, a ConstraintLayout.
   */
  @NonNull
  public final GestureOverlayView root;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout titleRl;

  @NonNull
  public final LocalizedTextView yearTv;

  protected FragmentSchedulerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCalendarView calendar, CardView calendarsLl, LocalizedTextView emptyTv,
      RecyclerView eventsRv, LocalizedTextView monthTv, GestureOverlayView root,
      ConstraintLayout rootView, LinearLayout titleRl, LocalizedTextView yearTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.calendarsLl = calendarsLl;
    this.emptyTv = emptyTv;
    this.eventsRv = eventsRv;
    this.monthTv = monthTv;
    this.root = root;
    this.rootView = rootView;
    this.titleRl = titleRl;
    this.yearTv = yearTv;
  }

  @NonNull
  public static FragmentSchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * binding adapters only. Code using the library should not reference this type.
   *
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, 
   *   DataBindingComponent)}.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentSchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_scheduler and has data binding create the binding for it. The result is
    // returned as this type.
    return ViewDataBinding.<FragmentSchedulerBinding>inflateInternal(inflater, R.layout.fragment_scheduler, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSchedulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * binding adapters only. Code using the library should not reference this type.
   *
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, 
   *   DataBindingComponent)}.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentSchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, as in the one-argument inflate.
    return ViewDataBinding.<FragmentSchedulerBinding>inflateInternal(inflater, R.layout.fragment_scheduler, null, false, component);
  }

  public static FragmentSchedulerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * binding adapters only. Code using the library should not reference this type.
   *
   * @deprecated Use {@link DataBindingUtil#bind(View, DataBindingComponent)}.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentSchedulerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from a fragment_scheduler layout, since the result is cast to this type.
    return (FragmentSchedulerBinding)bind(component, view, R.layout.fragment_scheduler);
  }
}
