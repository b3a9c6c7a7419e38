/*
 * Binds a code-entry layout rooted at a ConstraintLayout and holds twelve child views: two
 * buttons, an EditText, a ProgressBar, an error text, four digit texts tvPin0 to tvPin3, a title
 * and two plain Views. The inflate overloads build the tree and call bind, which looks up each
 * child once in a fixed order and constructs the holder only when all were found. The first
 * missing child stops the lookups and raises a NullPointerException naming it. Callers read the
 * public fields directly; this class adds no behaviour beyond lookup.
 */
package ru.privitro.wrs.onlineorders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.onlineorders.R;

/**
 * Each field is set once in the constructor and never reassigned, so a binding keeps pointing at
 * the views of the tree it was built from.
 */
public final class OoViewPincodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  /**
   * Typed as TextView, so only TextView methods are reachable through this field.
   */
  @NonNull
  public final TextView btnSendCodeAgain;

  @NonNull
  public final EditText etPinCode;

  @NonNull
  public final ProgressBar pbCompleteOrder;

  @NonNull
  public final TextView tvError;

  /**
   * Four separate TextView fields, tvPin0 to tvPin3, each bound to its own id; there is no array
   * or loop over them.
   */
  @NonNull
  public final TextView tvPin0;

  @NonNull
  public final TextView tvPin1;

  @NonNull
  public final TextView tvPin2;

  @NonNull
  public final TextView tvPin3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vPinClickable;

  /**
   * A field literally named view, bound to R.id.view, typed as plain View.
   */
  @NonNull
  public final View view;

  /**
   * Private, with thirteen arguments in the same order as the lookups in bind.
   */
  private OoViewPincodeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNext,
      @NonNull TextView btnSendCodeAgain, @NonNull EditText etPinCode,
      @NonNull ProgressBar pbCompleteOrder, @NonNull TextView tvError, @NonNull TextView tvPin0,
      @NonNull TextView tvPin1, @NonNull TextView tvPin2, @NonNull TextView tvPin3,
      @NonNull TextView tvTitle, @NonNull View vPinClickable, @NonNull View view) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSendCodeAgain = btnSendCodeAgain;
    this.etPinCode = etPinCode;
    this.pbCompleteOrder = pbCompleteOrder;
    this.tvError = tvError;
    this.tvPin0 = tvPin0;
    this.tvPin1 = tvPin1;
    this.tvPin2 = tvPin2;
    this.tvPin3 = tvPin3;
    this.tvTitle = tvTitle;
    this.vPinClickable = vPinClickable;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OoViewPincodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so it has no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OoViewPincodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only on request; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.oo_view_pincode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OoViewPincodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // Twelve lookups in sequence; a break from any of them skips the return and every later
    // lookup.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSendCodeAgain;
      TextView btnSendCodeAgain = rootView.findViewById(id);
      if (btnSendCodeAgain == null) {
        break missingId;
      }

      id = R.id.etPinCode;
      EditText etPinCode = rootView.findViewById(id);
      if (etPinCode == null) {
        break missingId;
      }

      id = R.id.pbCompleteOrder;
      ProgressBar pbCompleteOrder = rootView.findViewById(id);
      if (pbCompleteOrder == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // For example, if tvPin2 is absent, btnNext through tvPin1 were found, id becomes
      // R.id.tvPin2 just before this chain breaks, and the message names tvPin2 while tvPin3,
      // tvTitle, vPinClickable and view are never looked up.
      id = R.id.tvPin0;
      TextView tvPin0 = rootView.findViewById(id);
      if (tvPin0 == null) {
        break missingId;
      }

      id = R.id.tvPin1;
      TextView tvPin1 = rootView.findViewById(id);
      if (tvPin1 == null) {
        break missingId;
      }

      id = R.id.tvPin2;
      TextView tvPin2 = rootView.findViewById(id);
      if (tvPin2 == null) {
        break missingId;
      }

      id = R.id.tvPin3;
      TextView tvPin3 = rootView.findViewById(id);
      if (tvPin3 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vPinClickable;
      View vPinClickable = rootView.findViewById(id);
      if (vPinClickable == null) {
        break missingId;
      }

      // The last check; after it, every argument to the constructor is known to be non-null.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new OoViewPincodeBinding((ConstraintLayout) rootView, btnNext, btnSendCodeAgain,
          etPinCode, pbCompleteOrder, tvError, tvPin0, tvPin1, tvPin2, tvPin3, tvTitle,
          vPinClickable, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
