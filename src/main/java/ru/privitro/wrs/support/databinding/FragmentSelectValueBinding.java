/*
 * Binds the fragment_select_value layout, under a CoordinatorLayout root, to a list, a nested
 * toolbar binding and a text view for the empty case. inflate builds the view tree and passes it
 * to bind. bind resolves the three children in order and throws, naming the first id it could not
 * find, if any is absent.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;

public final class FragmentSelectValueBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewSupportToolbarBinding toolbar;

  @NonNull
  public final MaterialTextView tvEmptyList;

  private FragmentSelectValueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ViewSupportToolbarBinding toolbar,
      @NonNull MaterialTextView tvEmptyList) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    // Every field is final and assigned only here, and the constructor is private, so bind is the
    // only way to get an instance.
    this.tvEmptyList = tvEmptyList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so a non-null parent only supplies layout params; attachToParent
    // true calls addView and so needs that parent.
    View root = inflater.inflate(R.layout.fragment_select_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectValueBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is null-checked before the nested bind, so its absence is reported with this
      // layout's toolbar id.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ViewSupportToolbarBinding binding_toolbar = ViewSupportToolbarBinding.bind(toolbar);

      // If both the toolbar and tvEmptyList were missing, the toolbar would be reported, because
      // it is checked first.
      id = R.id.tvEmptyList;
      MaterialTextView tvEmptyList = (MaterialTextView) rootView.findViewById(id);
      if (tvEmptyList == null) {
        break missingId;
      }

      return new FragmentSelectValueBinding((CoordinatorLayout) rootView, recyclerView,
          binding_toolbar, tvEmptyList);
    }
    // The numeric id is turned into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
