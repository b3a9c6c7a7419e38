/*
 * Wraps the fragment_analytics layout, which is a single WebView, so getRoot and analyticsView
 * return the same object. bind performs no id lookup: it only rejects null and casts the view.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

public final class FragmentAnalyticsBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView analyticsView;

  private FragmentAnalyticsBinding(@NonNull WebView rootView, @NonNull WebView analyticsView) {
    this.rootView = rootView;
    this.analyticsView = analyticsView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added to the parent only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyticsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the analytics view, so a root that is not a WebView fails here
    // with ClassCastException.
    WebView analyticsView = (WebView) rootView;

    return new FragmentAnalyticsBinding((WebView) rootView, analyticsView);
  }
}
