/*
 * Wraps the item_group_checklist layout, whose root is a CardView, and exposes four of its child
 * views as final fields. inflate builds the view tree and delegates to bind. bind looks each child
 * up by id. It either returns a binding or throws, naming the first id it could not find.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class ItemGroupChecklistBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LocalizedTextView groupCount;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final LocalizedTextView groupTitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemGroupChecklistBinding(@NonNull CardView rootView,
      @NonNull LocalizedTextView groupCount, @NonNull ImageView groupImage,
      @NonNull LocalizedTextView groupTitle, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.groupCount = groupCount;
    this.groupImage = groupImage;
    this.groupTitle = groupTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. The parent still supplies layout parameters, and the
    // view is attached afterwards with addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChecklistBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left with break at the first lookup that returns null, and id still
    // holds that view's id for the error message. For example, if groupImage is absent, id stays
    // R.id.groupImage and groupTitle and rootLayout are never searched.
    missingId: {
      id = R.id.groupCount;
      LocalizedTextView groupCount = rootView.findViewById(id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.groupImage;
      ImageView groupImage = rootView.findViewById(id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      LocalizedTextView groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root passed in must be a CardView, or this cast throws ClassCastException.
      return new ItemGroupChecklistBinding((CardView) rootView, groupCount, groupImage, groupTitle,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
