/*
 * Gives typed access to the SAP input field and its text input layout in the SAP entry layout,
 * whose root is a LinearLayout. bind looks up the edit text and then the layout by ID. It builds
 * the holder only if both are found, and otherwise throws with the name of the first missing ID.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.privitro.wrs.acceptanceacts.R;

public final class FragmentSapEnterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The editable field; the TextInputLayout held below is the Material container type that shows
   * hint and error text for an input.
   */
  @NonNull
  public final TextInputEditText sapEnterEditText;

  @NonNull
  public final TextInputLayout sapEnterTextInputLayout;

  private FragmentSapEnterBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText sapEnterEditText,
      @NonNull TextInputLayout sapEnterTextInputLayout) {
    this.rootView = rootView;
    this.sapEnterEditText = sapEnterEditText;
    this.sapEnterTextInputLayout = sapEnterTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSapEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSapEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root comes back; with attachToParent true the parent must be
    // non-null and receives that root.
    View root = inflater.inflate(R.layout.fragment_sap_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSapEnterBinding bind(@NonNull View rootView) {
    int id;
    // The edit text is searched first, so if both views are missing the message names the edit
    // text.
    missingId: {
      id = R.id.sapEnterEditText;
      TextInputEditText sapEnterEditText = rootView.findViewById(id);
      if (sapEnterEditText == null) {
        break missingId;
      }

      id = R.id.sapEnterTextInputLayout;
      TextInputLayout sapEnterTextInputLayout = rootView.findViewById(id);
      if (sapEnterTextInputLayout == null) {
        break missingId;
      }

      return new FragmentSapEnterBinding((LinearLayout) rootView, sapEnterEditText,
          sapEnterTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
