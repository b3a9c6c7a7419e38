/*
 * Gives typed access to the eight TextViews of the item_act_info layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes it to bind, which resolves every child by
 * id in the order shown before constructing the binding. If any lookup fails, bind throws rather
 * than return a partly filled binding. Because the fields are final and the constructor is
 * private, the references cannot change after binding.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptanceacts.R;

public final class ItemActInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoAcceptor;

  @NonNull
  public final TextView infoAddress;

  @NonNull
  public final TextView infoCreationDate;

  @NonNull
  public final TextView infoExecutor;

  @NonNull
  public final TextView infoFactOpening;

  @NonNull
  public final TextView infoName;

  @NonNull
  public final TextView infoPlannedOpening;

  @NonNull
  public final TextView infoSap;

  /**
   * Private, so every instance comes from bind, and each of the nine references has passed a null
   * check there.
   */
  private ItemActInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView infoAcceptor,
      @NonNull TextView infoAddress, @NonNull TextView infoCreationDate,
      @NonNull TextView infoExecutor, @NonNull TextView infoFactOpening,
      @NonNull TextView infoName, @NonNull TextView infoPlannedOpening,
      @NonNull TextView infoSap) {
    this.rootView = rootView;
    this.infoAcceptor = infoAcceptor;
    this.infoAddress = infoAddress;
    this.infoCreationDate = infoCreationDate;
    this.infoExecutor = infoExecutor;
    this.infoFactOpening = infoFactOpening;
    this.infoName = infoName;
    this.infoPlannedOpening = infoPlannedOpening;
    this.infoSap = infoSap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root. Those parameters are set later, by whatever view the root is added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and, if requested, adds the view by hand. This keeps the
    // root returned here equal to the layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.item_act_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id pointing at the view that was not
    // found. Lookups stop at the first missing view.
    missingId: {
      id = R.id.infoAcceptor;
      TextView infoAcceptor = rootView.findViewById(id);
      if (infoAcceptor == null) {
        break missingId;
      }

      id = R.id.infoAddress;
      TextView infoAddress = rootView.findViewById(id);
      if (infoAddress == null) {
        break missingId;
      }

      id = R.id.infoCreationDate;
      TextView infoCreationDate = rootView.findViewById(id);
      if (infoCreationDate == null) {
        break missingId;
      }

      id = R.id.infoExecutor;
      TextView infoExecutor = rootView.findViewById(id);
      if (infoExecutor == null) {
        break missingId;
      }

      id = R.id.infoFactOpening;
      TextView infoFactOpening = rootView.findViewById(id);
      if (infoFactOpening == null) {
        break missingId;
      }

      id = R.id.infoName;
      TextView infoName = rootView.findViewById(id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.infoPlannedOpening;
      TextView infoPlannedOpening = rootView.findViewById(id);
      if (infoPlannedOpening == null) {
        break missingId;
      }

      id = R.id.infoSap;
      TextView infoSap = rootView.findViewById(id);
      if (infoSap == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after every child lookup has already passed.
      return new ItemActInfoBinding((LinearLayout) rootView, infoAcceptor, infoAddress,
          infoCreationDate, infoExecutor, infoFactOpening, infoName, infoPlannedOpening, infoSap);
    }
    // getResourceName maps the failing id to a name such as package:id/infoSap, which is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
