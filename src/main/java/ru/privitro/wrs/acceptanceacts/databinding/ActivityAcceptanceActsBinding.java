/*
 * Holds the activity's layout, whose root view is itself the fragment container, so one
 * FragmentContainerView object is stored as both rootView and navHostFragment. Callers either
 * inflate the layout through inflate, which always finishes in bind, or pass an existing view
 * straight to bind.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.privitro.wrs.acceptanceacts.R;

public final class ActivityAcceptanceActsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The same object as rootView, exposed under the container's own ID name.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityAcceptanceActsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcceptanceActsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptanceActsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, while
    // parent still supplies layout params; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_acceptance_acts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcceptanceActsBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so this makes a null argument fail here with the
    // message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // No child lookup happens: the root itself must be a FragmentContainerView, or this cast
    // throws ClassCastException.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new ActivityAcceptanceActsBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
