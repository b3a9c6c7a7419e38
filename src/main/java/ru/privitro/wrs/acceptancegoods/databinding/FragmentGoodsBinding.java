/*
 * Inflates the fragment_goods layout, or wraps a view tree built from it, and keeps its button,
 * loading frame, goods list and three included sub-layouts in final fields. Both inflate overloads
 * end in bind, which looks each view up by id under the root and calls the private constructor
 * only after all six lookups succeed; the first absent id aborts with a NullPointerException
 * instead of a partial binding.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

public final class FragmentGoodsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final FrameLayout pbLoading;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewErrorRetryBinding vErrorRetry;

  @NonNull
  public final ViewNotFoundBinding vNotFound;

  private FragmentGoodsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnAction,
      @NonNull FrameLayout pbLoading, @NonNull RecyclerView rvGoods,
      @NonNull ToolbarBinding toolbar, @NonNull ViewErrorRetryBinding vErrorRetry,
      @NonNull ViewNotFoundBinding vNotFound) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.pbLoading = pbLoading;
    this.rvGoods = rvGoods;
    this.toolbar = toolbar;
    this.vErrorRetry = vErrorRetry;
    this.vNotFound = vNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout parameters to the inflated root, since attachToRoot is passed as
   * false; attaching is done by addView below. With attachToParent true, parent must be non-null
   * or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both rvGoods and vNotFound are absent, id is left at
    // R.id.rvGoods and only that one is reported.
    missingId: {
      id = R.id.btnAction;
      AppCompatButton btnAction = rootView.findViewById(id);
      if (btnAction == null) {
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

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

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

      // Throws ClassCastException instead if the root is not a FrameLayout, even with every child
      // found.
      return new FragmentGoodsBinding((FrameLayout) rootView, btnAction, pbLoading, rvGoods,
          binding_toolbar, binding_vErrorRetry, binding_vNotFound);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
