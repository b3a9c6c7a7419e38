package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.fragment_attributes} file.
 */
public final class FragmentAttributesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attributesRecycler;

  @NonNull
  public final Button btnGetLabel;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ViewToolbarBinding toolbar;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvLocalcode;

  @NonNull
  public final TextView tvName;

  private FragmentAttributesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attributesRecycler, @NonNull Button btnGetLabel,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ViewToolbarBinding toolbar,
      @NonNull TextView tvCategory, @NonNull TextView tvLocalcode, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.attributesRecycler = attributesRecycler;
    this.btnGetLabel = btnGetLabel;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvCategory = tvCategory;
    this.tvLocalcode = tvLocalcode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttributesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attributesRecycler;
      RecyclerView attributesRecycler = (RecyclerView) rootView.findViewById(id);
      if (attributesRecycler == null) {
        break missingId;
      }

      id = R.id.btnGetLabel;
      Button btnGetLabel = (Button) rootView.findViewById(id);
      if (btnGetLabel == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      id = R.id.tvCategory;
      TextView tvCategory = (TextView) rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvLocalcode;
      TextView tvLocalcode = (TextView) rootView.findViewById(id);
      if (tvLocalcode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new FragmentAttributesBinding((LinearLayout) rootView, attributesRecycler,
          btnGetLabel, refreshLayout, binding_toolbar, tvCategory, tvLocalcode, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
