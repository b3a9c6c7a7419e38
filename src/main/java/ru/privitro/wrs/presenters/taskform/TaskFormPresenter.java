/*
 * Presenter for the form attached to a manual task. init reads the manual task from TaskDb,
 * loadResponse fetches its first child task, and loadQuestions then fetches and sorts that task's
 * form. saveFields collects validated answers for updateAnswer, which may then call closeTask. The
 * order matters because loadResponse needs the model set by init, and loadQuestions, updateAnswer
 * and closeTask read the task set by loadResponse. Each call is an asynchronous Retrofit request,
 * and each view call is guarded by isAttached because the view may detach mid-request.
 */
package ru.privitro.wrs.presenters.taskform;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.ExecutableTaskListResponse;
import ru.privitro.wrs.core.net.model.request.TaskFormUpdateAnswerEntity;
import ru.privitro.wrs.core.net.model.request.TaskFormUpdateEntity;
import ru.privitro.wrs.core.net.model.request.VersionBody;
import ru.privitro.wrs.core.net.model.response.CommonEntity;
import ru.privitro.wrs.core.net.model.response.TaskFormEntity;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.net.wrs.net.ApiClient;
import ru.privitro.wrs.presenters.BasePresenter;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.tasks.TaskState;
import ru.privitro.wrs.widgets.WidgetTaskQuestion;

public class TaskFormPresenter extends BasePresenter<TaskFormCommon.View> implements TaskFormCommon.Presenter {

    public static final String TASK_FORM_TYPE_TEXT = "TEXT";
    public static final String TASK_FORM_TYPE_NUMBER = "NUMBER";

    /**
     * Manual task from TaskDb; stays null when the bundle carries no id.
     */
    private ManualTaskViewModel model;
    private int taskPositon;
    /**
     * First child task of the manual task, set by loadResponse; its form id, id and version drive
     * the other requests.
     */
    private ExecutableTask task;

    /**
     * True until loadResponse finds the child task CLOSED; passed to the view with the loaded
     * form.
     */
    private boolean isSavedEnabled = true;

    public void init(Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, so 0 is treated as "no manual task".
        long manualTaskId = bundle.getLong("arg_manual_task_id");
        if (manualTaskId != 0L) {
            model = TaskDb.getInstance().getManualTaskById(manualTaskId);
        }

        taskPositon = bundle.getInt("arg_manual_task_position", 0);
    }

    @Override
    public void loadQuestions() {
        ApiClient.mApiInterface.getTaskFormById(task.getFormId()).enqueue(new Callback<CommonEntity<TaskFormEntity>>() {
            @Override
            public void onResponse(Call<CommonEntity<TaskFormEntity>> call, Response<CommonEntity<TaskFormEntity>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // When the view has gone, the response is dropped without sorting.
                    if (isAttached()) {
                        TaskFormEntity form = response.body().body;
                        // Answers are sorted ascending by their question's positionNumber, e.g.
                        // positions 3, 1, 2 become 1, 2, 3.
                        Collections.sort(form.answers, new Comparator<TaskFormEntity.Answer>() {
                            @Override
                            public int compare(TaskFormEntity.Answer na1, TaskFormEntity.Answer na2) {
                                return Integer.valueOf(na1.question.positionNumber).compareTo(na2.question.positionNumber);
                            }
                        });

                        getView().onQuestionsLoadedSuccess(form, isSavedEnabled);
                    }
                } else if (isAttached()) {
                    getView().onQuestionsLoadedError();
                }
            }

            @Override
            public void onFailure(Call<CommonEntity<TaskFormEntity>> call, Throwable t) {
                if (isAttached()) {
                    getView().onQuestionsLoadedError();
                }
            }
        });
    }

    @Override
    public void loadResponse() {
        // Only the first element of the returned child list is used.
        ApiClient.mApiInterface.getTaskChildrenSync(model.serverId.intValue(), 30, 0).enqueue(new Callback<ExecutableTaskListResponse>() {
            @Override
            public void onResponse(Call<ExecutableTaskListResponse> call, Response<ExecutableTaskListResponse> response) {
                if (response.isSuccessful()) {
                    // With no child tasks, task keeps its previous value and loadQuestions still
                    // reads it; with no task at all, the load error is reported instead.
                    if (!response.body().getTasks().isEmpty()) {
                        task = response.body().getTasks().get(0);

                        // TextUtils.equals tolerates a null status, which counts as not closed and
                        // keeps saving enabled.
                        isSavedEnabled = !TextUtils.equals(task.getStatus(), TaskState.CLOSED.name());
                    }
                    if (task != null) {
                        loadQuestions();
                    } else if (isAttached()) {
                        getView().onQuestionsLoadedError();
                    }
                } else if (isAttached()) {
                    getView().onQuestionsLoadedError();
                }
            }

            @Override
            public void onFailure(Call<ExecutableTaskListResponse> call, Throwable t) {
                if (isAttached()) {
                    getView().onQuestionsLoadedError();
                }
            }
        });
    }

    @Override
    public void updateAnswer(TaskFormUpdateEntity body, LinearLayout questionsLayout, boolean isNeedCloseTask) {
        ApiClient.mApiInterface.updateFormById(task.getFormId().intValue(), body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Progress is hidden on any response, before the success check.
                if (isAttached()) {
                    getView().hideProgress();
                }

                if (response.isSuccessful()) {
                    if (isAttached()) {
                        getView().showSavedMessage(R.string.message_task_form_saved);
                    }

                    // Closing follows only a successful save, so a rejected save never closes the
                    // task.
                    if (isNeedCloseTask) {
                        closeTask();
                    }

                } else if (isAttached()) {
                    getView().showSavedMessage(R.string.message_task_form_saved_error);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isAttached()) {
                    getView().hideProgress();
                    getView().showSavedMessage(R.string.message_task_form_saved_error);
                }
            }
        });
    }

    @Override
    public void closeTask() {
        // The task's version goes in the request body; HTTP 409 is reported as "already closed",
        // and every other failure, including network errors, as a generic close error.
        ApiClient.mApiInterface.closeTask(task.getId().intValue(), new VersionBody(task.getVersion())).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (isAttached()) {
                            getView().hideProgress();
                        }

                        if (response.isSuccessful()) {
                            if (isAttached()) {
                                getView().showSavedMessage(R.string.message_task_form_closed_success);
                                getView().onTaskCloseSuccess();
                            }
                        } else {
                            if (response.code() == 409) {
                                showError(true);
                            } else {
                                showError(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showError(false);
                    }
                }
        );
    }

    /**
     * Each child of questionsLayout is cast to WidgetTaskQuestion and validated with the close
     * flag. When closing, the first invalid question aborts the whole save with the "required"
     * message; when only saving, invalid questions are skipped. For example, with three questions
     * and the second invalid, a save sends answers one and three, while a close sends nothing.
     */
    public void saveFields(boolean isNeedCloseTask, LinearLayout questionsLayout) {
        List<TaskFormUpdateAnswerEntity> answers = new ArrayList<>();

        for (int i = 0; i < questionsLayout.getChildCount(); i++) {
            WidgetTaskQuestion question = (WidgetTaskQuestion) questionsLayout.getChildAt(i);

            if (question.validate(isNeedCloseTask)) {
                TaskFormUpdateAnswerEntity answer = question.getUpdated();
                answers.add(answer);
            } else if (isNeedCloseTask) {
                if (isAttached()) {
                    getView().hideProgress();
                    getView().showSavedMessage(R.string.message_task_form_required);
                }

                return;
            }
        }

        // With no valid answers no request is made.
        if (answers.size() > 0) {
            updateAnswer(new TaskFormUpdateEntity(answers), questionsLayout, isNeedCloseTask);
        }
    }

    public ManualTaskViewModel getModel() {
        return model;
    }

    public boolean isSavedEnabled() {
        return isSavedEnabled;
    }

    /**
     * Maps the conflict flag to a message id and hides progress before showing it.
     */
    private void showError(boolean isAlreadyClosed) {
        int messageId;
        if (isAlreadyClosed) {
            messageId = R.string.message_task_form_already_closed_error;
        } else {
            messageId = R.string.message_task_form_closed_error;
        }

        if (isAttached()) {
            getView().hideProgress();
            getView().showSavedMessage(messageId);
        }
    }
}
