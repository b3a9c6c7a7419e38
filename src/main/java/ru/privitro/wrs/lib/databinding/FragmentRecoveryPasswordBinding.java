/*
 * Wraps the password-recovery fragment layout so callers get typed references to its inputs,
 * labels, images and layouts. inflate builds the view tree, optionally attaches it, and delegates
 * to bind, which looks up sixteen views in a fixed order. The first one not found aborts binding
 * with an exception naming it, so a returned binding always has every field set. The root must be
 * a FrameLayout.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class FragmentRecoveryPasswordBinding implements ViewBinding {
  /**
   * This is the view bind was given; getRoot returns it, and it is stored apart from the looked-up
   * children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView authBackground;

  @NonNull
  public final LocalizedButton authGetRefButton;

  @NonNull
  public final AppCompatImageView authInputServerImage;

  @NonNull
  public final LocalizedEditText authInputServerInput;

  @NonNull
  public final RelativeLayout authInputServerLayout;

  @NonNull
  public final AppCompatImageView authInputUsernameImage;

  @NonNull
  public final LocalizedEditText authInputUsernameInput;

  @NonNull
  public final RelativeLayout authInputUsernameLayout;

  @NonNull
  public final ImageView authLogoImage;

  @NonNull
  public final RelativeLayout authLogoLayout;

  @NonNull
  public final LocalizedTextView authLogoText;

  @NonNull
  public final LocalizedTextView descriptionView;

  @NonNull
  public final LocalizedTextView emailNotSent;

  @NonNull
  public final RelativeLayout emailNotSentLayout;

  /**
   * This has no visible content, yet it is still a required view: a layout without it fails in
   * bind.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final LocalizedTextView sendAgain;

  /**
   * Only stores references; every argument is non-null here because bind checks each lookup before
   * calling this.
   */
  private FragmentRecoveryPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView authBackground, @NonNull LocalizedButton authGetRefButton,
      @NonNull AppCompatImageView authInputServerImage,
      @NonNull LocalizedEditText authInputServerInput,
      @NonNull RelativeLayout authInputServerLayout,
      @NonNull AppCompatImageView authInputUsernameImage,
      @NonNull LocalizedEditText authInputUsernameInput,
      @NonNull RelativeLayout authInputUsernameLayout, @NonNull ImageView authLogoImage,
      @NonNull RelativeLayout authLogoLayout, @NonNull LocalizedTextView authLogoText,
      @NonNull LocalizedTextView descriptionView, @NonNull LocalizedTextView emailNotSent,
      @NonNull RelativeLayout emailNotSentLayout, @NonNull Guideline guideline1,
      @NonNull LocalizedTextView sendAgain) {
    this.rootView = rootView;
    this.authBackground = authBackground;
    this.authGetRefButton = authGetRefButton;
    this.authInputServerImage = authInputServerImage;
    this.authInputServerInput = authInputServerInput;
    this.authInputServerLayout = authInputServerLayout;
    this.authInputUsernameImage = authInputUsernameImage;
    this.authInputUsernameInput = authInputUsernameInput;
    this.authInputUsernameLayout = authInputUsernameLayout;
    this.authLogoImage = authLogoImage;
    this.authLogoLayout = authLogoLayout;
    this.authLogoText = authLogoText;
    this.descriptionView = descriptionView;
    this.emailNotSent = emailNotSent;
    this.emailNotSentLayout = emailNotSentLayout;
    this.guideline1 = guideline1;
    this.sendAgain = sendAgain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoveryPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoveryPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent's layout params without attaching; a true attachToParent therefore
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_recovery_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoveryPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in order; the first one that returns null leaves the block, with id
    // naming that view.
    missingId: {
      id = R.id.authBackground;
      // findViewById searches the whole subtree, and its result is cast to the local's type, so a
      // view with this id but another class throws ClassCastException instead of reaching the
      // error path.
      ImageView authBackground = rootView.findViewById(id);
      if (authBackground == null) {
        break missingId;
      }

      id = R.id.authGetRefButton;
      LocalizedButton authGetRefButton = rootView.findViewById(id);
      if (authGetRefButton == null) {
        break missingId;
      }

      id = R.id.authInputServerImage;
      AppCompatImageView authInputServerImage = rootView.findViewById(id);
      if (authInputServerImage == null) {
        break missingId;
      }

      // The server image is checked before the server input, so when both are missing only the
      // image id is reported.
      id = R.id.authInputServerInput;
      LocalizedEditText authInputServerInput = rootView.findViewById(id);
      if (authInputServerInput == null) {
        break missingId;
      }

      id = R.id.authInputServerLayout;
      RelativeLayout authInputServerLayout = rootView.findViewById(id);
      if (authInputServerLayout == null) {
        break missingId;
      }

      id = R.id.authInputUsernameImage;
      AppCompatImageView authInputUsernameImage = rootView.findViewById(id);
      if (authInputUsernameImage == null) {
        break missingId;
      }

      // The username group follows the server group, so a missing server view is always reported
      // before any missing username view.
      id = R.id.authInputUsernameInput;
      LocalizedEditText authInputUsernameInput = rootView.findViewById(id);
      if (authInputUsernameInput == null) {
        break missingId;
      }

      id = R.id.authInputUsernameLayout;
      RelativeLayout authInputUsernameLayout = rootView.findViewById(id);
      if (authInputUsernameLayout == null) {
        break missingId;
      }

      id = R.id.authLogoImage;
      ImageView authLogoImage = rootView.findViewById(id);
      if (authLogoImage == null) {
        break missingId;
      }

      id = R.id.authLogoLayout;
      RelativeLayout authLogoLayout = rootView.findViewById(id);
      if (authLogoLayout == null) {
        break missingId;
      }

      id = R.id.authLogoText;
      LocalizedTextView authLogoText = rootView.findViewById(id);
      if (authLogoText == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      LocalizedTextView descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      // The label is checked before its enclosing layout, so the label's id is reported when both
      // are absent.
      id = R.id.emailNotSent;
      LocalizedTextView emailNotSent = rootView.findViewById(id);
      if (emailNotSent == null) {
        break missingId;
      }

      id = R.id.emailNotSentLayout;
      RelativeLayout emailNotSentLayout = rootView.findViewById(id);
      if (emailNotSentLayout == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all sixteen views were found.
      id = R.id.sendAgain;
      LocalizedTextView sendAgain = rootView.findViewById(id);
      if (sendAgain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, even when
      // all children exist.
      return new FragmentRecoveryPasswordBinding((FrameLayout) rootView, authBackground,
          authGetRefButton, authInputServerImage, authInputServerInput, authInputServerLayout,
          authInputUsernameImage, authInputUsernameInput, authInputUsernameLayout, authLogoImage,
          authLogoLayout, authLogoText, descriptionView, emailNotSent, emailNotSentLayout,
          guideline1, sendAgain);
    }
    // getResourceName gives the id's full package:type/entry name, and that name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
