/*
 * View binding for the charts filter panel. It inflates R.layout.charts_filter_view and gathers a
 * shop spinner, two date buttons, two radio groups and four period radio buttons. bind looks up
 * nine ids in a fixed order and throws a NullPointerException naming the first absent one. The
 * root LinearLayout serves both as the root and as the content field, so getRoot() and content
 * return the same object.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedRadioButton;

public final class ChartsFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner chooseShop;

  /**
   * The same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LocalizedButton createdFromBT;

  @NonNull
  public final LocalizedButton createdToBT;

  @NonNull
  public final RadioGroup dateGroup1;

  @NonNull
  public final RadioGroup dateGroup2;

  @NonNull
  public final LocalizedRadioButton month;

  @NonNull
  public final LocalizedRadioButton today;

  @NonNull
  public final LocalizedRadioButton twoWeek;

  @NonNull
  public final LocalizedRadioButton week;

  private ChartsFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner chooseShop, @NonNull LinearLayout content,
      @NonNull LocalizedButton createdFromBT, @NonNull LocalizedButton createdToBT,
      @NonNull RadioGroup dateGroup1, @NonNull RadioGroup dateGroup2,
      @NonNull LocalizedRadioButton month, @NonNull LocalizedRadioButton today,
      @NonNull LocalizedRadioButton twoWeek, @NonNull LocalizedRadioButton week) {
    this.rootView = rootView;
    this.chooseShop = chooseShop;
    this.content = content;
    this.createdFromBT = createdFromBT;
    this.createdToBT = createdToBT;
    this.dateGroup1 = dateGroup1;
    this.dateGroup2 = dateGroup2;
    this.month = month;
    this.today = today;
    this.twoWeek = twoWeek;
    this.week = week;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartsFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartsFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.charts_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartsFilterViewBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing id in lookup order is reported, even if several are absent. For
    // example, with both today and week missing, the message names today.
    missingId: {
      id = R.id.chooseShop;
      AppCompatSpinner chooseShop = rootView.findViewById(id);
      if (chooseShop == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with a missing-view error.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.createdFromBT;
      LocalizedButton createdFromBT = rootView.findViewById(id);
      if (createdFromBT == null) {
        break missingId;
      }

      id = R.id.createdToBT;
      LocalizedButton createdToBT = rootView.findViewById(id);
      if (createdToBT == null) {
        break missingId;
      }

      id = R.id.dateGroup1;
      RadioGroup dateGroup1 = rootView.findViewById(id);
      if (dateGroup1 == null) {
        break missingId;
      }

      id = R.id.dateGroup2;
      RadioGroup dateGroup2 = rootView.findViewById(id);
      if (dateGroup2 == null) {
        break missingId;
      }

      // The radio buttons are searched from rootView itself, so bind does not depend on which
      // radio group holds each one.
      id = R.id.month;
      LocalizedRadioButton month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.today;
      LocalizedRadioButton today = rootView.findViewById(id);
      if (today == null) {
        break missingId;
      }

      id = R.id.twoWeek;
      LocalizedRadioButton twoWeek = rootView.findViewById(id);
      if (twoWeek == null) {
        break missingId;
      }

      id = R.id.week;
      LocalizedRadioButton week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      return new ChartsFilterViewBinding((LinearLayout) rootView, chooseShop, content, createdFromBT,
          createdToBT, dateGroup1, dateGroup2, month, today, twoWeek, week);
    }
    // getResourceName turns the stored id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
