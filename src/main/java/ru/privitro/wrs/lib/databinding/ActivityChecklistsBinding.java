/*
 * Declares the binding for the checklists screen layout. It holds one final field per view the
 * layout exposes, plus the bindable activity reference that the subclass pushes into those views.
 * Callers get an instance through the static inflate or bind factories, which all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_checklists. The
 * non-deprecated overloads only add DataBindingUtil.getDefaultComponent() as the component. The
 * concrete subclass supplies setView and the rebinding logic.
 */
package ru.privitro.wrs.lib.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class ActivityChecklistsBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView baf;

  @NonNull
  public final LocalizedTextView debugLine;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FrameLayout nest;

  @NonNull
  public final GestureOverlayView root;

  @NonNull
  public final FrameLayout snackContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the last activity passed to setView; it is null until then, and getView returns it
   * unchanged.
   */
  @Bindable
  protected ChecklistsListActivity mView;

  /**
   * Receives views the subclass has already located; _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected ActivityChecklistsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView baf, LocalizedTextView debugLine, FloatingActionButton fab,
      CoordinatorLayout mainContent, FrameLayout nest, GestureOverlayView root,
      FrameLayout snackContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baf = baf;
    this.debugLine = debugLine;
    this.fab = fab;
    this.mainContent = mainContent;
    this.nest = nest;
    this.root = root;
    this.snackContainer = snackContainer;
    this.toolbar = toolbar;
  }

  public abstract void setView(@Nullable ChecklistsListActivity view);

  @Nullable
  public ChecklistsListActivity getView() {
    return mView;
  }

  @NonNull
  public static ActivityChecklistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, so this overload behaves like the deprecated
    // four-argument one with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChecklistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChecklistsBinding>inflateInternal(inflater, R.layout.activity_checklists, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChecklistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChecklistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityChecklistsBinding>inflateInternal(inflater, R.layout.activity_checklists, null, false, component);
  }

  public static ActivityChecklistsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityChecklistsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.activity_checklists, the
    // layout id passed here.
    return (ActivityChecklistsBinding)bind(component, view, R.layout.activity_checklists);
  }
}
