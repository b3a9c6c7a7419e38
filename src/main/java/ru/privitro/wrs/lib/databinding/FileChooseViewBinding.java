/*
 * Binds the file_choose_view layout to a LocalizedButton for choosing a file and a
 * LocalizedTextView for showing the selection. inflate creates the tree and hands its root to
 * bind, which resolves both ids. bind then returns a binding around the LinearLayout root or
 * throws, naming the id that is missing.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class FileChooseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalizedButton chooseFile;

  @NonNull
  public final LocalizedTextView selected;

  private FileChooseViewBinding(@NonNull LinearLayout rootView, @NonNull LocalizedButton chooseFile,
      @NonNull LocalizedTextView selected) {
    this.rootView = rootView;
    this.chooseFile = chooseFile;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileChooseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileChooseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout parameters that suit
    // that parent; the addView below then requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.file_choose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileChooseViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // chooseFile is checked first, so when both views are missing, the error names chooseFile.
    missingId: {
      id = R.id.chooseFile;
      LocalizedButton chooseFile = rootView.findViewById(id);
      if (chooseFile == null) {
        break missingId;
      }

      id = R.id.selected;
      LocalizedTextView selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new FileChooseViewBinding((LinearLayout) rootView, chooseFile, selected);
    }
    // Only a break reaches this line, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
