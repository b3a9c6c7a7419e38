/*
 * Shows one manual task and lets the user delete it, move its deadline or stop it as a periodic
 * task, with each action sent to the server and then applied to TaskDb and the bound view.
 * onCreateView stores the task id in AppSettings and loads a ManualTaskViewModel from TaskDb. If
 * no local record is found, it fetches the first child task from the server, stores it, and
 * retries the lookup with that child's id. EventBus events start the three actions, and results
 * and errors are reported by posting ShowAlert, ReauthRequired, UpdateTask or
 * ChangeDeadlineTaskEvent. The action handlers read viewModel.serverId, so the model must be
 * loaded before any action event arrives.
 */
package ru.privitro.wrs.manualTasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.net.EmptyOutput;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.ExecutableTaskListResponse;
import ru.privitro.wrs.core.net.model.TaskListItem;
import ru.privitro.wrs.event.ShowAlert;
import ru.privitro.wrs.event.UpdateTask;
import ru.privitro.wrs.lib.BR;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentManualTaskOneBinding;
import ru.privitro.wrs.manualTasks.event.ChangeDeadlineTaskEvent;
import ru.privitro.wrs.manualTasks.event.DeadlineEditManualTask;
import ru.privitro.wrs.manualTasks.event.DeleteTaskEvent;
import ru.privitro.wrs.manualTasks.event.StopTaskEvent;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.ConnectionUtil;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.GoneVisibleAnimator;
import ru.privitro.wrs.util.KeyboardUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class OneManualTaskFragment extends ACommonFragment {
    /**
     * Argument keys written by getInstance and read back by the private getters below.
     */
    public static final String taskIdExtra = "taskIdExtra";
    public static final String executableTaskIdExtra = "executableTaskIdExtra";
    public static final String isExemplarExtra = "isExemplarExtra";  //extra for exemplars
    /**
     * The fragment's UI.
     */
    FragmentManualTaskOneBinding binding;
    /**
     * The data model class.
     */
    ManualTaskViewModel viewModel;

    /**
     * Both ids are unboxed by Bundle.putLong, so passing a null Long throws a NullPointerException
     * here.
     */
    public static OneManualTaskFragment getInstance(Long taskId, Long execTaskId, boolean isExemplar) {
        OneManualTaskFragment fragment = new OneManualTaskFragment();
        Bundle b = new Bundle();
        b.putLong(taskIdExtra, taskId);
        b.putLong(executableTaskIdExtra, execTaskId);
        b.putBoolean(isExemplarExtra, isExemplar);
        fragment.setArguments(b);
        return fragment;
    }

    private Long getTaskId() {
        // Returns -1 when the argument is absent. The same default applies to the executable task
        // id below.
        return getArguments().getLong(taskIdExtra, -1L);
    }

    private Long getExecutableTaskId() {
        return getArguments().getLong(executableTaskIdExtra, -1L);
    }

    private boolean isExemplar() {
        return getArguments().getBoolean(isExemplarExtra, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes, although
        // onCreateView still reloads the model each time it runs.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AppSettings.getInstance().setTask(getTaskId());
        // Leaves viewModel null when TaskDb has no matching record, which sends control into the
        // server fetch below.
        initModel(getExecutableTaskId());

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_manual_task_one, container, false);
        // Binding a null model here is expected on the fetch path; initView binds again once the
        // model exists.
        binding.setViewModel(viewModel);
        if (viewModel == null) {
            progress.show(getContext());
            //viewmodel hasn't been initialized, so the first child task is fetched from the server
            WrsNet.getSession().getTaskChildrenSync(getTaskId(), 1, 0, new Callback<ExecutableTaskListResponse>() {
                @Override
                public void success(ExecutableTaskListResponse result, Response response) {
                    if (result != null) {
                        //saving the data
                        ArrayList<ExecutableTask> tasks = result.getTasks();
                        // The fetched children are stored before the lookup so that initModel can
                        // find them in TaskDb.
                        TaskDb.getInstance().updateExecutableTask(tasks, getTaskId(), result.getLast());
                        if (tasks != null && tasks.size() > 0 && tasks.get(0) != null) {
                            // Uses the first child's id, narrowed to int and then widened back to
                            // long by initModel.
                            initModel(tasks.get(0).getId().intValue());
                        }

                        // If the stored child still yields no model, the screen is closed instead
                        // of showing an empty task.
                        if (viewModel == null) {
                            goBack();
                        } else if (binding != null) {
                            initView();
                        }
                        if (progress != null) progress.hide();
                    } else {
                        if (progress != null) progress.hide();
                        goBack();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (progress != null) progress.hide();
                    goBack();
                }
            });
        } else {//the child task is here already
            initView();
        }
        return binding.getRoot();
    }

    private void initModel(long executableTaskId) {
        if (isExemplar()) {
            // Exemplars are looked up by task id alone and ignore executableTaskId; every other
            // task needs both ids.
            viewModel = TaskDb.getInstance().getManualTaskExemplarById(getTaskId());
        } else {
            viewModel = TaskDb.getInstance().getManualWithExecutableTaskById(getTaskId(), executableTaskId);
        }
    }

    private void initView() {
        // Binding again here makes the layout pick up a model that arrived after the first
        // setViewModel call.
        binding.setViewModel(viewModel);
        String login = AppSettings.getInstance().getLogin();
        // The responsible field always shows the login of the current user from AppSettings, not a
        // value from the model.
        binding.taskResponsable.setText(login);
        //fixing keyboard issue
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.setTitle(R.string.tasks);
    }

    /**
     * Handles the deleting task event.
     *
     * @param event Passes task id from the task current task's view.
     */
    public void onEvent(DeleteTaskEvent event) {
        MaterialDialog dialog = DialogUtilKt.getSimpleNotificationDialogBuilder(
                requireContext(),
                LocalizationUtil.Companion.getLocalizedString(R.string.manual_task_confirm_deleting),
                (d, action) -> {
                    d.cancel();
                    deleteManualTask();
                })
                .negativeText(LocalizationUtil.getLocalizedString(ru.privitro.wrs.R.string.cancel_button_label))
                .onNegative((d, action) -> {
                    d.cancel();
                })
                .build();
        dialog.show();
    }

    private void deleteManualTask() {
        // The sticky UpdateTask is posted before the connectivity check, so it goes out even when
        // the device is offline and nothing is deleted.
        EventBus.getDefault().postSticky(new UpdateTask(viewModel.serverId));
        if (!ConnectionUtil.isNetworkAvailable(requireContext())) {
            EventBus.getDefault().post(new ShowAlert(R.string.no_connection));
            return;
        }
        progress.show(getActivity());
        // serverId is narrowed to int for the request, and the delete callback uses the same int
        // value for the local delete.
        WrsNet.getSession().deleteManualTask(viewModel.serverId.intValue(), new Callback<Response>() {
            @Override
            public void success(Response manualTask, Response response) {
                // The local cascade delete and the result dialog happen only after a 2xx status.
                if (response != null && response.getStatus() >= 200 && response.getStatus() < 300) {
                    // The local rows are removed only after the server confirms, so a failed
                    // request leaves TaskDb unchanged.
                    TaskDb.getInstance().deleteFromManualTaskCascade(viewModel.serverId.intValue());
                    progress.hide();
                    showDeletingResult();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.l("deleting task Failed");
                progress.hide();
                try {
                    // When there is no HTTP response, getResponse returns null and this line
                    // throws. The catch below then reports it as no connection.
                    int status = error.getResponse().getStatus();
                    Logger.l("error -> " + status);
                    if (status == 401) {
                        EventBus.getDefault().post(new ReauthRequired());
                    } else if (status == 404) {
                        EventBus.getDefault().post(
                                new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_not_found, viewModel.serverId))
                        );
                    } else {
                        EventBus.getDefault().post(new ShowAlert(R.string.message_server_error));
                    }
                } catch (Exception e) {
                    EventBus.getDefault().post(new ShowAlert(R.string.no_connection));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirms the deletion with the task's server id; pressing the button leaves the screen
     * through callback.goBack.
     */
    private void showDeletingResult() {
        MaterialDialog dialog = DialogUtilKt.getSimpleNotificationDialogBuilder(
                requireContext(),
                LocalizationUtil.getLocalizedString(R.string.manual_task_deleted, viewModel.serverId),
                (d, action) -> {
                    d.cancel();
                    callback.goBack();
                }).build();
        dialog.show();
    }

    /**
     * Shows a date picker for moving the task deadline.
     *
     * @param event
     */
    public void onEvent(DeadlineEditManualTask event) {
        // The picker opens on the current deadline, or 86,400,000 ms (24 hours) from now when
        // there is none. That date is also the earliest selectable day. Picking the same day sends
        // nothing; picking two days later sends DateUtil.getUpperDateBound for that day. Months
        // are zero-based in both Calendar and the picker, so the values pass through unchanged.
        DateUtil dateUtil = new DateUtil();

        Calendar calendar = Calendar.getInstance();
        if (viewModel.getDeadlineDateNumber() != null) {
            calendar.setTimeInMillis(viewModel.getDeadlineDateNumber());
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis() + 86400000);//add the tommorrow date
        }
        // These values are captured by the listener so it can detect an unchanged choice.
        int initYear = calendar.get(Calendar.YEAR);
        int initMonth = calendar.get(Calendar.MONTH);
        int initDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
            //if user has chosen other date
            if (!(initYear == year && initMonth == monthOfYear && initDay == dayOfMonth)) {
                //setting the new deadline here
                //milliseconds
                sendDeadlineChangeRequest(dateUtil.getUpperDateBound(year, monthOfYear, dayOfMonth));
            }
        }, initYear, initMonth, initDay);
        // The same Calendar serves as the minimum, so days before the current deadline (or before
        // tomorrow) cannot be picked.
        datePickerDialog.setMinDate(calendar);
        datePickerDialog.show(getActivity().getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Requires a connection; when offline, it shows an alert without sending anything.
     */
    private void sendDeadlineChangeRequest(long deadLineDate) {
        if (!ConnectionUtil.isNetworkAvailable(getActivity())) {
            EventBus.getDefault().post(new ShowAlert(R.string.no_connection));
            return;
        }
        progress.show(getActivity());
        WrsNet.getSession().moveTaskDeadline(viewModel.serverId.intValue(), deadLineDate, EmptyOutput.INSTANCE, new Callback<TaskListItem>() {
            @Override
            public void success(TaskListItem manualTask, Response response) {
                progress.hide();
                if (manualTask != null) {
                    // The returned task is stored first. The model and the text view are then
                    // updated by hand because the database write alone does not refresh the
                    // binding.
                    TaskDb.getInstance().updateSingleManualTask(manualTask);
                    //here we have a deadline date in DB, but the view hasn't been updated
                    binding.getViewModel().setTaskDeadline(manualTask.getDeadlineDate());
                    binding.notifyPropertyChanged(BR.deadlineDate);
                    binding.stopdateTv.setText(viewModel.getDeadlineDate());
                    // The sticky event carries the requested milliseconds, not the deadline
                    // returned by the server.
                    EventBus.getDefault().postSticky(new ChangeDeadlineTaskEvent(deadLineDate, viewModel.serverId.intValue()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progress.hide();
                try {
                    int status = error.getResponse().getStatus();
                    Logger.l("error -> " + status);
                    if (status == 400) {
                        // A 400 response's error header is turned into a string resource id. The
                        // move button is hidden only when that id says deadline edits are
                        // prohibited.
                        int messageId = ErrorParseUtil.parseErrorHeader(error.getResponse());
                        if (messageId == R.string.error_EDIT_DEADLINE_PROHIBITED) {
                            GoneVisibleAnimator.gone(binding.moveDeadlineBtn);
                        }
                        EventBus.getDefault().post(new ShowAlert(messageId));
                    } else if (status == 404) {
                        // A missing task also hides the move button, so the user cannot retry on a
                        // task that no longer exists.
                        GoneVisibleAnimator.gone(binding.moveDeadlineBtn);
                        EventBus.getDefault().post(
                                new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_not_found, viewModel.serverId))
                        );
                    } else {
                        EventBus.getDefault().post(new ShowAlert(R.string.message_server_error));
                    }

                } catch (Exception e) {
                    // The catch covers a missing response, and here it is reported as a network
                    // error rather than as no connection.
                    EventBus.getDefault().post(new ShowAlert(R.string.error_NETWORK));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the stop periodic task event.
     *
     * @param event Stop event from the current task's view.
     */
    public void onEvent(StopTaskEvent event) {

        if (!ConnectionUtil.isNetworkAvailable(getActivity())) {
            EventBus.getDefault().post(new ShowAlert(R.string.no_connection));
            return;
        }
        progress.show(getActivity());
        WrsNet.getSession().stopPeriodicTask(viewModel.serverId.intValue(), EmptyOutput.INSTANCE, new Callback<TaskListItem>() {
            @Override
            public void success(TaskListItem deletedTask, Response response) {
                progress.hide();
                // The view and TaskDb change only for a 2xx status with a body.
                if (response != null && response.getStatus() >= 200 && response.getStatus() < 300) {
                    if (deletedTask != null) {
                        TaskDb.getInstance().updateSingleManualTask(deletedTask);
                        binding.getViewModel().setPeriodicTaskCloseDate(deletedTask.getCloseDate());
                        binding.notifyPropertyChanged(BR.closeDate);
                        GoneVisibleAnimator.gone(binding.removeTaskBtn);
                        binding.stopdateTv.setText(viewModel.getCloseDate());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.l("removing task Failed");
                progress.hide();
                try {
                    int status = error.getResponse().getStatus();
                    Logger.l("error -> " + status);
                    if (status == 401) {
                        EventBus.getDefault().post(new ReauthRequired());
                    } else if (status == 400) {
                        //a 400 response is treated as the task being closed already
                        TaskDb.getInstance().updateManualTaskStatus(viewModel.serverId.intValue(), "CLOSED");
                        GoneVisibleAnimator.gone(binding.removeTaskBtn);
                    } else if (status == 404) {
                        EventBus.getDefault().post(
                                new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_not_found, viewModel.serverId))
                        );
                    } else {
                        EventBus.getDefault().post(new ShowAlert(R.string.message_server_error));
                    }
                } catch (Exception e) {
                    EventBus.getDefault().post(new ShowAlert(R.string.no_connection));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tries to hide keyboard and performs back command call.
     */
    @Override
    protected void goUpCommand() {
        // The keyboard is hidden first so it does not stay open over the previous screen; goBack
        // is skipped when no callback is attached.
        KeyboardUtil.hideKeyboard(getView());
        if (callback != null) {
            callback.goBack();
        }
    }
}
