/*
 * Plain view binding for the picker screen. It inflates R.layout.activity_picker and collects the
 * grid, the empty-media text and the toolbar by id. bind checks each id in turn and stops at the
 * first one missing, throwing a NullPointerException that names that resource; the root itself
 * must be a LinearLayout.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class ActivityPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridGallery;

  @NonNull
  public final LocalizedTextView textNoMedia;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPickerBinding(@NonNull LinearLayout rootView, @NonNull GridView gridGallery,
      @NonNull LocalizedTextView textNoMedia, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.gridGallery = gridGallery;
    this.textNoMedia = textNoMedia;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params.
    // Attaching happens separately below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickerBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id under check, so breaking out of this block leaves the missing one for the
    // message. For example, if the grid is found but textNoMedia is not, the message names
    // R.id.textNoMedia.
    missingId: {
      id = R.id.gridGallery;
      GridView gridGallery = rootView.findViewById(id);
      if (gridGallery == null) {
        break missingId;
      }

      id = R.id.textNoMedia;
      LocalizedTextView textNoMedia = rootView.findViewById(id);
      if (textNoMedia == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPickerBinding((LinearLayout) rootView, gridGallery, textNoMedia, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
