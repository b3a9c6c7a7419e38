/*
 * Holds the root LinearLayout of item_language together with its check icon and name text views.
 * inflate inflates without attaching and adds the root to the parent only when asked. It then
 * hands the tree to bind. bind looks up both children by id and throws a NullPointerException with
 * the resource name of the first one it cannot find.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icnCheck;

  @NonNull
  public final TextView languageName;

  private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView icnCheck,
      @NonNull TextView languageName) {
    this.rootView = rootView;
    this.icnCheck = icnCheck;
    this.languageName = languageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here; attaching happens separately through addView.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // If icnCheck is missing the block exits at once, id keeps R.id.icnCheck, and languageName is
    // never searched.
    missingId: {
      id = R.id.icnCheck;
      ImageView icnCheck = rootView.findViewById(id);
      if (icnCheck == null) {
        break missingId;
      }

      id = R.id.languageName;
      TextView languageName = rootView.findViewById(id);
      if (languageName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ItemLanguageBinding((LinearLayout) rootView, icnCheck, languageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
