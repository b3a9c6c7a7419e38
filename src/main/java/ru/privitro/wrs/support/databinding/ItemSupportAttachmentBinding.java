/*
 * Wraps the item_support_attachment layout: a MaterialCardView root holding a remove button, an
 * image, and name and extension text views. Both inflate overloads call bind, which finds the four
 * children by id in a fixed order. The card itself is taken from the root, not searched for, and a
 * missing child throws a NullPointerException naming its id.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;

/**
 * Этот класс был сгенерирован ViewBinding. Не изменяйте его вручную.
 */
public final class ItemSupportAttachmentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView btnRemove;

  /**
   * Refers to the same object as rootView; it is public so callers can reach the card without
   * calling getRoot.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialTextView tvExtension;

  @NonNull
  public final MaterialTextView tvName;

  private ItemSupportAttachmentBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView btnRemove, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView ivImage, @NonNull MaterialTextView tvExtension,
      @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.cardView = cardView;
    this.ivImage = ivImage;
    this.tvExtension = tvExtension;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the card and not the parent. When
    // attachToParent is true, the addView that follows requires a non-null parent.
    View root = inflater.inflate(R.layout.item_support_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportAttachmentBinding bind(@NonNull View rootView) {
    // Ищем обязательные view; id первого отсутствующего попадает в исключение.
    int id;
    missingId: {
      id = R.id.btnRemove;
      AppCompatImageView btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast rather than looked up and id is left unchanged.
      // A layout whose root is not a MaterialCardView fails here with a ClassCastException, not
      // with the missing-view message.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.ivImage;
      AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvExtension;
      MaterialTextView tvExtension = rootView.findViewById(id);
      if (tvExtension == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Only reached when btnRemove, ivImage, tvExtension and tvName were all found; rootView and
      // cardView are passed as the same instance.
      return new ItemSupportAttachmentBinding((MaterialCardView) rootView, btnRemove, cardView,
          ivImage, tvExtension, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
