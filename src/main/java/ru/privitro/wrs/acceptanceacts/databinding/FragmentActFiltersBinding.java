/*
 * Wraps the fragment_act_filters layout: a CoordinatorLayout root with a toolbar, an apply button,
 * a text input layout, and three LinearLayout/TextView pairs whose IDs name from-date, to-date and
 * statuses. Both inflate overloads route into bind, and bind is the only path to the private
 * constructor. bind searches the root for nine children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Callers can therefore read every
 * public field without null checks.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.privitro.wrs.acceptanceacts.R;

public final class FragmentActFiltersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton applyButton;

  /**
   * Each Layout/Text pair is two separate lookups, so the TextView is found by its own ID anywhere
   * under the root, not only inside its LinearLayout.
   */
  @NonNull
  public final LinearLayout fromDateLayout;

  @NonNull
  public final TextView fromDateText;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final TextInputLayout sapTextInputLayout;

  @NonNull
  public final LinearLayout statusesLayout;

  @NonNull
  public final TextView statusesText;

  @NonNull
  public final LinearLayout toDateLayout;

  @NonNull
  public final TextView toDateText;

  private FragmentActFiltersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton applyButton, @NonNull LinearLayout fromDateLayout,
      @NonNull TextView fromDateText, @NonNull MaterialToolbar materialToolbar,
      @NonNull TextInputLayout sapTextInputLayout, @NonNull LinearLayout statusesLayout,
      @NonNull TextView statusesText, @NonNull LinearLayout toDateLayout,
      @NonNull TextView toDateText) {
    // The constructor only stores references; all checking happens in bind before it is called.
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.fromDateLayout = fromDateLayout;
    this.fromDateText = fromDateText;
    this.materialToolbar = materialToolbar;
    this.sapTextInputLayout = sapTextInputLayout;
    this.statusesLayout = statusesLayout;
    this.statusesText = statusesText;
    this.toDateLayout = toDateLayout;
    this.toDateText = toDateText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view is left detached, and the caller decides when and where
    // to add it.
    View root = inflater.inflate(R.layout.fragment_act_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActFiltersBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup jumps past the return to the error code below, avoiding a
    // separate exit per view.
    missingId: {
      id = R.id.applyButton;
      // The variable's declared type sets the type findViewById returns, so a view with this ID
      // but another class throws ClassCastException here.
      ExtendedFloatingActionButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.fromDateLayout;
      LinearLayout fromDateLayout = rootView.findViewById(id);
      if (fromDateLayout == null) {
        break missingId;
      }

      id = R.id.fromDateText;
      TextView fromDateText = rootView.findViewById(id);
      if (fromDateText == null) {
        break missingId;
      }

      id = R.id.materialToolbar;
      MaterialToolbar materialToolbar = rootView.findViewById(id);
      if (materialToolbar == null) {
        break missingId;
      }

      // Reaching this check means applyButton, fromDateLayout, fromDateText and materialToolbar
      // were already found.
      id = R.id.sapTextInputLayout;
      TextInputLayout sapTextInputLayout = rootView.findViewById(id);
      if (sapTextInputLayout == null) {
        break missingId;
      }

      id = R.id.statusesLayout;
      LinearLayout statusesLayout = rootView.findViewById(id);
      if (statusesLayout == null) {
        break missingId;
      }

      id = R.id.statusesText;
      TextView statusesText = rootView.findViewById(id);
      if (statusesText == null) {
        break missingId;
      }

      id = R.id.toDateLayout;
      LinearLayout toDateLayout = rootView.findViewById(id);
      if (toDateLayout == null) {
        break missingId;
      }

      id = R.id.toDateText;
      TextView toDateText = rootView.findViewById(id);
      if (toDateText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException unless the
      // root is a CoordinatorLayout.
      return new FragmentActFiltersBinding((CoordinatorLayout) rootView, applyButton, fromDateLayout,
          fromDateText, materialToolbar, sapTextInputLayout, statusesLayout, statusesText,
          toDateLayout, toDateText);
    }
    // id still holds the last ID tried, which is the missing one; getResourceName gives its
    // readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
