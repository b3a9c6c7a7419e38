/*
 * Shows the checklists of one group, whose id argument is parsed as a State, and reacts to
 * EventBus events from rows, the switch and sync. Rows come from ChecklistRepo through
 * getChecklistData, chosen by inspector role and showAny, and are reloaded on DbChanged,
 * UpdateGroupCounter, TodaySwitchChanged and search. Selecting a PLANNING checklist runs a
 * StartChecklistController whose permission and location-confirmation requests return through
 * onRequestPermissionsResult and onActivityResult. Deletion and PDF download run behind a progress
 * indicator and report via ShowSnack; a PDF for an unsynced checklist waits for the next
 * DbChanged.
 */
package ru.privitro.wrs.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.WrsApp;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.location.LocationManager;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.util.PermissionUtils;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.event.AskSyncronization;
import ru.privitro.wrs.event.ChecklistSelected;
import ru.privitro.wrs.event.DbChanged;
import ru.privitro.wrs.event.DeleteChecklist;
import ru.privitro.wrs.event.DownloadPdf;
import ru.privitro.wrs.event.GoToChecklist;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.event.TodaySwitchChanged;
import ru.privitro.wrs.event.UpdateGroupCounter;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentChecklists2Binding;
import ru.privitro.wrs.listeners.ProgressListener;
import ru.privitro.wrs.locationConfirmation.presentation.confirmLocationWithAction.ConfirmLocationWithActionFragment;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.net.DeleteChecklistTask;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.presenters.checklist.GroupFragmentCommon;
import ru.privitro.wrs.presenters.checklist.GroupFragmentPresenter;
import ru.privitro.wrs.uc.PlanningRules;
import ru.privitro.wrs.uc.RoleRules;
import ru.privitro.wrs.ui.ASyncFragment;
import ru.privitro.wrs.ui.view.StyledDialog;
import ru.privitro.wrs.util.ConnectionUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class GroupFragment extends ASyncFragment implements GroupFragmentCommon.View {

    /**
     * Argument key for the group id; the stored value is parsed with State.fromString.
     */
    public static final String groupIdExtra = "groupIdExtra";

    private FragmentChecklists2Binding binding;

    private GroupAdapter adapter;
    private DeleteChecklistTask deleteTask = null;
    private State groupState;
    private PlanningRules planningRules;
    private boolean isStartDialogsProcess = false;
    private boolean showAny; // show all checklists
    private boolean showFab = false;
    /**
     * Checklist whose PDF was requested, kept so the DbChanged handler can download it once a sync
     * finishes.
     */
    private long checklistIdActive;
    /**
     * Created anew for each selection in the PLANNING group and kept so onStop, onActivityResult
     * and later selections can reach it.
     */
    private StartChecklistController controller;
    /**
     * Callback for the current DeleteChecklistTask, replaced on each confirmed delete request.
     */
    private ANetTask.NetCallback onDelete;
    private GroupFragmentPresenter mGroupFragmentPresenter;

    /**
     * Stores the group id in the arguments so getGroupId keeps working when the system recreates
     * the fragment.
     */
    public static GroupFragment getInstance(String groupId) {
        GroupFragment f = new GroupFragment();
        Bundle args = new Bundle();
        args.putString(groupIdExtra, groupId);
        f.setArguments(args);
        return f;
    }

    public String getGroupId() {
        // Throws if the fragment was built without arguments, so instances should come from
        // getInstance.
        return getArguments().getString(groupIdExtra);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        planningRules = new PlanningRules();
        // Retaining the instance keeps fields such as controller and checklistIdActive across
        // configuration changes while the view is rebuilt in onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        groupState = State.fromString(getGroupId());
        // True for every non-director; a director sees all checklists only in PLANNING, EDITING or
        // FINISHED groups, so a director in any other group gets false.
        showAny = AppSettings.getInstance().getIsDirector() &&
                (groupState == State.PLANNING || groupState == State.EDITING || groupState == State.FINISHED) || !AppSettings.getInstance().getIsDirector();

        // Resets the remembered checklist and category to -1 and records this group as the current
        // one.
        AppSettings.getInstance().setChecklist(-1L);
        AppSettings.getInstance().setCategory(-1L);
        AppSettings.getInstance().setGroup(getGroupId());

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_checklists_2, container, false);
        binding.refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The pull spinner is stopped at once rather than left running until the
                        // requested sync ends.
                        binding.refresh.setRefreshing(false);
                        syncIndicatorUpdate();
                        EventBus.getDefault().post(new AskSyncronization());
                    }
                }
        );

        // The add button appears only for users whose roles can plan checklists, only in the
        // PLANNING group, and only when the is_fixprice resource flag is false.
        showFab = RoleRules.canPlanChecklists(AppSettings.getInstance().getRoles()) && groupState == State.PLANNING &&
                !WrsApp.appContext.getResources().getBoolean(R.bool.is_fixprice);

        if (showFab) {
            callback.setFab(R.drawable.ic_add_white_24dp);
        }

        binding.list.setHasFixedSize(false);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<Checklist> data = getChecklistData(groupState, showAny);
        if (data == null) {
            data = new ArrayList<>();
        }

        // Directors never get the today switch; other users get it only when the group has at
        // least one checklist.
        boolean showSwitchOnCreate = AppSettings.getInstance().getIsDirector() ? false : data.size() > 0;
        adapter = new GroupAdapter(data, true, showSwitchOnCreate);

        binding.list.setAdapter(adapter);
        binding.list.setEmptyView(binding.listEmptyText);

        // Scrolling down hides the add button and scrolling up shows it again; a dy of 0 leaves it
        // as it is.
        binding.list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (showFab) {
                    if (dy > 0) {
                        callback.hideFab();
                    } else if (dy < 0) {
                        callback.showFab();
                    }
                }
            }
        });
        mGroupFragmentPresenter = new GroupFragmentPresenter();
        // The presenter is attached once the list is ready and detached in onDestroyView.
        mGroupFragmentPresenter.onAttachView(this);

        return binding.getRoot();
    }

    @Override
    public void onDownloadPdfSuccess(String fileName) {
        progress.hide();
        EventBus.getDefault().post(new ShowSnack(LocalizationUtil.getLocalizedString(R.string.checklist_pdf_download_success, fileName)));
    }

    @Override
    public void onDownloadPdfError() {
        progress.hide();
        EventBus.getDefault().post(new ShowSnack(R.string.checklist_pdf_download_error));
    }

    @Override
    public void onOpenPdfError() {
        progress.hide();
        EventBus.getDefault().post(new ShowSnack(R.string.checklist_pdf_open_error));
    }

    @Override
    public void onDownloadNetworkError() {
        progress.hide();
        EventBus.getDefault().post(new ShowSnack(R.string.checklist_pdf_internet_error));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // The search listeners are installed when the search item is selected, and each selection
        // installs them again.
        if (itemId == ru.privitro.barcode.R.id.actionSearch) {
            MenuItem menuItem = menu.findItem(ru.privitro.barcode.R.id.actionSearch);
            final SearchView searchView = (SearchView) menuItem.getActionView();
            searchView.setQueryHint("");
            menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                                                   @Override
                                                   public boolean onMenuItemActionExpand(MenuItem item) {
                                                       searchView.setIconified(false);
                                                       searchView.requestFocus();
                                                       return true;
                                                   }

                                                   @Override
                                                   public boolean onMenuItemActionCollapse(MenuItem item) {
                                                       Logger.l("onMenuItemActionCollapse");
                                                       searchView.setQuery("", false);
                                                       // Null makes updateAdapter reload the unfiltered
                                                       // list.
                                                       updateAdapter(null);
                                                       return true;
                                                   }
                                               }
            );

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String text) {
                    // Queries of two characters or fewer show the full list; for example "ab"
                    // resets it while "abc" runs the search.
                    if (text == null || text.length() <= 2) {
                        updateAdapter(null);
                    } else {
                        List<Checklist> checklists = ChecklistRepo.INSTANCE.searchChecklistsForMyUserToday(groupState.toString(), showAny, text);
                        updateAdapter(checklists);
                        // Focus is dropped only after a real search, so a short query leaves the
                        // field active for more typing.
                        searchView.clearFocus();
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Typing alone changes nothing; filtering happens only on submit.
                    return true;
                }
            });
            return true;
        }
        if (itemId == R.id.actionSync) {
            // Requests a checklists-only sync, unlike pull-to-refresh which posts the default
            // mode.
            EventBus.getDefault().post(new AskSyncronization(AskSyncronization.SyncMode.MODE_CHECKLISTS));
            syncIndicatorUpdate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        if (controller != null) {
            // Stops location updates started for a checklist start once the fragment is no longer
            // visible.
            controller.cancelUpdateLocation();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mGroupFragmentPresenter.onDestroyView();
        // The dialog is dismissed and dropped so showSettingsDialog builds a fresh one from the
        // current context next time.
        if (settingsDialog != null) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds a new adapter instead of swapping data, so a changed showAny and the director check
     * reach the switch row; null means reload from the repository, and a null result becomes an
     * empty list.
     */
    private void updateAdapter(List<Checklist> data) {
        if (data == null) {
            data = getChecklistData(groupState, showAny);
            if (data == null) {
                data = new ArrayList<>();
            }
        }

        adapter = new GroupAdapter(data, showAny, !AppSettings.getInstance().getIsDirector());
        // Passing true removes and recycles the old adapter's views, so none of them is reused by
        // the new adapter.
        binding.list.swapAdapter(adapter, true);
    }

    /* event bus handlers */

    public void onEventMainThread(final DeleteChecklist dc) {

        final int serverId = dc.serverId;
        final long dbId = dc._id;

        Logger.l("click delete on " + serverId);

        // Negative server ids are ignored, and the checklist currently being synced cannot be
        // deleted.
        if (serverId < 0) return;

        if (serverId == AppSettings.getInstance().getSyncChecklist()) {
            EventBus.getDefault().post(new ShowSnack(R.string.message_checklist_sync_locked));
            return;
        }

        // On success the local row is removed by database id and DbChanged makes the DbChanged
        // handler reload the list; the messages are posted only while callback is set.
        onDelete = new ANetTask.NetCallback() {
            @Override
            public void onSuccess() {
                ChecklistRepo.INSTANCE.deleteChecklistBy(dbId);
                progress.hide();

                if (callback != null) {
                    EventBus.getDefault().post(new ShowSnack(R.string.deleted_ok));
                    EventBus.getDefault().post(new DbChanged());
                }
            }

            @Override
            public void onFailure(NetError error) {
                progress.hide();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    EventBus.getDefault().post(new ShowSnack(error.getLocalizedMessage(activity, R.string.error_UNKNOWN)));
                }
            }
        };

        // Nothing runs until the user confirms; the task takes its application context from
        // callback.
        deleteChecklist(new Runnable() {
                            @Override
                            public void run() {
                                progress.show(getActivity());
                                deleteTask = new DeleteChecklistTask(callback.getApplicationContext(), serverId, onDelete);
                                deleteTask.execute();
                            }
                        },
                LocalizationUtil.getLocalizedString(R.string.confirm_delete_one) +
                        " " + dc.sapAndAddress + "?" +
                        LocalizationUtil.getLocalizedString(R.string.confirm_delete_three));
    }

    private List<Checklist> getChecklistData(State status, boolean showAny) {
        // Inspectors get every checklist for today in the given state; other roles get only their
        // own.
        if (RoleRules.isRoleInspector())
            return ChecklistRepo.INSTANCE.getChecklistsForToday(status, showAny);
        else
            return ChecklistRepo.INSTANCE.getChecklistsForMyUserToday(status, showAny);
    }

    public void deleteChecklist(final Runnable executor, String title) {
        // The confirmed runnable is posted to a Handler instead of running inline, so the deletion
        // starts after the click handling returns.
        new StyledDialog(getActivity(), title) {
            protected void buttonOkClicked() {
                Handler h = new Handler();
                h.post(executor);
            }
        }.show();
    }

    private void checkSwitch(int count) {
        // Same rule as on creation: hidden for directors, otherwise shown when count is above
        // zero.
        boolean showSwitc = AppSettings.getInstance().getIsDirector() ? false : count > 0;
        adapter.setSwitcher(showSwitc);
    }

    public void onEventMainThread(UpdateGroupCounter updateGroupCounter) {
        if (adapter != null) {
            // The state is parsed afresh from the arguments here, while DbChanged uses the stored
            // groupState; a null result leaves the list untouched.
            List<Checklist> checklists = getChecklistData(State.fromString(getGroupId()), showAny);
            if (checklists == null) {
                return;
            }
            // The header count must change before swapData, whose full refresh makes the new row
            // count visible.
            checkSwitch(checklists.size());
            adapter.swapData(checklists, showAny);
        }
    }

    public void onEventMainThread(DbChanged dbChanged) {
        List<Checklist> checklists = getChecklistData(groupState, showAny);
        if (checklists != null) {

            checkSwitch(checklists.size());
            if (adapter != null)
                adapter.swapData(checklists, showAny);
        }
        // If a PDF download was waiting on sync, this change is taken as the sync's end and
        // checklistIdActive is downloaded; otherwise the shown progress is hidden.
        if (mGroupFragmentPresenter.isSyncStarted()) {
            mGroupFragmentPresenter.downloadPdf(getActivity(), checklistIdActive);
        } else {
            progress.hide();
        }
    }

    /**
     * Runs on the posting thread; rebuilding the adapter through updateAdapter carries the new
     * showAny into the switch's checked state.
     */
    public void onEvent(TodaySwitchChanged showAll) {
        showAny = showAll.showAny;
        updateAdapter(null);
    }

    public void onEvent(DownloadPdf event) {
        // Without a network the error is reported at once and no progress is shown.
        if (!ConnectionUtil.isNetworkAvailable(getActivity())) {
            onDownloadNetworkError();
            return;
        }

        progress.show(getActivity());
        checklistIdActive = event.checklistId;
        // When the presenter reports that the checklist needs syncing, a sync is requested first
        // and the DbChanged handler resumes the download.
        if (mGroupFragmentPresenter.isNeedSync(event.checklistId)) {
            mGroupFragmentPresenter.setSyncStarted(true);
            EventBus.getDefault().post(new AskSyncronization());
        } else {
            mGroupFragmentPresenter.downloadPdf(getActivity(), checklistIdActive);
        }
    }

    public void onEvent(ChecklistSelected event) {
        // Taps are ignored while a start flow is already showing dialogs, so one selection cannot
        // start two flows.
        if (isStartDialogsProcess || (controller != null && controller.isStartDialogsProcess)) {
            return;
        }

        final long id = event.id;
        Logger.l("click on " + id);

        if (id < 0) return;

        // The checklist being synchronised cannot be opened.
        if (id == AppSettings.getInstance().getSyncChecklist()) {
            EventBus.getDefault().post(new ShowSnack(R.string.message_checklist_sync_locked));
            return;
        }

        State group = State.fromString(getGroupId());

        // Only planned checklists go through the start flow with location checks; any other group
        // opens the checklist directly.
        if (group == State.PLANNING) {
            controller = new StartChecklistController(new LocationManager.UpdateLocationListener() {
                @Override
                public void updateLocation(@NonNull Location location) {
                    // Each location fix is passed with the selected id to the controller's geo
                    // check before starting.
                    controller.checkStartGeoCheck(GroupFragment.this, id, location);
                }

                @Override
                public void needPermissions(@NonNull String[] permissions) {
                    // The answer arrives in onRequestPermissionsResult under
                    // LOCATION_PERMISSION_CODE.
                    GroupFragment.this.requestPermissions(permissions, LOCATION_PERMISSION_CODE);
                }
            }, new ProgressListener() {
                @Override
                public void startProgress() {
                    if (progress != null) {
                        progress.show(getContext());
                    }
                }

                @Override
                public void stopProgress() {
                    if (progress != null) {
                        progress.hide();
                    }
                }
            });

            // Starting is refused while a sync runs and the user is told to wait.
            if (!AppSettings.getInstance().isSyncProgress()) {
                controller.tryToStartChecklist(getActivity(), GroupFragment.this, id);
            } else {
                EventBus.getDefault().post(new ShowSnack(R.string.message_wait_sync));
            }

        } else {
            EventBus.getDefault().post(new GoToChecklist(id));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the location confirmation screen
        if (requestCode == StartChecklistController.REQUEST_CODE_LOCATION) {
            if (controller != null) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ConfirmLocationWithActionFragment.Result result = ConfirmLocationWithActionFragment.getResult(data);
                        if (result != null) {
                            // A Location is built from the confirmed coordinates alone and handed
                            // to the controller to finish the start.
                            Location loc = new Location("");
                            loc.setLatitude(result.getLatitude());
                            loc.setLongitude(result.getLongitude());
                            controller.runStartChecklistExecutor(loc);
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancelling clears the flag so the next ChecklistSelected is not ignored.
                    controller.isStartDialogsProcess = false;
                }
            } else {
                Logger.l("StartChecklistController is null!");
            }
        }
    }

    private static final int LOCATION_PERMISSION_CODE = 799;

    /**
     * Built once by showSettingsDialog and reused until onDestroyView drops it.
     */
    private AlertDialog settingsDialog = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_CODE) {
            List<Integer> grantResultsList = new ArrayList<>();
            for (int g: grantResults) {
                grantResultsList.add(g);
            }
            // Success needs a non-empty result with no denial; an empty array, returned when the
            // request is interrupted, also opens the settings dialog. The toast only asks the user
            // to tap again, and the start flow is not resumed by itself.
            if (!grantResultsList.isEmpty() && !grantResultsList.contains(PackageManager.PERMISSION_DENIED)) {
                Toast.makeText(requireContext(), R.string.permission_granted_retry, Toast.LENGTH_SHORT).show();
            } else {
                showSettingsDialog();
            }
        }
    }

    private void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = PermissionUtils.createLocationSettingsDialog(requireContext());
        }
        settingsDialog.show();
    }

}
