/*
 * Shows one task's header details and a form of question widgets, and hands loading and saving to
 * a TaskFormPresenter. onCreate builds the presenter, attaches this fragment as its view and
 * passes the fragment arguments to init. onViewCreated shows progress, calls loadResponse and
 * fills the header from the presenter model. The presenter answers through the TaskFormCommon.View
 * callbacks: one builds the question list and reveals the save and finish buttons, another reports
 * a load error, and others hide progress, show a message or leave the screen.
 */
package ru.privitro.wrs.tasks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import ru.privitro.wrs.core.net.model.response.TaskFormEntity;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.presenters.taskform.TaskFormCommon;
import ru.privitro.wrs.presenters.taskform.TaskFormPresenter;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.InProgress;
import ru.privitro.wrs.widgets.WidgetTaskQuestion;

public class TaskFormFragment extends ACommonFragment implements TaskFormCommon.View {

    public static final String ARGUMENT_MANUAL_TASK_ID = "arg_manual_task_id";
    public static final String ARGUMENT_MANUAL_TASK_POSITION = "arg_manual_task_position";
    private InProgress progress = new InProgress();
    private TaskFormPresenter mTaskFormPresenter;
    private TextView mTaskCreatedDate;
    private TextView mTaskDeadline;
    private TextView mTaskDeadlineTitle;
    private TextView mTaskStatus;
    private TextView mTaskName;
    private TextView mTaskDetails;
    private LinearLayout mFormContainer;
    private TextView mTaskDescription;
    private View view;

    /**
     * Packs the task id and list position into the arguments bundle that onCreate passes unchanged
     * to the presenter's init.
     */
    public static TaskFormFragment getInstance(long taskId, int position) {
        Bundle arguments = new Bundle();
        arguments.putLong(ARGUMENT_MANUAL_TASK_ID, taskId);
        arguments.putInt(ARGUMENT_MANUAL_TASK_POSITION, position);
        TaskFormFragment tffragment = new TaskFormFragment();
        tffragment.setArguments(arguments);
        return tffragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu flag makes onCreateOptionsMenu run, where the menu is emptied. The
        // retained instance keeps this fragment and its presenter when the activity is recreated,
        // so onCreate runs once while onCreateView and onViewCreated run again for each new view.
        setHasOptionsMenu(true);
        setRetainInstance(true);

        mTaskFormPresenter = new TaskFormPresenter();
        // The presenter is given this view before init reads the arguments.
        mTaskFormPresenter.onAttachView(this);
        mTaskFormPresenter.init(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tasks_form, container, false);
        mTaskCreatedDate = view.findViewById(R.id.taskCreatedDate);
        mTaskDeadline = view.findViewById(R.id.taskDeadline);
        mTaskDeadlineTitle = view.findViewById(R.id.taskDeadlineTitle);
        mTaskStatus = view.findViewById(R.id.taskStatus);
        mTaskName = view.findViewById(R.id.taskName);
        mTaskDetails = view.findViewById(R.id.taskDetails);
        mTaskDescription = view.findViewById(R.id.taskDescription);
        mFormContainer = view.findViewById(R.id.form_container);
        view.findViewById(R.id.taskClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Kept hidden until onQuestionsLoadedSuccess makes it visible, so saving is not offered
        // before the question widgets exist.
        view.findViewById(R.id.taskSave).setVisibility(View.GONE);
        view.findViewById(R.id.taskSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes ahead only while the presenter reports it as enabled; this button
                // passes false and the finish button passes true, each handing over the container
                // that holds the question widgets.
                if (mTaskFormPresenter.isSavedEnabled()) {
                    mTaskFormPresenter.saveFields(false, mFormContainer);
                }
            }
        });

        view.findViewById(R.id.taskFinish).setVisibility(View.GONE);
        view.findViewById(R.id.taskFinish).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTaskFormPresenter.isSavedEnabled()) {
                            mTaskFormPresenter.saveFields(true, mFormContainer);
                        }
                    }
                });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null model skips the progress indicator and the load and only posts the error snack.
        if (mTaskFormPresenter.getModel() != null) {
            // Progress is shown before loadResponse and is hidden again by
            // onQuestionsLoadedSuccess, onQuestionsLoadedError or hideProgress.
            progress.show(getActivity());
            mTaskFormPresenter.loadResponse();
            mTaskCreatedDate.setText(mTaskFormPresenter.getModel().getCreatedDate());
            mTaskDeadline.setText(mTaskFormPresenter.getModel().getDeadlineDate());
            // For periodic tasks the deadline title is hidden, although the deadline text is still
            // set.
            mTaskDeadlineTitle.setVisibility(mTaskFormPresenter.getModel().isPeriodic() ? View.GONE : View.VISIBLE);
            mTaskStatus.setText(mTaskFormPresenter.getModel().getStatus());
            // TextUtils.isEmpty covers both null and "", so the status title is hidden in either
            // case.
            view.findViewById(R.id.taskStatusTitle).setVisibility(TextUtils.isEmpty(mTaskFormPresenter.getModel().getStatus()) ? View.GONE : View.VISIBLE);
            mTaskName.setText(mTaskFormPresenter.getModel().getName());
            mTaskDescription.setText(mTaskFormPresenter.getModel().getDescription());
            mTaskDetails.setText(mTaskFormPresenter.getModel().getDetails());
            mTaskDetails.setVisibility(TextUtils.isEmpty(mTaskFormPresenter.getModel().getDetails()) ? View.GONE : View.VISIBLE);
        } else {
            EventBus.getDefault().post(new ShowSnack(getString(R.string.message_task_form_error)));
        }
    }

    @Override
    public void onQuestionsLoadedSuccess(TaskFormEntity model, boolean isEditing) {
        // Adds one widget per answer to the container in list order, each enabled or disabled
        // according to isEditing.
        for (TaskFormEntity.Answer answer : model.answers) {
            WidgetTaskQuestion question = new WidgetTaskQuestion(getActivity());
            question.create(answer);
            question.isEnabled(isEditing);
            mFormContainer.addView(question);
        }
        view.findViewById(R.id.taskSave).setVisibility(View.VISIBLE);
        view.findViewById(R.id.taskFinish).setVisibility(View.VISIBLE);
        progress.hide();
    }

    @Override
    public void onQuestionsLoadedError() {
        progress.hide();
        // Unlike the header error, this posts the string resource id rather than an already
        // resolved string.
        EventBus.getDefault().post(new ShowSnack(R.string.message_task_form_error));
    }

    @Override
    public void onTaskCloseSuccess() {
        goBack();
    }

    @Override
    public void hideProgress() {
        progress.hide();
    }

    @Override
    public void showSavedMessage(int message) {
        EventBus.getDefault().post(new ShowSnack(message));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes all items, including any already added to this menu, so the screen shows no menu
        // items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        // The presenter is told about the view teardown before the superclass destroys it.
        mTaskFormPresenter.onDestroyView();
        super.onDestroyView();
    }
}
