/*
 * Binds the dialog_month_picker layout to typed view references. inflate builds the view tree and
 * passes its root to bind, which looks up a content container, the months RecyclerView, four
 * LocalizedButton controls and two LocalizedTextView labels by id. bind either returns a binding
 * holding all of those views or throws, so a caller never receives a binding with a null field.
 * After that, callers reach the views through the public final fields, and getRoot returns the
 * outer LinearLayout that holds the dialog content.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class DialogMonthPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView months;

  @NonNull
  public final LocalizedButton negativeBtn;

  @NonNull
  public final LocalizedButton nextBtn;

  @NonNull
  public final LocalizedButton positiveBtn;

  @NonNull
  public final LocalizedButton previousBtn;

  @NonNull
  public final LocalizedTextView title;

  @NonNull
  public final LocalizedTextView yearText;

  /**
   * The constructor is private so that instances come only from bind, after every lookup has
   * succeeded.
   */
  private DialogMonthPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull RecyclerView months,
      @NonNull LocalizedButton negativeBtn, @NonNull LocalizedButton nextBtn,
      @NonNull LocalizedButton positiveBtn, @NonNull LocalizedButton previousBtn,
      @NonNull LocalizedTextView title, @NonNull LocalizedTextView yearText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.months = months;
    this.negativeBtn = negativeBtn;
    this.nextBtn = nextBtn;
    this.positiveBtn = positiveBtn;
    this.previousBtn = previousBtn;
    this.title = title;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater create layout parameters that
    // match the parent without adding the view yet; the view is attached below if the caller asked
    // for it.
    View root = inflater.inflate(R.layout.dialog_month_picker, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMonthPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block and skips the return. The lookups run in
    // the order written, so only the first missing view is reported: if both months and title are
    // absent, the error names months.
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.months;
      RecyclerView months = rootView.findViewById(id);
      if (months == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      LocalizedButton negativeBtn = rootView.findViewById(id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      LocalizedButton nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      LocalizedButton positiveBtn = rootView.findViewById(id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.previousBtn;
      LocalizedButton previousBtn = rootView.findViewById(id);
      if (previousBtn == null) {
        break missingId;
      }

      id = R.id.title;
      LocalizedTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yearText;
      LocalizedTextView yearText = rootView.findViewById(id);
      if (yearText == null) {
        break missingId;
      }

      // The view passed to bind must be a LinearLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new DialogMonthPickerBinding((LinearLayout) rootView, contentView, months, negativeBtn,
          nextBtn, positiveBtn, previousBtn, title, yearText);
    }
    // This is reached only through a break, so id still holds the id whose lookup failed, and
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
