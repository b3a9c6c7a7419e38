/*
 * Wraps the fragment_reasons_dialog layout, whose root is a LinearLayout, exposing its button,
 * reasons list and title along with the root itself under a second name. inflate funnels into
 * bind, which resolves three ids, reports the first absent one as a NullPointerException, and
 * otherwise builds the binding.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

public final class FragmentReasonsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnPositive;

  /**
   * Refers to the same object as getRoot(), so changes made through either name apply to one view.
   */
  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final RecyclerView rvReasons;

  @NonNull
  public final TextView tvTitle;

  private FragmentReasonsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnPositive, @NonNull LinearLayout llDialog,
      @NonNull RecyclerView rvReasons, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.llDialog = llDialog;
    this.rvReasons = rvReasons;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReasonsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is accepted only while attachToParent is false; otherwise parent.addView throws
   * a NullPointerException.
   */
  @NonNull
  public static FragmentReasonsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reasons_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReasonsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnPositive;
      AppCompatButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      // The root is used as llDialog without an id lookup; this cast throws ClassCastException
      // before rvReasons or tvTitle are checked if the root is not a LinearLayout.
      LinearLayout llDialog = (LinearLayout) rootView;

      id = R.id.rvReasons;
      RecyclerView rvReasons = rootView.findViewById(id);
      if (rvReasons == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentReasonsDialogBinding((LinearLayout) rootView, btnPositive, llDialog,
          rvReasons, tvTitle);
    }
    // id holds btnPositive, rvReasons or tvTitle here, whichever lookup broke first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
