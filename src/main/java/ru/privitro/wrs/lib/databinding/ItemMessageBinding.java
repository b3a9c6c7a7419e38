/*
 * Holds the views of a message list item and the MessageViewModel shown in them, giving callers
 * typed access to the card, the comment block, the comment editor and the save button. Every
 * static inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with the
 * item_message layout. The instance they return therefore comes from the data binding runtime, not
 * from a constructor call here. Subclasses implement setViewModel, and getViewModel only reads the
 * stored field.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.checklist.MessageViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;

public abstract class ItemMessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentBlock;

  @NonNull
  public final LocalizedEditText commentTv;

  @NonNull
  public final CardView core;

  @NonNull
  public final LocalizedButton saveBt;

  /**
   * Marked bindable so observers of this binding are told when the model is replaced. It stays
   * null until setViewModel is called.
   */
  @Bindable
  protected MessageViewModel mViewModel;

  /**
   * The views arrive already located by the subclass and are only kept as public fields here. The
   * local field count goes straight to ViewDataBinding.
   */
  protected ItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commentBlock, LocalizedEditText commentTv, CardView core,
      LocalizedButton saveBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentBlock = commentBlock;
    this.commentTv = commentTv;
    this.core = core;
    this.saveBt = saveBt;
  }

  public abstract void setViewModel(@Nullable MessageViewModel viewModel);

  @Nullable
  public MessageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root gets no layout params from a container and is never attached, so the
    // caller must add it to one.
    return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, null, false, component);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime building a binding of this type for the item_message layout.
    return (ItemMessageBinding)bind(component, view, R.layout.item_message);
  }
}
