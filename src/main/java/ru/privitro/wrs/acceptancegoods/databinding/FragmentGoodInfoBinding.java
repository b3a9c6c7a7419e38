/*
 * The fields hold the views of one inflated good info layout, looked up once in bind so callers
 * can use them directly. Both inflate paths inflate without attaching, optionally add the root to
 * the parent, and then call bind. bind checks each id in turn and throws NullPointerException
 * naming the first id it cannot find. The toolbar include is the one member held as a nested
 * ToolbarBinding rather than as a view.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

/**
 * Binds the fragment_good_info layout: a LinearLayout root with the toolbar include, the good's code, name, status, counters and action buttons.
 */
public final class FragmentGoodInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoBack;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnScanAgain;

  @NonNull
  public final Button btnScanBoxesBoarded;

  @NonNull
  public final Button btnScanBoxesLeft;

  @NonNull
  public final Button btnScanBoxesSolidTwoLines;

  @NonNull
  public final Button btnVerifyRight;

  @NonNull
  public final Button btnVerifySolidTwoLines;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Not a view but the binding of the included toolbar, so its children are reached as
   * toolbar.someChild.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvFoundBoxesCount;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvInfoMessage;

  @NonNull
  public final TextView tvLocalCodeValue;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVerifiedBoxesCount;

  /**
   * Private, so instances come only from bind, which has checked every argument.
   */
  private FragmentGoodInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoBack, @NonNull Button btnReject, @NonNull Button btnScanAgain, @NonNull Button btnScanBoxesBoarded, @NonNull Button btnScanBoxesLeft, @NonNull Button btnScanBoxesSolidTwoLines, @NonNull Button btnVerifyRight, @NonNull Button btnVerifySolidTwoLines, @NonNull ImageView ivStatus, @NonNull ToolbarBinding toolbar, @NonNull TextView tvFoundBoxesCount, @NonNull TextView tvGoodName, @NonNull TextView tvInfoMessage, @NonNull TextView tvLocalCodeValue, @NonNull TextView tvStatus, @NonNull TextView tvVerifiedBoxesCount) {
    this.rootView = rootView;
    this.btnGoBack = btnGoBack;
    this.btnReject = btnReject;
    this.btnScanAgain = btnScanAgain;
    this.btnScanBoxesBoarded = btnScanBoxesBoarded;
    this.btnScanBoxesLeft = btnScanBoxesLeft;
    this.btnScanBoxesSolidTwoLines = btnScanBoxesSolidTwoLines;
    this.btnVerifyRight = btnVerifyRight;
    this.btnVerifySolidTwoLines = btnVerifySolidTwoLines;
    this.ivStatus = ivStatus;
    this.toolbar = toolbar;
    this.tvFoundBoxesCount = tvFoundBoxesCount;
    this.tvGoodName = tvGoodName;
    this.tvInfoMessage = tvInfoMessage;
    this.tvLocalCodeValue = tvLocalCodeValue;
    this.tvStatus = tvStatus;
    this.tvVerifiedBoxesCount = tvVerifiedBoxesCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type, so callers get the LinearLayout without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentGoodInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes of the root that need a parent to resolve are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root and not the parent;
    // attaching is done by hand below, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_good_info, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoodInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the single error path below, with id left at the view that was
    // missing.
    missingId: {
      // Views are checked in alphabetical id order, so when both btnReject and tvStatus are
      // missing, the error names btnReject.
      id = R.id.btnGoBack;
      Button btnGoBack = rootView.findViewById(id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnScanAgain;
      Button btnScanAgain = rootView.findViewById(id);
      if (btnScanAgain == null) {
        break missingId;
      }

      id = R.id.btnScanBoxesBoarded;
      Button btnScanBoxesBoarded = rootView.findViewById(id);
      if (btnScanBoxesBoarded == null) {
        break missingId;
      }

      id = R.id.btnScanBoxesLeft;
      Button btnScanBoxesLeft = rootView.findViewById(id);
      if (btnScanBoxesLeft == null) {
        break missingId;
      }

      id = R.id.btnScanBoxesSolidTwoLines;
      Button btnScanBoxesSolidTwoLines = rootView.findViewById(id);
      if (btnScanBoxesSolidTwoLines == null) {
        break missingId;
      }

      id = R.id.btnVerifyRight;
      Button btnVerifyRight = rootView.findViewById(id);
      if (btnVerifyRight == null) {
        break missingId;
      }

      id = R.id.btnVerifySolidTwoLines;
      Button btnVerifySolidTwoLines = rootView.findViewById(id);
      if (btnVerifySolidTwoLines == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      // Only the include's root id is checked here; the include's own children are left to
      // ToolbarBinding.bind.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvFoundBoxesCount;
      TextView tvFoundBoxesCount = rootView.findViewById(id);
      if (tvFoundBoxesCount == null) {
        break missingId;
      }

      id = R.id.tvGoodName;
      TextView tvGoodName = rootView.findViewById(id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tvInfoMessage;
      TextView tvInfoMessage = rootView.findViewById(id);
      if (tvInfoMessage == null) {
        break missingId;
      }

      id = R.id.tvLocalCodeValue;
      TextView tvLocalCodeValue = rootView.findViewById(id);
      if (tvLocalCodeValue == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvVerifiedBoxesCount;
      TextView tvVerifiedBoxesCount = rootView.findViewById(id);
      if (tvVerifiedBoxesCount == null) {
        break missingId;
      }

      // Reaching this line means all sixteen views were found: eight buttons, the status icon, the
      // toolbar include and six text views. A root that is not a LinearLayout throws
      // ClassCastException at the cast.
      return new FragmentGoodInfoBinding((LinearLayout) rootView, btnGoBack, btnReject, btnScanAgain, btnScanBoxesBoarded, btnScanBoxesLeft, btnScanBoxesSolidTwoLines, btnVerifyRight, btnVerifySolidTwoLines, ivStatus, binding_toolbar, tvFoundBoxesCount, tvGoodName, tvInfoMessage, tvLocalCodeValue, tvStatus, tvVerifiedBoxesCount);
    }
    // For a missing tvGoodName, for example, id is R.id.tvGoodName and getResourceName gives it in
    // package:id/tvGoodName form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
