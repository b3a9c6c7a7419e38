/*
 * Wraps the item_support_comment layout: a ConstraintLayout holding text views for the comment
 * body, its creation date and its reporter. The inflate overloads pass the inflated root to bind,
 * which looks up the three views once and stores them in final fields. Callers then fill the texts
 * through those fields and use getRoot as the item view.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;

/**
 * Этот класс был сгенерирован ViewBinding. Не изменяйте его вручную.
 */
public final class ItemSupportCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tvBody;

  @NonNull
  public final MaterialTextView tvCreateDate;

  @NonNull
  public final MaterialTextView tvReporter;

  private ItemSupportCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tvBody, @NonNull MaterialTextView tvCreateDate,
      @NonNull MaterialTextView tvReporter) {
    this.rootView = rootView;
    this.tvBody = tvBody;
    this.tvCreateDate = tvCreateDate;
    this.tvReporter = tvReporter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach off, so it, not the parent, is handed to bind. When
    // attaching is requested, parent.addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_support_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportCommentBinding bind(@NonNull View rootView) {
    // Ищем обязательные view; id первого отсутствующего попадает в исключение.
    int id;
    // The order decides which id gets reported. For example, if tvCreateDate and tvReporter are
    // both missing, the break happens at tvCreateDate and the exception names only that id.
    missingId: {
      id = R.id.tvBody;
      MaterialTextView tvBody = rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      MaterialTextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvReporter;
      MaterialTextView tvReporter = rootView.findViewById(id);
      if (tvReporter == null) {
        break missingId;
      }

      // Every child was found at this point; the cast requires the layout root to be a
      // ConstraintLayout, or a ClassCastException is thrown instead.
      return new ItemSupportCommentBinding((ConstraintLayout) rootView, tvBody, tvCreateDate,
          tvReporter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
