/*
 * Binds the fragment_select_attachment layout to typed references for its four text views, held
 * under a ConstraintLayout root. Both inflate overloads lead into bind. bind looks up each child
 * by id and then either builds the binding through the private constructor or throws, naming the
 * first id it could not find. Every reference is final and set once, so a binding reflects the
 * view tree as it stood when bind ran.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;

public final class FragmentSelectAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btnCamera;

  @NonNull
  public final MaterialTextView btnFile;

  @NonNull
  public final MaterialTextView btnImage;

  @NonNull
  public final MaterialTextView btnVideo;

  private FragmentSelectAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnCamera, @NonNull MaterialTextView btnFile,
      @NonNull MaterialTextView btnImage, @NonNull MaterialTextView btnVideo) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnFile = btnFile;
    this.btnImage = btnImage;
    this.btnVideo = btnVideo;
  }

  /**
   * Returns the same view passed to bind, typed as the layout's root class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that a non-null parent can still supply layout params while the
    // layout's own root is returned. Attaching is done by hand below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAttachmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order, so if both btnFile and btnVideo are absent, id still holds
    // R.id.btnFile at the break and btnFile is the one reported.
    missingId: {
      id = R.id.btnCamera;
      MaterialTextView btnCamera = (MaterialTextView) rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnFile;
      MaterialTextView btnFile = (MaterialTextView) rootView.findViewById(id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.btnImage;
      MaterialTextView btnImage = (MaterialTextView) rootView.findViewById(id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btnVideo;
      MaterialTextView btnVideo = (MaterialTextView) rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a ConstraintLayout; any other root
      // type ends here with a ClassCastException.
      return new FragmentSelectAttachmentBinding((ConstraintLayout) rootView, btnCamera, btnFile,
          btnImage, btnVideo);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, giving for
    // example "Missing required view with ID: package:id/btnCamera".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
