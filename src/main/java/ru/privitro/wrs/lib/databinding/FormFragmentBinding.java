/*
 * Wraps the form_fragment layout, whose root is a ScrollView with no child views exposed, so the
 * binding only gives typed access to that root.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

public final class FormFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FormFragmentBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added to the parent only when asked, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFragmentBinding bind(@NonNull View rootView) {
    // The explicit check gives a named failure for null before the cast. The cast then requires
    // rootView to be a ScrollView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FormFragmentBinding((ScrollView) rootView);
  }
}
