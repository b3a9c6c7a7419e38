/*
 * Holds one picker image: its content URI and a selection flag that starts false.
 */
package ru.privitro.wrs.ui.photo.picker;

import android.net.Uri;

public class PickerGalleryModel {
  public boolean isSelected;
  public Uri contentUri;

  {
    isSelected = false;
  }
}
