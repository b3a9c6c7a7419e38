/*
 * Declares the views of the help layout: a question text with a hint, plus two panels that each
 * hold an image, a header and a container. It also provides the static factories that produce the
 * binding. Each inflate overload ends in inflateInternal for R.layout.fragment_help, and each bind
 * overload ends in the base-class bind for the same layout id. The overloads without a component
 * parameter fill in DataBindingUtil's default component.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class FragmentHelpBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView question;

  @NonNull
  public final LocalizedTextView questionHint;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LocalizedTextView rightImageHeader;

  @NonNull
  public final LinearLayout rightLL;

  @NonNull
  public final ImageView wrongImage;

  @NonNull
  public final LocalizedTextView wrongImageHeader;

  @NonNull
  public final LinearLayout wrongLL;

  /**
   * Receives views already located in the layout; _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected FragmentHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView question, LocalizedTextView questionHint, ImageView rightImage,
      LocalizedTextView rightImageHeader, LinearLayout rightLL, ImageView wrongImage,
      LocalizedTextView wrongImageHeader, LinearLayout wrongLL) {
    super(_bindingComponent, _root, _localFieldCount);
    this.question = question;
    this.questionHint = questionHint;
    this.rightImage = rightImage;
    this.rightImageHeader = rightImageHeader;
    this.rightLL = rightLL;
    this.wrongImage = wrongImage;
    this.wrongImageHeader = wrongImageHeader;
    this.wrongLL = wrongLL;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_help and passes attachToRoot straight to the base class, which
    // handles the attaching.
    return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, null, false, component);
  }

  public static FragmentHelpBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result to this type; the layout id tells the base class which binding
    // to create for view.
    return (FragmentHelpBinding)bind(component, view, R.layout.fragment_help);
  }
}
