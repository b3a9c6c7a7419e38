/*
 * Collects typed references to the views of the fragment_btprint layout under a LinearLayout root,
 * including several nested LinearLayout groups, a RecyclerView and a nested toolbar binding.
 * inflate and bind share one path: the tree is inflated unattached, optionally added to the
 * parent, and then bind fetches the seven ids in sequence. bind either returns a filled instance
 * or throws a NullPointerException naming the first id it missed.
 */
package ru.privitro.barcode.databinding;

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

import ru.privitro.barcode.R;

public final class FragmentBtprintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout printProgressLayout;

  @NonNull
  public final TextView printProgressMessageTextView;

  @NonNull
  public final AppCompatButton repeatSearchButton;

  @NonNull
  public final RecyclerView searchDevicesRecyclerView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout searchProgress;

  /**
   * Built by ViewToolbarBinding.bind from the view at R.id.toolbar, so toolbar views are reached
   * through this object rather than directly.
   */
  @NonNull
  public final ViewToolbarBinding toolbar;

  private FragmentBtprintBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout printProgressLayout, @NonNull TextView printProgressMessageTextView,
      @NonNull AppCompatButton repeatSearchButton,
      @NonNull RecyclerView searchDevicesRecyclerView, @NonNull LinearLayout searchLayout,
      @NonNull LinearLayout searchProgress, @NonNull ViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.printProgressLayout = printProgressLayout;
    this.printProgressMessageTextView = printProgressMessageTextView;
    this.repeatSearchButton = repeatSearchButton;
    this.searchDevicesRecyclerView = searchDevicesRecyclerView;
    this.searchLayout = searchLayout;
    this.searchProgress = searchProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBtprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBtprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the one place attaching happens is the explicit
    // addView; a true attachToParent with a null parent therefore throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.fragment_btprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBtprintBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.printProgressLayout;
      // findViewById searches rootView and its descendants; if the view under this id is not a
      // LinearLayout, the cast throws ClassCastException before the null check is reached.
      LinearLayout printProgressLayout = (LinearLayout) rootView.findViewById(id);
      if (printProgressLayout == null) {
        break missingId;
      }

      id = R.id.printProgressMessageTextView;
      TextView printProgressMessageTextView = (TextView) rootView.findViewById(id);
      if (printProgressMessageTextView == null) {
        break missingId;
      }

      id = R.id.repeatSearchButton;
      AppCompatButton repeatSearchButton = (AppCompatButton) rootView.findViewById(id);
      if (repeatSearchButton == null) {
        break missingId;
      }

      id = R.id.searchDevicesRecyclerView;
      RecyclerView searchDevicesRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (searchDevicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = (LinearLayout) rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      LinearLayout searchProgress = (LinearLayout) rootView.findViewById(id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is the last id checked here, so its absence is reported only when all six
      // earlier views exist.
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      // The only successful exit; the root cast requires the layout's top view to be a
      // LinearLayout.
      return new FragmentBtprintBinding((LinearLayout) rootView, printProgressLayout,
          printProgressMessageTextView, repeatSearchButton, searchDevicesRecyclerView, searchLayout,
          searchProgress, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
