/*
 * Binds the order_item card: a CardView root with a divider, a status image and title/value text
 * pairs for order number, invoice number, provider code and local code count, plus text views for
 * a date and a status. Both inflate overloads end in bind. bind resolves twelve children by ID and
 * passes them, with the root, to the private constructor in field order. bind works on any
 * CardView tree that carries these IDs, so it can wrap a view inflated elsewhere. If a child is
 * absent, binding stops at the first gap and throws a NullPointerException carrying its resource
 * name.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

public final class OrderItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as a plain View, so only the existence of a view with this ID is required, not its
   * widget type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvInvoiceNumberTitle;

  @NonNull
  public final TextView tvInvoiceNumberValue;

  @NonNull
  public final TextView tvLocalCodeCountTitle;

  @NonNull
  public final TextView tvLocalCodeCountValue;

  @NonNull
  public final TextView tvNextOrderDate;

  @NonNull
  public final TextView tvOrderNumberTitle;

  @NonNull
  public final TextView tvOrderNumberValue;

  @NonNull
  public final TextView tvProviderCodeTitle;

  @NonNull
  public final TextView tvProviderCodeValue;

  @NonNull
  public final TextView tvStatus;

  /**
   * Parameters follow the order of the fields, and bind passes them by position. Because most of
   * them are TextView, reordering one list without the other would silently swap views instead of
   * failing to compile.
   */
  private OrderItemBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ImageView ivStatus, @NonNull TextView tvInvoiceNumberTitle,
      @NonNull TextView tvInvoiceNumberValue, @NonNull TextView tvLocalCodeCountTitle,
      @NonNull TextView tvLocalCodeCountValue, @NonNull TextView tvNextOrderDate,
      @NonNull TextView tvOrderNumberTitle, @NonNull TextView tvOrderNumberValue,
      @NonNull TextView tvProviderCodeTitle, @NonNull TextView tvProviderCodeValue,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivStatus = ivStatus;
    this.tvInvoiceNumberTitle = tvInvoiceNumberTitle;
    this.tvInvoiceNumberValue = tvInvoiceNumberValue;
    this.tvLocalCodeCountTitle = tvLocalCodeCountTitle;
    this.tvLocalCodeCountValue = tvLocalCodeCountValue;
    this.tvNextOrderDate = tvNextOrderDate;
    this.tvOrderNumberTitle = tvOrderNumberTitle;
    this.tvOrderNumberValue = tvOrderNumberValue;
    this.tvProviderCodeTitle = tvProviderCodeTitle;
    this.tvProviderCodeValue = tvProviderCodeValue;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not turned into layout params; use the
    // three-argument form when they are needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Twelve lookups run in field order, each setting id first, so a break leaves id on the view
    // that was not found.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNumberTitle;
      TextView tvInvoiceNumberTitle = rootView.findViewById(id);
      if (tvInvoiceNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNumberValue;
      TextView tvInvoiceNumberValue = rootView.findViewById(id);
      if (tvInvoiceNumberValue == null) {
        break missingId;
      }

      id = R.id.tvLocalCodeCountTitle;
      TextView tvLocalCodeCountTitle = rootView.findViewById(id);
      if (tvLocalCodeCountTitle == null) {
        break missingId;
      }

      id = R.id.tvLocalCodeCountValue;
      TextView tvLocalCodeCountValue = rootView.findViewById(id);
      if (tvLocalCodeCountValue == null) {
        break missingId;
      }

      id = R.id.tvNextOrderDate;
      TextView tvNextOrderDate = rootView.findViewById(id);
      if (tvNextOrderDate == null) {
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

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Only reached when all twelve lookups succeed; a root that is not a CardView throws
      // ClassCastException here.
      return new OrderItemBinding((CardView) rootView, divider, ivStatus, tvInvoiceNumberTitle,
          tvInvoiceNumberValue, tvLocalCodeCountTitle, tvLocalCodeCountValue, tvNextOrderDate,
          tvOrderNumberTitle, tvOrderNumberValue, tvProviderCodeTitle, tvProviderCodeValue,
          tvStatus);
    }
    // Example: if only tvProviderCodeValue is absent, ten lookups pass and the eleventh breaks,
    // tvStatus is not searched, and the message ends with id/tvProviderCodeValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
