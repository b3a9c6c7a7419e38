/*
 * Holds typed references to the views of the change-password layout, whose root is a CardView:
 * three password fields, each with its input layout, and a save control. The inflate overloads
 * inflate the layout and pass the root to bind; callers may also call bind on a view they inflated
 * themselves. bind looks up each view by ID and throws if any is absent, so an instance never
 * holds a null field. getRoot returns the root for placing into a parent.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.PasswordEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * Root view; bind casts the incoming view to CardView, so a layout whose root is another type
   * fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PasswordEditText currentPass;

  @NonNull
  public final LocalizedTextInputLayout currentPassLayout;

  @NonNull
  public final PasswordEditText newPass;

  @NonNull
  public final LocalizedTextInputLayout newPassLayout;

  @NonNull
  public final PasswordEditText repeatPass;

  @NonNull
  public final LocalizedTextInputLayout repeatPassLayout;

  @NonNull
  public final LocalizedTextView saveBtn;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private FragmentChangePasswordBinding(@NonNull CardView rootView,
      @NonNull PasswordEditText currentPass, @NonNull LocalizedTextInputLayout currentPassLayout,
      @NonNull PasswordEditText newPass, @NonNull LocalizedTextInputLayout newPassLayout,
      @NonNull PasswordEditText repeatPass, @NonNull LocalizedTextInputLayout repeatPassLayout,
      @NonNull LocalizedTextView saveBtn) {
    this.rootView = rootView;
    this.currentPass = currentPass;
    this.currentPassLayout = currentPassLayout;
    this.newPass = newPass;
    this.newPassLayout = newPassLayout;
    this.repeatPass = repeatPass;
    this.repeatPassLayout = repeatPassLayout;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout parameters are not resolved against
    // any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so the value passed on to bind
    // is the inflated view itself, never the parent; the parent is still passed so layout
    // parameters are built for it.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentChangePasswordBinding.bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when one fails, the labeled block exits with id still
    // naming the missing view for the message below.
    int id;
    // Each break jumps past the constructor call to the exception code; the block cannot fall
    // through normally because its last statement returns.
    missingId: {
      id = R.id.currentPass;
      PasswordEditText currentPass = rootView.findViewById(id);
      if (currentPass == null) {
        break missingId;
      }

      id = R.id.currentPassLayout;
      LocalizedTextInputLayout currentPassLayout = rootView.findViewById(id);
      if (currentPassLayout == null) {
        break missingId;
      }

      id = R.id.newPass;
      PasswordEditText newPass = rootView.findViewById(id);
      if (newPass == null) {
        break missingId;
      }

      id = R.id.newPassLayout;
      LocalizedTextInputLayout newPassLayout = rootView.findViewById(id);
      if (newPassLayout == null) {
        break missingId;
      }

      id = R.id.repeatPass;
      PasswordEditText repeatPass = rootView.findViewById(id);
      if (repeatPass == null) {
        break missingId;
      }

      id = R.id.repeatPassLayout;
      LocalizedTextInputLayout repeatPassLayout = rootView.findViewById(id);
      if (repeatPassLayout == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      LocalizedTextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new FragmentChangePasswordBinding((CardView) rootView, currentPass, currentPassLayout,
          newPass, newPassLayout, repeatPass, repeatPassLayout, saveBtn);
    }
    // getResourceName turns the numeric ID into its full resource name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first absent view in lookup order; if currentPass exists but
    // currentPassLayout does not, the message names currentPassLayout even if later views are also
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
