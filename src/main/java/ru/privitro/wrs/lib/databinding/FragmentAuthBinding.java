/*
 * Declares the typed handle for the fragment_auth layout: five public view fields (login and
 * server inputs, password field, SSL check box, login button) plus an observable vm slot holding
 * an AuthViewModel. Every static inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_auth. Callers
 * therefore always receive an instance of a concrete subclass, which fills the fields and
 * implements setVm. The non-deprecated overloads just supply DataBindingUtil.getDefaultComponent()
 * and delegate to their deprecated counterparts.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.auth.AuthViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedCheckBox;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.PasswordEditText;

public abstract class FragmentAuthBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton authLoginButton;

  @NonNull
  public final LocalizedEditText login;

  @NonNull
  public final LocalizedCheckBox needssl;

  @NonNull
  public final PasswordEditText password;

  @NonNull
  public final LocalizedEditText server;

  /**
   * Written by setVm in the subclasses; getVm returns null until a model has been set.
   */
  @Bindable
  protected AuthViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass watches. The view
   * arguments are already-cast entries of the subclass's bindings array, so this constructor does
   * no lookups.
   */
  protected FragmentAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedButton authLoginButton, LocalizedEditText login, LocalizedCheckBox needssl,
      PasswordEditText password, LocalizedEditText server) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authLoginButton = authLoginButton;
    this.login = login;
    this.needssl = needssl;
    this.password = password;
    this.server = server;
  }

  /**
   * Implemented by the concrete subclasses; their setVariable routes the vm variable id here.
   */
  public abstract void setVm(@Nullable AuthViewModel vm);

  @Nullable
  public AuthViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Normal usage of this method is: FragmentAuthBinding.inflate(layoutInflater, viewGroup, false, dataBindingComponent);
   * @deprecated use FragmentAuthBinding.inflate(layoutInflater, ViewGroup, boolean) instead
   */
  @Deprecated
  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged; when it is false, root only supplies layout
    // parameters for the inflated hierarchy.
    return ViewDataBinding.<FragmentAuthBinding>inflateInternal(inflater, R.layout.fragment_auth, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Normal usage of this method is: FragmentAuthBinding.inflate(layoutInflater, dataBindingComponent);
   * @deprecated use FragmentAuthBinding.inflate(layoutInflater) instead
   */
  @Deprecated
  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add getRoot() to its container itself.
    return ViewDataBinding.<FragmentAuthBinding>inflateInternal(inflater, R.layout.fragment_auth, null, false, component);
  }

  public static FragmentAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Normal usage of this method is: FragmentAuthBinding.bind(view, dataBindingComponent);
   * @deprecated use FragmentAuthBinding.bind(view) instead
   */
  @Deprecated
  public static FragmentAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by R.layout.fragment_auth; view must be the root
    // of an inflated fragment_auth hierarchy.
    return (FragmentAuthBinding)bind(component, view, R.layout.fragment_auth);
  }
}
