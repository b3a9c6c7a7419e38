/*
 * Binds a code-entry layout: a TextInputEditText, a search button, a RadioGroup with two
 * RadioButtons, three AppCompatTextViews, and nested bindings for an included loading screen and
 * toolbar. inflate creates the view tree and delegates to bind. bind resolves the ten ids in a
 * fixed order and wraps the two included views in their own binding objects. It returns a binding
 * only when every view was found; otherwise it throws a NullPointerException naming the first id
 * that was absent.
 */
package ru.privitro.goodinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import ru.privitro.goodinfo.R;

public final class FragmentInputCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnSearch;

  @NonNull
  public final TextInputEditText etInput;

  /**
   * Nested binding for the included loading view; its children live on that object, not on this
   * class.
   */
  @NonNull
  public final ViewLoadingScreenBinding loading;

  /**
   * Looked up directly under rootView, like rbLocalCodeOrName, rather than through
   * rgCodeTypeChoosing, so bind does not check that either button sits inside that group.
   */
  @NonNull
  public final RadioButton rbBarcode;

  @NonNull
  public final RadioButton rbLocalCodeOrName;

  @NonNull
  public final RadioGroup rgCodeTypeChoosing;

  @NonNull
  public final AppCompatTextView stepOneTextView;

  @NonNull
  public final AppCompatTextView stepThreeTextView;

  @NonNull
  public final AppCompatTextView stepTwoTextView;

  /**
   * Nested binding for the included toolbar view, built the same way as loading.
   */
  @NonNull
  public final ViewMaterialToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in.
   */
  private FragmentInputCodeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnSearch,
      @NonNull TextInputEditText etInput, @NonNull ViewLoadingScreenBinding loading,
      @NonNull RadioButton rbBarcode, @NonNull RadioButton rbLocalCodeOrName,
      @NonNull RadioGroup rgCodeTypeChoosing, @NonNull AppCompatTextView stepOneTextView,
      @NonNull AppCompatTextView stepThreeTextView, @NonNull AppCompatTextView stepTwoTextView,
      @NonNull ViewMaterialToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etInput = etInput;
    this.loading = loading;
    this.rbBarcode = rbBarcode;
    this.rbLocalCodeOrName = rbLocalCodeOrName;
    this.rgCodeTypeChoosing = rgCodeTypeChoosing;
    this.stepOneTextView = stepOneTextView;
    this.stepThreeTextView = stepThreeTextView;
    this.stepTwoTextView = stepTwoTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching is done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      // This order fixes which id the error reports. If both etInput and rbBarcode are missing,
      // the message names etInput, because its lookup comes first.
      id = R.id.btnSearch;
      AppCompatButton btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etInput;
      TextInputEditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      // The included view is found as a plain View and wrapped here, so an exception from
      // ViewLoadingScreenBinding.bind surfaces before the radio and step views are checked.
      ViewLoadingScreenBinding binding_loading = ViewLoadingScreenBinding.bind(loading);

      id = R.id.rbBarcode;
      RadioButton rbBarcode = rootView.findViewById(id);
      if (rbBarcode == null) {
        break missingId;
      }

      id = R.id.rbLocalCodeOrName;
      RadioButton rbLocalCodeOrName = rootView.findViewById(id);
      if (rbLocalCodeOrName == null) {
        break missingId;
      }

      id = R.id.rgCodeTypeChoosing;
      RadioGroup rgCodeTypeChoosing = rootView.findViewById(id);
      if (rgCodeTypeChoosing == null) {
        break missingId;
      }

      id = R.id.stepOneTextView;
      AppCompatTextView stepOneTextView = rootView.findViewById(id);
      if (stepOneTextView == null) {
        break missingId;
      }

      // Lookups follow the field order rather than the step numbering, so stepThreeTextView is
      // checked before stepTwoTextView and is reported first if both are absent.
      id = R.id.stepThreeTextView;
      AppCompatTextView stepThreeTextView = rootView.findViewById(id);
      if (stepThreeTextView == null) {
        break missingId;
      }

      id = R.id.stepTwoTextView;
      AppCompatTextView stepTwoTextView = rootView.findViewById(id);
      if (stepTwoTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Toolbar is wrapped last, after every other lookup has succeeded.
      ViewMaterialToolbarBinding binding_toolbar = ViewMaterialToolbarBinding.bind(toolbar);

      // The root is cast, not searched, so a root that is not a FrameLayout throws
      // ClassCastException even when all ten children were found.
      return new FragmentInputCodeBinding((FrameLayout) rootView, btnSearch, etInput,
          binding_loading, rbBarcode, rbLocalCodeOrName, rgCodeTypeChoosing, stepOneTextView,
          stepThreeTextView, stepTwoTextView, binding_toolbar);
    }
    // Reached only through a break, with id set to the lookup that returned null; getResourceName
    // turns that int into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
