/*
 * Turns one write-off list item's view tree into a holder with a typed field per child view: the
 * card root, two barriers, a divider, the plus, minus and remove controls, and the text views for
 * name, local code, count, reason and error. The inflate methods build the tree from the
 * item_wog_write_off layout and pass its root to bind. bind looks up every child by id and fails
 * with a NullPointerException naming the first absent id. All fields are final and set once in the
 * private constructor, so a holder only ever exists with every view found.
 */
package ru.privitro.wrs.writingoffgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.writingoffgoods.R;

/**
 * A view binding for {@link CardView}.
 */
@SuppressWarnings("all")
public final class ItemWogWriteOffBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as CardView rather than
   * plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrierFooter;

  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final MaterialButton btnMinus;

  @NonNull
  public final MaterialButton btnPlus;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView tvCount;

  @NonNull
  public final MaterialTextView tvError;

  @NonNull
  public final MaterialTextView tvLocalCode;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvReason;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field of a
   * built holder is null.
   */
  private ItemWogWriteOffBinding(@NonNull CardView rootView, @NonNull Barrier barrierFooter,
      @NonNull Barrier barrierHeader, @NonNull MaterialButton btnMinus,
      @NonNull MaterialButton btnPlus, @NonNull ImageView btnRemove, @NonNull View divider,
      @NonNull MaterialTextView tvCount, @NonNull MaterialTextView tvError,
      @NonNull MaterialTextView tvLocalCode, @NonNull MaterialTextView tvName,
      @NonNull MaterialTextView tvReason) {
    this.rootView = rootView;
    this.barrierFooter = barrierFooter;
    this.barrierHeader = barrierHeader;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.btnRemove = btnRemove;
    this.divider = divider;
    this.tvCount = tvCount;
    this.tvError = tvError;
    this.tvLocalCode = tvLocalCode;
    this.tvName = tvName;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container; list adapters
   * normally use the three-argument form instead.
   */
  @NonNull
  public static ItemWogWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWogWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes inflate return the layout's own root, while a non-null
    // parent still supplies LayoutParams for it; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_wog_write_off, parent, false);
    // When attachToParent is true the parent must not be null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWogWriteOffBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Every null lookup breaks out of this labeled block to the throw after it; a full pass
    // returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.barrierFooter;
      Barrier barrierFooter = rootView.findViewById(id);
      if (barrierFooter == null) {
        break missingId;
      }

      id = R.id.barrierHeader;
      Barrier barrierHeader = rootView.findViewById(id);
      if (barrierHeader == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      MaterialButton btnMinus = rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      MaterialButton btnPlus = rootView.findViewById(id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ImageView btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvCount;
      MaterialTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvError;
      MaterialTextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLocalCode;
      MaterialTextView tvLocalCode = rootView.findViewById(id);
      if (tvLocalCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReason;
      MaterialTextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a CardView.
      return new ItemWogWriteOffBinding((CardView) rootView, barrierFooter, barrierHeader, btnMinus,
          btnPlus, btnRemove, divider, tvCount, tvError, tvLocalCode, tvName, tvReason);
    }
    // getResourceName gives the full resource name, so a missing tvCount, for example, yields a
    // message ending in the package followed by ":id/tvCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
