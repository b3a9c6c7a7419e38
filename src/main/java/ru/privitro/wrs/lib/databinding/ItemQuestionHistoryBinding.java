/*
 * Declares typed references to the thirty views of the item_question_history layout and the two
 * static ways to get a binding for it. inflate hands the layout id and DataBindingUtil's default
 * component to inflateInternal, while bind asks the library to bind a view that is already
 * inflated. In both cases the library builds one of the concrete subclasses, which finds the views
 * and passes them to the protected constructor here. The fields are final and set once, and
 * because the layout declares no variables, callers fill and wire these views themselves.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.privitro.wrs.lib.R;

/**
 * Binding for the item_question_history layout: one answered question of a history checklist, read-only.
 */
public abstract class ItemQuestionHistoryBinding extends ViewDataBinding {
  /**
   * Every subclass fills these fields from one slot of its bindings array, in the order they are
   * declared here: questionName comes from slot 1 and lineAfterCommentDirector from slot 30, with
   * slot 0 kept for the root.
   */
  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView questionName;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView questionImage;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView questionPhoto;

  @NonNull
  public final android.widget.ImageView helpImages;

  @NonNull
  public final android.widget.ImageView requiredInfo;

  @NonNull
  public final android.widget.ImageView existingPhotos;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView finishDate;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView deadlineDate;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView acceptedByDirector;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton answerYes;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton answerMiddle;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedRadioButton answerNo;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedSwitch answerRepair;

  @NonNull
  public final android.widget.LinearLayout weightedLayout;

  @NonNull
  public final android.widget.LinearLayout timeLayout;

  @NonNull
  public final android.widget.RadioGroup timeGroup;

  @NonNull
  public final android.widget.RelativeLayout timeChooserLayout;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView timeChooserText;

  /**
   * numberOfIncidentsLayout through numberOfIncidentsView are slots 19 to 23. The binding attaches
   * no listeners to the down and up images, so any change to the count is made by the code holding
   * this binding.
   */
  @NonNull
  public final android.widget.LinearLayout numberOfIncidentsLayout;

  @NonNull
  public final android.widget.ImageView numberOfIncidentsDown;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedEditText numberOfIncidentsEdit;

  @NonNull
  public final android.widget.ImageView numberOfIncidentsUp;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView numberOfIncidentsView;

  /**
   * The supervisor and director comment views, slots 24 to 30, are also only references; the
   * binding sets no text or visibility on them.
   */
  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView questionCommentSupervisorTextTitle;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView questionCommentSupervisorText;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedEditText questionCommentSupervisor;

  @NonNull
  public final android.view.View lineAfterCommentSupervisor;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView questionCommentDirectorTitle;

  @NonNull
  public final ru.privitro.wrs.ui.view.localization.LocalizedTextView questionCommentDirector;

  @NonNull
  public final android.view.View lineAfterCommentDirector;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed objects
   * from it, and the subclasses pass 0. The remaining parameters must stay in the same order as
   * the casts of bindings[1] to bindings[30] in every subclass, so adding a view means changing
   * this signature and each subclass call together.
   */
  protected ItemQuestionHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView questionName,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView questionImage,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView questionPhoto,
      android.widget.ImageView helpImages,
      android.widget.ImageView requiredInfo,
      android.widget.ImageView existingPhotos,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView finishDate,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView deadlineDate,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView acceptedByDirector,
      ru.privitro.wrs.ui.view.localization.LocalizedRadioButton answerYes,
      ru.privitro.wrs.ui.view.localization.LocalizedRadioButton answerMiddle,
      ru.privitro.wrs.ui.view.localization.LocalizedRadioButton answerNo,
      ru.privitro.wrs.ui.view.localization.LocalizedSwitch answerRepair,
      android.widget.LinearLayout weightedLayout,
      android.widget.LinearLayout timeLayout,
      android.widget.RadioGroup timeGroup,
      android.widget.RelativeLayout timeChooserLayout,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView timeChooserText,
      android.widget.LinearLayout numberOfIncidentsLayout,
      android.widget.ImageView numberOfIncidentsDown,
      ru.privitro.wrs.ui.view.localization.LocalizedEditText numberOfIncidentsEdit,
      android.widget.ImageView numberOfIncidentsUp,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView numberOfIncidentsView,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView questionCommentSupervisorTextTitle,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView questionCommentSupervisorText,
      ru.privitro.wrs.ui.view.localization.LocalizedEditText questionCommentSupervisor,
      android.view.View lineAfterCommentSupervisor,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView questionCommentDirectorTitle,
      ru.privitro.wrs.ui.view.localization.LocalizedTextView questionCommentDirector,
      android.view.View lineAfterCommentDirector) {
    // Java requires the super call first. Each final field is then written exactly once, after the
    // base class has stored the root view.
    super(_bindingComponent, _root, _localFieldCount);
    this.questionName = questionName;
    this.questionImage = questionImage;
    this.questionPhoto = questionPhoto;
    this.helpImages = helpImages;
    this.requiredInfo = requiredInfo;
    this.existingPhotos = existingPhotos;
    this.finishDate = finishDate;
    this.deadlineDate = deadlineDate;
    this.acceptedByDirector = acceptedByDirector;
    this.answerYes = answerYes;
    this.answerMiddle = answerMiddle;
    this.answerNo = answerNo;
    this.answerRepair = answerRepair;
    this.weightedLayout = weightedLayout;
    this.timeLayout = timeLayout;
    this.timeGroup = timeGroup;
    this.timeChooserLayout = timeChooserLayout;
    this.timeChooserText = timeChooserText;
    this.numberOfIncidentsLayout = numberOfIncidentsLayout;
    this.numberOfIncidentsDown = numberOfIncidentsDown;
    this.numberOfIncidentsEdit = numberOfIncidentsEdit;
    this.numberOfIncidentsUp = numberOfIncidentsUp;
    this.numberOfIncidentsView = numberOfIncidentsView;
    this.questionCommentSupervisorTextTitle = questionCommentSupervisorTextTitle;
    this.questionCommentSupervisorText = questionCommentSupervisorText;
    this.questionCommentSupervisor = questionCommentSupervisor;
    this.lineAfterCommentSupervisor = lineAfterCommentSupervisor;
    this.questionCommentDirectorTitle = questionCommentDirectorTitle;
    this.questionCommentDirector = questionCommentDirector;
    this.lineAfterCommentDirector = lineAfterCommentDirector;
  }

  /**
   * With attachToRoot true the inflated layout is added to root, but the returned binding's
   * getRoot still gives the layout's own root view rather than the parent.
   */
  @NonNull
  public static ItemQuestionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, possibly
    // null, and it reaches the subclass constructor unchanged.
    return ViewDataBinding.<ItemQuestionHistoryBinding>inflateInternal(inflater, R.layout.item_question_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view already inflated from this layout: the library reads the view's tag to tell which
   * layout variant it came from before building the matching subclass.
   */
  @NonNull
  public static ItemQuestionHistoryBinding bind(@NonNull View view) {
    // The cast holds because, for this layout id, the library returns a subclass of this type.
    return (ItemQuestionHistoryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_question_history);
  }
}
