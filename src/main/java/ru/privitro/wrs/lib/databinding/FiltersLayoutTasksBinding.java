/*
 * Wraps the task filter panel built from the filters_layout_tasks layout, giving callers typed
 * references to its buttons, date pickers, text fields and status check boxes. Both inflate
 * overloads load the layout without attaching it, add it to the parent only when asked, and then
 * pass the root to bind. bind looks up each required child by id in a fixed order. It either
 * builds the binding from all of them or throws, naming the first id it could not find. The
 * resulting object holds only final references, so it reflects the views that were present at bind
 * time.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.DateButton;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedCheckBox;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class FiltersLayoutTasksBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts whatever view it receives to NestedScrollView, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LocalizedButton applyFilters;

  @NonNull
  public final DateButton dateFrom;

  @NonNull
  public final DateButton dateTo;

  @NonNull
  public final TextInputEditText etAuthor;

  @NonNull
  public final TextInputEditText etExecutor;

  @NonNull
  public final TextInputEditText etObserver;

  @NonNull
  public final LocalizedTextView fromTitle;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextInputLayout ilAuthor;

  @NonNull
  public final TextInputLayout ilExecutor;

  @NonNull
  public final TextInputLayout ilObserver;

  @NonNull
  public final LocalizedButton resetFilters;

  @NonNull
  public final LocalizedCheckBox tagClosed;

  @NonNull
  public final LocalizedCheckBox tagInProgress;

  @NonNull
  public final LocalizedCheckBox tagMissed;

  @NonNull
  public final LocalizedCheckBox tagNew;

  @NonNull
  public final LocalizedTextView taskCreationTitle;

  @NonNull
  public final LocalizedTextView taskStatusTitle;

  @NonNull
  public final LocalizedTextView toTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null.
   */
  private FiltersLayoutTasksBinding(@NonNull NestedScrollView rootView,
      @NonNull LocalizedButton applyFilters, @NonNull DateButton dateFrom,
      @NonNull DateButton dateTo, @NonNull TextInputEditText etAuthor,
      @NonNull TextInputEditText etExecutor, @NonNull TextInputEditText etObserver,
      @NonNull LocalizedTextView fromTitle, @NonNull Guideline guideline2,
      @NonNull TextInputLayout ilAuthor, @NonNull TextInputLayout ilExecutor,
      @NonNull TextInputLayout ilObserver, @NonNull LocalizedButton resetFilters,
      @NonNull LocalizedCheckBox tagClosed, @NonNull LocalizedCheckBox tagInProgress,
      @NonNull LocalizedCheckBox tagMissed, @NonNull LocalizedCheckBox tagNew,
      @NonNull LocalizedTextView taskCreationTitle, @NonNull LocalizedTextView taskStatusTitle,
      @NonNull LocalizedTextView toTitle) {
    this.rootView = rootView;
    this.applyFilters = applyFilters;
    this.dateFrom = dateFrom;
    this.dateTo = dateTo;
    this.etAuthor = etAuthor;
    this.etExecutor = etExecutor;
    this.etObserver = etObserver;
    this.fromTitle = fromTitle;
    this.guideline2 = guideline2;
    this.ilAuthor = ilAuthor;
    this.ilExecutor = ilExecutor;
    this.ilObserver = ilObserver;
    this.resetFilters = resetFilters;
    this.tagClosed = tagClosed;
    this.tagInProgress = tagInProgress;
    this.tagMissed = tagMissed;
    this.tagNew = tagNew;
    this.taskCreationTitle = taskCreationTitle;
    this.taskStatusTitle = taskStatusTitle;
    this.toTitle = toTitle;
  }

  /**
   * Returns the same scroll view given to bind, typed more narrowly than the ViewBinding interface
   * requires.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container and
   * nothing is attached.
   */
  @NonNull
  public static FiltersLayoutTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersLayoutTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be resolved. Attaching is done by hand
    // below, so the returned view is the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.filters_layout_tasks, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all nineteen ids. findViewById also checks the view it is
   * called on, so the root itself can match.
   */
  @NonNull
  public static FiltersLayoutTasksBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any failed lookup jumps out of this labeled block with break. Only the fully successful path
    // reaches the return inside it, so leaving the block means id still holds the lookup that
    // failed.
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the
      // earliest. For example, with both dateTo and tagNew missing it reports dateTo.
      id = R.id.applyFilters;
      LocalizedButton applyFilters = rootView.findViewById(id);
      if (applyFilters == null) {
        break missingId;
      }

      id = R.id.dateFrom;
      DateButton dateFrom = rootView.findViewById(id);
      if (dateFrom == null) {
        break missingId;
      }

      id = R.id.dateTo;
      DateButton dateTo = rootView.findViewById(id);
      if (dateTo == null) {
        break missingId;
      }

      id = R.id.etAuthor;
      TextInputEditText etAuthor = rootView.findViewById(id);
      if (etAuthor == null) {
        break missingId;
      }

      id = R.id.etExecutor;
      TextInputEditText etExecutor = rootView.findViewById(id);
      if (etExecutor == null) {
        break missingId;
      }

      id = R.id.etObserver;
      TextInputEditText etObserver = rootView.findViewById(id);
      if (etObserver == null) {
        break missingId;
      }

      id = R.id.fromTitle;
      LocalizedTextView fromTitle = rootView.findViewById(id);
      if (fromTitle == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ilAuthor;
      TextInputLayout ilAuthor = rootView.findViewById(id);
      if (ilAuthor == null) {
        break missingId;
      }

      id = R.id.ilExecutor;
      TextInputLayout ilExecutor = rootView.findViewById(id);
      if (ilExecutor == null) {
        break missingId;
      }

      id = R.id.ilObserver;
      TextInputLayout ilObserver = rootView.findViewById(id);
      if (ilObserver == null) {
        break missingId;
      }

      id = R.id.resetFilters;
      LocalizedButton resetFilters = rootView.findViewById(id);
      if (resetFilters == null) {
        break missingId;
      }

      id = R.id.tagClosed;
      LocalizedCheckBox tagClosed = rootView.findViewById(id);
      if (tagClosed == null) {
        break missingId;
      }

      id = R.id.tagInProgress;
      LocalizedCheckBox tagInProgress = rootView.findViewById(id);
      if (tagInProgress == null) {
        break missingId;
      }

      id = R.id.tagMissed;
      LocalizedCheckBox tagMissed = rootView.findViewById(id);
      if (tagMissed == null) {
        break missingId;
      }

      id = R.id.tagNew;
      LocalizedCheckBox tagNew = rootView.findViewById(id);
      if (tagNew == null) {
        break missingId;
      }

      id = R.id.taskCreationTitle;
      LocalizedTextView taskCreationTitle = rootView.findViewById(id);
      if (taskCreationTitle == null) {
        break missingId;
      }

      id = R.id.taskStatusTitle;
      LocalizedTextView taskStatusTitle = rootView.findViewById(id);
      if (taskStatusTitle == null) {
        break missingId;
      }

      id = R.id.toTitle;
      LocalizedTextView toTitle = rootView.findViewById(id);
      if (toTitle == null) {
        break missingId;
      }

      // The cast relies on the root being a NestedScrollView. Binding a child view, or the root of
      // another layout, fails here even after every id was found.
      return new FiltersLayoutTasksBinding((NestedScrollView) rootView, applyFilters, dateFrom,
          dateTo, etAuthor, etExecutor, etObserver, fromTitle, guideline2, ilAuthor, ilExecutor,
          ilObserver, resetFilters, tagClosed, tagInProgress, tagMissed, tagNew, taskCreationTitle,
          taskStatusTitle, toTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, which keeps the non-null contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
