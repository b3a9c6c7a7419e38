/*
 * Wraps the view_field_attachment layout: a LinearLayout with an attach button and a RecyclerView,
 * presumably for the chosen files. Both inflate overloads go through bind, which resolves the
 * button and the list by id and stores them. Setting up the list's adapter and the button's click
 * handling is left to the caller.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.support.R;

/**
 * Этот класс был сгенерирован ViewBinding. Не изменяйте его вручную.
 */
public final class ViewFieldAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAttach;

  /**
   * Only the RecyclerView reference is kept here; no adapter or layout manager is set by this
   * binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ViewFieldAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAttach, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAttach = btnAttach;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching yields the root LinearLayout itself. Passing the parent lets its
    // layout params apply, and the explicit addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.view_field_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldAttachmentBinding bind(@NonNull View rootView) {
    // Ищем обязательные view; id первого отсутствующего попадает в исключение.
    int id;
    // btnAttach is checked before recyclerView. If both are absent, only btnAttach is named,
    // because the first break exits the block.
    missingId: {
      id = R.id.btnAttach;
      MaterialButton btnAttach = rootView.findViewById(id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both children exist by now; a root that is not a LinearLayout causes a ClassCastException
      // here.
      return new ViewFieldAttachmentBinding((LinearLayout) rootView, btnAttach, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
