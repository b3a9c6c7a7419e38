/*
 * Holds view references and a ChecklistViewModel variable for the item_checklist layout, on top of
 * ViewDataBinding. Views arrive once through the constructor. Only subclasses write the model,
 * through the abstract setChecklist, and getChecklist reads it back. The static inflate and bind
 * overloads all lead into ViewDataBinding's inflateInternal or bind with R.layout.item_checklist.
 * The shorter overloads add DataBindingUtil's default component.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.list.ChecklistViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class ItemChecklistBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardLL;

  @NonNull
  public final LocalizedTextView checklistError;

  @NonNull
  public final LocalizedTextView checklistResolveDate;

  @NonNull
  public final LocalizedTextView checklistStatus;

  @NonNull
  public final LocalizedTextView checklistTemplate;

  @NonNull
  public final RelativeLayout downloadPdf;

  @NonNull
  public final ImageView downloadPdfImage;

  @NonNull
  public final LocalizedTextView downloadText;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final LocalizedTextView serverId;

  @NonNull
  public final LocalizedTextView shopName;

  @NonNull
  public final View statusColorView;

  @NonNull
  public final LocalizedTextView tvDelete;

  @Bindable
  protected ChecklistViewModel mChecklist;

  /**
   * Views come in alphabetical field order from the subclass. The count of observable local fields
   * is passed straight to ViewDataBinding.
   */
  protected ItemChecklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardLL, LocalizedTextView checklistError,
      LocalizedTextView checklistResolveDate, LocalizedTextView checklistStatus,
      LocalizedTextView checklistTemplate, RelativeLayout downloadPdf, ImageView downloadPdfImage,
      LocalizedTextView downloadText, ImageView icDelete, LocalizedTextView serverId,
      LocalizedTextView shopName, View statusColorView, LocalizedTextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLL = cardLL;
    this.checklistError = checklistError;
    this.checklistResolveDate = checklistResolveDate;
    this.checklistStatus = checklistStatus;
    this.checklistTemplate = checklistTemplate;
    this.downloadPdf = downloadPdf;
    this.downloadPdfImage = downloadPdfImage;
    this.downloadText = downloadText;
    this.icDelete = icDelete;
    this.serverId = serverId;
    this.shopName = shopName;
    this.statusColorView = statusColorView;
    this.tvDelete = tvDelete;
  }

  /**
   * Abstract, so each concrete binding decides how a new model reaches the views; null is
   * accepted.
   */
  public abstract void setChecklist(@Nullable ChecklistViewModel checklist);

  @Nullable
  public ChecklistViewModel getChecklist() {
    return mChecklist;
  }

  @NonNull
  public static ItemChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_checklist under root, attaching only if attachToRoot is true,
    // and returns the binding cast to this type.
    return ViewDataBinding.<ItemChecklistBinding>inflateInternal(inflater, R.layout.item_checklist, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is built detached and without parent layout params.
    return ViewDataBinding.<ItemChecklistBinding>inflateInternal(inflater, R.layout.item_checklist, null, false, component);
  }

  public static ItemChecklistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChecklistBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view through the inherited ViewDataBinding.bind using this layout id; the
    // cast expects a binding for item_checklist.
    return (ItemChecklistBinding)bind(component, view, R.layout.item_checklist);
  }
}
