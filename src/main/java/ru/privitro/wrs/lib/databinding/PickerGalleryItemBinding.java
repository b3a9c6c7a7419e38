/*
 * Binds picker_gallery_item, a RelativeLayout root with a LocalizedCheckBox imgCheckbox and an
 * ImageView imgQueue. inflate creates the tree and bind resolves imgCheckbox first, then imgQueue,
 * throwing NullPointerException for the first one not found. Holders of the binding read the two
 * child fields directly.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedCheckBox;

public final class PickerGalleryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LocalizedCheckBox imgCheckbox;

  @NonNull
  public final ImageView imgQueue;

  private PickerGalleryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LocalizedCheckBox imgCheckbox, @NonNull ImageView imgQueue) {
    this.rootView = rootView;
    this.imgCheckbox = imgCheckbox;
    this.imgQueue = imgQueue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument lends its layout params without attaching. The attach step is done by
    // addView so that the value returned by inflate stays the new RelativeLayout.
    View root = inflater.inflate(R.layout.picker_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerGalleryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgCheckbox;
      // Checked first, so when both children are missing the error names imgCheckbox.
      LocalizedCheckBox imgCheckbox = rootView.findViewById(id);
      if (imgCheckbox == null) {
        break missingId;
      }

      id = R.id.imgQueue;
      // Reaching this lookup means imgCheckbox was found, so a failure here leaves id at
      // R.id.imgQueue.
      ImageView imgQueue = rootView.findViewById(id);
      if (imgQueue == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new PickerGalleryItemBinding((RelativeLayout) rootView, imgCheckbox, imgQueue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
