/*
 * Wraps the view_field_input_text layout, whose TextInputLayout root contains a TextInputEditText.
 * bind looks up that single child by id and throws a NullPointerException naming it if it is
 * absent. The root is exposed through getRoot and the edit text through a public field.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.privitro.wrs.support.R;

/**
 * Этот класс был сгенерирован ViewBinding. Не изменяйте его вручную.
 */
public final class ViewFieldInputTextBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  private ViewFieldInputTextBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated TextInputLayout, not the parent, is returned because attach is false. The
    // parent still supplies layout params, and the addView below requires it to be non-null.
    View root = inflater.inflate(R.layout.view_field_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldInputTextBinding bind(@NonNull View rootView) {
    // With one required child, a plain if is used instead of a labeled block: the id is known when
    // the lookup fails.
    int id = R.id.editText;
    TextInputEditText editText = rootView.findViewById(id);
    if (editText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a TextInputLayout; editText was found among its descendants, not assumed to
    // be the root.
    return new ViewFieldInputTextBinding((TextInputLayout) rootView, editText);
  }
}
