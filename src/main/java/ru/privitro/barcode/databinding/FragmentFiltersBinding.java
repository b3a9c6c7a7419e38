/*
 * Binds the fragment_filters layout, whose LinearLayout root holds an apply button, three
 * TextInputLayout and TextInputEditText pairs, a Spinner, two AppCompatEditText fields, a
 * RecyclerView and a nested toolbar binding. inflate creates the tree without attaching it, adds
 * it to the parent only on request, and passes it to bind. bind resolves the twelve ids one after
 * another in field order. The first id that finds nothing ends the block and is reported in a
 * NullPointerException, while a view of an unexpected type fails its cast instead.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.privitro.barcode.R;

public final class FragmentFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final TextInputEditText barcodeEditText;

  /**
   * Each edit text and its TextInputLayout are separate fields with separate ids, so both must be
   * present in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputLayout barcodeInputLayout;

  @NonNull
  public final Spinner groupsSpinner;

  @NonNull
  public final TextInputEditText localCodeEditText;

  @NonNull
  public final TextInputLayout localCodeInputLayout;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final AppCompatEditText periodFromEditText;

  @NonNull
  public final AppCompatEditText periodToEditText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding from ViewToolbarBinding.bind over the view with id toolbar, not a View itself.
   */
  @NonNull
  public final ViewToolbarBinding toolbar;

  /**
   * Private: the only caller is bind, after all twelve lookups have succeeded.
   */
  private FragmentFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton applyButton, @NonNull TextInputEditText barcodeEditText,
      @NonNull TextInputLayout barcodeInputLayout, @NonNull Spinner groupsSpinner,
      @NonNull TextInputEditText localCodeEditText,
      @NonNull TextInputLayout localCodeInputLayout, @NonNull TextInputEditText nameEditText,
      @NonNull TextInputLayout nameInputLayout, @NonNull AppCompatEditText periodFromEditText,
      @NonNull AppCompatEditText periodToEditText, @NonNull RecyclerView recyclerView,
      @NonNull ViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.barcodeEditText = barcodeEditText;
    this.barcodeInputLayout = barcodeInputLayout;
    this.groupsSpinner = groupsSpinner;
    this.localCodeEditText = localCodeEditText;
    this.localCodeInputLayout = localCodeInputLayout;
    this.nameEditText = nameEditText;
    this.nameInputLayout = nameInputLayout;
    this.periodFromEditText = periodFromEditText;
    this.periodToEditText = periodToEditText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater size the root for that
    // parent, while the decision to attach stays with attachToParent.
    View root = inflater.inflate(R.layout.fragment_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.applyButton;
      AppCompatButton applyButton = (AppCompatButton) rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.barcodeEditText;
      // Checked separately from the surrounding TextInputLayout; if only this id is missing, the
      // message names barcodeEditText even though barcodeInputLayout exists.
      TextInputEditText barcodeEditText = (TextInputEditText) rootView.findViewById(id);
      if (barcodeEditText == null) {
        break missingId;
      }

      id = R.id.barcodeInputLayout;
      TextInputLayout barcodeInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (barcodeInputLayout == null) {
        break missingId;
      }

      id = R.id.groupsSpinner;
      Spinner groupsSpinner = (Spinner) rootView.findViewById(id);
      if (groupsSpinner == null) {
        break missingId;
      }

      id = R.id.localCodeEditText;
      TextInputEditText localCodeEditText = (TextInputEditText) rootView.findViewById(id);
      if (localCodeEditText == null) {
        break missingId;
      }

      id = R.id.localCodeInputLayout;
      TextInputLayout localCodeInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (localCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TextInputEditText nameEditText = (TextInputEditText) rootView.findViewById(id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.periodFromEditText;
      AppCompatEditText periodFromEditText = (AppCompatEditText) rootView.findViewById(id);
      if (periodFromEditText == null) {
        break missingId;
      }

      id = R.id.periodToEditText;
      AppCompatEditText periodToEditText = (AppCompatEditText) rootView.findViewById(id);
      if (periodToEditText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // toolbar is the last lookup, so a layout lacking both it and, say, applyButton reports
      // applyButton.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      // Runs only when all twelve lookups succeed; the cast needs a LinearLayout root.
      return new FragmentFiltersBinding((LinearLayout) rootView, applyButton, barcodeEditText,
          barcodeInputLayout, groupsSpinner, localCodeEditText, localCodeInputLayout, nameEditText,
          nameInputLayout, periodFromEditText, periodToEditText, recyclerView, binding_toolbar);
    }
    // id still holds the value of the failed lookup, which getResourceName turns into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
