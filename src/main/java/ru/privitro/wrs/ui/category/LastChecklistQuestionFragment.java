/*
 * Shows, in a dialog, one question's result from the latest saved run of a checklist. onCreateView
 * reads the history checklist, the history question and its photo count from the repositories, and
 * copies the question into a BufferQuestion. It then calls afterBuild and bind in that order, so
 * the finish date and the photo listener exist before updateView fills the layout. The question
 * field is the state shared by updateView, the photo button and the two EventBus handlers, which
 * change photosCount as photos are converted or deleted. The photo button opens the photo screen
 * only when a network is connected or connecting.
 */
package ru.privitro.wrs.ui.category;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import ru.privitro.wrs.core.model.HistoryChecklist;
import ru.privitro.wrs.core.model.HistoryQuestion;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.HistoryChecklistRepo;
import ru.privitro.wrs.data.HistoryQuestionRepo;
import ru.privitro.wrs.data.PhotoRepo;
import ru.privitro.wrs.event.PhotoConverted;
import ru.privitro.wrs.event.PhotoDeleted;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemQuestionCategoryBinding;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.special.PerekHardcore;
import ru.privitro.wrs.ui.history.event.GoToQuestionPhotos;
import ru.privitro.wrs.util.GoneVisibleAnimator;
import ru.privitro.wrs.util.Logger;

public class LastChecklistQuestionFragment extends DialogFragment {
    // вопрос, чье фото должно отображаться сейчас
    public BufferQuestion question = null;
    /**
     * Set in onCreateView and cleared in onDestroyView; the event handlers check it for null, so
     * they change nothing while no view exists.
     */
    ItemQuestionCategoryBinding binding;
    public static final String questionIdExtra = "questionIdExtra";
    public static final String checklistIdExtra = "checklistIdExtra";
    public static final String pairFirst = "pairFirst";
    public static final String pairSecond = "pairSecond";
    private long checklistId;
    private View.OnClickListener photosClickListener;
    /**
     * Epoch milliseconds of the history checklist's finish, or 0 when none was found; both shown
     * dates are computed from it.
     */
    private long finishDate;

    /**
     * Packs the ids and the pair into the argument bundle so they survive recreation. categoryId
     * is stored under questionIdExtra, which getQuestionServerId later reads. The pair's first
     * value is later shown as a string resource for the acceptance text, and its second is used as
     * a color resource for that text.
     */
    public static LastChecklistQuestionFragment getInstance(long checklistId, long categoryId, Pair<Integer, Integer> questionInfo) {
        Logger.l("getInstance!");
        LastChecklistQuestionFragment f = new LastChecklistQuestionFragment();
        Bundle args = new Bundle();
        args.putLong(checklistIdExtra, checklistId);
        args.putLong(questionIdExtra, categoryId);
        args.putInt(pairFirst, questionInfo.first);
        args.putInt(pairSecond, questionInfo.second);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its question and finishDate fields, across configuration
        // changes; the view is still rebuilt, so onCreateView reloads the data each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_question_category, container, false);
        // Asks for a dialog without a title bar; a window feature has to be requested before the
        // window's content is added.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);

        // загузить из истории
        HistoryChecklist historyChecklist = HistoryChecklistRepo.INSTANCE.getLastChecklistById(getChecklistId());
        int questionPhotosCount = PhotoRepo.INSTANCE.getQuestionPhotosCount(getChecklistId(), getQuestionServerId());
        HistoryQuestion entity  = HistoryQuestionRepo.INSTANCE.getQuestion(getChecklistId(), getQuestionServerId());
        boolean loadPhotoInCheckProhibited = ChecklistRepo.INSTANCE.isLoadPhotoInCheckProhibited(getChecklistId());
        BufferQuestion bufferQuestion = null;
        // With no history question, question keeps its earlier value, which is null on a fresh
        // instance, and updateView then returns without filling the layout.
        if (entity != null) {
            // The entity id fills both id slots, and a null required flag is passed as false; the
            // photo count comes from PhotoRepo rather than from the entity.
            bufferQuestion = new BufferQuestion(
                    entity.getId(),
                    entity.getId(),
                    entity.getName(),
                    entity.getControlType(),
                    entity.getHint(),
                    entity.getAnswer(),
                    entity.getDaysForAction(),
                    false,
                    entity.getCommentsSupervisor(),
                    entity.getCommentsDirector(),
                    entity.getAcceptedByDirector(),
                    entity.getRequired() != null && entity.getRequired(),
                    questionPhotosCount,
                    entity.getNumberOfIncidents(),
                    0L,
                    entity.getHasPhotos(),
                    entity.getChange(),
                    entity.getOrderInCategory(),
                    false,
                    loadPhotoInCheckProhibited
            );
            question = bufferQuestion;
        }

        // Stays 0 when no history checklist exists, so both dates then format epoch millisecond
        // zero.
        long finishDate = 0L;
        if (historyChecklist != null) {
            finishDate = historyChecklist.getFinishDate();
        }
        // Must run before bind, because updateView attaches the photosClickListener created here.
        afterBuild(getChecklistId(), finishDate);

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bind(question);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    long getChecklistId() {
        // Each of these getters returns -1 when its argument is absent from the bundle.
        return getArguments().getLong(checklistIdExtra, -1);
    }

    long getQuestionServerId() {
        return getArguments().getLong(questionIdExtra, -1);
    }

    int getQuestionInfoFirst() {
        return getArguments().getInt(pairFirst, -1);
    }

    int getQuestionInfoSecond() {
        return getArguments().getInt(pairSecond, -1);
    }

    /**
     * Does nothing when no question is bound; the new value only shows in the deadline after the
     * next updateView.
     */
    void setDaysForAction(int dayCount) {
        final BufferQuestion bufferQuestion = question;
        if (bufferQuestion == null) {
            return;
        }
        bufferQuestion.daysForAction = dayCount;
    }

    public void bind(BufferQuestion bufferQuestion) {
        question = bufferQuestion;
        updateView();
    }

    /**
     * Stores the values used by the date getters, shows the finish date view, and builds the
     * listener that updateView later attaches to the photo button.
     */
    public void afterBuild(long checklistId, long finishDate) {
        this.checklistId = checklistId;
        this.finishDate = finishDate;
        binding.finishDate.setVisibility(View.VISIBLE);
        photosClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLastChecklistPhotos();
            }
        };
    }

    void updateView() {
        final BufferQuestion bufferQuestion = question;
        // question is cleared while the view is filled and restored at the end, so a null question
        // leaves the field null and the layout untouched.
        question = null;
        if (bufferQuestion == null) {
            return;
        }
        // A No answer gets a default of 5 days when none is set. With a finish on the 28th of a
        // 30-day month, the deadline then shows the 3rd of the next month. A question with no
        // answer at all is forced to 0 days, so its deadline equals the finish date.
        if (bufferQuestion.answerIsNo()) {
            if (bufferQuestion.daysForAction <= 0) {
                bufferQuestion.daysForAction = 5;
            }
        }
        if (bufferQuestion.answerIsNoAnswer()) {
            bufferQuestion.daysForAction = 0;
        }
        binding.finishDate.setText(getFinishDate());
        binding.deadlineDate.setText(getDeadlineDate(bufferQuestion.daysForAction));
        binding.questionName.setText(bufferQuestion.getName());


        // построить список примеров
        StringBuilder rightExamples = new StringBuilder("");
        StringBuilder wrongExamples = new StringBuilder("");
        StringBuilder hintText = new StringBuilder("");
        if (bufferQuestion.questionRightImage != null && !bufferQuestion.questionRightImage.isEmpty()) {
            // правильное фото
            rightExamples.append(bufferQuestion.questionRightImage);
        }
        if (bufferQuestion.questionWrongImage != null && !bufferQuestion.questionWrongImage.isEmpty()) {
            // неправильное фото
            wrongExamples.append(bufferQuestion.questionWrongImage);
        }
        if (bufferQuestion.hint != null && !bufferQuestion.hint.isEmpty()) {
            // подсказка
            hintText.append(bufferQuestion.hint);
        }
        // The builders only test for non-empty text; the help area is shown when any of the right
        // image, the wrong image or the hint is present.
        if (rightExamples.length() > 0 || wrongExamples.length() > 0 || hintText.length() > 0) {
            // проверить нужно ли показывать кнопки примеров
            GoneVisibleAnimator.visible(binding.helpImages);
        } else {
            GoneVisibleAnimator.gone(binding.helpImages);
        }

        // A null or empty comment leaves its text view as inflated.
        if (bufferQuestion.commentSupervisor != null && !bufferQuestion.commentSupervisor.isEmpty()) {
            binding.questionCommentSupervisorText.setHtmlText(bufferQuestion.commentSupervisor);
        }
        if (bufferQuestion.commentDirector != null && !bufferQuestion.commentDirector.isEmpty()) {
            binding.questionCommentDirector.setHtmlText(bufferQuestion.commentDirector);
        }

        binding.acceptedByDirector.setText(getQuestionInfoFirst());
        binding.acceptedByDirector.setTextColor(ContextCompat.getColor(getContext(), getQuestionInfoSecond()));

        // This runs after the deadline text was set, so changing to 0 days affects only the stored
        // question, not the deadline already shown.
        if (PerekHardcore.hideRepairOption(bufferQuestion)) {
            bufferQuestion.daysForAction = 0;
        }

        // наличие фото, кнопка фоток и ее доступность
        if (AppDefaults.getInstance().isPhotoEnabled() && bufferQuestion.isHasPhotos()) {
                GoneVisibleAnimator.visible(binding.existingPhotos);

                binding.existingPhotos.setOnClickListener(photosClickListener);
                binding.existingPhotos.setColorFilter(ContextCompat.getColor(getContext(), R.color.wrs_question_photos_enabled));
        } else {
            GoneVisibleAnimator.gone(binding.existingPhotos);
        }

        question = bufferQuestion;
    }

    private void goLastChecklistPhotos() {
        // Returns early when the fragment is not attached to an activity, since the connectivity
        // service is reached through it.
        if (getActivity() == null) {
            return;
        }
        //проверить если мы онлайне - вызвать фотки, если нет вызвать сообщение о том что просматривать можно только онлайн
        Log.d("Valo", "checklistServerId -> " + getChecklistId() + " getQuestionServerId > " + question.id);

        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A missing active network, or one that is neither connected nor connecting, only shows a
        // snack. Otherwise the photo screen is requested in edit mode and the dialog closes.
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            // ошибка соединения
            EventBus.getDefault().post(new ShowSnack(R.string.only_online_viewing_photos));
        } else {
            // всё ок
            EventBus.getDefault().post(new GoToQuestionPhotos(getChecklistId(), question.serverId, "edit"));
            dismiss();
        }
    }


    /**
     * Runs on the main thread when EventBus delivers PhotoConverted for this question's server id.
     * It counts the new photo, tints the button as enabled, and removes the sticky event so it is
     * not delivered again.
     */
    public void onEventMainThread(PhotoConverted event) {
        if ((question == null) || (event.itemId != question.serverId)) {
            return;
        }
        if (binding == null) {
            return;
        }
        question.photosCount += 1;
        binding.existingPhotos.setColorFilter(ContextCompat.getColor(getContext(), R.color.wrs_question_photos_enabled));
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(PhotoDeleted event) {
        if ((question == null) || (event.questionServerId != question.serverId)) {
            return;
        }
        if (binding == null) {
            return;
        }
        // The count never drops below 0, and the sticky event is removed only when a photo was
        // counted off; at 0 the button is tinted as disabled.
        if (question.photosCount > 0) {
            question.photosCount -= 1;
            EventBus.getDefault().removeStickyEvent(event);
        }
        if (question.photosCount == 0) {
            binding.existingPhotos.setColorFilter(ContextCompat.getColor(getContext(), R.color.wrs_question_photos_disabled));
        }
    }

    /**
     * Formats finishDate as day.month.year in Moscow time; the formatter is given the calendar so
     * that its time zone applies.
     */
    private String getFinishDate() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        calendar.setTimeInMillis(finishDate);
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        df.setCalendar(calendar);
        return df.format(calendar.getTime());
    }

    private String getDeadlineDate(int days) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        calendar.setTimeInMillis(finishDate);
        // Adding to DAY_OF_MONTH rolls over the ends of months and years; 0 days gives the finish
        // date itself.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        df.setCalendar(calendar);
        return df.format(calendar.getTime());
    }
}
