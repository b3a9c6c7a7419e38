/*
 * Binds the filters screen layout to typed view references, either by inflating
 * `R.layout.filters_layout_mt` or by wrapping a view that is already inflated. Both `inflate`
 * overloads end in `bind`. `bind` is the only place that looks up child views, and it passes them
 * all to the private constructor. The constructor stores them in public final fields that never
 * change afterwards. The layout root must be a `NestedScrollView`. Every listed child id must
 * exist under it, or `bind` throws a `NullPointerException` that names the first missing id.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

/**
 * Instances come only from `bind`, because the constructor is private. So a binding always holds a
 * non-null reference for every field it declares.
 */
public final class FiltersLayoutMtBinding implements ViewBinding {
  /**
   * This is the view passed to `bind`, cast to `NestedScrollView`, and `getRoot` returns it. It is
   * kept apart from the public `nestedScrollView` field, which comes from an id lookup.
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
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextInputLayout ilAuthor;

  @NonNull
  public final TextInputLayout ilExecutor;

  @NonNull
  public final TextInputLayout ilObserver;

  /**
   * `findViewById` also matches the view it is called on. So this can be the same object as
   * `rootView` if the root itself carries `R.id.nestedScrollView`.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LocalizedButton resetFilters;

  @NonNull
  public final LocalizedCheckBox tagClosed;

  @NonNull
  public final LocalizedCheckBox tagEquipment;

  @NonNull
  public final RadioButton tagExecutorCompany;

  @NonNull
  public final RadioButton tagExecutorDivision;

  /**
   * The group is looked up by its own id, apart from the radio buttons. Code that reads the
   * group's checked id and code that reads a single button's checked state use different fields.
   */
  @NonNull
  public final RadioGroup tagExecutorGroup;

  @NonNull
  public final RadioButton tagExecutorNotMatter;

  @NonNull
  public final RadioButton tagExecutorRegion;

  @NonNull
  public final RadioButton tagExecutorStore;

  @NonNull
  public final LocalizedTextView tagExecutorTitle;

  @NonNull
  public final LocalizedCheckBox tagInProgress;

  @NonNull
  public final LocalizedCheckBox tagMetersData;

  @NonNull
  public final LocalizedCheckBox tagMissed;

  @NonNull
  public final LocalizedCheckBox tagNew;

  @NonNull
  public final LocalizedCheckBox tagRecountOfGoods;

  @NonNull
  public final LocalizedCheckBox tagRoleAssigned;

  @NonNull
  public final LocalizedCheckBox tagRoleDoing;

  @NonNull
  public final LocalizedTextView tagRoleTitle;

  @NonNull
  public final LocalizedCheckBox tagRoleWatching;

  @NonNull
  public final LocalizedCheckBox tagTypeCommon;

  @NonNull
  public final LocalizedCheckBox tagTypeForms;

  @NonNull
  public final LocalizedCheckBox tagTypePhoto;

  @NonNull
  public final LocalizedCheckBox tagTypePricePrint;

  @NonNull
  public final LocalizedTextView tagTypeTitle;

  @NonNull
  public final LocalizedCheckBox tagUnsoldGoods;

  @NonNull
  public final LocalizedCheckBox tagUrgent;

  @NonNull
  public final LocalizedTextView taskCreationTitle;

  @NonNull
  public final LocalizedTextView taskStatusTitle;

  @NonNull
  public final LocalizedTextView toTitle;

  /**
   * Only `bind` calls this, after it has checked each argument for null. The constructor itself
   * does no checks, so any other caller would have to give the same guarantee.
   */
  private FiltersLayoutMtBinding(@NonNull NestedScrollView rootView,
      @NonNull LocalizedButton applyFilters, @NonNull DateButton dateFrom,
      @NonNull DateButton dateTo, @NonNull TextInputEditText etAuthor,
      @NonNull TextInputEditText etExecutor, @NonNull TextInputEditText etObserver,
      @NonNull LocalizedTextView fromTitle, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull TextInputLayout ilAuthor,
      @NonNull TextInputLayout ilExecutor, @NonNull TextInputLayout ilObserver,
      @NonNull NestedScrollView nestedScrollView, @NonNull LocalizedButton resetFilters,
      @NonNull LocalizedCheckBox tagClosed, @NonNull LocalizedCheckBox tagEquipment,
      @NonNull RadioButton tagExecutorCompany, @NonNull RadioButton tagExecutorDivision,
      @NonNull RadioGroup tagExecutorGroup, @NonNull RadioButton tagExecutorNotMatter,
      @NonNull RadioButton tagExecutorRegion, @NonNull RadioButton tagExecutorStore,
      @NonNull LocalizedTextView tagExecutorTitle, @NonNull LocalizedCheckBox tagInProgress,
      @NonNull LocalizedCheckBox tagMetersData, @NonNull LocalizedCheckBox tagMissed,
      @NonNull LocalizedCheckBox tagNew, @NonNull LocalizedCheckBox tagRecountOfGoods,
      @NonNull LocalizedCheckBox tagRoleAssigned, @NonNull LocalizedCheckBox tagRoleDoing,
      @NonNull LocalizedTextView tagRoleTitle, @NonNull LocalizedCheckBox tagRoleWatching,
      @NonNull LocalizedCheckBox tagTypeCommon, @NonNull LocalizedCheckBox tagTypeForms,
      @NonNull LocalizedCheckBox tagTypePhoto, @NonNull LocalizedCheckBox tagTypePricePrint,
      @NonNull LocalizedTextView tagTypeTitle, @NonNull LocalizedCheckBox tagUnsoldGoods,
      @NonNull LocalizedCheckBox tagUrgent, @NonNull LocalizedTextView taskCreationTitle,
      @NonNull LocalizedTextView taskStatusTitle, @NonNull LocalizedTextView toTitle) {
    // These are plain reference assignments. The binding keeps the same view objects that the
    // hierarchy owns, so it stays valid only as long as that hierarchy is in use.
    this.rootView = rootView;
    this.applyFilters = applyFilters;
    this.dateFrom = dateFrom;
    this.dateTo = dateTo;
    this.etAuthor = etAuthor;
    this.etExecutor = etExecutor;
    this.etObserver = etObserver;
    this.fromTitle = fromTitle;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.ilAuthor = ilAuthor;
    this.ilExecutor = ilExecutor;
    this.ilObserver = ilObserver;
    this.nestedScrollView = nestedScrollView;
    this.resetFilters = resetFilters;
    this.tagClosed = tagClosed;
    this.tagEquipment = tagEquipment;
    this.tagExecutorCompany = tagExecutorCompany;
    this.tagExecutorDivision = tagExecutorDivision;
    this.tagExecutorGroup = tagExecutorGroup;
    this.tagExecutorNotMatter = tagExecutorNotMatter;
    this.tagExecutorRegion = tagExecutorRegion;
    this.tagExecutorStore = tagExecutorStore;
    this.tagExecutorTitle = tagExecutorTitle;
    this.tagInProgress = tagInProgress;
    this.tagMetersData = tagMetersData;
    this.tagMissed = tagMissed;
    this.tagNew = tagNew;
    this.tagRecountOfGoods = tagRecountOfGoods;
    this.tagRoleAssigned = tagRoleAssigned;
    this.tagRoleDoing = tagRoleDoing;
    this.tagRoleTitle = tagRoleTitle;
    this.tagRoleWatching = tagRoleWatching;
    this.tagTypeCommon = tagTypeCommon;
    this.tagTypeForms = tagTypeForms;
    this.tagTypePhoto = tagTypePhoto;
    this.tagTypePricePrint = tagTypePricePrint;
    this.tagTypeTitle = tagTypeTitle;
    this.tagUnsoldGoods = tagUnsoldGoods;
    this.tagUrgent = tagUrgent;
    this.taskCreationTitle = taskCreationTitle;
    this.taskStatusTitle = taskStatusTitle;
    this.toTitle = toTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // This returns the exact object given to `bind`, the outermost view of the layout. Callers
    // attach it to a window or return it as a screen's content view.
    return rootView;
  }

  @NonNull
  public static FiltersLayoutMtBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means `LayoutInflater` has no parent to build layout params from. The
    // root's `layout_*` attributes from XML are then dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersLayoutMtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToParent` is always passed to the inflater as false. That way `inflate` returns the
    // layout root and not the parent. With true, `LayoutInflater` would return the parent, and
    // `bind` would be searching the wrong view. The parent is still passed so that the root gets
    // layout params that fit it.
    View root = inflater.inflate(R.layout.filters_layout_mt, parent, false);
    // Attaching is done by hand after inflation. When `attachToParent` is true, `parent` must be
    // non-null, or `addView` throws a `NullPointerException` before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookup path as a view bound directly. So a
    // layout that lacks an id fails the same way whichever entry point was used.
    return bind(root);
  }

  @NonNull
  public static FiltersLayoutMtBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the final `return` straight to the error
    // code below. Falling out of the block normally is impossible, because its last statement
    // returns.
    missingId: {
      id = R.id.applyFilters;
      // `findViewById` is generic, and the result is cast to the declared type when it is
      // assigned. If an id exists but belongs to a view of another type, this throws
      // `ClassCastException` instead of the missing-view error.
      LocalizedButton applyFilters = rootView.findViewById(id);
      if (applyFilters == null) {
        break missingId;
      }

      // Lookups stop at the first null, so only one id is ever reported. For example, if both
      // `dateTo` and `etAuthor` were absent, `id` would still hold `R.id.dateTo` when the `break`
      // runs, and only that name would appear in the message.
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

      // Guidelines are invisible layout helpers. They are still required here, so removing one
      // from the XML makes `bind` throw even though nothing visible changed.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      // Each text input layout and each edit text is looked up on its own by id. Neither lookup
      // relies on the other's position in the tree.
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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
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

      id = R.id.tagEquipment;
      LocalizedCheckBox tagEquipment = rootView.findViewById(id);
      if (tagEquipment == null) {
        break missingId;
      }

      id = R.id.tagExecutorCompany;
      RadioButton tagExecutorCompany = rootView.findViewById(id);
      if (tagExecutorCompany == null) {
        break missingId;
      }

      id = R.id.tagExecutorDivision;
      RadioButton tagExecutorDivision = rootView.findViewById(id);
      if (tagExecutorDivision == null) {
        break missingId;
      }

      // The radio buttons before and after this group are looked up from the root, not from the
      // group. Moving a button in or out of the group in XML does not change whether the lookup
      // succeeds.
      id = R.id.tagExecutorGroup;
      RadioGroup tagExecutorGroup = rootView.findViewById(id);
      if (tagExecutorGroup == null) {
        break missingId;
      }

      id = R.id.tagExecutorNotMatter;
      RadioButton tagExecutorNotMatter = rootView.findViewById(id);
      if (tagExecutorNotMatter == null) {
        break missingId;
      }

      id = R.id.tagExecutorRegion;
      RadioButton tagExecutorRegion = rootView.findViewById(id);
      if (tagExecutorRegion == null) {
        break missingId;
      }

      id = R.id.tagExecutorStore;
      RadioButton tagExecutorStore = rootView.findViewById(id);
      if (tagExecutorStore == null) {
        break missingId;
      }

      id = R.id.tagExecutorTitle;
      LocalizedTextView tagExecutorTitle = rootView.findViewById(id);
      if (tagExecutorTitle == null) {
        break missingId;
      }

      id = R.id.tagInProgress;
      LocalizedCheckBox tagInProgress = rootView.findViewById(id);
      if (tagInProgress == null) {
        break missingId;
      }

      id = R.id.tagMetersData;
      LocalizedCheckBox tagMetersData = rootView.findViewById(id);
      if (tagMetersData == null) {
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

      id = R.id.tagRecountOfGoods;
      LocalizedCheckBox tagRecountOfGoods = rootView.findViewById(id);
      if (tagRecountOfGoods == null) {
        break missingId;
      }

      id = R.id.tagRoleAssigned;
      LocalizedCheckBox tagRoleAssigned = rootView.findViewById(id);
      if (tagRoleAssigned == null) {
        break missingId;
      }

      id = R.id.tagRoleDoing;
      LocalizedCheckBox tagRoleDoing = rootView.findViewById(id);
      if (tagRoleDoing == null) {
        break missingId;
      }

      id = R.id.tagRoleTitle;
      LocalizedTextView tagRoleTitle = rootView.findViewById(id);
      if (tagRoleTitle == null) {
        break missingId;
      }

      id = R.id.tagRoleWatching;
      LocalizedCheckBox tagRoleWatching = rootView.findViewById(id);
      if (tagRoleWatching == null) {
        break missingId;
      }

      id = R.id.tagTypeCommon;
      LocalizedCheckBox tagTypeCommon = rootView.findViewById(id);
      if (tagTypeCommon == null) {
        break missingId;
      }

      id = R.id.tagTypeForms;
      LocalizedCheckBox tagTypeForms = rootView.findViewById(id);
      if (tagTypeForms == null) {
        break missingId;
      }

      id = R.id.tagTypePhoto;
      LocalizedCheckBox tagTypePhoto = rootView.findViewById(id);
      if (tagTypePhoto == null) {
        break missingId;
      }

      id = R.id.tagTypePricePrint;
      LocalizedCheckBox tagTypePricePrint = rootView.findViewById(id);
      if (tagTypePricePrint == null) {
        break missingId;
      }

      id = R.id.tagTypeTitle;
      LocalizedTextView tagTypeTitle = rootView.findViewById(id);
      if (tagTypeTitle == null) {
        break missingId;
      }

      id = R.id.tagUnsoldGoods;
      LocalizedCheckBox tagUnsoldGoods = rootView.findViewById(id);
      if (tagUnsoldGoods == null) {
        break missingId;
      }

      id = R.id.tagUrgent;
      LocalizedCheckBox tagUrgent = rootView.findViewById(id);
      if (tagUrgent == null) {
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

      // This is the last required lookup. Reaching the `return` below means every one of the
      // lookups above found a non-null view.
      id = R.id.toTitle;
      LocalizedTextView toTitle = rootView.findViewById(id);
      if (toTitle == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A layout whose root is not a
      // `NestedScrollView` therefore fails here with `ClassCastException`, and only when every id
      // lookup has succeeded.
      return new FiltersLayoutMtBinding((NestedScrollView) rootView, applyFilters, dateFrom,
          dateTo, etAuthor, etExecutor, etObserver, fromTitle, guideline, guideline2, ilAuthor,
          ilExecutor, ilObserver, nestedScrollView, resetFilters, tagClosed, tagEquipment,
          tagExecutorCompany, tagExecutorDivision, tagExecutorGroup, tagExecutorNotMatter,
          tagExecutorRegion, tagExecutorStore, tagExecutorTitle, tagInProgress, tagMetersData,
          tagMissed, tagNew, tagRecountOfGoods, tagRoleAssigned, tagRoleDoing, tagRoleTitle,
          tagRoleWatching, tagTypeCommon, tagTypeForms, tagTypePhoto, tagTypePricePrint,
          tagTypeTitle, tagUnsoldGoods, tagUrgent, taskCreationTitle, taskStatusTitle, toTitle);
    }
    // This runs only after a `break`. It turns the numeric id into its resource name, in the form
    // `package:id/name`, so the message shows the XML id instead of an integer. `getResourceName`
    // throws `Resources.NotFoundException` if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // `NullPointerException` is the failure type callers of `inflate` and `bind` see. For example,
    // a missing `toTitle` produces a message ending in `:id/toTitle`.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
