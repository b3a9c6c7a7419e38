/*
 * Wraps the item_request_group layout and keeps typed references to its ConstraintLayout root, two
 * image views and a title text view, so callers do not have to look them up again. Both inflate
 * overloads end in bind, which resolves every child by id once and throws if one is absent.
 * getRoot returns the root for use as the item's view.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;

/**
 * Этот класс был сгенерирован ViewBinding. Не изменяйте его вручную.
 */
public final class ItemRequestGroupBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same object that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDropdown;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final MaterialTextView tvTitle;

  private ItemRequestGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDropdown, @NonNull AppCompatImageView ivIcon,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.ivDropdown = ivDropdown;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the new root rather than the
    // parent, and passing the parent still lets its layout params apply. The manual addView then
    // does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_request_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestGroupBinding bind(@NonNull View rootView) {
    // Ищем обязательные view; id первого отсутствующего попадает в исключение.
    int id;
    // A break leaves the block with id still set to the lookup that failed. For example, if ivIcon
    // is absent, id is R.id.ivIcon and the message names that entry in package:id/ivIcon form.
    missingId: {
      id = R.id.ivDropdown;
      AppCompatImageView ivDropdown = rootView.findViewById(id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this point means all three children were found; the cast requires the layout's
      // root to be a ConstraintLayout, otherwise a ClassCastException is thrown.
      return new ItemRequestGroupBinding((ConstraintLayout) rootView, ivDropdown, ivIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
