/*
 * Shows one already-answered question of a finished checklist as a read-only row. afterBuild
 * stores the checklist id, finish date and weighted flag, turns off the answer controls and
 * creates the photo click listener. bind then stores the question and calls updateView, which
 * normalizes daysForAction and sets the text, colors and visibility of each part of the row. While
 * attached, the row listens on the default EventBus for sticky photo events that match its
 * question's serverId. Dates are formatted from finishDate in the Europe/Moscow time zone.
 */
package ru.privitro.wrs.ui.history;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import ru.privitro.wrs.event.PhotoConverted;
import ru.privitro.wrs.event.PhotoDeleted;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemQuestionHistoryBinding;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.special.PerekHardcore;
import ru.privitro.wrs.ui.category.BufferQuestion;
import ru.privitro.wrs.ui.history.event.GoQuestionHelp;
import ru.privitro.wrs.ui.history.event.GoToQuestionPhotos;
import ru.privitro.wrs.ui.view.NumberButton;
import ru.privitro.wrs.util.GoneVisibleAnimator;
import ru.privitro.wrs.util.PackageUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class CategoryQuestionItem extends FrameLayout {
    /**
     * Kept so goPhotos can look up the connectivity service.
     */
    private Context context;

    ItemQuestionHistoryBinding binding;

    /**
     * Set by bind. It is null until then, and null again for the duration of updateView.
     */
    public BufferQuestion question = null;
    private long checklistId;
    private long finishDate;
    private View.OnClickListener photosClickListener;
    private boolean weighted;

    public CategoryQuestionItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout and attaches it to this FrameLayout, so the binding's root is a
        // child of this view.
        binding = DataBindingUtil.inflate(inflater, R.layout.item_question_history, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses registerSticky, so photo events posted before the row was attached are delivered as
        // soon as it attaches.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so a detached or recycled row stops getting events meant for whatever
        // question it showed before.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing when no question is bound. This also covers calls made while updateView is
     * running, because updateView clears the field for that time.
     */
    void setDaysForAction(int daysForAction){
        if (question == null) return;
        question.daysForAction = daysForAction;
    }

    /**
     * Must run before bind. updateView attaches photosClickListener, which is only created here.
     * It also reads finishDate and weighted, which are only set here.
     */
    public void afterBuild(long checklistId, long finishDate, boolean weighted) {
        this.checklistId = checklistId;
        this.finishDate = finishDate;
        this.weighted = weighted;

        binding.finishDate.setVisibility(VISIBLE);
        // Every answer control is made non-clickable, so the row only displays the stored answer
        // and never changes it.
        binding.answerRepair.setClickable(false);
        // The number of incidents is shown as plain text; the +/- buttons and the edit field are
        // hidden.
        binding.numberOfIncidentsDown.setVisibility(View.GONE);
        binding.numberOfIncidentsUp.setVisibility(View.GONE);
        binding.numberOfIncidentsEdit.setVisibility(View.GONE);
        binding.numberOfIncidentsView.setVisibility(View.VISIBLE);

        binding.timeGroup.setClickable(false);
        // Each radio button in the time group is disabled separately, because making the group
        // non-clickable does not block its children.
        for (int i = 0; i < binding.timeGroup.getChildCount(); i++)
            binding.timeGroup.getChildAt(i).setClickable(false);
        binding.answerNo.setClickable(false);
        binding.answerYes.setClickable(false);
        binding.answerMiddle.setClickable(false);

        binding.questionPhoto.setVisibility(View.GONE);
        binding.questionPhoto.setOnClickListener(null);
        binding.questionImage.setVisibility(View.GONE);
        binding.questionImage.setOnClickListener(null);

        binding.questionCommentSupervisor.setFocusable(false);
        binding.questionCommentSupervisor.setVisibility(View.GONE);

        photosClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                goPhotos();
            }
        };
    }

    public void bind(BufferQuestion question) {
        this.question = question;
        updateView();
    }

    /**
     * The incidents block is shown only when the feature is on and the answer is No, or the answer
     * is Yes with a repair period above 0. Yes with 0 days, and any other answer, hide it.
     */
    private void showHideNumberOfIncidents(BufferQuestion question) {
        if(question == null) return;
        if (AppDefaults.getInstance().isNumberOfIncidentsEnabled() && (
                question.answerIsNo() || (question.answerIsYes() && question.daysForAction > 0))) {
            GoneVisibleAnimator.visible(binding.numberOfIncidentsLayout);
        } else {
            GoneVisibleAnimator.gone(binding.numberOfIncidentsLayout);
        }
    }

    /**
     * Expects question to be set. The question is moved into a local and the field is nulled for
     * the whole update, then restored at the end. While it is null, setDaysForAction and the photo
     * event handlers return early.
     */
    void updateView() {

        final BufferQuestion q = question;

        question = null;

        // A No answer with no repair period gets 5 days. For example, No with daysForAction 0
        // becomes 5, and the deadline below becomes the finish date plus 5 days.
        if (q.answerIsNo() && q.daysForAction <= 0)
            q.daysForAction = 5;

        // An unanswered question never has a repair period.
        if (q.answerIsNoAnswer())
             q.daysForAction = 0;

        binding.finishDate.setText(getFinishDate());
        // Uses daysForAction as it is at this point, after the two rules above.
        binding.deadlineDate.setText(getDeadlineDate(q.daysForAction));

        binding.answerRepair.setThumbResource(R.drawable.question_switch_inner);
        binding.answerRepair.setTrackResource(R.drawable.question_switch_track);

        binding.questionCommentSupervisor.clearFocus();
        binding.questionName.setText(q.getName());

        // The help listener captures these values, so it posts the hint and images from this
        // update. Null or empty fields stay empty.
        final StringBuffer rightImage = new StringBuffer("");
        final StringBuffer wrongImage = new StringBuffer("");
        final String qName = q.getName();
        final StringBuffer qHint = new StringBuffer("");

        if (q.questionRightImage != null && !q.questionRightImage.isEmpty())
            rightImage.append(q.questionRightImage);

        if (q.questionWrongImage != null && !q.questionWrongImage.isEmpty())
            wrongImage.append(q.questionWrongImage);

        if (q.hint != null && !q.hint.isEmpty())
            qHint.append(q.hint);

        // The help button is shown when at least one of the right image, wrong image or hint is
        // present.
        if (rightImage.length() > 0 || wrongImage.length() > 0 || qHint.length() > 0) {
            GoneVisibleAnimator.visible(binding.helpImages);
            binding.helpImages.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new GoQuestionHelp(rightImage.toString(), wrongImage.toString(),
                            qName, qHint.toString()));
                }
            });
        } else {
            GoneVisibleAnimator.gone(binding.helpImages);
        }

        if (q.required) {
            GoneVisibleAnimator.visible(binding.requiredInfo);
        } else {
            GoneVisibleAnimator.gone(binding.requiredInfo);
        }

        if (q.commentSupervisor != null && !q.commentSupervisor.isEmpty()) {
            binding.questionCommentSupervisorText.setHtmlText(q.commentSupervisor);
            GoneVisibleAnimator.visible(binding.questionCommentSupervisorTextTitle);
            GoneVisibleAnimator.visible(binding.questionCommentSupervisorText);
            GoneVisibleAnimator.visible(binding.lineAfterCommentSupervisor);
        } else {
            GoneVisibleAnimator.gone(binding.questionCommentSupervisorTextTitle);
            GoneVisibleAnimator.gone(binding.questionCommentSupervisorText);
            GoneVisibleAnimator.gone(binding.lineAfterCommentSupervisor);
        }

        if (q.commentDirector != null && !q.commentDirector.isEmpty()) {
            binding.questionCommentDirector.setHtmlText(q.commentDirector);
            GoneVisibleAnimator.visible(binding.questionCommentDirectorTitle);
            GoneVisibleAnimator.visible(binding.questionCommentDirector);
            GoneVisibleAnimator.visible(binding.lineAfterCommentDirector);
        } else {
            GoneVisibleAnimator.gone(binding.questionCommentDirectorTitle);
            GoneVisibleAnimator.gone(binding.questionCommentDirector);
            GoneVisibleAnimator.gone(binding.lineAfterCommentDirector);
        }

        // Only ACCEPTED_BY_DIRECTOR gives the positive label and hides the photo controls. Every
        // other value, including 0, shows the negative label.
        if (q.acceptedByDirector == BufferQuestion.ACCEPTED_BY_DIRECTOR) {
            binding.acceptedByDirector.setLocText(R.string.fixed);
            binding.acceptedByDirector.setTextColor(ContextCompat.getColor(getContext(), R.color.wrs_question_positive));
            GoneVisibleAnimator.gone(binding.questionPhoto);
            GoneVisibleAnimator.gone(binding.questionImage);
        } else {
            binding.acceptedByDirector.setLocText(R.string.not_accepted_by_director);
            binding.acceptedByDirector.setTextColor(ContextCompat.getColor(getContext(), R.color.wrs_question_negative));
        }

        // When the repair option is hidden, daysForAction is forced to 0. The block below then
        // takes its else branch, which hides the time layout and unchecks the repair switch.
        if (PerekHardcore.hideRepairOption(q)) {
            q.daysForAction = 0;
            binding.answerRepair.setVisibility(INVISIBLE);
        }

        if (q.daysForAction > 0) {
            final int daysForAction = q.daysForAction;
            setAnswerRepairChecked(true);
            GoneVisibleAnimator.visible(binding.timeLayout);
            // Clears the radio selection before checking the one that matches daysForAction.
            binding.timeGroup.clearCheck();

            // Periods 1 to 8 map to radio child daysForAction - 1; for example, 3 days checks
            // child 2. A null child means the group has fewer buttons, and then nothing is
            // checked. Periods of 9 or more show the extra chooser text, but only when the package
            // allows it. Otherwise the chooser layout keeps whatever visibility it had.
            if (daysForAction < 9) {
                RadioButton timeButton = (RadioButton) binding.timeGroup
                        .getChildAt(daysForAction - 1);
                if (timeButton != null) {
                    timeButton.setChecked(true);
                }
                GoneVisibleAnimator.gone(binding.timeChooserLayout);
            } else {
                if (PackageUtil.isNeedShowAdditionalDaysChooser(getContext().getPackageName())){
                    GoneVisibleAnimator.visible(binding.timeChooserLayout);
                    binding.timeChooserText.setText(LocalizationUtil.getLocalizedString(R.string.days_to_fix_chosen, daysForAction));
                }
            }
        } else {
            GoneVisibleAnimator.gone(binding.timeLayout);
            setAnswerRepairChecked(false);
        }

        showHideNumberOfIncidents(q);
        binding.numberOfIncidentsEdit.setText(String.valueOf(q.numberOfIncidents));
        binding.numberOfIncidentsView.setText(String.valueOf(q.numberOfIncidents));

        // The middle answer is offered only for the "triple" control type, and never in weighted
        // checklists.
        if ("triple".equals(q.controlType) && !weighted) {
            GoneVisibleAnimator.visible(binding.answerMiddle);
        } else {
            GoneVisibleAnimator.gone(binding.answerMiddle);
        }
        if (!weighted) {
            binding.weightedLayout.setVisibility(GONE);
            // Exactly one of Yes, No or Middle is checked to match the answer, or none of them
            // when there is no recognized answer. Each setter also recolors the button's text.
            if (q.answerIsYes()) {
                setAnswerYesChecked(true);
                setAnswerNoChecked(false);
                setAnswerMiddleChecked(false);
            } else if (q.answerIsNo()) {
                setAnswerNoChecked(true);
                setAnswerMiddleChecked(false);
                setAnswerYesChecked(false);
            } else if (q.answerIsMiddle()) {
                setAnswerMiddleChecked(true);
                setAnswerNoChecked(false);
                setAnswerYesChecked(false);
            } else {
                setAnswerMiddleChecked(false);
                setAnswerNoChecked(false);
                setAnswerYesChecked(false);
            }

        } else {
            // Weighted checklists show the numbered buttons in place of the Yes/No/Middle buttons.
            binding.weightedLayout.setVisibility(VISIBLE);
            binding.answerYes.setVisibility(GONE);
            binding.answerMiddle.setVisibility(GONE);
            binding.answerNo.setVisibility(GONE);
            // Scores of 0 or below, and exactly 100, highlight no button. Any other score is
            // truncated to an int and highlights child answer - 1. For example, 3.0 highlights
            // child 2, and 2.7 highlights child 1.
            if (q.answer > 0.0 && q.answer != 100.0) {
                final int answer = (int) q.answer;
                NumberButton button = (NumberButton) binding.weightedLayout.getChildAt(answer - 1);
                if (button != null)
                    button.changeColor(R.color.wrs_color_primary, R.color.color_wrs_white);
            }
        }

        // The photo icon is shown only when photos are enabled app-wide and the question has
        // photos.
        if (AppDefaults.getInstance().isPhotoEnabled() && q.isHasPhotos()) {
            GoneVisibleAnimator.visible(binding.existingPhotos);
            binding.existingPhotos.setColorFilter(ContextCompat.getColor(getContext(), R.color.wrs_second_color));
            binding.existingPhotos.setOnClickListener(photosClickListener);
        } else {
            GoneVisibleAnimator.gone(binding.existingPhotos);
        }


        // Restores the field, so calls that were ignored during the update work again.
        question = q;
    }

    @Override
    public void invalidate() {
        updateView();
        super.invalidate();
    }

    private void setAnswerYesChecked(boolean checked) {
        binding.answerYes.setChecked(checked);
        binding.answerYes.setTextColor(ContextCompat.getColor(getContext(), checked ?
                R.color.wrs_question_positive : R.color.wrs_question_unchecked));
    }

    private void setAnswerNoChecked(boolean checked) {
        binding.answerNo.setChecked(checked);
        binding.answerNo.setTextColor(ContextCompat.getColor(getContext(), checked ?
                R.color.wrs_question_negative : R.color.wrs_question_unchecked));
    }

    private void setAnswerMiddleChecked(boolean checked) {
        binding.answerMiddle.setChecked(checked);
        binding.answerMiddle.setTextColor(ContextCompat.getColor(getContext(), checked ?
                R.color.wrs_question_neutral : R.color.wrs_question_unchecked));
    }

    void setAnswerRepairChecked(boolean checked) {
        binding.answerRepair.setChecked(checked);
        binding.answerRepair.setTextColor(ContextCompat.getColor(getContext(), checked ?
                R.color.wrs_question_negative : R.color.wrs_question_neutral));
    }

    /**
     * Opening the photos needs a connected or connecting active network; without one, only a
     * snackbar message is posted.
     */
    private void goPhotos() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            EventBus.getDefault().post(new GoToQuestionPhotos(checklistId, question.serverId, "history"));
        } else {
            EventBus.getDefault().post(new ShowSnack(R.string.only_online_viewing_photos));
        }
    }

    /**
     * Reacts only to conversions for this row's question. It increments the photo count, tints the
     * icon as having photos, and removes the sticky event so it is not delivered again.
     */
    public void onEventMainThread(PhotoConverted command) {
        if (question == null) return;
        if (command.itemId != question.serverId || binding == null) return;
        question.photosCount += 1;
        binding.existingPhotos.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.wrs_second_color));
        EventBus.getDefault().removeStickyEvent(command);
    }

    /**
     * Reacts only to deletions for this row's question. The count is decremented, and the sticky
     * event removed, only while the count is above 0. Once the count is 0, the icon is tinted
     * light.
     */
    public void onEventMainThread(PhotoDeleted command) {
        if (question == null) return;
        if (command.questionServerId != question.serverId || binding == null) return;
        if (question.photosCount > 0) {
            question.photosCount -= 1;
            EventBus.getDefault().removeStickyEvent(command);
        }
        if (question.photosCount == 0) {
            binding.existingPhotos
                    .setColorFilter(ContextCompat.getColor(getContext(), R.color.color_wrs_light));
        }
    }

    /**
     * Formats finishDate as dd.MM.yyyy in the Moscow time zone, whatever the device's own zone is.
     */
    private String getFinishDate() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        cal.setTimeInMillis(finishDate);
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        formatter.setCalendar(cal);
        return formatter.format(cal.getTime());
    }

    private String getDeadlineDate(int days) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        cal.setTimeInMillis(finishDate);
        // Adding days rolls over month and year ends; for example, 29.01.yyyy plus 5 days gives
        // 03.02.yyyy.
        cal.add(Calendar.DAY_OF_MONTH, days);
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        formatter.setCalendar(cal);
        return formatter.format(cal.getTime());
    }
}
