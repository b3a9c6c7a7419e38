/*
 * Builds the gallery list on an AsyncTask and hands it to a TwoLevelAdapter in a staggered grid. A
 * question id of zero or more selects updateDataQuestion, which lists one question's title and
 * photos. A negative id selects updateData, which groups the whole checklist's photos under
 * category titles. Both replace the shared data field off the main thread, and onPostExecute
 * pushes it to the adapter. updateGallery lets one task run at a time: requests made during a run
 * set taskUpdateAgain, and the finishing task then starts one forced rerun. A long press offers
 * deletion only while the checklist is neither in review nor finished.
 */
package ru.privitro.wrs.ui.photo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import de.greenrobot.event.EventBus;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.core.model.Category;
import ru.privitro.wrs.core.model.Photo;
import ru.privitro.wrs.core.model.Question;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.data.CategoryRepo;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.HistoryPhotoRepo;
import ru.privitro.wrs.data.PhotoRepo;
import ru.privitro.wrs.data.QuestionRepo;
import ru.privitro.wrs.event.OnPhotoLongPressed;
import ru.privitro.wrs.event.PhotoConverted;
import ru.privitro.wrs.event.PhotoDeleted;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentPhotoBinding;
import ru.privitro.wrs.net.DeletePhotoTask;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.category.BufferQuestion;
import ru.privitro.wrs.ui.list.ChecklistViewModel;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * Fragment that displays a gallery of photos, either of a single question
 * or of the whole checklist, mixing local photos and photos from the server.
 */
public class PhotoFragment extends ACommonFragment {

    public static final String checklistIdExtra = "checklistIdExtra";

    public static final String questionIdExtra = "questionIdExtra";

    /**
     * When this flag is absent it reads as false, which gives a retained fragment that owns the
     * options menu.
     */
    public static final String isMixedGallery = "isMixedGallery";

    /**
     * Set by whichever update method ran last. It stays null until a task reaches the checklist
     * lookup, and until then long-press events are ignored.
     */
    private ChecklistViewModel checklist;

    FragmentPhotoBinding binding;
    /**
     * Each update assigns a new list instead of clearing this one, so the list last given to the
     * adapter is not changed while a background task fills the next.
     */
    ArrayList<GalleryItemModel> data = new ArrayList<>();
    UpdateGalleryTask task;
    /**
     * Set when a refresh is requested while a task is running. onPostExecute then starts one
     * forced rerun, so any number of requests during a run give exactly one rerun.
     */
    boolean taskUpdateAgain;
    private Context context;
    private TwoLevelAdapter adapter;
    private StaggeredGridLayoutManager manager;
    private GalleryViewModel viewModel;
    private HistoryPhotoRepo repo;
    private String status;
    private boolean isReview;
    private boolean isEditing;

    /**
     * A question id of -1 selects whole-checklist mode in the task.
     */
    public static PhotoFragment getInstance(long checklistId) {
        Logger.l("getInstance " + checklistId);
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putLong(checklistIdExtra, checklistId);
        args.putLong(questionIdExtra, -1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A question id of zero or more makes the task build that single question's gallery.
     */
    public static PhotoFragment getInstance(long checklistId, long questionId) {
        Logger.l("getInstance " + checklistId);
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putLong(checklistIdExtra, checklistId);
        args.putLong(questionIdExtra, questionId);
        fragment.setArguments(args);
        return fragment;
    }

    //Mixed gallery is embedded, so it doesn't retain itself or own the options menu
    public static PhotoFragment getInstance(long checklistId, long questionId, boolean isMixed) {
        Logger.l("getInstance " + checklistId);
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putLong(checklistIdExtra, checklistId);
        args.putLong(questionIdExtra, questionId);
        args.putBoolean(isMixedGallery, isMixed);
        fragment.setArguments(args);
        return fragment;
    }

    long getChecklistId() {
        return getArguments().getLong(checklistIdExtra, -1);
    }

    long getQuestionId() {
        return getArguments().getLong(questionIdExtra, -1);
    }

    boolean isMixedGallery() {
        return getArguments().getBoolean(isMixedGallery);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isMixedGallery()) {
            setRetainInstance(true);
            setHasOptionsMenu(true);
        }
        // The status is read once per fragment creation, so isReview and isEditing do not follow
        // later changes.
        status = ChecklistRepo.INSTANCE.getChecklistStatus(getChecklistId());
        State state = State.fromString(status);
        isReview = state == State.REVIEW;
        isEditing = state == State.EDITING;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Trampoline schedulers run the repo's work on the calling thread. This makes the
        // subscribe in updateDataQuestion finish before its result list is assigned to data.
        repo = new HistoryPhotoRepo(
                RestApiClient.getApiInterface(),
                Schedulers.trampoline(),
                Schedulers.trampoline());

        // The update methods return early while this is null, so no task builds data before the
        // view exists.
        context = getActivity().getApplicationContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo, container, false);
        viewModel = new GalleryViewModel();
        binding.setViewModel(viewModel);

        //Recalculate columns for Recycler
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The width in dp is divided by 150 and rounded: a 1080 px screen at density 3.0 is 360
        // dp, 360 / 150 = 2.4, which gives 2 columns. Orientation 1 is
        // StaggeredGridLayoutManager.VERTICAL.
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        int columns = Math.round(dpWidth / 150.0F);
        manager = new StaggeredGridLayoutManager(columns, 1);
        binding.photo.setLayoutManager(manager);
        binding.photo.setEmptyView(binding.emptyView);
        adapter = new TwoLevelAdapter();
        binding.photo.setAdapter(adapter);
        // Starts with the current, possibly empty list, or an empty one while a task is still
        // filling data. Each finished task replaces data and pushes the new list.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            adapter.setData(data);
        } else {
            adapter.setData(new ArrayList<>());
        }

        // Non-forced: if the retained instance's task is still running, this only sets
        // taskUpdateAgain.
        updateGallery(false);

        return binding.getRoot();
    }

    /**
     * Runs on the background thread and makes blocking network calls. Local photos go in only
     * while the checklist is unfinished. Groups whose question id matches no category question,
     * other than -1, are never added.
     */
    private void updateData() {
        if (context == null) {
            return;
        }

        //Refresh gallery information
        data = new ArrayList<>();
        long checklistServerId = getChecklistId();
        // A negative id means none was passed, and data stays empty.
        if (checklistServerId < 0) {
            return;
        }
        checklist = ChecklistRepo.INSTANCE.getChecklistViewModel(checklistServerId);

        //Transform photos to mixed list
        if (checklist == null) {
            return;
        }

        // Photo lookups and server calls use the server id, while category and question lookups
        // below use checklist.id.
        long checklistId = checklist.serverId;

        HashMap<Long, ArrayList<PhotoViewModel>> questions = new HashMap<>();

        //If not finished - add local photos
        if (!checklist.isFinished()) {
            List<Photo> photos = PhotoRepo.INSTANCE.getAllPhotosForChecklist(checklistId);
            if (photos != null && photos.size() != 0) {
                for (Photo photo : photos) {
                    // Photos are grouped by question id. For example, photos with question ids 5,
                    // 5 and -1 give {5: [a, b], -1: [c]}.
                    if (!questions.containsKey(photo.getQuestionId())) {
                        questions.put(photo.getQuestionId(), new ArrayList<>());
                    }

                    PhotoViewModel viewModel = new PhotoViewModel(context, checklistId, photo.getQuestionId(), photo.getUuid(), photo.getTime(), true, photo.getExternalUid());

                    questions.get(photo.getQuestionId()).add(viewModel);
                }

                if (questions.containsKey(-1L)) { //If there is -1 questionId, then place before other questions
                    data.addAll(questions.get(-1L));
                }
            }
        }

        List<Category> categories = CategoryRepo.INSTANCE.getChecklistCategories(checklist.id);
        if (categories != null && categories.size() != 0) {
            for (Category category : categories) {
                ArrayList<GalleryItemModel> listQuestionBuffer = new ArrayList<>();

                List<Question> questionList = QuestionRepo.INSTANCE.getCategoryQuestions(checklist.id, category.getId());
                if (questionList == null || questionList.size() == 0) {
                    continue;
                }

                for (Question question : questionList) {
                    if (questions.containsKey(question.getId())) {
                        ArrayList<PhotoViewModel> buffer = questions.get(question.getId());

                        // The category title is added once, and only when the first item for that
                        // category arrives, so a category with no photos gets no title.
                        if (listQuestionBuffer.size() == 0) {
                            listQuestionBuffer.add(new TitleViewModel(category.getName()));
                        }

                        String questionName = question.getName();
                        for (PhotoViewModel viewModel : buffer) {
                            // This sets the name on the view model objects themselves, so every
                            // item in the group is labelled with its question's name.
                            viewModel.name = questionName;
                        }
                        listQuestionBuffer.addAll(buffer);
                    }

                    //Add supervisor and director photos for every question
                    try {
                        // This runs for each question in each category: two blocking requests per
                        // question. A failure for one question is reported and the loop moves on
                        // to the next.
                        ArrayList<String> httpresponse = new ArrayList<>();

                        List<String> supervisorResponse = WrsNet.getSession().getSupervisorsPhotosForHistory(checklistId, question.getId());
                        if (supervisorResponse != null && !supervisorResponse.isEmpty()) {
                            httpresponse.addAll(supervisorResponse);
                        }

                        List<String> directorResponse = WrsNet.getSession().getDirectorsPhotosForHistory(checklistId, question.getId());
                        if (directorResponse != null && !directorResponse.isEmpty()) {
                            httpresponse.addAll(directorResponse);
                        }

                        if (listQuestionBuffer.size() == 0 && httpresponse.size() > 0) {
                            listQuestionBuffer.add(new TitleViewModel(category.getName()));
                        }

                        addPhotosFromServer(listQuestionBuffer, httpresponse, checklistId, question);
                    } catch (RetrofitError e) {
                        e.printStackTrace();
                        Response response = e.getResponse();
                        if (response == null) {
                            EventBus.getDefault().post(new ShowSnack(R.string.message_common_server_error));
                        } else if (response.getStatus() == 204) {
                            Logger.l("no DM photos for checklist " + checklistId + "question " + question.getId());
                        } else {
                            EventBus.getDefault().post(new ShowSnack(R.string.message_common_server_error));
                        }
                    }

                }

                // A category that collected nothing adds an empty buffer, so it contributes
                // nothing.
                data.addAll(listQuestionBuffer);
            }
        }
    }

    /**
     * Builds the single-question list: a title, then either the server links (finished checklist)
     * or the local photos, then supervisor links that are not already present.
     */
    private void updateDataQuestion() {
        if (context == null) {
            return;
        }

        //Refresh gallery information
        data = new ArrayList<>();
        long checklistServerId = getChecklistId();
        if (checklistServerId < 0) {
            return;
        }
        checklist = ChecklistRepo.INSTANCE.getChecklistViewModel(checklistServerId);

        //Transform photos to mixed list
        if (checklist == null) {
            return;
        }

        long checklistId = checklist.serverId;
        long questionId = getQuestionId();

        if (questionId < 0) {
            return;
        }

        Question baseQuestion = QuestionRepo.INSTANCE.getQuestionBy(checklistServerId, questionId);

        int photoCount = PhotoRepo.INSTANCE.getQuestionPhotosCount(getChecklistId(), questionId);
        boolean isPhotoProhibited = ChecklistRepo.INSTANCE.isLoadPhotoInCheckProhibited(getChecklistId());

        // Null boxed fields are replaced with defaults: zero for numbers, false for flags, and
        // true for the editable-days flag. Below this point only the name and serverId are read.
        BufferQuestion question = new BufferQuestion(
                baseQuestion.getId(),
                baseQuestion.getId(),
                baseQuestion.getName(),
                baseQuestion.getControlType(),
                baseQuestion.getHint(),
                baseQuestion.getAnswer() != null ? baseQuestion.getAnswer() : 0,
                baseQuestion.getDaysForAction() != null ? baseQuestion.getDaysForAction() : 0,
                baseQuestion.getDaysForActionEditable() != null ? baseQuestion.getDaysForActionEditable() : true,
                baseQuestion.getCommentsSupervisor(),
                baseQuestion.getCommentsDirector(),
                baseQuestion.getAcceptedByDirector() != null ? baseQuestion.getAcceptedByDirector() : 0,
                baseQuestion.getRequired() != null ? baseQuestion.getRequired() : false,
                photoCount,
                baseQuestion.getNumberOfIncidents() != null ? baseQuestion.getNumberOfIncidents() : 0,
                0,
                baseQuestion.getHasPhotos() != null ? baseQuestion.getHasPhotos() : false,
                baseQuestion.getChange() != null ? baseQuestion.getChange() : false,
                baseQuestion.getOrderInCategory() != null ? baseQuestion.getOrderInCategory() : 0,
                baseQuestion.getAttachmentRequired() != null ? baseQuestion.getAttachmentRequired() : false,
                isPhotoProhibited
        );

        ArrayList<GalleryItemModel> listQuestionBuffer = new ArrayList<>();
        listQuestionBuffer.add(new TitleViewModel(question.getName()));

        //If checklist finished - only online photos,
        if (checklist.isFinished()) {
            long questionServerId = question.serverId;
            // Despite its name, photoServerId holds the checklist's server id.
            long photoServerId = checklist.serverId;

            // Because of the trampoline schedulers, the links are in listQuestionBuffer before it
            // is assigned to data. On error the list keeps only the title.
            repo.getQuestionPhotos(photoServerId, questionServerId, false)
                    .subscribe(
                            links -> {
                                for (String link : links) {
                                    PhotoViewModel viewModel = new PhotoViewModel(photoServerId, questionServerId, link);
                                    listQuestionBuffer.add(viewModel);
                                }
                            },
                            throwable -> {
                                Logger.l(throwable.getMessage());
                                EventBus.getDefault().post(new ShowSnack(R.string.message_common_server_error));
                            });
        } else {
            List<Photo> photos = PhotoRepo.INSTANCE.getAllPhotosForQuestion(checklistId, question.serverId);
            if (photos != null) {
                for (Photo photo : photos) {
                    // Local photos take their checklist and question ids from the photo record
                    // itself.
                    PhotoViewModel viewModel = new PhotoViewModel(context, photo.getChecklistId(), photo.getQuestionId(), photo.getUuid(), photo.getTime(), true, photo.getExternalUid());
                    listQuestionBuffer.add(viewModel);
                }
            }
        }
        data = listQuestionBuffer;

        //Add supervisor photos for certain question
        try {
            // Unlike updateData, only supervisor links are fetched here.
            ArrayList<String> httpresponse = WrsNet.getSession().getSupervisorsPhotosForHistory(checklistId, question.serverId);
            // Passing the BufferQuestion leaves the name of these server items null.
            addPhotosFromServer(data, httpresponse, checklistId, question);
        } catch (RetrofitError e) {
            e.printStackTrace();
            Response response = e.getResponse();
            if (response == null) {
                EventBus.getDefault().post(new ShowSnack(R.string.message_common_server_error));
            } else if (response.getStatus() == 204) {
                Logger.l("no DM photos for checklist " + checklistId + "question " + questionId);
            } else {
                EventBus.getDefault().post(new ShowSnack(R.string.message_common_server_error));
            }
        }
    }

    /**
     * A link counts as already present when it contains the originalPath of any PhotoViewModel
     * already in data. For example, an originalPath of abc.jpg skips a link ending in /abc.jpg. A
     * BufferQuestion supplies only its serverId; any other type is cast to Question, which
     * supplies its id and name, and a type that is neither throws ClassCastException.
     */
    private <T> void addPhotosFromServer(ArrayList<GalleryItemModel> data, ArrayList<String> httpresponse, long checklistServerId, T question) {
        if (httpresponse != null) {
            for (String link : httpresponse) {
                boolean alreadyContains = false;
                // Every link is checked against the whole list, including items added for earlier
                // links in this same call, so a repeated link is added only once.
                for (GalleryItemModel model : data) {
                    if (model instanceof PhotoViewModel) {
                        PhotoViewModel viewModel = (PhotoViewModel) model;
                        if (viewModel.originalPath == null || link == null) {
                            continue;
                        }
                        if (link.contains(viewModel.originalPath)) {
                            alreadyContains = true;
                            break;
                        }
                    }
                }
                if (!alreadyContains) {
                    long questionId;
                    String name = null;
                    if (question instanceof BufferQuestion) {
                        BufferQuestion buffer = (BufferQuestion) question;
                        questionId = buffer.serverId;
                    } else {
                        Question tmp = (Question) question;
                        questionId = tmp.getId();
                        name = tmp.getName();
                    }
                    PhotoViewModel photoViewModel = new PhotoViewModel(checklistServerId, questionId, link);
                    photoViewModel.name = name;
                    data.add(photoViewModel);
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The checklist is looked up again on every resume. If it no longer exists the screen goes
        // back; otherwise the title is set to the shop name and template name.
        ChecklistViewModel checklist = ChecklistRepo.INSTANCE.getChecklistViewModel(getChecklistId());
        if (checklist == null) {
            goBack();
            return;
        }
        callback.setTitle(checklist.shopName + " - " + checklist.templateName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With adapter null, updateGallery does nothing and onPostExecute skips setData. The data
        // a task builds meanwhile is shown by the next onCreateView, because that task will have
        // finished by then.
        binding = null;
        manager = null;
        adapter = null;
    }

    /**
     * Both events refresh the gallery without forcing, so during a run they only set
     * taskUpdateAgain.
     */
    public void onEventMainThread(PhotoConverted event) {
        updateGallery(false);
    }

    public void onEventMainThread(PhotoDeleted event) {
        updateGallery(false);
    }

    /**
     * Forcing is needed from onPostExecute because AsyncTask marks a task FINISHED only after
     * onPostExecute returns, so the running task would otherwise block its own rerun.
     */
    void updateGallery(boolean force) {
        if (adapter == null) {
            return;
        }
        if (!force && task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            taskUpdateAgain = true;
            return;
        }
        task = new UpdateGalleryTask();
        task.execute();
        // The flag is cleared after the new task starts, so only requests made during this new run
        // trigger another.
        taskUpdateAgain = false;
    }


    private class UpdateGalleryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (getQuestionId() >= 0) {
                updateDataQuestion();
            } else {
                updateData();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Null after onDestroyView; the data is kept for the next view instead.
            if (adapter != null) {
                adapter.setData(data);
            }
            if (taskUpdateAgain) {
                updateGallery(true);
            }
        }
    }

    public void onEvent(OnPhotoLongPressed event) {
        // Events for other checklists, and any event before the first update sets checklist, are
        // ignored.
        if (checklist == null || event.checklistServerId != checklist.serverId) {
            return;
        }
        if (checklist.state == State.REVIEW || checklist.isFinished()) {
            return;
        }

        // requireContext throws if the fragment is no longer attached.
        Context context = this.requireContext();

        DialogUtilKt.getSimpleNotificationDialogBuilder(
                context,
                LocalizationUtil.getLocalizedString(R.string.photo_delete_question_message),
                LocalizationUtil.getLocalizedString(R.string.delete),
                (materialDialog, dialogAction) -> deletePhoto(event))
                .title(LocalizationUtil.getLocalizedString(R.string.photo_delete_question_title))
                .negativeText(LocalizationUtil.getLocalizedString(R.string.photo_delete_question_no))
                .onNegative((materialDialog, dialogAction) -> materialDialog.cancel())
                .build().show();
    }

    private void deletePhoto(OnPhotoLongPressed event) {
        // The id is checked again because checklist may have been replaced by a later update while
        // the dialog was open.
        if (event.checklistServerId != checklist.serverId) {
            return;
        }
        DeletePhotoTask task = new DeletePhotoTask(getActivity(), event.checklistServerId, event.questionServerId, event.time, event.link);
        task.execute();
    }
}
