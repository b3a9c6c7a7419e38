/*
 * Holds typed references to the views of the fragment_da_overview layout, so callers reach them
 * without repeated lookups. A caller either uses inflate, which inflates the layout and hands the
 * new root to bind, or calls bind directly on a view it already has. bind looks up each required
 * child by resource id in a fixed order and throws on the first one it cannot find, so a returned
 * instance has every field filled. Three included layouts come back as their own binding objects,
 * built by those classes' bind methods. All fields are final, so an instance never changes after
 * construction.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.documentapplications.R;

public final class FragmentDaOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView authorHint;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final TextView closeDate;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, and
   * those references are defined in the layout, not here.
   */
  @NonNull
  public final Group closeDateGroup;

  @NonNull
  public final TextView closeDateHint;

  @NonNull
  public final TextView comment;

  @NonNull
  public final Group commentGroup;

  @NonNull
  public final TextView commentHint;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView createDateHint;

  @NonNull
  public final TextView distributionCenter;

  @NonNull
  public final Group distributionCenterGroup;

  @NonNull
  public final TextView distributionCenterHint;

  /**
   * Binding for the first included divider, made by DividerBinding.bind from the view found under
   * R.id.divider_1.
   */
  @NonNull
  public final DividerBinding divider1;

  @NonNull
  public final DividerBinding divider2;

  @NonNull
  public final TextView docType;

  @NonNull
  public final TextView docTypeHint;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView executor;

  @NonNull
  public final TextView executorHint;

  @NonNull
  public final TextView executorType;

  @NonNull
  public final TextView executorTypeHint;

  @NonNull
  public final TextView gettingWay;

  @NonNull
  public final TextView gettingWayHint;

  /**
   * The view found under the resource id R.id.id.
   */
  @NonNull
  public final TextView id_2;

  @NonNull
  public final TextView lastModified;

  @NonNull
  public final TextView lastModifiedHint;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView periodHint;

  @NonNull
  public final TextView postAddress;

  @NonNull
  public final Group postAddressGroup;

  @NonNull
  public final TextView postAddressHint;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView purpose;

  @NonNull
  public final TextView purposeHint;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView quantityHint;

  @NonNull
  public final TextView receiver;

  @NonNull
  public final TextView status;

  /**
   * Wraps the view found under R.id.status_indicator; StatusIndicatorBinding.bind makes that view
   * both its root and its statusIndicator field.
   */
  @NonNull
  public final StatusIndicatorBinding statusIndicator;

  @NonNull
  public final DaToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already null-checked every view; the
   * constructor itself only stores its arguments.
   */
  private FragmentDaOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull TextView authorHint, @NonNull MaterialButton btnRetry, @NonNull TextView closeDate,
      @NonNull Group closeDateGroup, @NonNull TextView closeDateHint, @NonNull TextView comment,
      @NonNull Group commentGroup, @NonNull TextView commentHint, @NonNull ScrollView container,
      @NonNull TextView createDate, @NonNull TextView createDateHint,
      @NonNull TextView distributionCenter, @NonNull Group distributionCenterGroup,
      @NonNull TextView distributionCenterHint, @NonNull DividerBinding divider1,
      @NonNull DividerBinding divider2, @NonNull TextView docType, @NonNull TextView docTypeHint,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorMessage,
      @NonNull TextView executor, @NonNull TextView executorHint, @NonNull TextView executorType,
      @NonNull TextView executorTypeHint, @NonNull TextView gettingWay,
      @NonNull TextView gettingWayHint, @NonNull TextView id_2, @NonNull TextView lastModified,
      @NonNull TextView lastModifiedHint, @NonNull TextView period,
      @NonNull TextView periodHint, @NonNull TextView postAddress,
      @NonNull Group postAddressGroup, @NonNull TextView postAddressHint,
      @NonNull ProgressBar progress, @NonNull TextView purpose, @NonNull TextView purposeHint,
      @NonNull TextView quantity, @NonNull TextView quantityHint, @NonNull TextView receiver,
      @NonNull TextView status, @NonNull StatusIndicatorBinding statusIndicator,
      @NonNull DaToolbarBinding toolbar) {
    this.rootView = rootView;
    this.author = author;
    this.authorHint = authorHint;
    this.btnRetry = btnRetry;
    this.closeDate = closeDate;
    this.closeDateGroup = closeDateGroup;
    this.closeDateHint = closeDateHint;
    this.comment = comment;
    this.commentGroup = commentGroup;
    this.commentHint = commentHint;
    this.container = container;
    this.createDate = createDate;
    this.createDateHint = createDateHint;
    this.distributionCenter = distributionCenter;
    this.distributionCenterGroup = distributionCenterGroup;
    this.distributionCenterHint = distributionCenterHint;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.docType = docType;
    this.docTypeHint = docTypeHint;
    this.errorLayout = errorLayout;
    this.errorMessage = errorMessage;
    this.executor = executor;
    this.executorHint = executorHint;
    this.executorType = executorType;
    this.executorTypeHint = executorTypeHint;
    this.gettingWay = gettingWay;
    this.gettingWayHint = gettingWayHint;
    this.id_2 = id_2;
    this.lastModified = lastModified;
    this.lastModifiedHint = lastModifiedHint;
    this.period = period;
    this.periodHint = periodHint;
    this.postAddress = postAddress;
    this.postAddressGroup = postAddressGroup;
    this.postAddressHint = postAddressHint;
    this.progress = progress;
    this.purpose = purpose;
    this.purposeHint = purposeHint;
    this.quantity = quantity;
    this.quantityHint = quantityHint;
    this.receiver = receiver;
    this.status = status;
    this.statusIndicator = statusIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDaOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not resolved against any
    // container, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDaOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root that suit the parent's type, without adding it; the adding is done below. When
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_da_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDaOverviewBinding bind(@NonNull View rootView) {
    // Each step sets this before its lookup, so after a break it still holds the id of the view
    // that was missing.
    int id;
    // Labelled block: any null lookup breaks out to the error path after it, and the return inside
    // is reached only when every lookup succeeded.
    missingId: {
      id = R.id.author;
      // findViewById searches the root and its descendants. A view that exists under this id but
      // has another type throws ClassCastException at this assignment, not null.
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author_hint;
      TextView authorHint = rootView.findViewById(id);
      if (authorHint == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      MaterialButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.close_date;
      TextView closeDate = rootView.findViewById(id);
      if (closeDate == null) {
        break missingId;
      }

      id = R.id.close_date_group;
      Group closeDateGroup = rootView.findViewById(id);
      if (closeDateGroup == null) {
        break missingId;
      }

      id = R.id.close_date_hint;
      TextView closeDateHint = rootView.findViewById(id);
      if (closeDateHint == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_group;
      Group commentGroup = rootView.findViewById(id);
      if (commentGroup == null) {
        break missingId;
      }

      id = R.id.comment_hint;
      TextView commentHint = rootView.findViewById(id);
      if (commentHint == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.create_date;
      TextView createDate = rootView.findViewById(id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.create_date_hint;
      TextView createDateHint = rootView.findViewById(id);
      if (createDateHint == null) {
        break missingId;
      }

      id = R.id.distribution_center;
      TextView distributionCenter = rootView.findViewById(id);
      if (distributionCenter == null) {
        break missingId;
      }

      id = R.id.distribution_center_group;
      Group distributionCenterGroup = rootView.findViewById(id);
      if (distributionCenterGroup == null) {
        break missingId;
      }

      id = R.id.distribution_center_hint;
      TextView distributionCenterHint = rootView.findViewById(id);
      if (distributionCenterHint == null) {
        break missingId;
      }

      // The included layout is first found as a plain View and wrapped by DividerBinding.bind only
      // after the null check, so bind is never handed null.
      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }
      DividerBinding binding_divider1 = DividerBinding.bind(divider1);

      id = R.id.divider_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }
      DividerBinding binding_divider2 = DividerBinding.bind(divider2);

      id = R.id.doc_type;
      TextView docType = rootView.findViewById(id);
      if (docType == null) {
        break missingId;
      }

      id = R.id.doc_type_hint;
      TextView docTypeHint = rootView.findViewById(id);
      if (docTypeHint == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.executor;
      TextView executor = rootView.findViewById(id);
      if (executor == null) {
        break missingId;
      }

      id = R.id.executor_hint;
      TextView executorHint = rootView.findViewById(id);
      if (executorHint == null) {
        break missingId;
      }

      id = R.id.executor_type;
      TextView executorType = rootView.findViewById(id);
      if (executorType == null) {
        break missingId;
      }

      id = R.id.executor_type_hint;
      TextView executorTypeHint = rootView.findViewById(id);
      if (executorTypeHint == null) {
        break missingId;
      }

      id = R.id.getting_way;
      TextView gettingWay = rootView.findViewById(id);
      if (gettingWay == null) {
        break missingId;
      }

      id = R.id.getting_way_hint;
      TextView gettingWayHint = rootView.findViewById(id);
      if (gettingWayHint == null) {
        break missingId;
      }

      // The view under R.id.id is stored in the local id2 because the name id already holds the
      // int that tracks the lookup.
      id = R.id.id;
      TextView id2 = rootView.findViewById(id);
      if (id2 == null) {
        break missingId;
      }

      id = R.id.last_modified;
      TextView lastModified = rootView.findViewById(id);
      if (lastModified == null) {
        break missingId;
      }

      id = R.id.last_modified_hint;
      TextView lastModifiedHint = rootView.findViewById(id);
      if (lastModifiedHint == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = rootView.findViewById(id);
      if (period == null) {
        break missingId;
      }

      id = R.id.period_hint;
      TextView periodHint = rootView.findViewById(id);
      if (periodHint == null) {
        break missingId;
      }

      id = R.id.post_address;
      TextView postAddress = rootView.findViewById(id);
      if (postAddress == null) {
        break missingId;
      }

      id = R.id.post_address_group;
      Group postAddressGroup = rootView.findViewById(id);
      if (postAddressGroup == null) {
        break missingId;
      }

      id = R.id.post_address_hint;
      TextView postAddressHint = rootView.findViewById(id);
      if (postAddressHint == null) {
        break missingId;
      }

      // The platform id is used here, unlike the app ids around it.
      id = android.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.purpose;
      TextView purpose = rootView.findViewById(id);
      if (purpose == null) {
        break missingId;
      }

      id = R.id.purpose_hint;
      TextView purposeHint = rootView.findViewById(id);
      if (purposeHint == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = rootView.findViewById(id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantity_hint;
      TextView quantityHint = rootView.findViewById(id);
      if (quantityHint == null) {
        break missingId;
      }

      id = R.id.receiver;
      TextView receiver = rootView.findViewById(id);
      if (receiver == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_indicator;
      View statusIndicator = rootView.findViewById(id);
      if (statusIndicator == null) {
        break missingId;
      }
      // StatusIndicatorBinding.bind takes the found view itself as its root.
      StatusIndicatorBinding binding_statusIndicator = StatusIndicatorBinding.bind(statusIndicator);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the included toolbar view in its own binding.
      DaToolbarBinding binding_toolbar = DaToolbarBinding.bind(toolbar);

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown. The argument order must match the constructor's parameters, because many
      // neighbours share the type TextView and a swap would compile without error.
      return new FragmentDaOverviewBinding((ConstraintLayout) rootView, author, authorHint, btnRetry,
          closeDate, closeDateGroup, closeDateHint, comment, commentGroup, commentHint, container,
          createDate, createDateHint, distributionCenter, distributionCenterGroup,
          distributionCenterHint, binding_divider1, binding_divider2, docType, docTypeHint,
          errorLayout, errorMessage, executor, executorHint, executorType, executorTypeHint,
          gettingWay, gettingWayHint, id2, lastModified, lastModifiedHint, period, periodHint,
          postAddress, postAddressGroup, postAddressHint, progress, purpose, purposeHint, quantity,
          quantityHint, receiver, status, binding_statusIndicator, binding_toolbar);
    }
    // Turns the numeric id into its full resource name in the form package:type/entry. For
    // example, if author were absent, the message would end in id/author. Only the first missing
    // view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
