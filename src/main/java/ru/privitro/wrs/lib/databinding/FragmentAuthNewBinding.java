/*
 * Plain view binding for the fragment_auth_new layout: holds a FrameLayout root and direct
 * references to 19 views, with no observable state or dirty flags. inflate inflates the layout,
 * optionally adds it to a parent and hands the root to bind. bind looks every id up in a fixed
 * order and either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find. The fields are final and filled only
 * from bind, so a returned binding never holds a null view.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.PasswordEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class FragmentAuthNewBinding implements ViewBinding {
  /**
   * The layout root; exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView authBackground;

  @NonNull
  public final AppCompatImageView authInputPasswordImage;

  @NonNull
  public final PasswordEditText authInputPasswordInput;

  @NonNull
  public final RelativeLayout authInputPasswordLayout;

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

  /**
   * An AppCompatButton here, unlike the LocalizedButton that FragmentAuthBinding uses for its
   * authLoginButton.
   */
  @NonNull
  public final AppCompatButton authLoginButton;

  @NonNull
  public final ImageView authLogoImage;

  @NonNull
  public final RelativeLayout authLogoLayout;

  @NonNull
  public final LocalizedTextView authLogoText;

  @NonNull
  public final LocalizedTextView btnLanguage;

  @NonNull
  public final LinearLayout fingerprintView;

  @NonNull
  public final LocalizedTextView fingerprintViewText;

  @NonNull
  public final LocalizedTextView forgotPassword;

  @NonNull
  public final Guideline guideline2;

  /**
   * Private so that every instance has passed the null checks in bind; it only stores each
   * argument.
   */
  private FragmentAuthNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView authBackground,
      @NonNull AppCompatImageView authInputPasswordImage,
      @NonNull PasswordEditText authInputPasswordInput,
      @NonNull RelativeLayout authInputPasswordLayout,
      @NonNull AppCompatImageView authInputServerImage,
      @NonNull LocalizedEditText authInputServerInput,
      @NonNull RelativeLayout authInputServerLayout,
      @NonNull AppCompatImageView authInputUsernameImage,
      @NonNull LocalizedEditText authInputUsernameInput,
      @NonNull RelativeLayout authInputUsernameLayout, @NonNull AppCompatButton authLoginButton,
      @NonNull ImageView authLogoImage, @NonNull RelativeLayout authLogoLayout,
      @NonNull LocalizedTextView authLogoText, @NonNull LocalizedTextView btnLanguage,
      @NonNull LinearLayout fingerprintView, @NonNull LocalizedTextView fingerprintViewText,
      @NonNull LocalizedTextView forgotPassword, @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.authBackground = authBackground;
    this.authInputPasswordImage = authInputPasswordImage;
    this.authInputPasswordInput = authInputPasswordInput;
    this.authInputPasswordLayout = authInputPasswordLayout;
    this.authInputServerImage = authInputServerImage;
    this.authInputServerInput = authInputServerInput;
    this.authInputServerLayout = authInputServerLayout;
    this.authInputUsernameImage = authInputUsernameImage;
    this.authInputUsernameInput = authInputUsernameInput;
    this.authInputUsernameLayout = authInputUsernameLayout;
    this.authLoginButton = authLoginButton;
    this.authLogoImage = authLogoImage;
    this.authLogoLayout = authLogoLayout;
    this.authLogoText = authLogoText;
    this.btnLanguage = btnLanguage;
    this.fingerprintView = fingerprintView;
    this.fingerprintViewText = fingerprintViewText;
    this.forgotPassword = forgotPassword;
    this.guideline2 = guideline2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not turned into layout parameters;
    // callers that add getRoot() later must supply their own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the call returns the layout root and not the
    // parent; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_auth_new, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    // Both inflate overloads and external callers of bind share the same per-view checks.
    return bind(root);
  }

  @NonNull
  public static FragmentAuthNewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id and the block is left.
    int id;
    // The lookup order decides which id the error names when several are missing. If both
    // authLogoImage and guideline2 are absent, the message reports authLogoImage.
    missingId: {
      id = R.id.authBackground;
      // findViewById searches rootView itself and all its descendants. If a view has this id but a
      // different class, the typed assignment throws a ClassCastException instead of taking the
      // null path.
      ImageView authBackground = rootView.findViewById(id);
      if (authBackground == null) {
        break missingId;
      }

      id = R.id.authInputPasswordImage;
      AppCompatImageView authInputPasswordImage = rootView.findViewById(id);
      if (authInputPasswordImage == null) {
        break missingId;
      }

      id = R.id.authInputPasswordInput;
      PasswordEditText authInputPasswordInput = rootView.findViewById(id);
      if (authInputPasswordInput == null) {
        break missingId;
      }

      id = R.id.authInputPasswordLayout;
      RelativeLayout authInputPasswordLayout = rootView.findViewById(id);
      if (authInputPasswordLayout == null) {
        break missingId;
      }

      id = R.id.authInputServerImage;
      AppCompatImageView authInputServerImage = rootView.findViewById(id);
      if (authInputServerImage == null) {
        break missingId;
      }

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

      id = R.id.authLoginButton;
      AppCompatButton authLoginButton = rootView.findViewById(id);
      if (authLoginButton == null) {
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

      id = R.id.btnLanguage;
      LocalizedTextView btnLanguage = rootView.findViewById(id);
      if (btnLanguage == null) {
        break missingId;
      }

      // A view with visibility GONE is still found, so hiding fingerprintView in XML does not trip
      // this check; removing it from the layout does.
      id = R.id.fingerprintView;
      LinearLayout fingerprintView = rootView.findViewById(id);
      if (fingerprintView == null) {
        break missingId;
      }

      id = R.id.fingerprintViewText;
      LocalizedTextView fingerprintViewText = rootView.findViewById(id);
      if (fingerprintViewText == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      LocalizedTextView forgotPassword = rootView.findViewById(id);
      if (forgotPassword == null) {
        break missingId;
      }

      // guideline2 is a ConstraintLayout Guideline, itself a View, so it is checked like the
      // others.
      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeeded; the cast assumes the layout root is a
      // FrameLayout and throws ClassCastException otherwise.
      return new FragmentAuthNewBinding((FrameLayout) rootView, authBackground,
          authInputPasswordImage, authInputPasswordInput, authInputPasswordLayout,
          authInputServerImage, authInputServerInput, authInputServerLayout, authInputUsernameImage,
          authInputUsernameInput, authInputUsernameLayout, authLoginButton, authLogoImage,
          authLogoLayout, authLogoText, btnLanguage, fingerprintView, fingerprintViewText,
          forgotPassword, guideline2);
    }
    // Converts the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
