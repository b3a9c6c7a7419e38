/*
 * Shows the child tasks of one parent task, pages them down from the server into the local TaskDb,
 * and then lists them from the database, filtered by the status tags, the "missed" tag, the filter
 * helper and the search text. Each refresh goes through updateData, which queries the database. If
 * any listed task has a template, updateForm makes sure each template form is stored and
 * updateResult recomputes each task's result before updateViews rebuilds the list. The counters
 * formTasksCounter and formTasksGeneration keep those asynchronous steps in step. EventBus events
 * open the recount, unsold goods, equipment and meters screens, or return a child task through the
 * network session.
 */
package ru.privitro.wrs.manualTasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.ExecutableTaskListResponse;
import ru.privitro.wrs.event.FabClick;
import ru.privitro.wrs.event.ShowAlert;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentChildTasksBinding;
import ru.privitro.wrs.manualTasks.event.GoToChildFilters;
import ru.privitro.wrs.manualTasks.event.GoToCreateTask;
import ru.privitro.wrs.manualTasks.event.ReturnChildTaskEvent;
import ru.privitro.wrs.manualTasks.event.ShowEquipments;
import ru.privitro.wrs.manualTasks.event.ShowMetersDataEvent;
import ru.privitro.wrs.manualTasks.event.ShowRecountGoods;
import ru.privitro.wrs.manualTasks.event.ShowUnsoldGoods;
import ru.privitro.wrs.manualTasks.event.TasksLoaded;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.recountgoods.ui.recountGoods.RecountGoodsFragment;
import ru.privitro.wrs.reporting.data.TaskEquipmentHelper;
import ru.privitro.wrs.reporting.ui.equipments.EquipmentsFragment;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.metersData.MetersDataFragment;
import ru.privitro.wrs.ui.metersData.MetersDataViewModel;
import ru.privitro.wrs.unsoldgoods.ui.unsoldGoods.UnsoldGoodsFragment;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class ChildTasksFragment extends ACommonFragment implements FormCollectionSync.FormSyncListener {

    public static final String idExtra = "idExtra";
    public static final String nameExtra = "nameExtra";
    public static final String roleExtra = "roleExtra";

    /**
     * Tasks from the current data whose template id is non-zero; null when there are none, which
     * tells updateViews there is nothing to wait for.
     */
    private List<ChildTaskViewModel> formTasks;
    /**
     * Counts finished template fetches, and later finished result updates, until it reaches
     * formTasks.size().
     */
    private int formTasksCounter;
    /**
     * Raised on each updateForm so that template callbacks from an earlier refresh are ignored.
     */
    private int formTasksGeneration;
    FragmentChildTasksBinding binding;

    /**
     * Indexes into tagFilter for the three status checkboxes.
     */
    private final int key_tag_new = 0;
    private final int key_tag_progress = 1;
    private final int key_tag_closed = 2;

    private final TaskEquipmentHelper taskEquipmentHelper = KoinJavaComponent.get(TaskEquipmentHelper.class);

    private String searchQuery = "";


    private ArrayList<ChildTaskViewModel> data = new ArrayList<>();
    /**
     * Elements start as null, so onCreate must set them before allTagsOn or allTagsOff unbox them.
     */
    private Boolean[] tagFilter = new Boolean[3];

    ChildTaskAdapter adapter;
    ChildFilterHelper cfh;
    private Menu menu;

    public static ChildTasksFragment getInstance(long parentTaskId, String parentTaskName, String parentTaskRole) {
        ChildTasksFragment res = new ChildTasksFragment();
        Bundle args = new Bundle();
        args.putLong(idExtra, parentTaskId);
        args.putString(nameExtra, parentTaskName);
        args.putString(roleExtra, parentTaskRole);
        res.setArguments(args);
        return res;
    }

    private long getParentId(){
        // Returns -1 when the argument is absent.
        return getArguments().getLong(idExtra, -1);
    }
    private String getParentName(){
        return getArguments().getString(nameExtra, "");
    }
    private String getParentRole(){return getArguments().getString(roleExtra, "");}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without these assignments the unboxing in allTagsOn and allTagsOff would throw a
        // NullPointerException.
        tagFilter[0] = tagFilter[1] = tagFilter[2] = false;
        //setting this so this fragment isn't reloaded on during orientation change.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The instance is retained, so the binding survives view recreation; the layout is
        // inflated and the first server load starts only once.
        if(binding ==  null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_child_tasks, container, false);

            cfh = ChildFilterHelper.getInstance(getActivity());

            progress.show(getContext());
            // Begins paging from page 0 with an empty accumulator.
            loadData(new ArrayList<>(), TaskDb.getInstance(), 0);

            // A change to tagMissed matches no branch here, so it only triggers a refresh;
            // updateData reads its checked state directly.
            CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
              if(buttonView.getId() == R.id.tagNew){
                  tagFilter[key_tag_new] = isChecked;
              }else if(buttonView.getId() == R.id.tagInProgress){
                  tagFilter[key_tag_progress] = isChecked;
              }else if(buttonView.getId() == R.id.tagClosed){
                  tagFilter[key_tag_closed] = isChecked;
              }
              updateData();
            };

            binding.tagNew.setOnCheckedChangeListener(listener);
            binding.tagInProgress.setOnCheckedChangeListener(listener);
            binding.tagClosed.setOnCheckedChangeListener(listener);
            binding.tagMissed.setOnCheckedChangeListener(listener);
        }

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means only this fragment's menu items are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_filters_search, menu);
        // Kept so that onOptionsItemSelected can find the search item again.
        this.menu = menu;

        MenuItem filters = menu.findItem(R.id.actionGoFilters);
        filters.setTitle(LocalizationUtil.Companion.getLocalizedString(R.string.action_go_filters));
        // The filter icon shows whether the filter helper currently has filters applied.
        if(cfh.isApplied){
            filters.setIcon(R.drawable.ic_filter_on);
        }else{
            filters.setIcon(R.drawable.ic_filter_off);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.actionGoFilters) {
            EventBus.getDefault().post(new GoToChildFilters());
            return true;
        }

        if (itemId == R.id.actionSearchTask) {
            // The expand and query listeners are attached when the search item is selected.
            MenuItem sItem = menu.findItem(R.id.actionSearchTask);
            SearchView searchView = (SearchView) sItem.getActionView();

            sItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    searchView.setIconified(false);
                    searchView.setQueryHint(LocalizationUtil.Companion.getLocalizedString(R.string.child_search));
                    searchView.requestFocus();

                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    Logger.l("onMenuItemActionCollapse");
                    // Collapsing the search clears the query and shows the list without the text
                    // filter.
                    searchView.setQuery("", false);
                    searchQuery = "";
                    updateData();
                    return true;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Queries of two characters or fewer clear the search: "ab" shows everything,
                    // while "abc" filters and hides the keyboard.
                    if(query == null || query.length() <= 2){
                        searchQuery = "";
                        updateData();
                    }else{
                        searchQuery = query;
                        updateData();
                        searchView.clearFocus();
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone never filters; only a submitted query does.
                    return true;
                }
            });
            return true;
        }

        // Any other item, such as the home button, leaves the screen.
        callback.goBack();
        return true;
    }

    public void onEvent(FabClick event){
        EventBus.getDefault().post(new GoToCreateTask());
        Logger.l("child Tasks should show create screen");
    }

    /**
     * Sends a child task back through the network session and maps the server's answer onto the
     * local database and user alerts.
     */
    public void onEvent(ReturnChildTaskEvent e) {
        if (getActivity() != null) {
            progress.show(getActivity());
        }

        WrsNet.getSession().returnExecutableTask(e.childTaskId, e.body, new Callback<ExecutableTask>() {

            @Override
            public void success(ExecutableTask executableTask, Response response) {
                if (response != null) {
                    if (response.getStatus() == 200) {
                        Logger.l("child task returned, id -> " + e.childTaskId);
                        // A 200 with no body only hides the progress; with a body, the returned
                        // task is stored under this parent and a single sync worker is started for
                        // the parent.
                        if (executableTask == null) {
                            progress.hide();
                        } else {
                            TaskDb.getInstance().updateExecutableTaskSingle(executableTask, getParentId(), true);
                            ManualTaskSingleSyncWorker.Companion.startWorker(requireContext(), getParentId());
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.l("returning child task Failed");
                progress.hide();
                try {
                    // With no HTTP response, getResponse() gives null and this line throws, so the
                    // catch block below queues the change and tells the user it will be sent
                    // later.
                    int errorStatus = error.getResponse().getStatus();
                    Logger.l("error -> " + errorStatus);
                    if (errorStatus == 401) {
                        EventBus.getDefault().post(new ReauthRequired());

                    } else if (errorStatus == 400) {
                        EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.impossible_to_return_task, Long.valueOf(e.childTaskId))));

                    } else if (errorStatus == 404) {
                        EventBus.getDefault().post(new ShowAlert(R.string.manual_task_start_error_no_id));

                    } else if (errorStatus == 409) {
                        Logger.l(error.getBody().toString());
                        Logger.l("returning executable task " + e.childTaskId + ", error -> 409 Conflict");
                        // On 409 the body holds the server's copy of the task, which replaces the
                        // local one before the list is refreshed.
                        ExecutableTask serverTask = (ExecutableTask) error.getBodyAs(ExecutableTask.class);
                        TaskDb.getInstance().updateExecutableTaskSingle(serverTask, getParentId(), true);
                        updateData();

                    } else {
                        // For any other status, the status change is queued with the task version
                        // and status code 2.
                        TaskDb.getInstance().addChildStatusToQueue(e.childTaskId, getParentId(), e.body.getVersion(), 2);
                        EventBus.getDefault().post(new ShowAlert(R.string.unknown_error));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    TaskDb.getInstance().addChildStatusToQueue(e.childTaskId, getParentId(), e.body.getVersion(), 2);
                    updateData();
                    EventBus.getDefault().post(new ShowAlert(R.string.changes_will_sent_later));
                }
            }
        });

    }

    /**
     * greenrobot EventBus calls this method on the main thread; the list is refreshed only when
     * loading succeeded, but the progress is hidden either way.
     */
    public void onEventMainThread(TasksLoaded event) {
        if (event.success) {
            updateData();
        }
        progress.hide();
    }

    public void onEvent(ShowRecountGoods event) {
        openRecountTask(event.getShopId(), event.getResponseId(), event.isManualRecountTask(), event.isTaskClosed());
    }

    /**
     * The open* helpers replace the nest container and add the transaction to the back stack under
     * the screen's TAG, so Back returns to this list. The FAB is hidden even when there is no
     * activity.
     */
    private void openRecountTask(long shopId, long responseId, boolean isManualTask, boolean isClosed){
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RecountGoodsFragment f = RecountGoodsFragment.newInstance(shopId, responseId, isManualTask, isClosed);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.nest, f).addToBackStack(RecountGoodsFragment.TAG).commit();
        }
        callback.hideFab();
    }

    public void onEvent(ShowUnsoldGoods event) {
        openUnsoldGoodsTask(event.getShopId(), event.getResponseId(), event.getManualTaskId(), event.getReadOnly(), event.getOnline());
    }

    private void openUnsoldGoodsTask(long shopId, long responseId, long manualTaskId, boolean isReadOnly, boolean isOnline){
        FragmentActivity activity = getActivity();
        if (activity != null) {
            UnsoldGoodsFragment f = UnsoldGoodsFragment.newInstance(shopId, responseId, manualTaskId, isReadOnly, isOnline);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.nest, f).addToBackStack(UnsoldGoodsFragment.TAG).commit();
        }
        callback.hideFab();
    }

    public void onEvent(ShowEquipments event) {
        openEquipmentsTask(event.getShopId(), event.getResponseId(), event.getManualTaskId(), event.getReadOnly(), event.getOnline());
    }

    private void openEquipmentsTask(long shopId, long responseId, long manualTaskId, boolean isReadOnly, boolean isOnline){
        FragmentActivity activity = getActivity();
        if (activity != null) {
            EquipmentsFragment f = EquipmentsFragment.newInstance(shopId, responseId, manualTaskId, isReadOnly, isOnline);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.nest, f).addToBackStack(EquipmentsFragment.TAG).commit();
        }
        callback.hideFab();
    }

    public void onEvent(ShowMetersDataEvent event) {
        openMetersData(event.getShopId(), event.getServerId(), event.getResponseId(), event.isTaskClosed());
    }

    private void openMetersData(long shopId, long serverId, long responseId, boolean isTaskClosed){
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The open type comes from whether the task is closed; the second argument is fixed to
            // true.
            MetersDataFragment f = MetersDataFragment.newInstance(shopId, serverId, responseId, MetersDataViewModel.OpenTaskType.Companion.getType(isTaskClosed, true));
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.nest, f).addToBackStack(MetersDataFragment.TAG).commit();
        }
        callback.hideFab();
    }


    /**
     * Does nothing before the view exists. The tag controls are disabled while the query runs.
     */
    private void updateData(){
        if(binding != null){
            enableControls(false);
            Logger.l("data updating)");
            // States become a comma-separated list of quoted names. With New and Closed checked,
            // "'OPEN','CLOSED'," is cut to "'OPEN','CLOSED'"; with nothing checked it stays empty.
            StringBuilder states = new StringBuilder("");
            if(!allTagsOn() || !allTagsOff()){
                if(tagFilter[key_tag_new]){
                    states.append("'OPEN'").append(",");
                }
                if(tagFilter[key_tag_progress]){
                    states.append("'IN_PROGRESS'").append(",");
                }
                if(tagFilter[key_tag_closed]){
                    states.append("'CLOSED'").append(",");
                }
                if(states.length() > 0) {
                    states.setLength(states.length() - 1);
                }
            }

            // The filter helper is passed only when its filters are applied.
            data = TaskDb.getInstance().getChildTasksByParentIdFiltered(getParentId(), states.toString(), cfh.isApplied ? cfh : null, searchQuery, binding.tagMissed.isChecked(), getParentRole());
            if (data.isEmpty()) {
                binding.list.setVisibility(View.GONE);
                binding.emptyMessage.setVisibility(View.VISIBLE);
            } else {
                updateForm();
            }
            Logger.l("data updated)");
            enableControls(true);
        }
    }

    /**
     * Waits until every listed task's template form is present and then computes the results. With
     * three form tasks, two with stored templates and one fetched, onComplete runs twice right
     * away and the fetch callback brings the counter to 3, which starts updateResult.
     */
    private void updateForm() {
        formTasksCounter = 0;
        formTasks = getFormTasks();
        // Each listener captures the generation it was created in, so late callbacks from a
        // superseded refresh cannot advance the counter.
        final int generation = ++formTasksGeneration;
        FormCollectionSync.FormSyncListener listener = new FormCollectionSync.FormSyncListener() {
            @Override
            public void onComplete() {
                if (generation == formTasksGeneration) ChildTasksFragment.this.onComplete();
            }

            @Override
            public void onError() {
                if (generation == formTasksGeneration) ChildTasksFragment.this.onError();
            }
        };
        if (formTasks.size() > 0) {

            progress.show(getContext());
            for (ChildTaskViewModel vm: formTasks) {
                if (TaskDb.getInstance().getTemplateForm(vm.getTemplateId()) == null) {
                    FormCollectionSync.getAndSaveInstanceForm(vm.getTemplateId(), TaskDb.getInstance(), listener);
                } else
                    onComplete();
            }
        } else {
            formTasks = null;
            updateViews();
        }
    }

    private List<ChildTaskViewModel> getFormTasks() {
        List<ChildTaskViewModel> formTaskViewModels = new ArrayList<>();
        for (ChildTaskViewModel vm: data) {
            if (vm != null && vm.getTemplateId() != 0)
                formTaskViewModels.add(vm);
        }
        return formTaskViewModels;
    }


    private void loadData(final ArrayList<ExecutableTask> etList, final TaskDb db, int pageNumber) {
        // Fetches 30 children per page and calls itself with the next page number until the server
        // marks the page as the last. Everything gathered is then written to the database in one
        // call.
        WrsNet.getSession().getTaskChildrenSync(getParentId(), 30, pageNumber, new Callback<ExecutableTaskListResponse>() {
            @Override
            public void success(ExecutableTaskListResponse execTaskList, Response response) {
                etList.addAll(execTaskList.getTasks());
                if(!execTaskList.getLast()){
                    loadData(etList, db, execTaskList.pageNumber + 1);
                }else{
                    db.updateExecutableTask(etList, getParentId(), true);
                    // Equipment inventory is updated in the fragment's lifecycle scope from the
                    // same task list.
                    taskEquipmentHelper.updateInventory(LifecycleOwnerKt.getLifecycleScope(ChildTasksFragment.this), etList, getParentId());
                    updateData();
                    if (progress != null)
                        progress.hide();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the list is still refreshed, from whatever the database already
                // holds.
                updateData();

                if (progress != null)
                    progress.hide();
            }
        });
    }

    private void enableControls(boolean enabled){
        binding.tagNew.setEnabled(enabled);
        binding.tagInProgress.setEnabled(enabled);
        binding.tagClosed.setEnabled(enabled);
        binding.tagMissed.setEnabled(enabled);
    }

    private boolean allTagsOn(){
        for (Boolean b : tagFilter) {
            if (!b) return false;
        }
        return true;
    }

    private boolean allTagsOff(){
        for (Boolean b : tagFilter) {
            if (b) return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title is the numero sign, the parent id, a space and the name: id 42 with name "Shop"
        // gives "№42 Shop".
        String name = "\u2116".concat(getParentId() + " ").concat(getParentName());
        callback.setTitle(name);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the filter helper's values when the fragment leaves its activity.
        ChildFilterHelper.getInstance(getActivity()).clearValues();
    }

    /**
     * Both the fragment's own callbacks count a template step as finished, whether it succeeded or
     * failed, so a failed fetch cannot block the list.
     */
    @Override
    public void onComplete() {
        formTasksCounter++;
        if (formTasksCounter == formTasks.size())
            updateResult();
    }

    @Override
    public void onError() {
        formTasksCounter++;
        if (formTasksCounter == formTasks.size())
            updateResult();
    }

    private void updateResult() {
        // The counter is reused to count result updates, starting again from zero.
        formTasksCounter = 0;
        // Each task's updateResult runs on the io scheduler. Delivery goes to the main thread,
        // where updateViews calls pile up until the counter reaches the task count. An error also
        // calls updateViews.
        Observable.create((ObservableEmitter<ChildTaskViewModel> e) -> {
            for (ChildTaskViewModel vm: formTasks)
                e.onNext(vm);
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .map(vm -> {
                    vm.updateResult();
                    return vm;
                })
                .doOnNext(vm -> formTasksCounter++)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vm -> updateViews(),
                        e -> updateViews());
    }

    private void updateViews() {
        // Proceeds only when there are no form tasks or when every result has been counted;
        // earlier calls return without doing anything.
        if (formTasks == null || formTasksCounter == formTasks.size()) {
            if (progress != null)
                progress.hide();

            if (binding != null) {
                binding.list.setLayoutManager(new GridLayoutManager(binding.list.getContext(), 1));
                binding.list.setVisibility(View.VISIBLE);
                binding.emptyMessage.setVisibility(View.GONE);
                // A new adapter is built over the current data on each refresh.
                adapter = new ChildTaskAdapter(data);
                binding.list.setAdapter(adapter);
            }
        }
    }

}
