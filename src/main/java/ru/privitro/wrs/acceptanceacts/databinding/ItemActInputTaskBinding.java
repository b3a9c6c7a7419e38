/*
 * Gives typed access to the eleven child views of the item_act_input_task layout, under a
 * LinearLayout root: two TextInputLayouts, a Chip, a MaterialCheckBox, a LinearLayout, two
 * MaterialRadioButtons, two TextViews and two MaterialButtons. Both inflate overloads inflate the
 * layout and hand the root to bind. bind looks the children up one by one in the order shown and
 * stops at the first missing one. It builds the binding through the private constructor only when
 * all eleven are present. The fields are final, so a binding keeps pointing at the same views for
 * its whole life.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.privitro.wrs.acceptanceacts.R;

public final class ItemActInputTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout commentTextInput;

  @NonNull
  public final Chip correctChip;

  @NonNull
  public final TextInputLayout digitFactTextInput;

  @NonNull
  public final MaterialCheckBox dpAcceptCheckBox;

  @NonNull
  public final LinearLayout factBinaryLayout;

  @NonNull
  public final MaterialRadioButton falseRadioButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView standardText;

  /**
   * taskPhotoButton and taskPhotoButtonRequired are looked up under separate ids, so each must be
   * present in the layout for bind to succeed.
   */
  @NonNull
  public final MaterialButton taskPhotoButton;

  @NonNull
  public final MaterialButton taskPhotoButtonRequired;

  @NonNull
  public final MaterialRadioButton trueRadioButton;

  /**
   * Private; bind is the only caller, and it calls this only after all eleven lookups have
   * returned non-null views.
   */
  private ItemActInputTaskBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout commentTextInput, @NonNull Chip correctChip,
      @NonNull TextInputLayout digitFactTextInput, @NonNull MaterialCheckBox dpAcceptCheckBox,
      @NonNull LinearLayout factBinaryLayout, @NonNull MaterialRadioButton falseRadioButton,
      @NonNull TextView nameText, @NonNull TextView standardText,
      @NonNull MaterialButton taskPhotoButton, @NonNull MaterialButton taskPhotoButtonRequired,
      @NonNull MaterialRadioButton trueRadioButton) {
    this.rootView = rootView;
    this.commentTextInput = commentTextInput;
    this.correctChip = correctChip;
    this.digitFactTextInput = digitFactTextInput;
    this.dpAcceptCheckBox = dpAcceptCheckBox;
    this.factBinaryLayout = factBinaryLayout;
    this.falseRadioButton = falseRadioButton;
    this.nameText = nameText;
    this.standardText = standardText;
    this.taskPhotoButton = taskPhotoButton;
    this.taskPhotoButtonRequired = taskPhotoButtonRequired;
    this.trueRadioButton = trueRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActInputTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters come only from whatever container
    // it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActInputTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and attaching is done by addView instead. This way the inflater
    // returns the layout root rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.item_act_input_task, parent, false);
    if (attachToParent) {
      // parent is annotated @Nullable, yet this call needs it to be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActInputTaskBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to that lookup's target. A break from any null check therefore
    // carries the id of the first missing view to the message below. For example, if only the two
    // radio buttons were absent, falseRadioButton would be reported, because it is looked up
    // before trueRadioButton.
    missingId: {
      id = R.id.commentTextInput;
      TextInputLayout commentTextInput = rootView.findViewById(id);
      if (commentTextInput == null) {
        break missingId;
      }

      id = R.id.correctChip;
      Chip correctChip = rootView.findViewById(id);
      if (correctChip == null) {
        break missingId;
      }

      id = R.id.digitFactTextInput;
      TextInputLayout digitFactTextInput = rootView.findViewById(id);
      if (digitFactTextInput == null) {
        break missingId;
      }

      id = R.id.dpAcceptCheckBox;
      // The type is inferred from the declaration. A view with this id that is not a
      // MaterialCheckBox causes a ClassCastException here instead of a null result. The same holds
      // for every typed lookup in this method.
      MaterialCheckBox dpAcceptCheckBox = rootView.findViewById(id);
      if (dpAcceptCheckBox == null) {
        break missingId;
      }

      id = R.id.factBinaryLayout;
      LinearLayout factBinaryLayout = rootView.findViewById(id);
      if (factBinaryLayout == null) {
        break missingId;
      }

      id = R.id.falseRadioButton;
      MaterialRadioButton falseRadioButton = rootView.findViewById(id);
      if (falseRadioButton == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.standardText;
      TextView standardText = rootView.findViewById(id);
      if (standardText == null) {
        break missingId;
      }

      id = R.id.taskPhotoButton;
      MaterialButton taskPhotoButton = rootView.findViewById(id);
      if (taskPhotoButton == null) {
        break missingId;
      }

      id = R.id.taskPhotoButtonRequired;
      MaterialButton taskPhotoButtonRequired = rootView.findViewById(id);
      if (taskPhotoButtonRequired == null) {
        break missingId;
      }

      id = R.id.trueRadioButton;
      MaterialRadioButton trueRadioButton = rootView.findViewById(id);
      if (trueRadioButton == null) {
        break missingId;
      }

      // The root cast happens last, so a layout with a non-LinearLayout root passes every child
      // check and only then fails with ClassCastException.
      return new ItemActInputTaskBinding((LinearLayout) rootView, commentTextInput, correctChip,
          digitFactTextInput, dpAcceptCheckBox, factBinaryLayout, falseRadioButton, nameText,
          standardText, taskPhotoButton, taskPhotoButtonRequired, trueRadioButton);
    }
    // Resolves the failing id to its resource name, such as package:id/standardText, and throws it
    // as a NullPointerException. No binding is returned in this case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
