/*
 * Holds references to a back button, an image and a title text inside a layout rooted at a
 * ConstraintLayout, each looked up once in bind. The inflate overloads create the view tree and
 * delegate to bind, so every construction path goes through the same checks. All three views must
 * exist, or a NullPointerException naming the first missing id is thrown.
 */
package ru.privitro.wrs.onlineorders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.onlineorders.R;

public final class OoViewCodeAcceptedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final TextView tvDoneTitle;

  /**
   * Private, so a binding is only made by bind after all three lookups returned non-null views.
   */
  private OoViewCodeAcceptedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBack, @NonNull ImageView ivDone, @NonNull TextView tvDoneTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivDone = ivDone;
    this.tvDoneTitle = tvDoneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OoViewCodeAcceptedBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OoViewCodeAcceptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params; the root is added
    // afterwards only on request, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.oo_view_code_accepted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OoViewCodeAcceptedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // Lookups run in the order btnBack, ivDone, tvDoneTitle; the first null one breaks out, and
    // the later ones are never tried.
    missingId: {
      id = R.id.btnBack;
      AppCompatButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.tvDoneTitle;
      TextView tvDoneTitle = rootView.findViewById(id);
      if (tvDoneTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new OoViewCodeAcceptedBinding((ConstraintLayout) rootView, btnBack, ivDone,
          tvDoneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
