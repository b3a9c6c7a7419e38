/*
 * Binds one equipment card from the rep_item_equipment layout, with a CardView root, to typed
 * fields. It covers an EditText, six text views and a nested counter. The counter is not a plain
 * view field: bind finds its container by id and wraps it in its own RepViewCounterBinding, so
 * each card holds a second binding for the counter's buttons and value field. Both inflate
 * overloads funnel into bind, and any missing view, in the card or in the counter, aborts with a
 * NullPointerException.
 */
package ru.privitro.wrs.reporting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.reporting.R;

public final class RepItemEquipmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvCountTitle;

  @NonNull
  public final TextView tvCountTitleHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameTitle;

  /**
   * This is a binding, not a view. Its getRoot() returns the counter container found under
   * R.id.vCounter.
   */
  @NonNull
  public final RepViewCounterBinding vCounter;

  private RepItemEquipmentBinding(@NonNull CardView rootView, @NonNull EditText etComment,
      @NonNull TextView tvComment, @NonNull TextView tvCommentTitle,
      @NonNull TextView tvCountTitle, @NonNull TextView tvCountTitleHint, @NonNull TextView tvName,
      @NonNull TextView tvNameTitle, @NonNull RepViewCounterBinding vCounter) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.tvComment = tvComment;
    this.tvCommentTitle = tvCommentTitle;
    this.tvCountTitle = tvCountTitle;
    this.tvCountTitleHint = tvCountTitleHint;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.vCounter = vCounter;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RepItemEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepItemEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout params for the card. The root is attached below only
    // on request, which lets an adapter pass its parent with attachToParent false.
    View root = inflater.inflate(R.layout.rep_item_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepItemEquipmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Children are resolved one by one in this order. The first missing one skips the rest and
      // is the only id named in the exception.
      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextView tvCommentTitle = rootView.findViewById(id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvCountTitle;
      TextView tvCountTitle = rootView.findViewById(id);
      if (tvCountTitle == null) {
        break missingId;
      }

      id = R.id.tvCountTitleHint;
      TextView tvCountTitleHint = rootView.findViewById(id);
      if (tvCountTitleHint == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = rootView.findViewById(id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.vCounter;
      // The counter container is only required to be a View here; its concrete type is checked
      // inside RepViewCounterBinding.bind.
      View vCounter = rootView.findViewById(id);
      if (vCounter == null) {
        break missingId;
      }
      // The nested bind looks up btnLeft, btnRight and etValue inside the counter container only.
      // If one is absent it throws with that inner id, not R.id.vCounter, and this card binding is
      // never built.
      RepViewCounterBinding binding_vCounter = RepViewCounterBinding.bind(vCounter);

      // The root must be a CardView for this cast to succeed.
      return new RepItemEquipmentBinding((CardView) rootView, etComment, tvComment, tvCommentTitle,
          tvCountTitle, tvCountTitleHint, tvName, tvNameTitle, binding_vCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
