/*
 * Gives typed access to the eleven views of item_question_prev_check through the view-binding API
 * rather than data binding. bind looks up each required id under the given root in a fixed order
 * and throws a NullPointerException naming the first missing one. The private constructor then
 * takes the views from the array by that same position. inflate only inflates the layout, adds it
 * to the parent when asked, and defers to bind.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

/**
 * Typed handles to the views of item_question_prev_check: one earlier check of a question.
 */
public final class ItemQuestionPrevCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final TextView dateTv;
  @NonNull public final TextView idTv;
  @NonNull public final TextView statusTv;
  @NonNull public final TextView descriptionTv;
  @NonNull public final TextView moreTv;
  @NonNull public final TextView execCommTv;
  @NonNull public final LocalizedTextView dirCommTv;
  @NonNull public final TextView authorPhotoTv;
  @NonNull public final RecyclerView authorPhotoRv;
  @NonNull public final TextView executorPhotoTv;
  @NonNull public final RecyclerView executorPhotoRv;

  /**
   * Positions in v follow the ids array in bind, from dateTv at 0 to executorPhotoRv at 10.
   * Reordering one without the other casts the wrong view.
   */
  private ItemQuestionPrevCheckBinding(@NonNull LinearLayout rootView, View[] v) {
    this.rootView = rootView;
    dateTv = (TextView) v[0];
    idTv = (TextView) v[1];
    statusTv = (TextView) v[2];
    descriptionTv = (TextView) v[3];
    moreTv = (TextView) v[4];
    execCommTv = (TextView) v[5];
    dirCommTv = (LocalizedTextView) v[6];
    authorPhotoTv = (TextView) v[7];
    authorPhotoRv = (RecyclerView) v[8];
    executorPhotoTv = (TextView) v[9];
    executorPhotoRv = (RecyclerView) v[10];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionPrevCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root instead of the parent, which bind
    // needs because it casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.item_question_prev_check, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionPrevCheckBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.dateTv, R.id.idTv, R.id.statusTv, R.id.descriptionTv, R.id.moreTv, R.id.execCommTv,
        R.id.dirCommTv, R.id.authorPhotoTv, R.id.authorPhotoRv, R.id.executorPhotoTv, R.id.executorPhotoRv};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // getResourceName turns the id into its full resource name for the message, and the loop
        // stops at the first missing view.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Throws ClassCastException if rootView is not a LinearLayout.
    return new ItemQuestionPrevCheckBinding((LinearLayout) rootView, views);
  }
}
