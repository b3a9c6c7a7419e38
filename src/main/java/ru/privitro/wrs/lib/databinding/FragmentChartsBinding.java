/*
 * Holds typed references to the views of the charts layout, whose root is a RelativeLayout: two
 * image buttons, a horizontal bar chart, a bar chart and a pie chart from the charting library,
 * and an ExpandPanelLayout for filters. inflate inflates the layout and hands the root to bind;
 * bind finds each view by ID, and any absent one stops binding with an exception. Both
 * process-grade charts are held at the same time, so callers decide which one is shown.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.ExpandPanelLayout;

public final class FragmentChartsBinding implements ViewBinding {
  /**
   * Root view; bind casts the incoming view to RelativeLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView barBtn;

  @NonNull
  public final HorizontalBarChart checklistGradesChart;

  @NonNull
  public final ExpandPanelLayout filters;

  @NonNull
  public final ImageView pieBtn;

  @NonNull
  public final BarChart processGradesBarChart;

  @NonNull
  public final PieChart processGradesPieChart;

  /**
   * Private, so an instance exists only after bind has found all six views.
   */
  private FragmentChartsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView barBtn,
      @NonNull HorizontalBarChart checklistGradesChart, @NonNull ExpandPanelLayout filters,
      @NonNull ImageView pieBtn, @NonNull BarChart processGradesBarChart,
      @NonNull PieChart processGradesPieChart) {
    this.rootView = rootView;
    this.barBtn = barBtn;
    this.checklistGradesChart = checklistGradesChart;
    this.filters = filters;
    this.pieBtn = pieBtn;
    this.processGradesBarChart = processGradesBarChart;
    this.processGradesPieChart = processGradesPieChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens by hand so bind always receives the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_charts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return FragmentChartsBinding.bind(root);
  }

  @NonNull
  public static FragmentChartsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    // Lookups run in alphabetical order of field name, from barBtn to processGradesPieChart; the
    // first null ends the block.
    missingId: {
      id = R.id.barBtn;
      ImageView barBtn = rootView.findViewById(id);
      if (barBtn == null) {
        break missingId;
      }

      id = R.id.checklistGradesChart;
      HorizontalBarChart checklistGradesChart = rootView.findViewById(id);
      if (checklistGradesChart == null) {
        break missingId;
      }

      id = R.id.filters;
      ExpandPanelLayout filters = rootView.findViewById(id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.pieBtn;
      ImageView pieBtn = rootView.findViewById(id);
      if (pieBtn == null) {
        break missingId;
      }

      id = R.id.processGradesBarChart;
      BarChart processGradesBarChart = rootView.findViewById(id);
      if (processGradesBarChart == null) {
        break missingId;
      }

      id = R.id.processGradesPieChart;
      PieChart processGradesPieChart = rootView.findViewById(id);
      if (processGradesPieChart == null) {
        break missingId;
      }

      // Only reached with all six views present; the root is cast to RelativeLayout.
      return new FragmentChartsBinding((RelativeLayout) rootView, barBtn, checklistGradesChart,
          filters, pieBtn, processGradesBarChart, processGradesPieChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without processGradesPieChart but with the other five views fails here
    // with that view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
