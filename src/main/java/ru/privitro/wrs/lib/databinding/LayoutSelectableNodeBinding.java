/*
 * Inflates or wraps the layout_selectable_node layout and exposes its LinearLayout root plus three
 * child views as typed final fields. Both inflate overloads end in bind, which resolves every
 * child by ID before it builds the instance, so a returned binding never holds a null field.
 * Callers keep the binding and read arrowIcon, nodeSelector and nodeValue instead of calling
 * findViewById themselves.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedCheckBox;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class LayoutSelectableNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LocalizedCheckBox nodeSelector;

  @NonNull
  public final LocalizedTextView nodeValue;

  private LayoutSelectableNodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull LocalizedCheckBox nodeSelector, @NonNull LocalizedTextView nodeValue) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.nodeSelector = nodeSelector;
    this.nodeValue = nodeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectableNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectableNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate still uses parent to build the root's LayoutParams but
    // returns the new root rather than parent. The requested attach is then done with addView, so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.layout_selectable_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectableNodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still set to the ID just searched, so the code after
    // the block can name it. For example, if node_selector is absent, arrow_icon has already
    // passed and id holds R.id.node_selector.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.node_selector;
      LocalizedCheckBox nodeSelector = rootView.findViewById(id);
      if (nodeSelector == null) {
        break missingId;
      }

      id = R.id.node_value;
      LocalizedTextView nodeValue = rootView.findViewById(id);
      if (nodeValue == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all three children were found.
      return new LayoutSelectableNodeBinding((LinearLayout) rootView, arrowIcon, nodeSelector,
          nodeValue);
    }
    // getResourceName returns the full "package:type/entry" form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
