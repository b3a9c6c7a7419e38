/*
 * Binds the fragment_wog_input_code layout, rooted in a CoordinatorLayout, to typed fields: a
 * nested app bar binding, an edit field, a radio group and two radio buttons, labels, a button, a
 * progress bar and a ConstraintLayout group. Both inflate overloads end in bind. bind resolves
 * every view by ID in a fixed order and returns a binding only if all twelve are found. The first
 * missing ID stops the search and is reported in a NullPointerException.
 */
package ru.privitro.wrs.writingoffgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.writingoffgoods.R;

public final class FragmentWogInputCodeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Held as a binding so the app bar's child views are reachable as fields; built by
   * ViewWogAppBarBinding.bind from the view with ID appBar.
   */
  @NonNull
  public final ViewWogAppBarBinding appBar;

  @NonNull
  public final MaterialButton btnGetInformation;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etInputCode;

  /**
   * A ConstraintLayout Group: setting its visibility applies it to every view the group
   * references, so one call shows or hides that whole set.
   */
  @NonNull
  public final Group groupMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton rbBarcode;

  @NonNull
  public final RadioButton rbLocalCodeOrName;

  /**
   * getCheckedRadioButtonId on this group returns the ID of its checked child radio button, or -1
   * when none is checked.
   */
  @NonNull
  public final RadioGroup rgCodeType;

  @NonNull
  public final TextView tvLabelFirst;

  @NonNull
  public final TextView tvLabelSecond;

  @NonNull
  public final TextView tvLabelThird;

  private FragmentWogInputCodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewWogAppBarBinding appBar, @NonNull MaterialButton btnGetInformation,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etInputCode,
      @NonNull Group groupMain, @NonNull ProgressBar progressBar, @NonNull RadioButton rbBarcode,
      @NonNull RadioButton rbLocalCodeOrName, @NonNull RadioGroup rgCodeType,
      @NonNull TextView tvLabelFirst, @NonNull TextView tvLabelSecond,
      @NonNull TextView tvLabelThird) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnGetInformation = btnGetInformation;
    this.constraintLayout = constraintLayout;
    this.etInputCode = etInputCode;
    this.groupMain = groupMain;
    this.progressBar = progressBar;
    this.rbBarcode = rbBarcode;
    this.rbLocalCodeOrName = rbLocalCodeOrName;
    this.rgCodeType = rgCodeType;
    this.tvLabelFirst = tvLabelFirst;
    this.tvLabelSecond = tvLabelSecond;
    this.tvLabelThird = tvLabelThird;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWogInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the returned root to
    // a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWogInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because LayoutInflater would otherwise return parent rather than the
    // layout root; attaching happens through addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wog_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWogInputCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // Any exception from ViewWogAppBarBinding.bind passes up from here, before the remaining
      // eleven views of this layout are looked up.
      ViewWogAppBarBinding binding_appBar = ViewWogAppBarBinding.bind(appBar);

      id = R.id.btnGetInformation;
      MaterialButton btnGetInformation = (MaterialButton) rootView.findViewById(id);
      if (btnGetInformation == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.etInputCode;
      // The view with this ID must be an EditText or a subclass of it; any other class throws
      // ClassCastException instead of the missing-ID error.
      EditText etInputCode = (EditText) rootView.findViewById(id);
      if (etInputCode == null) {
        break missingId;
      }

      id = R.id.groupMain;
      Group groupMain = (Group) rootView.findViewById(id);
      if (groupMain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rbBarcode;
      RadioButton rbBarcode = (RadioButton) rootView.findViewById(id);
      if (rbBarcode == null) {
        break missingId;
      }

      id = R.id.rbLocalCodeOrName;
      RadioButton rbLocalCodeOrName = (RadioButton) rootView.findViewById(id);
      if (rbLocalCodeOrName == null) {
        break missingId;
      }

      id = R.id.rgCodeType;
      RadioGroup rgCodeType = (RadioGroup) rootView.findViewById(id);
      if (rgCodeType == null) {
        break missingId;
      }

      id = R.id.tvLabelFirst;
      TextView tvLabelFirst = (TextView) rootView.findViewById(id);
      if (tvLabelFirst == null) {
        break missingId;
      }

      id = R.id.tvLabelSecond;
      TextView tvLabelSecond = (TextView) rootView.findViewById(id);
      if (tvLabelSecond == null) {
        break missingId;
      }

      id = R.id.tvLabelThird;
      TextView tvLabelThird = (TextView) rootView.findViewById(id);
      if (tvLabelThird == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast also requires the bound view
      // to be a CoordinatorLayout.
      return new FragmentWogInputCodeBinding((CoordinatorLayout) rootView, binding_appBar,
          btnGetInformation, constraintLayout, etInputCode, groupMain, progressBar, rbBarcode,
          rbLocalCodeOrName, rgCodeType, tvLabelFirst, tvLabelSecond, tvLabelThird);
    }
    // The block exits at the first null, so id names only that view; for example, if both
    // etInputCode and rgCodeType are absent, the message names etInputCode, because it is looked
    // up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
