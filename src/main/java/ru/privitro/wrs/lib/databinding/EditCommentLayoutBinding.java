/*
 * Binds the edit_comment_layout layout to typed references for a send icon, a LocalizedEditText
 * for the comment and a separate outside view. inflate creates the tree and hands its root to
 * bind, which resolves the three ids in order. bind either returns a fully populated binding whose
 * root is a LinearLayout or throws, naming the first id it could not find.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;

public final class EditCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnSend;

  @NonNull
  public final LocalizedEditText editComment;

  /**
   * Typed as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View outsideView;

  private EditCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnSend, @NonNull LocalizedEditText editComment,
      @NonNull View outsideView) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editComment = editComment;
    this.outsideView = outsideView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters here; when attachToParent is true, the
    // addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.edit_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCommentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in the order btnSend, editComment, outsideView, and the first null result
    // breaks out. If both editComment and outsideView are absent, only editComment is reported.
    missingId: {
      id = R.id.btnSend;
      AppCompatImageView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editComment;
      LocalizedEditText editComment = rootView.findViewById(id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.outsideView;
      View outsideView = rootView.findViewById(id);
      if (outsideView == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new EditCommentLayoutBinding((LinearLayout) rootView, btnSend, editComment,
          outsideView);
    }
    // Only a break reaches this point, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
