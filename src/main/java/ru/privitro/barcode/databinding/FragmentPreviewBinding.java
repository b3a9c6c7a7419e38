/*
 * Exposes the two Buttons, the AppCompatImageView and the nested toolbar binding of the
 * fragment_preview layout, whose root is a ConstraintLayout. inflate builds the tree, optionally
 * attaches it, and hands it to bind. bind resolves the four ids in turn and throws a
 * NullPointerException naming the first one not found.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

public final class FragmentPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendEmail;

  @NonNull
  public final Button btnSendToPrint;

  @NonNull
  public final AppCompatImageView preview;

  /**
   * Built from the view at R.id.toolbar by ViewToolbarBinding.bind; the caller reaches toolbar
   * views through it.
   */
  @NonNull
  public final ViewToolbarBinding toolbar;

  private FragmentPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendEmail, @NonNull Button btnSendToPrint,
      @NonNull AppCompatImageView preview, @NonNull ViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnSendEmail = btnSendEmail;
    this.btnSendToPrint = btnSendToPrint;
    this.preview = preview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params; attaching is left to the addView below, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.btnSendEmail;
      // Plain Button casts; a view under this id of a different type would throw
      // ClassCastException rather than the missing-view error.
      Button btnSendEmail = (Button) rootView.findViewById(id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.btnSendToPrint;
      Button btnSendToPrint = (Button) rootView.findViewById(id);
      if (btnSendToPrint == null) {
        break missingId;
      }

      id = R.id.preview;
      AppCompatImageView preview = (AppCompatImageView) rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Checked last, so its absence is reported only when both buttons and the image view exist.
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      return new FragmentPreviewBinding((ConstraintLayout) rootView, btnSendEmail, btnSendToPrint,
          preview, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
