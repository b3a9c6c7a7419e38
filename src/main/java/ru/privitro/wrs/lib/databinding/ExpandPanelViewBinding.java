/*
 * Binds the expand_panel_view layout: a CardView root that contains a title block with a title and
 * an arrow icon, plus a LinearLayout found under the id root. inflate creates the tree and passes
 * it to bind, which resolves all four ids before building the binding. If any id is missing, bind
 * throws and names that id.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class ExpandPanelViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * This is the child found by the id root, not the value returned by getRoot; getRoot returns the
   * CardView passed to bind.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LocalizedTextView title;

  @NonNull
  public final RelativeLayout titleBlock;

  private ExpandPanelViewBinding(@NonNull CardView rootView, @NonNull ImageView arrowIcon,
      @NonNull LinearLayout root, @NonNull LocalizedTextView title,
      @NonNull RelativeLayout titleBlock) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.root = root;
    this.title = title;
    this.titleBlock = titleBlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandPanelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandPanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; the view is added to it
    // afterwards, and only when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.expand_panel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandPanelViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run from arrowIcon to titleBlock, and the first one that returns null breaks here
    // with id left at that view's id.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.title;
      LocalizedTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBlock;
      RelativeLayout titleBlock = rootView.findViewById(id);
      if (titleBlock == null) {
        break missingId;
      }

      // The root passed to bind must be a CardView, or this cast throws ClassCastException after
      // all four lookups have succeeded.
      return new ExpandPanelViewBinding((CardView) rootView, arrowIcon, root, title, titleBlock);
    }
    // The break leaves id at the failed lookup, so the message names the first missing view, not
    // all of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
