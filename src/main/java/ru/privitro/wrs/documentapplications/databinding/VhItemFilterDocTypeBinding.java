/*
 * Wraps one inflated row of the vh_item_filter_doc_type layout and keeps typed references to its
 * checkbox and name label, so callers reach them without repeated lookups. Both inflate overloads
 * end in bind, which looks up each child by id once. getRoot returns the row's LinearLayout for
 * use as the item view.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class VhItemFilterDocTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox docTypeCheck;

  @NonNull
  public final TextView docTypeName;

  private VhItemFilterDocTypeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox docTypeCheck, @NonNull TextView docTypeName) {
    this.rootView = rootView;
    this.docTypeCheck = docTypeCheck;
    this.docTypeName = docTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhItemFilterDocTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VhItemFilterDocTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so parent only supplies layout params
    // and the returned view is the row itself, not the parent. The row is then added to parent by
    // hand, and bind receives the row's own root.
    View root = inflater.inflate(R.layout.vh_item_filter_doc_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhItemFilterDocTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a lookup returns null and the break leaves the
    // block, id still names the view that was missing, which the message below reports.
    missingId: {
      id = R.id.doc_type_check;
      CheckBox docTypeCheck = rootView.findViewById(id);
      if (docTypeCheck == null) {
        break missingId;
      }

      id = R.id.doc_type_name;
      TextView docTypeName = rootView.findViewById(id);
      if (docTypeName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with a ClassCastException.
      return new VhItemFilterDocTypeBinding((LinearLayout) rootView, docTypeCheck, docTypeName);
    }
    // Reached only by break: the numeric id is turned into its full package:type/entry resource
    // name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
