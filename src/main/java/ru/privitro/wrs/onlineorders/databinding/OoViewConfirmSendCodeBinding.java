/*
 * Binds a confirmation layout rooted at a ConstraintLayout, exposing a TextView field named
 * btnCancel, an AppCompatButton btnSend and a title text. Inflation and binding are split: inflate
 * builds the tree and passes it to bind, which checks for all three views and only then constructs
 * the holder. A missing view produces a NullPointerException carrying that view's resource name.
 */
package ru.privitro.wrs.onlineorders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.onlineorders.R;

public final class OoViewConfirmSendCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so only TextView methods are reachable through this field.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final TextView tvSendCodeTitle;

  private OoViewConfirmSendCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull AppCompatButton btnSend,
      @NonNull TextView tvSendCodeTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.tvSendCodeTitle = tvSendCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OoViewConfirmSendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the view is created detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OoViewConfirmSendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done below so the same root can then
    // be bound, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.oo_view_confirm_send_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OoViewConfirmSendCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // If btnCancel is missing, id stays R.id.btnCancel, neither btnSend nor tvSendCodeTitle is
    // looked up, and control jumps to the throw.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.tvSendCodeTitle;
      TextView tvSendCodeTitle = rootView.findViewById(id);
      if (tvSendCodeTitle == null) {
        break missingId;
      }

      return new OoViewConfirmSendCodeBinding((ConstraintLayout) rootView, btnCancel, btnSend,
          tvSendCodeTitle);
    }
    // getResourceName turns the numeric id held in id into its package-qualified resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
