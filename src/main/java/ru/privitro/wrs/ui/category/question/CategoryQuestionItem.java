/*
 * Shows one checklist question as a row and writes the user's answer, repair flag, days-for-action
 * count, incident count and supervisor comment back into the bound BufferQuestion. afterBuild runs
 * first and wires controls for the current mode: blocked or editable, weighted number buttons or
 * yes/middle/no toggles. bind then stores the question, and updateView draws every part of the row
 * from it. The listeners change question fields and report toggle answers through the
 * OnValueChanged callback. EventBus carries outgoing requests for photos, help, history and
 * comment editing, and incoming photo events. A PhotoHintsListPresenter fills the horizontal
 * photo-hint list through the PhotoHintsListView callbacks, and it is started when the view is
 * attached, so bind must run before attachment.
 */
package ru.privitro.wrs.ui.category.question;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.privitro.wrs.business.photos.PhotoInteractor;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.model.HistoryChecklist;
import ru.privitro.wrs.core.model.HistoryQuestion;
import ru.privitro.wrs.core.model.HistoryQuestionLiteDb;
import ru.privitro.wrs.core.model.PhotoHint;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.DbsHolder;
import ru.privitro.wrs.data.HistoryChecklistRepo;
import ru.privitro.wrs.data.HistoryQuestionRepo;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.event.GoGoHelp;
import ru.privitro.wrs.event.GoToLastChecklistQuestion;
import ru.privitro.wrs.event.GoToQuestionPhotoGallery;
import ru.privitro.wrs.event.OpenEditingComment;
import ru.privitro.wrs.event.PhotoConverted;
import ru.privitro.wrs.event.PhotoDeleted;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.event.TakeImage;
import ru.privitro.wrs.event.TakePhoto;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemQuestionBinding;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.repository.PhotoRepository;
import ru.privitro.wrs.special.PerekHardcore;
import ru.privitro.wrs.ui.category.BufferQuestion;
import ru.privitro.wrs.ui.category.QuestionItem;
import ru.privitro.wrs.ui.category.question.photoHints.PhotoPagerActivity;
import ru.privitro.wrs.ui.view.NumberButton;
import ru.privitro.wrs.ui.view.WrappedLinearLayoutManager;
import ru.privitro.wrs.util.DoubleCompare;
import ru.privitro.wrs.util.GoneVisibleAnimator;
import ru.privitro.wrs.util.KeyboardUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PackageUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * Acts as the PhotoHintsListView for the presenter created in the constructor, which calls
 * startInit, initData, the notify methods and errorLoading as photo hints load.
 */
public class CategoryQuestionItem extends FrameLayout implements PhotoHintsListView  {

    /**
     * List position given to bind; invalidate reuses it, and the comment click sends it in
     * OpenEditingComment so the editor can find this row.
     */
    private int position;

    private ItemQuestionBinding binding;

    /**
     * When true, answers, repair switch, day radios and incident steppers are made non-clickable
     * or hidden, and updateView shows a read-only status line instead.
     */
    private boolean checkBlocked;
    /**
     * When true, the editable supervisor comment is hidden and updateView shows the comment as
     * read-only HTML text.
     */
    private boolean commentBlocked;

    /**
     * Created at the end of afterBuild; until then it is null, so updateView or the PhotoConverted
     * handler would attach a null listener.
     */
    private View.OnClickListener photosClickListener;

    /**
     * The question being shown and edited. updateView sets it to null while it renders, so the
     * guarded setters that view listeners call return early during rendering.
     */
    public BufferQuestion question = null;

    /**
     * Set by bind; only the toggle setters and setAnswerNoAnswer call it, so the weighted positive
     * and negative setters change the answer without notifying it.
     */
    private QuestionItem.OnValueChanged onQuestionYes = null;

    /**
     * Read from the checklist's template in afterBuild; stays false when the checklist or its
     * template id is missing.
     */
    private boolean commentRequired = false;
    /**
     * The picker in the custom days dialog allows 1 to 99 days.
     */
    private static final int MIN_DAY_TO_FIX = 1;
    private static final int MAX_DAY_TO_FIX = 99;
    /**
     * Loaded by id in afterBuild; setRepair reads its status only when commentRequired is true,
     * which can only be set when this is non-null.
     */
    private Checklist checklist;

    private long checklistId;

    /**
     * Chooses between numeric NumberButtons in weightedLayout and the yes/middle/no toggles.
     */
    private boolean weighted;

    private PhotoHintsListPresenter presenter;
    /**
     * Stays null until initData finds at least one photo hint; errorLoading and notifyItemInserted
     * check for null before using it.
     */
    private PhotoHintsAdapter adapter;

    /**
     * Holds the server photo check started by checkServerPhotos so onDetachedFromWindow can cancel
     * it.
     */
    private Disposable serverPhotosDisposable;

    public CategoryQuestionItem(Context context) {
        super(context);
        // binding is always null here in the constructor, so the layout is inflated once and
        // attached as this FrameLayout's child.
        if (binding == null) {
            binding = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.item_question, this, true);
            presenter = new PhotoHintsListPresenter();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The sticky registration delivers a PhotoConverted or PhotoDeleted event that was posted
        // while this row was detached as soon as it attaches again.
        EventBus.getDefault().registerSticky(this);
        presenter.onAttachView(this);
        // Dereferences question, so bind must have run before the view is attached.
        presenter.initData(question.serverId, checklistId);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Teardown goes in this order: stop presenter callbacks, cancel the server photo request,
        // drop the adapter's scroll listener, clear the photo list's children, and only after
        // super unregister from EventBus.
        presenter.onDestroyView();
        if (serverPhotosDisposable != null) {
            serverPhotosDisposable.dispose();
        }
        if (adapter != null) {
            adapter.removeScrollListener();
        }
        LinearLayoutManager layoutPhotos = (LinearLayoutManager) binding.photoHints.getLayoutManager();
        if(layoutPhotos != null) {
            layoutPhotos.removeAllViews();
        }
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void invalidate() {
        // Every invalidate re-renders the whole row from the bound question at the stored position
        // before the normal redraw.
        updateView(position);

        super.invalidate();
    }

    /**
     * Applies the repair switch state to the question and the day chooser, and is reached from the
     * switch listener and from the answer setters.
     */
    private void setRepair(boolean value) {
        if (question == null) {
            return;
        }

        // For questions where hideRepairOption is true, the switch only stores 1 or 0 in
        // daysForAction, and change and the day UI are left as they are.
        if (PerekHardcore.hideRepairOption(question)) {
            question.daysForAction = value ? 1 : 0;
            return;
        }

        question.change = value;
        if (value) {
            // Turning repair on with no days chosen defaults to 5 days.
            if (question.daysForAction == 0) {
                question.daysForAction = 5;
            }
            // Days 1 to 8 check the radio at index days minus 1, so the default 5 checks child 4.
            // Larger values, such as 12 from the custom dialog, appear only in the chooser text.
            if (question.daysForAction < 9) {
                ((RadioButton) binding.timeGroup.getChildAt(question.daysForAction -1))
                        .setChecked(true);
            } else {
                binding.timeChooserText.setText(LocalizationUtil.getLocalizedString(R.string.days_to_fix_chosen, question.daysForAction));
            }

            GoneVisibleAnimator.visible(binding.timeLayout);
            // The required-comment banner appears only if the template requires a supervisor
            // comment and the checklist's mapped status is not FINISHED.
            if (commentRequired && !State.FINISHED.name().equals(checklist.getMappedStatus())) {
                GoneVisibleAnimator.visible(binding.requiredCommentInfo);
            } else {
                GoneVisibleAnimator.gone(binding.requiredCommentInfo);
            }
        } else {
            // Turning repair off always clears the days back to 0, which also hides the incidents
            // block for Yes answers in showHideNumberOfIncidents.
            question.daysForAction = 0;
            GoneVisibleAnimator.gone(binding.timeLayout);
            GoneVisibleAnimator.gone(binding.requiredCommentInfo);
        }

        showHideNumberOfIncidents(question);
        showHideCommentRequired();
    }

    private void showHideCommentRequired() {
        // The hint becomes "required" only when three things hold: the template demands a comment,
        // the repair switch is on, and the comment is null or empty. Otherwise it shows the plain
        // comment hint.
        if (commentRequired && binding.answerRepair.isChecked()
            && (question.commentSupervisor == null || question.commentSupervisor.isEmpty())) {
            binding.questionCommentSupervisor.setLocHint(R.string.required);
        } else {
            binding.questionCommentSupervisor.setLocHint(R.string.word_comment);
        }
    }

    /**
     * Stores the value only; callers update the radio group or the chooser text themselves.
     */
    private void setDaysForAction(int days) {
        if (question == null) {
            return;
        }
        question.daysForAction = days;
    }

    private void setAnswerNoAnswer() {
        if (question == null) {
            return;
        }
        // 100.0 marks an unanswered question. updateView, the weighted branch and the history
        // status all test for answer == 100.0.
        question.answer = 100.0;
        // With no answer the repair switch is forced off and locked.
        binding.answerRepair.setClickable(false);
        binding.answerRepair.setEnabled(false);
        setAnswerRepairChecked(false);
        setRepair(false);
        showHideNumberOfIncidents(question);

        onQuestionYes.onChanged(question.answer);
    }

    private void setNegativeAnswer(String answer) {
        if (question == null) {
            return;
        }
        // Parses the weighted button's number text. A negative weight forces repair on and locks
        // the switch, the same as a No toggle.
        question.answer = Double.valueOf(answer);
        binding.answerRepair.setClickable(false);
        binding.answerRepair.setEnabled(false);
        setAnswerRepairChecked(true);
        setRepair(true);
    }

    private void setPositiveAnswer(String answer) {
        if (question == null) {
            return;
        }
        question.answer = Double.valueOf(answer);
        // A positive weight unlocks the switch. Unchecking it fires the switch listener when one
        // is installed, and that listener calls setRepair(false), which resets the days to 0.
        binding.answerRepair.setClickable(true);
        binding.answerRepair.setEnabled(true);
        if (binding.answerRepair.isChecked()) {
            setAnswerRepairChecked(false);
        }
    }

    private void setAnswerNo() {
        if (question == null) {
            return;
        }
        // Non-weighted No is stored as 0.0 and always forces repair on with the switch locked.
        question.answer = 0.0;
        binding.answerRepair.setClickable(false);
        binding.answerRepair.setEnabled(false);
        setAnswerRepairChecked(true);
        setRepair(true);
        onQuestionYes.onChanged(question.answer);
    }

    private void setAnswerYes() {
        if (question == null) {
            return;
        }
        // Non-weighted Yes is stored as 5.0. Repair stays optional, and a switch that is already
        // on is turned off through its listener.
        question.answer = 5.0;
        binding.answerRepair.setClickable(true);
        binding.answerRepair.setEnabled(true);
        if (binding.answerRepair.isChecked()) {
            setAnswerRepairChecked(false);
        }

        onQuestionYes.onChanged(question.answer);
    }

    private void setAnswerMiddle() {
        if (question == null) {
            return;
        }
        // Middle is stored as 2.5 and, like No, forces a locked repair.
        question.answer = 2.5;
        binding.answerRepair.setClickable(false);
        binding.answerRepair.setEnabled(false);
        setAnswerRepairChecked(true);
        setRepair(true);

        onQuestionYes.onChanged(question.answer);
    }

    /**
     * Public entry for a new supervisor comment, for example after the OpenEditingComment editor
     * returns. It does nothing while no question is bound and refreshes the required hint
     * afterwards.
     */
    public void setCommentSupervisor(String change) {
        if (question == null) {
            return;
        }
        question.commentSupervisor = change;
        if (binding != null) {
            binding.questionCommentSupervisor.setText(change);
        };
        showHideCommentRequired();
    }

    private void setAnswerRepairChecked(boolean repairChecked) {
        // setChecked triggers the switch's change listener when afterBuild installed one, so
        // calling this can also run setRepair.
        binding.answerRepair.setChecked(repairChecked);
        // Checked repair is drawn in the negative colour and unchecked in the neutral one.
        binding.answerRepair.setTextColor(ContextCompat.getColor(getContext(), repairChecked ? R.color.wrs_question_negative : R.color.wrs_question_neutral));
    }

    /**
     * One-time setup that must precede bind. For each control it either locks it (checkBlocked) or
     * installs its listener, and it loads the checklist and comment rule that updateView relies
     * on.
     */
    public void afterBuild(long checklistId, boolean checkBlocked, boolean commentBlocked, OnBackPressedListener dialog, boolean isWeightedQuestions) {
        this.weighted = isWeightedQuestions;

        this.checkBlocked = checkBlocked;
        this.commentBlocked = commentBlocked;
        this.checklistId = checklistId;

        checklist = ChecklistRepo.INSTANCE.getChecklist(checklistId);
        if (checklist != null && checklist.getTemplateId() != null) {
            commentRequired = TemplateRepo.INSTANCE.getTemplateSupervisorCommentNecessity(checklist.getTemplateId());
        }

        // Если blocked, то галка не нажимаема
        if (checkBlocked) {
            binding.answerRepair.setClickable(false);
            binding.answerRepair.setEnabled(false);
        } else {
            // On a user toggle this hides the keyboard, reapplies the repair state and incidents
            // visibility, and recolours the switch.
            binding.answerRepair.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    KeyboardUtil.hideKeyboard(buttonView);
                    setRepair(isChecked);
                    showHideNumberOfIncidents(question);
                    binding.answerRepair.setTextColor(ContextCompat.getColor(getContext(), isChecked ? R.color.wrs_question_negative : R.color.wrs_question_neutral));
                };
            });
        }

        if (checkBlocked) {
            binding.numberOfIncidentsDown.setVisibility(GONE);
            binding.numberOfIncidentsUp.setVisibility(GONE);
            binding.numberOfIncidentsEdit.setVisibility(GONE);
            binding.numberOfIncidentsView.setVisibility(VISIBLE);
        } else {
            binding.numberOfIncidentsDown.setVisibility(VISIBLE);
            binding.numberOfIncidentsUp.setVisibility(VISIBLE);
            binding.numberOfIncidentsEdit.setVisibility(VISIBLE);
            binding.numberOfIncidentsView.setVisibility(GONE);

            // Parses the current count, treating non-numeric text as 0, so empty text becomes 1
            // after one press. It writes the count to both the question and the field.
            binding.numberOfIncidentsUp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = 0;
                    try {
                        value = Integer.valueOf(binding.numberOfIncidentsEdit.getText().toString());
                    } catch (NumberFormatException e) {

                    }
                    value = value + 1;
                    question.numberOfIncidents = value;
                    binding.numberOfIncidentsEdit.setText(String.valueOf(value));
                }
            });

            // Decrements but never below 0: 3 becomes 2, and 0 stays 0.
            binding.numberOfIncidentsDown.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = 0;
                    try {
                        value = Integer.valueOf(binding.numberOfIncidentsEdit.getText().toString());
                    } catch (NumberFormatException e) {

                    }
                    if (value > 0) {
                        value = value - 1;
                    }
                    question.numberOfIncidents = value;
                    binding.numberOfIncidentsEdit.setText(String.valueOf(value));
                }
            });
        }

        if (checkBlocked) {
            // Both the group and each radio child are made non-clickable, so no day can be chosen
            // in blocked mode.
            binding.timeGroup.setClickable(false);
            int cnt = binding.timeGroup.getChildCount();
            for (int i = 0; i < cnt; i++) {
                binding.timeGroup.getChildAt(i).setClickable(false);
            }
        } else {
            binding.timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    KeyboardUtil.hideKeyboard(group);
                    View child = group.findViewById(checkedId);
                    int index = group.indexOfChild(child);
                    setDaysForAction(index + 1);
                    // Any radio choice puts back the generic chooser label, replacing a custom "N
                    // days" text.
                    binding.timeChooserText.setLocText(R.string.days_to_fix_chooser);
                }
            });
        }

        if (!weighted) {
            // Toggle mode gives each toggle its checked and unchecked colours and hides the
            // weighted buttons. Weighted mode does the opposite.
            binding.answerYes.setColors(R.color.wrs_question_positive, R.color.wrs_question_unchecked);
            binding.answerMiddle.setColors(R.color.wrs_question_neutral, R.color.wrs_question_unchecked);
            binding.answerNo.setColors(R.color.wrs_question_negative, R.color.wrs_question_unchecked);
            binding.weightedLayout.setVisibility(GONE);
        } else {
            binding.answerYes.setVisibility(GONE);
            binding.answerMiddle.setVisibility(GONE);
            binding.answerNo.setVisibility(GONE);
            binding.weightedLayout.setVisibility(VISIBLE);
        }

        if (checkBlocked) {
            if(!weighted) {
                binding.answerNo.setClickable(false);
                binding.answerMiddle.setClickable(false);
                binding.answerYes.setClickable(false);
            } else {
                // In blocked weighted mode every numeric button is made non-clickable.
                for(int i = 0; i < binding.weightedLayout.getChildCount(); i++) {
                    binding.weightedLayout.getChildAt(i).setClickable(false);
                }
            }
        } else {
            if(!weighted) {
                // All three toggles share one listener, which keeps them mutually exclusive.
                binding.answerNo.setOnCheckedChangeListener(listener);
                binding.answerMiddle.setOnCheckedChangeListener(listener);
                binding.answerYes.setOnCheckedChangeListener(listener);
            } else {
                for(int i = 0; i < binding.weightedLayout.getChildCount(); i++) {
                    // Every weighted button shares clickListener, which reads the button's number.
                    binding.weightedLayout.getChildAt(i).setOnClickListener(clickListener);
                }
            }

            // The custom 1–99 day dialog is offered only for packages where PackageUtil allows it.
            // bind removes it again for questions whose days are not editable.
            if (PackageUtil.isNeedShowAdditionalDaysChooser(getContext().getPackageName())) {
                binding.timeChooserLayout.setOnClickListener(dayToFixed);
            }
        }

        // Проверим доступно ли фото
        if (AppDefaults.getInstance().isPhotoEnabled() && !checkBlocked) {
            binding.questionPhoto.setVisibility(VISIBLE);
            binding.questionPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Camera and gallery requests carry the question's server id so the result can
                    // be matched back to this row.
                    EventBus.getDefault().post(new TakePhoto(question.serverId));
                }
            });

            binding.questionImage.setVisibility(VISIBLE);
            binding.questionImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new TakeImage(question.serverId));
                }
            });
        } else {
            binding.questionPhoto.setVisibility(GONE);
            binding.questionPhoto.setOnClickListener(null);
            binding.questionImage.setVisibility(GONE);
            binding.questionImage.setOnClickListener(null);
        }

        // Lets links inside the HTML comment text be clicked.
        binding.questionCommentSupervisor.setMovementMethod(LinkMovementMethod.getInstance());

        if (commentBlocked) {
            binding.requiredCommentInfo.setVisibility(GONE);
            binding.questionCommentSupervisor.setFocusable(false);
            // With comments blocked the editable field and the required banner are hidden;
            // updateView shows the read-only copy.
            binding.questionCommentSupervisor.setVisibility(GONE);
        } else {
            binding.questionCommentSupervisor.setFocusable(true);
            binding.questionCommentSupervisor.setVisibility(VISIBLE);
        }

        photosClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                goPhotos();
            }
        };
    }

    /**
     * Stores the question and callback, then applies per-question locks before rendering.
     */
    public void bind(BufferQuestion question, QuestionItem.OnValueChanged valueChanged, int position) {
        this.question = question;
        // The gallery image button is hidden if the question forbids loading photos, if the row is
        // blocked, or if photos are disabled app-wide.
        binding.questionImage.setVisibility(question.isLoadPhotoInCheckProhibited || checkBlocked || !AppDefaults.getInstance().isPhotoEnabled() ? GONE : VISIBLE);
        // The required-attachments banner is only ever shown here, never hidden.
        if (question.attachmentRequired) {
            binding.requiredAttachmentsInfo.setVisibility(VISIBLE);
        }

        // Non-editable days remove the custom dialog and disable every radio child.
        if (!question.daysForActionEditable) {
            binding.timeChooserLayout.setOnClickListener(null);
            for (int i = 0; i < binding.timeGroup.getChildCount(); i++) {
                binding.timeGroup.getChildAt(i).setEnabled(false);
            }
        }

        this.onQuestionYes = valueChanged;

        this.position = position;
        updateView(position);
    }

    /**
     * Opens a number-picker dialog so a user can choose any day count in the 1–99 range, beyond
     * what the radio buttons offer.
     */
    private OnClickListener dayToFixed = new OnClickListener() {
        @Override
        public void onClick(View v) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_numberpicker, null);
            final NumberPicker picker = view.findViewById(R.id.numberPicker);
            picker.setMinValue(MIN_DAY_TO_FIX);
            picker.setMaxValue(MAX_DAY_TO_FIX);
            if (question != null) {
                // Starts at the current days, or at 1 when none are set.
                picker.setValue(question.daysForAction > 0 ? question.daysForAction : MIN_DAY_TO_FIX);
            }

            // Blocking descendant focus stops the picker's text field from taking keyboard input,
            // so values change only by scrolling.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            new MaterialDialog.Builder(getContext())
                    .title(LocalizationUtil.getLocalizedString(R.string.new_task_periodical_days_number_title))
                    .customView(view, false)
                    .negativeText(LocalizationUtil.getLocalizedString(ru.privitro.wrs.R.string.cancel_button_label))
                    .positiveText(LocalizationUtil.getLocalizedString(android.R.string.ok))
                    .cancelable(false)
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .onPositive((dialog, which) -> {
                        int value = picker.getValue();

                        // Clearing the radios fires the group listener, which stores 0 days and
                        // resets the label, so the picked value has to be stored after this call.
                        binding.timeGroup.clearCheck();

                        setDaysForAction(value);
                        // Values above 8 appear as text. Values up to 8 check the matching radio,
                        // so 3 checks child 2 and its listener stores 3 again.
                        if (value > 8) {
                            binding.timeChooserText.setText(LocalizationUtil.getLocalizedString(R.string.days_to_fix_chosen, value));
                        } else {
                            selectRadioButton(value);
                        };
                    })
                    .build().show();
        }
    };

    private void showHideNumberOfIncidents(BufferQuestion question) {
        if (question == null) {
            return;
        }
        // The incidents block shows only when the feature is enabled and the answer is No, or the
        // answer is Yes with repair days set. Yes with 0 days hides it.
        if (AppDefaults.getInstance().isNumberOfIncidentsEnabled()
                    && (question.answerIsNo() || (question.answerIsYes() && question.daysForAction > 0))) {
            GoneVisibleAnimator.visible(binding.numberOfIncidentsLayout);
        } else {
            GoneVisibleAnimator.gone(binding.numberOfIncidentsLayout);
        }
    }

    /**
     * Redraws every part of the row from the bound question. The field is nulled first because the
     * setChecked and clearCheck calls below fire listeners, whose guarded setters then do nothing
     * instead of changing the answer or days.
     */
    private void updateView(int position) {
        BufferQuestion question = this.question;
        this.question = null;

        // A No answer always needs a repair window, so 0 or negative days become the default 5.
        if (question.answerIsNo() && question.daysForAction <= 0) {
            question.daysForAction = 5;
        }

        binding.answerRepair.setThumbResource(R.drawable.question_switch_inner);
        binding.answerRepair.setTrackResource(R.drawable.question_switch_track);

        binding.questionCommentSupervisor.clearFocus();
        binding.questionName.setText(question.getName());

        // Buffers are effectively final and captured by the help click listener below.
        StringBuffer rightImage = new StringBuffer("");
        StringBuffer wrongImage = new StringBuffer("");

        final String qName = question.getName();
        final StringBuffer qHint = new StringBuffer("");

        if (question.questionRightImage != null && !question.questionRightImage.isEmpty()) {
            rightImage.append(question.questionRightImage);
        }

        if (question.questionWrongImage != null && !question.questionWrongImage.isEmpty()) {
            wrongImage.append(question.questionWrongImage);
        }

        if (question.hint != null && !question.hint.isEmpty()) {
            qHint.append(question.hint);
        }

        // The help icon appears only when a correct image, a wrong image or a hint text exists.
        if (rightImage.length() <= 0 && wrongImage.length() <= 0 && qHint.length() <= 0) {
            GoneVisibleAnimator.gone(binding.helpImages);
        } else {
            GoneVisibleAnimator.visible(binding.helpImages);
            binding.helpImages.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new GoGoHelp(rightImage.toString(), wrongImage.toString(), qName, qHint.toString()));
                }
            });
        }

        if (question.required) {
            GoneVisibleAnimator.visible(binding.requiredInfo);
        } else {
            GoneVisibleAnimator.gone(binding.requiredInfo);

        }

        // Looks up the previous checklist for the same shop and template. One package reads a
        // lighter history store, and the others read HistoryChecklistRepo. When nothing is found
        // every id is -1, which counts as not audited.
        long lastChecklistId;
        long shopId;
        long templateId;
        if (PackageUtil.isMd("ru.privitro.wrs.fixprice")) {
            HistoryQuestionLiteDb historyQuestion = getHistoryQuestionLite(checklist);
            lastChecklistId = historyQuestion != null ? historyQuestion.getChecklistId() : -1;
            shopId = historyQuestion != null ? historyQuestion.getShopId() : -1;
            templateId = historyQuestion != null ? historyQuestion.getTemplateId() : -1;
        } else {
            HistoryChecklist checklist = getLastChecklistId(this.checklist);
            lastChecklistId = checklist != null ? checklist.getId() : -1;
            shopId = checklist != null ? checklist.getShopId() : -1;
            templateId = checklist != null ? checklist.getTemplateId() : -1;
        }
        // The pair holds a string resource and a colour resource for the previous-checklist
        // status.
        Pair<Integer, Integer> acceptedId = getPreviousChecklistInfo(lastChecklistId, question);

        binding.historyAcceptedByDirectorText.setLocText(acceptedId.first);
        binding.historyAcceptedByDirectorText.setTextColor(ContextCompat.getColor(getContext(), acceptedId.second));

        // Both history views open the previous checklist's question only in editable mode.
        setHistoryVisible(binding.historyLabel, !checkBlocked, lastChecklistId, question.serverId, acceptedId, shopId, templateId);
        setHistoryVisible(binding.historyAcceptedByDirectorText, !checkBlocked, lastChecklistId, question.serverId, acceptedId, shopId, templateId);

        // Not-audited history has nothing to open, so the click handlers just installed are
        // removed.
        if (acceptedId.first == R.string.previous_checklist_not_audited) {
            binding.historyLabel.setClickable(false);
            binding.historyLabel.setOnClickListener(null);

            binding.historyAcceptedByDirectorText.setClickable(false);
            binding.historyAcceptedByDirectorText.setOnClickListener(null);
        }

        if (commentBlocked) {
            // In comment-blocked mode the comment shows as HTML text with its title and divider,
            // and all three are hidden when the comment is empty.
            if (question.commentSupervisor != null && !question.commentSupervisor.isEmpty()) {
                binding.questionCommentSupervisorText.setHtmlText(question.commentSupervisor);
                GoneVisibleAnimator.visible(binding.questionCommentSupervisorTextTitle);
                GoneVisibleAnimator.visible(binding.questionCommentSupervisorText);
                GoneVisibleAnimator.visible(binding.lineAfterCommentSupervisor);
            } else {
                GoneVisibleAnimator.gone(binding.questionCommentSupervisorTextTitle);
                GoneVisibleAnimator.gone(binding.questionCommentSupervisorText);
                GoneVisibleAnimator.gone(binding.lineAfterCommentSupervisor);
            }
        } else {
            // This tests daysForAction > 0 rather than the switch state, because the switch may
            // not yet reflect this question at this point.
            if (commentRequired && question.daysForAction > 0
                    && (question.commentSupervisor == null || question.commentSupervisor.isEmpty())) {
                binding.questionCommentSupervisor.setLocHint(R.string.required);
            } else {
                binding.questionCommentSupervisor.setLocHint(R.string.word_comment);
            }

            binding.questionCommentSupervisor.setHtmlText(question.commentSupervisor);
        }

        if (question.commentDirector != null && !question.commentDirector.isEmpty()) {
            binding.questionCommentDirector.setHtmlText(question.commentDirector);
            GoneVisibleAnimator.visible(binding.questionCommentDirectorTitle);
            GoneVisibleAnimator.visible(binding.questionCommentDirector);
            GoneVisibleAnimator.visible(binding.lineAfterCommentDirector);
        } else {
            GoneVisibleAnimator.gone(binding.questionCommentDirectorTitle);
            GoneVisibleAnimator.gone(binding.questionCommentDirector);
            GoneVisibleAnimator.gone(binding.lineAfterCommentDirector);
        }

        if (checkBlocked) {
            // The blocked-mode status works like this. Repair-flagged, No or Middle answers get
            // the with-comments message, which is positive when acceptedByDirector > 0 and
            // negative otherwise. An unanswered (100.0) question gets neutral "without answer",
            // and any other answer gets positive "without comments".
            GoneVisibleAnimator.visible(binding.acceptedByDirectorText);

            int message;
            int color = R.color.wrs_question_positive;
            if (question.change || question.answerIsNo() || question.answerIsMiddle()) {
                if (question.acceptedByDirector > 0) {
                    message = R.string.previous_checklist_with_comments_fixed;
                } else {
                    message = R.string.previous_checklist_with_comments_not_fixed;
                    color = R.color.wrs_question_negative;
                }
            } else {
                if (question.answer == 100.0) {
                    message = R.string.status_without_answer;
                    color = R.color.wrs_question_neutral;
                } else {
                    message = R.string.status_without_comments;
                }
            }
            binding.acceptedByDirectorText.setLocText(message);
            binding.acceptedByDirectorText.setTextColor(ContextCompat.getColor(getContext(), color));
        } else {
            GoneVisibleAnimator.gone(binding.acceptedByDirectorText);
        }

        // Hidden repair questions keep only the 1/0 repair flag that setRepair stores. INVISIBLE
        // keeps the switch's space in the layout, so the row does not shift.
        if (PerekHardcore.hideRepairOption(question)) {
            question.daysForAction = question.daysForAction > 0 ? 1 : 0;
            binding.answerRepair.setVisibility(View.INVISIBLE);
        }

        // The repair section opens for a repair flag, a Middle or No answer, or a negative
        // weighted answer.
        if (question.change || question.answerIsMiddle() || question.answerIsNo() || DoubleCompare.isWeightedNegative(question.answer)) {
            int days = question.daysForAction;

            setAnswerRepairChecked(true);

            // A No answer always keeps repair on, so the switch cannot be clicked.
            if (question.answerIsNo()) {
                binding.answerRepair.setClickable(false);
            }

            GoneVisibleAnimator.visible(binding.timeLayout);

            binding.timeGroup.clearCheck();
            // Days 1 to 8 check a radio, and 0 checks nothing because child -1 does not exist.
            // Larger values go to the chooser text. In blocked mode the chooser row is hidden when
            // a radio is shown.
            if (days < 9) {
                selectRadioButton(days);
                if (checkBlocked) {
                    GoneVisibleAnimator.gone(binding.timeChooserLayout);
                }
            } else {
                binding.timeChooserText.setText(LocalizationUtil.getLocalizedString(R.string.days_to_fix_chosen, days));
            }

            // Unlike setRepair, this banner does not test commentRequired; it appears whenever the
            // checklist status is not FINISHED.
            if (!State.FINISHED.name().equals(checklist.getMappedStatus())) {
                GoneVisibleAnimator.visible(binding.requiredCommentInfo);
            }
        } else {
            GoneVisibleAnimator.gone(binding.timeLayout);
            setAnswerRepairChecked(false);
            GoneVisibleAnimator.gone(binding.requiredCommentInfo);
        }


        showHideNumberOfIncidents(question);
        // Both the editable field and the blocked read-only label show the same count.
        binding.numberOfIncidentsEdit.setText(String.valueOf(question.numberOfIncidents));
        binding.numberOfIncidentsView.setText(String.valueOf(question.numberOfIncidents));

        // The middle toggle exists only for "triple" control type questions in non-weighted mode.
        if ("triple".equals(question.controlType) && !weighted) {
            GoneVisibleAnimator.visible(binding.answerMiddle);
        } else {
            GoneVisibleAnimator.gone(binding.answerMiddle);
        }

        if(!weighted) {
            // Checks exactly the toggle matching the answer. For Yes the repair switch is
            // clickable unless blocked. For No and Middle its clickability is set to checkBlocked,
            // and with no answer it is locked.
            if (question.answerIsYes()) {
                binding.answerYes.setChecked(true);
                binding.answerNo.setChecked(false);
                binding.answerMiddle.setChecked(false);
                binding.answerRepair.setClickable(!checkBlocked);
            } else if (question.answerIsNo()) {
                binding.answerNo.setChecked(true);
                binding.answerMiddle.setChecked(false);
                binding.answerYes.setChecked(false);
                binding.answerRepair.setClickable(checkBlocked);
            } else if (question.answerIsMiddle()) {
                binding.answerMiddle.setChecked(true);
                binding.answerNo.setChecked(false);
                binding.answerYes.setChecked(false);
                binding.answerRepair.setClickable(checkBlocked);
            } else {
                binding.answerMiddle.setChecked(false);
                binding.answerNo.setChecked(false);
                binding.answerYes.setChecked(false);
                binding.answerRepair.setClickable(false);
            }

            // updateTextColor redraws each toggle's label for its checked state.
            binding.answerMiddle.updateTextColor();
            binding.answerNo.updateTextColor();
            binding.answerYes.updateTextColor();
        } else {
            // Weighted mode clears all highlights and then highlights the button for the answer.
            // Answer 3.0 highlights child index 2. A negative weight sets the switch's
            // clickability to checkBlocked, and 100.0 highlights nothing and locks the switch.
            resetWeightStates();

            if(question.answer > 0 && question.answer != 100.0) {
                if(DoubleCompare.isWeightedNegative(question.answer)) {
                    binding.answerRepair.setClickable(checkBlocked);
                }
                NumberButton button = (NumberButton) binding.weightedLayout.getChildAt((int) question.answer - 1);
                if (button != null) {
                    button.changeColor(R.color.wrs_color_primary, R.color.color_wrs_white);
                }
            }
            else if (question.answer == 100.0){
                binding.answerRepair.setClickable(false);
            }
        }

        // The existing-photos link needs photos enabled and either a local photo count or a server
        // flag saying photos exist.
        if (AppDefaults.getInstance().isPhotoEnabled() && (question.photosCount > 0 || question.serverHasPhotos)) {
            GoneVisibleAnimator.visible(binding.existingPhotos);
            binding.existingPhotos.setOnClickListener(photosClickListener);
        } else {
            GoneVisibleAnimator.gone(binding.existingPhotos);
        }


        // Rendering is done, so the question is restored and the setters react to user input
        // again.
        this.question = question;

        binding.questionCommentSupervisor.setOnClickListener(v -> {
            // Sends the row position and current comment to the editor, using an empty string for
            // a null comment.
            EventBus.getDefault().post(new OpenEditingComment(position, question.commentSupervisor == null ? "" : question.commentSupervisor));
        });
    }

    /**
     * Shows a snackbar for a failed hint load and stops the spinner only when the list was already
     * built.
     */
    @Override
    public void errorLoading() {
        EventBus.getDefault().post(new ShowSnack(R.string.error_photo_hints));
        if (adapter != null) {
            stopLoading();
        }
    }

    @Override
    public void stopLoading() {
        // Clears the adapter's loading state and redraws the whole list.
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyItemInserted(int position) {
        if(adapter != null) {
            // Posting to the main looper runs the insert notification on the UI thread even if the
            // presenter calls from elsewhere.
            new Handler(Looper.getMainLooper()).post(() -> adapter.notifyItemInserted(position));
        }
    }

    @Override
    public void initData() {
        // The spinner hides in every case, but the list and adapter are built only when the
        // presenter has at least one hint.
        binding.loadingDataBar.setVisibility(GONE);
        if (presenter.getData().size() > 0) {
            binding.photoHints.setLayoutManager(new WrappedLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new PhotoHintsAdapter(presenter.getData(), () -> {
                // The adapter calls this to ask the presenter for more hints.
                presenter.loadPhotoHints();
            }, binding.photoHints, presenter);

            binding.photoHints.setAdapter(adapter);
        }
    }

    @Override
    public void openPhotoHint(int position, List<PhotoHint> photoHints) {
        // Opens the full-screen pager at the tapped hint, passing the presenter's question and
        // checklist ids.
        getContext().startActivity(PhotoPagerActivity.getIntent(getContext(), position, presenter.getQuestionId(), presenter.getChecklistId(), photoHints));
    }

    @Override
    public void startInit() {
        if(binding != null) {
            binding.loadingDataBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows a history view that opens the previous checklist's question, or hides it and removes
     * its click handling.
     */
    private void setHistoryVisible(View view, boolean visible, long lastChecklistId,
                                   long questionServerId, Pair<Integer, Integer> acceptedId, long shopId, long templateId) {
        if (visible) {
            view.setVisibility(VISIBLE);
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new GoToLastChecklistQuestion(lastChecklistId, questionServerId, acceptedId, shopId, templateId));
                }
            });
        } else {
            view.setVisibility(GONE);
            view.setClickable(false);
            view.setOnClickListener(null);
        }
    }

    /**
     * Makes the three toggles act as a radio group that can also be cleared. Checking one stores
     * its answer and silently unchecks the others, so the listener does not run again. Unchecking
     * the checked one stores "no answer" (100.0).
     */
    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            KeyboardUtil.hideKeyboard(buttonView);
            if (buttonView.getId() == binding.answerYes.getId()) {
                if (binding.answerYes.isChecked()) {
                    setAnswerYes();
                    binding.answerNo.setCheckedSilent(false);
                    binding.answerMiddle.setCheckedSilent(false);
                } else {
                    setAnswerNoAnswer();
                    binding.answerNo.setCheckedSilent(false);
                    binding.answerYes.setCheckedSilent(false);
                    binding.answerMiddle.setCheckedSilent(false);
                }
            } else if (buttonView.getId() == binding.answerNo.getId()) {
                if (binding.answerNo.isChecked()) {
                    setAnswerNo();
                    binding.answerYes.setCheckedSilent(false);
                    binding.answerMiddle.setCheckedSilent(false);
                } else {
                    setAnswerNoAnswer();
                    binding.answerNo.setCheckedSilent(false);
                    binding.answerYes.setCheckedSilent(false);
                    binding.answerMiddle.setCheckedSilent(false);
                }
            } else if (buttonView.getId() == binding.answerMiddle.getId()) {
                if (binding.answerMiddle.isChecked()) {
                    setAnswerMiddle();
                    binding.answerNo.setCheckedSilent(false);
                    binding.answerYes.setCheckedSilent(false);
                } else {
                    setAnswerNoAnswer();
                    binding.answerNo.setCheckedSilent(false);
                    binding.answerYes.setCheckedSilent(false);
                    binding.answerMiddle.setCheckedSilent(false);
                }
            }

            binding.answerMiddle.updateTextColor();
            binding.answerNo.updateTextColor();
            binding.answerYes.updateTextColor();

            // The answer has just changed, so the incidents block is re-evaluated.
            showHideNumberOfIncidents(question);
        }
    };

    /**
     * Handles a weighted button tap. Tapping the highlighted button clears the answer. Tapping
     * another one highlights it alone and stores its number as a negative or positive answer.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            NumberButton button = (NumberButton) view;
            // Read before resetWeightStates, because that call clears the selection.
            boolean selected = button.isSelected();
            resetWeightStates();
            if(!selected) {
                button.changeColor(R.color.wrs_color_primary, R.color.color_wrs_white);
            }
            if(!selected) {
                // DoubleCompare.isWeightedNegative decides whether the tapped weight forces
                // repair.
                if(DoubleCompare.isWeightedNegative(Double.valueOf(button.getNumText()))) {
                    setNegativeAnswer(button.getNumText());
                } else {
                    setPositiveAnswer(button.getNumText());
                }
            } else {
                setAnswerNoAnswer();
            }
        }
    };

    /**
     * Result of comparing this question with its record in the previous checklist, each mapped to
     * a label and colour in getPreviousChecklistInfo.
     */
    private enum ChecklistHistory {
        ACCEPTED, NOT_ACCEPTED, NOT_ACCEPTED_OK, NOT_AUDITED, WITHOUT_ANSWER;
    }

    /**
     * Returns the latest history checklist for the checklist's shop and template. It returns null
     * when the checklist, its shop id or its template name is missing.
     */
    private HistoryChecklist getLastChecklistId(Checklist checklist) {
        if (checklist != null && checklist.getShopId() != null && checklist.getTemplateName() != null) {
            return HistoryChecklistRepo.INSTANCE.getLastChecklist(checklist.getShopId(), checklist.getTemplateId());
        }
        return null;
    }

    /**
     * Same guard as getLastChecklistId, but the lookup goes to the lighter history store by
     * template and shop.
     */
    private HistoryQuestionLiteDb getHistoryQuestionLite(Checklist checklist) {
        if (checklist != null && checklist.getShopId() != null && checklist.getTemplateName() != null) {
            return DbsHolder.INSTANCE.getHistoryQuestionLite().getByTemplateAndShop(checklist.getTemplateId(), checklist.getShopId());
        }
        return null;
    }

    /**
     * Classifies how the previous checklist handled this question. Id -1 means not audited. A
     * missing record or missing fields stay NOT_ACCEPTED. accepted 0 with no change gives
     * WITHOUT_ANSWER when the answer was 100.0 and NOT_ACCEPTED_OK otherwise. accepted > 0 with
     * change gives ACCEPTED. Other pairs, such as accepted 0 with change, remain NOT_ACCEPTED.
     */
    private ChecklistHistory isQuestionAcceptedByDirector(long checklistId, BufferQuestion question) {
        if (checklistId == -1) {
            Logger.l("last checklist not found");
            return ChecklistHistory.NOT_AUDITED;
        } else {
            Integer acceptedByDirector;
            Boolean change;
            Double answer;

            if (PackageUtil.isMd("ru.privitro.wrs.fixprice")) {
                HistoryQuestionLiteDb lastQuestion = DbsHolder.INSTANCE.getHistoryQuestionLite()
                        .getByChecklistAndQuestion(checklistId, question.serverId);

                acceptedByDirector = lastQuestion != null ? lastQuestion.getAcceptedByDirector() : null;
                change = lastQuestion != null ? lastQuestion.getChange() : null;

                answer = lastQuestion != null ? lastQuestion.getAnswer() : null;
            } else {
                HistoryQuestion lastQuestion = HistoryQuestionRepo.INSTANCE.getQuestion(checklistId, question.serverId);

                acceptedByDirector = lastQuestion != null ? lastQuestion.getAcceptedByDirector() : null;
                change = lastQuestion != null ? lastQuestion.getChange() : null;
                answer = lastQuestion != null ? lastQuestion.getAnswer() : null;
            }

            ChecklistHistory checklistHistory = ChecklistHistory.NOT_ACCEPTED;
            if (acceptedByDirector != null && change != null) {
                if (acceptedByDirector == 0 && !change) {
                    if (answer != null && answer == 100.0) {
                        checklistHistory = ChecklistHistory.WITHOUT_ANSWER;
                    } else {
                        checklistHistory = ChecklistHistory.NOT_ACCEPTED_OK;
                    }
                } else if (acceptedByDirector > 0 && change) {
                    checklistHistory = ChecklistHistory.ACCEPTED;
                }
            }

            Logger.l("checklistId " + checklistId + ", question " + question.serverId + ", accepted " + checklistHistory);
            return checklistHistory;
        }
    }

    /**
     * Maps each history state to a status string and colour; NOT_AUDITED falls to the default
     * neutral label.
     */
    private Pair<Integer, Integer> getPreviousChecklistInfo(long checklistId, BufferQuestion question) {
        ChecklistHistory isQuestionAccepted = isQuestionAcceptedByDirector(checklistId, question);
        switch (isQuestionAccepted) {
            case ACCEPTED:
                return new Pair<Integer, Integer>(R.string.previous_checklist_with_comments_fixed, R.color.wrs_question_positive);
            case NOT_ACCEPTED:
                return new Pair<Integer, Integer>(R.string.previous_checklist_with_comments_not_fixed, R.color.wrs_question_negative);
            case NOT_ACCEPTED_OK:
                return new Pair<Integer, Integer>(R.string.status_without_comments, R.color.wrs_question_positive);
            case WITHOUT_ANSWER:
                return new Pair<Integer, Integer>(R.string.status_without_answer, R.color.wrs_question_neutral);
            default: return new Pair<Integer, Integer>(R.string.previous_checklist_not_audited, R.color.wrs_question_neutral);
        }
    }

    /**
     * Days are 1-based, and an index outside the group returns no child, so nothing is checked.
     */
    private void selectRadioButton(int days) {
        RadioButton button = (RadioButton) binding.timeGroup.getChildAt(days - 1);
        if (button != null) {
            button.setChecked(true);
        }
    }

    private void goPhotos() {
        // Uses the question's local id, not its server id, to open the gallery.
        EventBus.getDefault().post(new GoToQuestionPhotoGallery(checklistId, question.id, checkBlocked));
    }

    /**
     * Handles a newly converted photo for this question, matched by server id: it counts the photo
     * and shows the link. The sticky event is removed so the next sticky registration does not
     * deliver it again.
     */
    public void onEventMainThread(PhotoConverted event) {
        if (question != null && event.itemId == question.serverId) {
            if (binding != null) {
                question.photosCount++;
                GoneVisibleAnimator.visible(binding.existingPhotos);
                binding.existingPhotos.setOnClickListener(photosClickListener);

                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    /**
     * Asks the server for this question's supervisor photos on the IO scheduler and handles the
     * result on the main thread. An empty result or an error hides the link, and a non-empty
     * result leaves it as is.
     */
    private void checkServerPhotos() {
        serverPhotosDisposable = new PhotoInteractor(new PhotoRepository(RestApiClient.Companion.getApiInterface()))
                .getSupervisorPhotos(checklistId, question.serverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(models -> {
                    if(models == null || models.isEmpty()) {
                        GoneVisibleAnimator.gone(binding.existingPhotos);
                        binding.existingPhotos.setOnClickListener(null);
                    }
                }, throwable -> {
                    GoneVisibleAnimator.gone(binding.existingPhotos);
                    binding.existingPhotos.setOnClickListener(null);
                });
    }

    /**
     * The count drops only when positive, and only then is the sticky event removed. Once no local
     * photos remain, the server is asked whether any are left before the link is hidden.
     */
    public void onEventMainThread(PhotoDeleted event) {
        if (question != null && event.questionServerId == question.serverId) {
            if (binding != null) {
                if (question.photosCount > 0) {
                    question.photosCount--;
                    EventBus.getDefault().removeStickyEvent(event);
                }
                if (question.photosCount == 0) {
                    checkServerPhotos();
                }
            }
        }
    }

    /**
     * Returns every highlighted weighted button to its unselected look.
     */
    private void resetWeightStates() {
        for(int i = 0; i < binding.weightedLayout.getChildCount(); i++ ) {
            NumberButton button = ((NumberButton) binding.weightedLayout.getChildAt(i));
            if(button.isSelected()) {
                button.resetState(R.color.wrs_color_primary);
            }
        }
    }

    /**
     * Callback type for the dialog parameter of afterBuild.
     */
    public interface OnBackPressedListener {
        void onBackPressed(View view);
    }
}
