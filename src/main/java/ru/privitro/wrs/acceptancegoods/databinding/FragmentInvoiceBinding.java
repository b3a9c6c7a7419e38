/*
 * Inflates the fragment_invoice layout, or wraps a view tree built from it, and holds its finish
 * button, toolbar, loading frame, goods list, three title/value text pairs and two included
 * sub-layouts in final fields. The inflate overloads delegate to bind, which checks twelve ids in
 * declaration order and builds the instance only when all are present, wrapping the error-retry
 * and not-found includes in their own bindings. Any absent id stops bind with a
 * NullPointerException that names it.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

public final class FragmentInvoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnFinishAcceptance;

  /**
   * Held as the Toolbar view itself rather than through ToolbarBinding, so callers reach it
   * directly instead of through an included-layout wrapper.
   */
  @NonNull
  public final Toolbar materialToolbar;

  @NonNull
  public final FrameLayout pbLoading;

  @NonNull
  public final RecyclerView rvGoods;

  /**
   * Each title field has a matching value field; bind requires all six text views, so a layout
   * that drops any one of them cannot be bound.
   */
  @NonNull
  public final TextView tvOrderNumberTitle;

  @NonNull
  public final TextView tvOrderNumberValue;

  @NonNull
  public final TextView tvProviderCodeTitle;

  @NonNull
  public final TextView tvProviderCodeValue;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvStatusValue;

  @NonNull
  public final ViewErrorRetryBinding vErrorRetry;

  @NonNull
  public final ViewNotFoundBinding vNotFound;

  private FragmentInvoiceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnFinishAcceptance, @NonNull Toolbar materialToolbar,
      @NonNull FrameLayout pbLoading, @NonNull RecyclerView rvGoods,
      @NonNull TextView tvOrderNumberTitle, @NonNull TextView tvOrderNumberValue,
      @NonNull TextView tvProviderCodeTitle, @NonNull TextView tvProviderCodeValue,
      @NonNull TextView tvStatusTitle, @NonNull TextView tvStatusValue,
      @NonNull ViewErrorRetryBinding vErrorRetry, @NonNull ViewNotFoundBinding vNotFound) {
    this.rootView = rootView;
    this.btnFinishAcceptance = btnFinishAcceptance;
    this.materialToolbar = materialToolbar;
    this.pbLoading = pbLoading;
    this.rvGoods = rvGoods;
    this.tvOrderNumberTitle = tvOrderNumberTitle;
    this.tvOrderNumberValue = tvOrderNumberValue;
    this.tvProviderCodeTitle = tvProviderCodeTitle;
    this.tvProviderCodeValue = tvProviderCodeValue;
    this.tvStatusTitle = tvStatusTitle;
    this.tvStatusValue = tvStatusValue;
    this.vErrorRetry = vErrorRetry;
    this.vNotFound = vNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a container; the caller
   * attaches the returned root wherever it goes.
   */
  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true, so the parent only shapes
    // layout parameters and addView does the attaching; a null parent with attachToParent true
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With twelve sequential lookups the order decides what is reported: if tvStatusTitle and
    // vNotFound are both absent, the eight earlier checks pass, the ninth breaks with id equal to
    // R.id.tvStatusTitle, and vNotFound is never looked up.
    missingId: {
      id = R.id.btnFinishAcceptance;
      AppCompatButton btnFinishAcceptance = rootView.findViewById(id);
      if (btnFinishAcceptance == null) {
        break missingId;
      }

      id = R.id.materialToolbar;
      // findViewById returns its result cast to the declared type, so a view with this id that is
      // not a Toolbar throws ClassCastException here rather than reaching the missing-id path.
      Toolbar materialToolbar = rootView.findViewById(id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      FrameLayout pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tvOrderNumberTitle;
      TextView tvOrderNumberTitle = rootView.findViewById(id);
      if (tvOrderNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderNumberValue;
      TextView tvOrderNumberValue = rootView.findViewById(id);
      if (tvOrderNumberValue == null) {
        break missingId;
      }

      id = R.id.tvProviderCodeTitle;
      TextView tvProviderCodeTitle = rootView.findViewById(id);
      if (tvProviderCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvProviderCodeValue;
      TextView tvProviderCodeValue = rootView.findViewById(id);
      if (tvProviderCodeValue == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = rootView.findViewById(id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusValue;
      TextView tvStatusValue = rootView.findViewById(id);
      if (tvStatusValue == null) {
        break missingId;
      }

      id = R.id.vErrorRetry;
      View vErrorRetry = rootView.findViewById(id);
      if (vErrorRetry == null) {
        break missingId;
      }
      ViewErrorRetryBinding binding_vErrorRetry = ViewErrorRetryBinding.bind(vErrorRetry);

      id = R.id.vNotFound;
      View vNotFound = rootView.findViewById(id);
      if (vNotFound == null) {
        break missingId;
      }
      ViewNotFoundBinding binding_vNotFound = ViewNotFoundBinding.bind(vNotFound);

      // The root is cast to FrameLayout only here, after all lookups, and any other root type
      // throws ClassCastException.
      return new FragmentInvoiceBinding((FrameLayout) rootView, btnFinishAcceptance,
          materialToolbar, pbLoading, rvGoods, tvOrderNumberTitle, tvOrderNumberValue,
          tvProviderCodeTitle, tvProviderCodeValue, tvStatusTitle, tvStatusValue,
          binding_vErrorRetry, binding_vNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
