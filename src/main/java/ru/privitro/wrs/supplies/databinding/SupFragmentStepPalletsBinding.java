/*
 * Binds the pallets step: a ScrollView root holding a finish button, a comment field with its
 * title, and three included pallet views of the same binding type. bind finds the children in
 * order, wraps each included view in its own SupViewPalletBinding, and stores the root both as
 * rootView and as svPallets. The first missing child stops the lookups and bind throws with its
 * resource name; otherwise all seven public fields are non-null.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

public final class SupFragmentStepPalletsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnFinish;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ScrollView svPallets;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final SupViewPalletBinding vPalletsGot;

  @NonNull
  public final SupViewPalletBinding vPalletsRemained;

  @NonNull
  public final SupViewPalletBinding vPalletsSent;

  private SupFragmentStepPalletsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnFinish, @NonNull EditText etComment,
      @NonNull ScrollView svPallets, @NonNull TextView tvCommentTitle,
      @NonNull SupViewPalletBinding vPalletsGot, @NonNull SupViewPalletBinding vPalletsRemained,
      @NonNull SupViewPalletBinding vPalletsSent) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.etComment = etComment;
    this.svPallets = svPallets;
    this.tvCommentTitle = tvCommentTitle;
    this.vPalletsGot = vPalletsGot;
    this.vPalletsRemained = vPalletsRemained;
    this.vPalletsSent = vPalletsSent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupFragmentStepPalletsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupFragmentStepPalletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches the root when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sup_fragment_step_pallets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupFragmentStepPalletsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // A break leaves id on the failed lookup and skips the return, so only the code after this
    // block reports errors.
    missingId: {
      id = R.id.btnFinish;
      AppCompatButton btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      // svPallets is the root itself, cast rather than searched, so id is not changed for it and
      // it can never trigger the missing-view error.
      ScrollView svPallets = (ScrollView) rootView;

      id = R.id.tvCommentTitle;
      TextView tvCommentTitle = rootView.findViewById(id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.vPalletsGot;
      View vPalletsGot = rootView.findViewById(id);
      if (vPalletsGot == null) {
        break missingId;
      }
      // The three pallet bindings share one type but wrap different views, found by their own ids,
      // so each exposes a separate set of children.
      SupViewPalletBinding binding_vPalletsGot = SupViewPalletBinding.bind(vPalletsGot);

      id = R.id.vPalletsRemained;
      View vPalletsRemained = rootView.findViewById(id);
      if (vPalletsRemained == null) {
        break missingId;
      }
      SupViewPalletBinding binding_vPalletsRemained = SupViewPalletBinding.bind(vPalletsRemained);

      id = R.id.vPalletsSent;
      View vPalletsSent = rootView.findViewById(id);
      if (vPalletsSent == null) {
        break missingId;
      }
      // When vPalletsSent is missing, the two pallet bindings made above are discarded and the
      // error path runs instead.
      SupViewPalletBinding binding_vPalletsSent = SupViewPalletBinding.bind(vPalletsSent);

      return new SupFragmentStepPalletsBinding((ScrollView) rootView, btnFinish, etComment,
          svPallets, tvCommentTitle, binding_vPalletsGot, binding_vPalletsRemained,
          binding_vPalletsSent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
