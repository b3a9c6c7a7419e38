/*
 * Declares typed fields for the views of the fragment_approve_by_dir layout on top of the data
 * binding base class. These cover a password entry section, an error section with a retry button
 * and a loading overlay. The class is abstract: its static inflate and bind methods pass the
 * layout id to ViewDataBinding, which creates the concrete binding and returns it cast to this
 * type. Overloads without a component argument use DataBindingUtil's default component, and those
 * that take an explicit component are deprecated.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public abstract class FragmentApproveByDirBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApprove;

  @NonNull
  public final TextView btnContinueWithoutApprove;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ConstraintLayout layoutEnterPassword;

  @NonNull
  public final LinearLayout layoutErrorDirInfo;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final TextView tvDirLogin;

  @NonNull
  public final TextView tvDirName;

  @NonNull
  public final TextView tvErrorDirInfo;

  @NonNull
  public final TextView tvErrorPassword;

  @NonNull
  public final TextView tvPasswordTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass in the views they have already found in the layout. _localFieldCount is the
   * number of observable fields the subclass tracks, and it goes to the base class unchanged.
   */
  protected FragmentApproveByDirBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApprove, TextView btnContinueWithoutApprove, Button btnRetry, EditText etPassword,
      ConstraintLayout layoutEnterPassword, LinearLayout layoutErrorDirInfo,
      FrameLayout layoutLoading, TextView tvDirLogin, TextView tvDirName, TextView tvErrorDirInfo,
      TextView tvErrorPassword, TextView tvPasswordTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApprove = btnApprove;
    this.btnContinueWithoutApprove = btnContinueWithoutApprove;
    this.btnRetry = btnRetry;
    this.etPassword = etPassword;
    this.layoutEnterPassword = layoutEnterPassword;
    this.layoutErrorDirInfo = layoutErrorDirInfo;
    this.layoutLoading = layoutLoading;
    this.tvDirLogin = tvDirLogin;
    this.tvDirName = tvDirName;
    this.tvErrorDirInfo = tvErrorDirInfo;
    this.tvErrorPassword = tvErrorPassword;
    this.tvPasswordTitle = tvPasswordTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot true adds the inflated view to root, which must then be non-null.
   */
  @NonNull
  public static FragmentApproveByDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentApproveByDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and binds the result, so the returned object is the
    // binding registered for fragment_approve_by_dir.
    return ViewDataBinding.<FragmentApproveByDirBinding>inflateInternal(inflater, R.layout.fragment_approve_by_dir, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentApproveByDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentApproveByDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root's XML layout parameters are not applied
    // against any container.
    return ViewDataBinding.<FragmentApproveByDirBinding>inflateInternal(inflater, R.layout.fragment_approve_by_dir, null, false, component);
  }

  @NonNull
  public static FragmentApproveByDirBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentApproveByDirBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class bind resolves the binding for the given layout id. The cast assumes the view
    // was inflated from fragment_approve_by_dir.
    return (FragmentApproveByDirBinding)bind(component, view, R.layout.fragment_approve_by_dir);
  }
}
