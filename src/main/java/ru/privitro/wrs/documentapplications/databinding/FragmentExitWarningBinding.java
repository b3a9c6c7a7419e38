/*
 * Holds the two buttons of the fragment_exit_warning layout, warningDismiss and warningExit, under
 * a LinearLayout root. inflate builds the layout and passes its root to bind, which looks up both
 * buttons by id and throws NullPointerException naming the first one it cannot find.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class FragmentExitWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton warningDismiss;

  @NonNull
  public final AppCompatButton warningExit;

  private FragmentExitWarningBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton warningDismiss, @NonNull AppCompatButton warningExit) {
    this.rootView = rootView;
    this.warningDismiss = warningDismiss;
    this.warningExit = warningExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExitWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExitWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step, and it requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exit_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExitWarningBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error path after the block can name whichever button
    // was not found.
    missingId: {
      id = R.id.warning_dismiss;
      AppCompatButton warningDismiss = rootView.findViewById(id);
      if (warningDismiss == null) {
        break missingId;
      }

      id = R.id.warning_exit;
      AppCompatButton warningExit = rootView.findViewById(id);
      if (warningExit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentExitWarningBinding((LinearLayout) rootView, warningDismiss, warningExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
