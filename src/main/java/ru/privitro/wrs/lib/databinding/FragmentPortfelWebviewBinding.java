/*
 * Binds the fragment_portfel_webview layout, whose only bound view is a WebView exposed as
 * webview. The inflate overloads create the view tree from the layout resource, and the bind
 * overloads wrap an existing view. Each path ends in ViewDataBinding with the layout id and uses
 * the default binding component when the caller gives none.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;

public abstract class FragmentPortfelWebviewBinding extends ViewDataBinding {
  /**
   * Final reference, set once by the constructor from the view the subclass finds.
   */
  @NonNull
  public final WebView webview;

  protected FragmentPortfelWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  @NonNull
  public static FragmentPortfelWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; with attachToRoot true, the WebView tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortfelWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPortfelWebviewBinding>inflateInternal(inflater, R.layout.fragment_portfel_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPortfelWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root stays detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortfelWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPortfelWebviewBinding>inflateInternal(inflater, R.layout.fragment_portfel_webview, null, false, component);
  }

  public static FragmentPortfelWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPortfelWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding associated with view to this type; view is expected to come from
    // fragment_portfel_webview.
    return (FragmentPortfelWebviewBinding)bind(component, view, R.layout.fragment_portfel_webview);
  }
}
