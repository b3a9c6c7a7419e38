/*
 * Holds typed references to four views of one layout: an enclosing LinearLayout, a ProgressBar, a
 * RecyclerView and a TextView. Each is found once, so callers need no repeated lookups. inflate
 * builds the view tree and hands it to bind, which resolves each child by id. bind either returns
 * a complete binding or throws a NullPointerException naming the first id it could not find.
 */
package ru.privitro.goodinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.goodinfo.R;

public final class FragmentAvailabilityShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout availabilityLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAvailability;

  @NonNull
  public final TextView tvAvailabilityNotFound;

  private FragmentAvailabilityShopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout availabilityLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvAvailability, @NonNull TextView tvAvailabilityNotFound) {
    this.rootView = rootView;
    this.availabilityLayout = availabilityLayout;
    this.progressBar = progressBar;
    this.rvAvailability = rvAvailability;
    this.tvAvailabilityNotFound = tvAvailabilityNotFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailabilityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailabilityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters and attaching happens manually afterwards, so
    // passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_availability_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailabilityShopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order, which decides the error when several are absent: with
      // both progressBar and tvAvailabilityNotFound missing, the message names progressBar.
      id = R.id.availabilityLayout;
      LinearLayout availabilityLayout = rootView.findViewById(id);
      if (availabilityLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvAvailability;
      RecyclerView rvAvailability = rootView.findViewById(id);
      if (rvAvailability == null) {
        break missingId;
      }

      id = R.id.tvAvailabilityNotFound;
      TextView tvAvailabilityNotFound = rootView.findViewById(id);
      if (tvAvailabilityNotFound == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind needs a LinearLayout root even when every
      // child exists; any other root type raises ClassCastException instead of returning.
      return new FragmentAvailabilityShopBinding((LinearLayout) rootView, availabilityLayout,
          progressBar, rvAvailability, tvAvailabilityNotFound);
    }
    // Reached only through a break, with id still set to the lookup that returned null; a missing
    // rvAvailability, for example, gives a message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
