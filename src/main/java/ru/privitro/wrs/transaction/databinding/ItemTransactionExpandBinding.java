/*
 * Holds direct references to the views of the item_transaction_expand layout, so callers can read
 * and fill them without looking each one up again. Both inflate overloads inflate the layout and
 * hand the root to bind. bind finds every required child by ID, in a fixed order, and throws at
 * the first one that is absent; otherwise it builds one instance through the private constructor.
 * The root must be a CardView, and it is stored both as the root and as cardTransaction. Every
 * field is final and set once, so an instance never changes which views it points to.
 */
package ru.privitro.wrs.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.transaction.R;

/**
 * ViewBinding класс для item_transaction_expand.xml
 */
public final class ItemTransactionExpandBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as cardTransaction, because bind passes the one
   * cast root for both constructor arguments.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Looked up first in bind, before the root is cast. So if this ID is missing, bind reports it as
   * missing even when the root is not a CardView.
   */
  @NonNull
  public final TextView btnCollapse;

  /**
   * Not found by ID: bind assigns the root view itself here. This field and getRoot() refer to one
   * CardView, and a change made through either affects the same view.
   */
  @NonNull
  public final CardView cardTransaction;

  /**
   * A ConstraintLayout Group. Setting its visibility applies that visibility to every view the
   * layout lists in the group, so those views can be shown or hidden together through this one
   * reference.
   */
  @NonNull
  public final Group groupCouponCode;

  /**
   * The same kind of Group as groupCouponCode, for the views the layout lists under this ID.
   */
  @NonNull
  public final Group groupTransactionComment;

  @NonNull
  public final TextView tvAmountBonus;

  @NonNull
  public final TextView tvAmountCharge;

  @NonNull
  public final TextView tvAmountDiscount;

  @NonNull
  public final TextView tvAmountTotal;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCouponCode;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvDateCard;

  @NonNull
  public final TextView tvFioBuyer;

  @NonNull
  public final TextView tvFioCashier;

  @NonNull
  public final TextView tvIdBuyer;

  @NonNull
  public final TextView tvIdCashier;

  /**
   * Each tvLabel field is bound to its own ID, separate from the value field of the matching name,
   * such as tvAmountBonus. Both sets are required, so removing either view from the layout makes
   * bind throw.
   */
  @NonNull
  public final TextView tvLabelAmountBonus;

  @NonNull
  public final TextView tvLabelAmountCharge;

  @NonNull
  public final TextView tvLabelAmountDiscount;

  @NonNull
  public final TextView tvLabelAmountTotal;

  @NonNull
  public final TextView tvLabelCardNumber;

  @NonNull
  public final TextView tvLabelCouponCode;

  @NonNull
  public final TextView tvLabelCreateDate;

  @NonNull
  public final TextView tvLabelDateCard;

  @NonNull
  public final TextView tvLabelFioBuyer;

  @NonNull
  public final TextView tvLabelFioCashier;

  @NonNull
  public final TextView tvLabelIdBuyer;

  @NonNull
  public final TextView tvLabelIdCashier;

  @NonNull
  public final TextView tvLabelNameShop;

  @NonNull
  public final TextView tvLabelNumberShop;

  @NonNull
  public final TextView tvLabelSum;

  @NonNull
  public final TextView tvLabelTransactionComment;

  @NonNull
  public final TextView tvLabelTransactionNumber;

  @NonNull
  public final TextView tvLabelType;

  @NonNull
  public final TextView tvNameShop;

  @NonNull
  public final TextView tvNumberShop;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvTransactionComment;

  @NonNull
  public final TextView tvTransactionNumber;

  @NonNull
  public final TextView tvType;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null. The
   * parameter order must match the argument order in the call inside bind. Almost all parameters
   * are TextView, so a swap would still compile but would put views into the wrong fields.
   */
  private ItemTransactionExpandBinding(@NonNull CardView rootView, @NonNull TextView btnCollapse,
      @NonNull CardView cardTransaction, @NonNull Group groupCouponCode,
      @NonNull Group groupTransactionComment, @NonNull TextView tvAmountBonus,
      @NonNull TextView tvAmountCharge, @NonNull TextView tvAmountDiscount,
      @NonNull TextView tvAmountTotal, @NonNull TextView tvCardNumber,
      @NonNull TextView tvCouponCode, @NonNull TextView tvCreateDate, @NonNull TextView tvDateCard,
      @NonNull TextView tvFioBuyer, @NonNull TextView tvFioCashier, @NonNull TextView tvIdBuyer,
      @NonNull TextView tvIdCashier, @NonNull TextView tvLabelAmountBonus,
      @NonNull TextView tvLabelAmountCharge, @NonNull TextView tvLabelAmountDiscount,
      @NonNull TextView tvLabelAmountTotal, @NonNull TextView tvLabelCardNumber,
      @NonNull TextView tvLabelCouponCode, @NonNull TextView tvLabelCreateDate,
      @NonNull TextView tvLabelDateCard, @NonNull TextView tvLabelFioBuyer,
      @NonNull TextView tvLabelFioCashier, @NonNull TextView tvLabelIdBuyer,
      @NonNull TextView tvLabelIdCashier, @NonNull TextView tvLabelNameShop,
      @NonNull TextView tvLabelNumberShop, @NonNull TextView tvLabelSum,
      @NonNull TextView tvLabelTransactionComment, @NonNull TextView tvLabelTransactionNumber,
      @NonNull TextView tvLabelType, @NonNull TextView tvNameShop, @NonNull TextView tvNumberShop,
      @NonNull TextView tvSum, @NonNull TextView tvTransactionComment,
      @NonNull TextView tvTransactionNumber, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.cardTransaction = cardTransaction;
    this.groupCouponCode = groupCouponCode;
    this.groupTransactionComment = groupTransactionComment;
    this.tvAmountBonus = tvAmountBonus;
    this.tvAmountCharge = tvAmountCharge;
    this.tvAmountDiscount = tvAmountDiscount;
    this.tvAmountTotal = tvAmountTotal;
    this.tvCardNumber = tvCardNumber;
    this.tvCouponCode = tvCouponCode;
    this.tvCreateDate = tvCreateDate;
    this.tvDateCard = tvDateCard;
    this.tvFioBuyer = tvFioBuyer;
    this.tvFioCashier = tvFioCashier;
    this.tvIdBuyer = tvIdBuyer;
    this.tvIdCashier = tvIdCashier;
    this.tvLabelAmountBonus = tvLabelAmountBonus;
    this.tvLabelAmountCharge = tvLabelAmountCharge;
    this.tvLabelAmountDiscount = tvLabelAmountDiscount;
    this.tvLabelAmountTotal = tvLabelAmountTotal;
    this.tvLabelCardNumber = tvLabelCardNumber;
    this.tvLabelCouponCode = tvLabelCouponCode;
    this.tvLabelCreateDate = tvLabelCreateDate;
    this.tvLabelDateCard = tvLabelDateCard;
    this.tvLabelFioBuyer = tvLabelFioBuyer;
    this.tvLabelFioCashier = tvLabelFioCashier;
    this.tvLabelIdBuyer = tvLabelIdBuyer;
    this.tvLabelIdCashier = tvLabelIdCashier;
    this.tvLabelNameShop = tvLabelNameShop;
    this.tvLabelNumberShop = tvLabelNumberShop;
    this.tvLabelSum = tvLabelSum;
    this.tvLabelTransactionComment = tvLabelTransactionComment;
    this.tvLabelTransactionNumber = tvLabelTransactionNumber;
    this.tvLabelType = tvLabelType;
    this.tvNameShop = tvNameShop;
    this.tvNumberShop = tvNumberShop;
    this.tvSum = tvSum;
    this.tvTransactionComment = tvTransactionComment;
    this.tvTransactionNumber = tvTransactionNumber;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached. The caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static ItemTransactionExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ItemTransactionExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so a given parent only supplies layout params for the
    // root and inflate returns the inflated root itself. Passing true would make inflate return
    // the parent, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.item_transaction_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. So when a required view is missing and attachToParent
    // is true, the exception is thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated some other way. That view must be a CardView holding every
   * required ID; otherwise a NullPointerException or a ClassCastException is thrown.
   */
  @NonNull
  public static ItemTransactionExpandBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it still holds the ID of the first
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code that follows it. Only
    // the final return leaves the method normally.
    missingId: {
      id = R.id.btnCollapse;
      // findViewById searches the root and all of its descendants, and returns null when no view
      // has the ID.
      TextView btnCollapse = rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. A root of another type throws
      // ClassCastException at this point, and only once btnCollapse has been found.
      CardView cardTransaction = (CardView) rootView;

      id = R.id.groupCouponCode;
      Group groupCouponCode = rootView.findViewById(id);
      if (groupCouponCode == null) {
        break missingId;
      }

      id = R.id.groupTransactionComment;
      Group groupTransactionComment = rootView.findViewById(id);
      if (groupTransactionComment == null) {
        break missingId;
      }

      id = R.id.tvAmountBonus;
      TextView tvAmountBonus = rootView.findViewById(id);
      if (tvAmountBonus == null) {
        break missingId;
      }

      id = R.id.tvAmountCharge;
      TextView tvAmountCharge = rootView.findViewById(id);
      if (tvAmountCharge == null) {
        break missingId;
      }

      id = R.id.tvAmountDiscount;
      TextView tvAmountDiscount = rootView.findViewById(id);
      if (tvAmountDiscount == null) {
        break missingId;
      }

      id = R.id.tvAmountTotal;
      TextView tvAmountTotal = rootView.findViewById(id);
      if (tvAmountTotal == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      TextView tvCardNumber = rootView.findViewById(id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tvCouponCode;
      TextView tvCouponCode = rootView.findViewById(id);
      if (tvCouponCode == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvDateCard;
      TextView tvDateCard = rootView.findViewById(id);
      if (tvDateCard == null) {
        break missingId;
      }

      id = R.id.tvFioBuyer;
      TextView tvFioBuyer = rootView.findViewById(id);
      if (tvFioBuyer == null) {
        break missingId;
      }

      id = R.id.tvFioCashier;
      TextView tvFioCashier = rootView.findViewById(id);
      if (tvFioCashier == null) {
        break missingId;
      }

      id = R.id.tvIdBuyer;
      TextView tvIdBuyer = rootView.findViewById(id);
      if (tvIdBuyer == null) {
        break missingId;
      }

      id = R.id.tvIdCashier;
      TextView tvIdCashier = rootView.findViewById(id);
      if (tvIdCashier == null) {
        break missingId;
      }

      id = R.id.tvLabelAmountBonus;
      TextView tvLabelAmountBonus = rootView.findViewById(id);
      if (tvLabelAmountBonus == null) {
        break missingId;
      }

      id = R.id.tvLabelAmountCharge;
      TextView tvLabelAmountCharge = rootView.findViewById(id);
      if (tvLabelAmountCharge == null) {
        break missingId;
      }

      id = R.id.tvLabelAmountDiscount;
      TextView tvLabelAmountDiscount = rootView.findViewById(id);
      if (tvLabelAmountDiscount == null) {
        break missingId;
      }

      id = R.id.tvLabelAmountTotal;
      TextView tvLabelAmountTotal = rootView.findViewById(id);
      if (tvLabelAmountTotal == null) {
        break missingId;
      }

      id = R.id.tvLabelCardNumber;
      TextView tvLabelCardNumber = rootView.findViewById(id);
      if (tvLabelCardNumber == null) {
        break missingId;
      }

      id = R.id.tvLabelCouponCode;
      TextView tvLabelCouponCode = rootView.findViewById(id);
      if (tvLabelCouponCode == null) {
        break missingId;
      }

      id = R.id.tvLabelCreateDate;
      TextView tvLabelCreateDate = rootView.findViewById(id);
      if (tvLabelCreateDate == null) {
        break missingId;
      }

      id = R.id.tvLabelDateCard;
      TextView tvLabelDateCard = rootView.findViewById(id);
      if (tvLabelDateCard == null) {
        break missingId;
      }

      id = R.id.tvLabelFioBuyer;
      TextView tvLabelFioBuyer = rootView.findViewById(id);
      if (tvLabelFioBuyer == null) {
        break missingId;
      }

      id = R.id.tvLabelFioCashier;
      TextView tvLabelFioCashier = rootView.findViewById(id);
      if (tvLabelFioCashier == null) {
        break missingId;
      }

      id = R.id.tvLabelIdBuyer;
      TextView tvLabelIdBuyer = rootView.findViewById(id);
      if (tvLabelIdBuyer == null) {
        break missingId;
      }

      id = R.id.tvLabelIdCashier;
      TextView tvLabelIdCashier = rootView.findViewById(id);
      if (tvLabelIdCashier == null) {
        break missingId;
      }

      id = R.id.tvLabelNameShop;
      TextView tvLabelNameShop = rootView.findViewById(id);
      if (tvLabelNameShop == null) {
        break missingId;
      }

      id = R.id.tvLabelNumberShop;
      TextView tvLabelNumberShop = rootView.findViewById(id);
      if (tvLabelNumberShop == null) {
        break missingId;
      }

      id = R.id.tvLabelSum;
      TextView tvLabelSum = rootView.findViewById(id);
      if (tvLabelSum == null) {
        break missingId;
      }

      id = R.id.tvLabelTransactionComment;
      TextView tvLabelTransactionComment = rootView.findViewById(id);
      if (tvLabelTransactionComment == null) {
        break missingId;
      }

      id = R.id.tvLabelTransactionNumber;
      TextView tvLabelTransactionNumber = rootView.findViewById(id);
      if (tvLabelTransactionNumber == null) {
        break missingId;
      }

      id = R.id.tvLabelType;
      TextView tvLabelType = rootView.findViewById(id);
      if (tvLabelType == null) {
        break missingId;
      }

      id = R.id.tvNameShop;
      TextView tvNameShop = rootView.findViewById(id);
      if (tvNameShop == null) {
        break missingId;
      }

      id = R.id.tvNumberShop;
      TextView tvNumberShop = rootView.findViewById(id);
      if (tvNumberShop == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = rootView.findViewById(id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tvTransactionComment;
      TextView tvTransactionComment = rootView.findViewById(id);
      if (tvTransactionComment == null) {
        break missingId;
      }

      id = R.id.tvTransactionNumber;
      TextView tvTransactionNumber = rootView.findViewById(id);
      if (tvTransactionNumber == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all of them succeeded.
      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root is passed twice: once cast for rootView, and once as the already cast
      // cardTransaction.
      return new ItemTransactionExpandBinding((CardView) rootView, btnCollapse, cardTransaction,
          groupCouponCode, groupTransactionComment, tvAmountBonus, tvAmountCharge, tvAmountDiscount,
          tvAmountTotal, tvCardNumber, tvCouponCode, tvCreateDate, tvDateCard, tvFioBuyer,
          tvFioCashier, tvIdBuyer, tvIdCashier, tvLabelAmountBonus, tvLabelAmountCharge,
          tvLabelAmountDiscount, tvLabelAmountTotal, tvLabelCardNumber, tvLabelCouponCode,
          tvLabelCreateDate, tvLabelDateCard, tvLabelFioBuyer, tvLabelFioCashier, tvLabelIdBuyer,
          tvLabelIdCashier, tvLabelNameShop, tvLabelNumberShop, tvLabelSum, tvLabelTransactionComment,
          tvLabelTransactionNumber, tvLabelType, tvNameShop, tvNumberShop, tvSum, tvTransactionComment,
          tvTransactionNumber, tvType);
    }
    // Turns the numeric ID into its resource name, so the message says which view is missing. For
    // example, if tvSum is absent, every lookup up to tvLabelType succeeds, id is left as
    // R.id.tvSum, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive an instance with only some of its
    // views bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
