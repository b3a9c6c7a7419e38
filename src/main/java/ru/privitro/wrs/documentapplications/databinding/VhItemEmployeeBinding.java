/*
 * View binding for the employee list item layout. It finds the employee_name TextView under a
 * LinearLayout root and exposes both. inflate creates the layout and passes it to bind, which
 * fails when the text view is missing.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class VhItemEmployeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView employeeName;

  private VhItemEmployeeBinding(@NonNull LinearLayout rootView, @NonNull TextView employeeName) {
    this.rootView = rootView;
    this.employeeName = employeeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhItemEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VhItemEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same inflate-then-add order as DividerBinding, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vh_item_employee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhItemEmployeeBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: the break jumps past the return to the error path, which keeps the
    // looked-up id for the message.
    missingId: {
      id = R.id.employee_name;
      TextView employeeName = rootView.findViewById(id);
      if (employeeName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new VhItemEmployeeBinding((LinearLayout) rootView, employeeName);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
