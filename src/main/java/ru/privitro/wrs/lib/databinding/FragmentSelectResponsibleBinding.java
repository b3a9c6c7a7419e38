package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedToggleButton;

/**
 * Base type for fragment_select_responsible bindings. It only holds the view references, which the
 * concrete subclass takes from the mapped layout and passes to this constructor.
 */
public abstract class FragmentSelectResponsibleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * A RelativeLayout inside the layout, not its root. The root is another RelativeLayout, held
   * only by the subclass.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LocalizedButton parseBT;

  @NonNull
  public final Spinner roleSP;

  @NonNull
  public final LocalizedToggleButton selectAll;

  @NonNull
  public final LocalizedButton selectBt;

  @NonNull
  public final LocalizedEditText selectionET;

  @NonNull
  public final LinearLayout topLayout;

  protected FragmentSelectResponsibleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, RelativeLayout container,
      LocalizedButton parseBT, Spinner roleSP, LocalizedToggleButton selectAll,
      LocalizedButton selectBt, LocalizedEditText selectionET, LinearLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.container = container;
    this.parseBT = parseBT;
    this.roleSP = roleSP;
    this.selectAll = selectAll;
    this.selectBt = selectBt;
    this.selectionET = selectionET;
    this.topLayout = topLayout;
  }

  @NonNull
  public static FragmentSelectResponsibleBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentSelectResponsibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_select_responsible and has data binding create the binding for it. The
    // result is returned as this type.
    return ViewDataBinding.<FragmentSelectResponsibleBinding>inflateInternal(inflater, R.layout.fragment_select_responsible, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectResponsibleBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentSelectResponsibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, as in the one-argument inflate.
    return ViewDataBinding.<FragmentSelectResponsibleBinding>inflateInternal(inflater, R.layout.fragment_select_responsible, null, false, component);
  }

  public static FragmentSelectResponsibleBinding bind(@NonNull View view) {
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
  public static FragmentSelectResponsibleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from a fragment_select_responsible layout, since the result is cast to
    // this type.
    return (FragmentSelectResponsibleBinding)bind(component, view, R.layout.fragment_select_responsible);
  }
}
