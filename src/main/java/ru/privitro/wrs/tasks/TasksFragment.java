/*
 * Shows a filterable list of manual tasks with their executable child tasks, read from TaskDb, and
 * handles the start, close, comment, attachment and Excel export actions that arrive over
 * EventBus. Filter state lives in a TasksFilterViewModel created once for this retained fragment.
 * The filter panel, the search view and the options menu write into it and then call updateData,
 * which queries TaskDb again and rebuilds the adapter over the shared data list. Item actions
 * arrive as events that carry a list position. After a network call or a worker finishes, the row
 * at that position is reloaded from TaskDb and the adapter is told that the item changed.
 * Attachment flows store the target child task, its parent and the row position in fields before
 * they open a picker or the camera, so the later result or TaskDb change event knows which row to
 * refresh.
 */
package ru.privitro.wrs.tasks;

import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.WrsApp;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.TaskUpdateBody;
import ru.privitro.wrs.event.AttachmentsGalleryEvent;
import ru.privitro.wrs.event.OpenEditingComment;
import ru.privitro.wrs.event.OpenInAppReview;
import ru.privitro.wrs.event.ShowAlert;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentTasksListBinding;
import ru.privitro.wrs.lib.databinding.ItemManualTaskBinding;
import ru.privitro.wrs.manualTasks.ManualTaskSyncWorker;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.manualTasks.TaskFilterHelper;
import ru.privitro.wrs.manualTasks.attachments.SendChildTaskAttachmentWorker;
import ru.privitro.wrs.manualTasks.event.AddExecutorAttachEvent;
import ru.privitro.wrs.manualTasks.event.CloseManualTask;
import ru.privitro.wrs.manualTasks.event.ExportToExcel;
import ru.privitro.wrs.manualTasks.event.GoToAttachmentsGallery;
import ru.privitro.wrs.manualTasks.event.NeedUpdateData;
import ru.privitro.wrs.manualTasks.event.StartManualTask;
import ru.privitro.wrs.manualTasks.event.TasksLoaded;
import ru.privitro.wrs.manualTasks.event.UpdateManualTaskComment;
import ru.privitro.wrs.manualTasks.tasks.ManualTaskAdapter;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.tasks.event.TaskDbChanged;
import ru.privitro.wrs.ui.ASyncFragment;
import ru.privitro.wrs.ui.AttachmentMode;
import ru.privitro.wrs.ui.photo.picker.PickerGalleryActivity;
import ru.privitro.wrs.ui.view.DateButton;
import ru.privitro.wrs.ui.view.StyledAttachmentsDialog;
import ru.privitro.wrs.ui.view.localization.LocalizedCheckBox;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.util.AnimationUtils;
import ru.privitro.wrs.util.FileUtil;
import ru.privitro.wrs.util.KeyboardUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PhotoUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * The progress indicator, callback, menu field and helpers such as checkCameraPermission, goBack,
 * hideKeyboard and the debug line toggles used here are not declared in this class, so they come
 * from ASyncFragment. The fragment also implements Animation.AnimationListener because it is
 * passed as the listener for the filter panel's expand and collapse animations.
 */
public class TasksFragment extends ASyncFragment implements Animation.AnimationListener {

    /**
     * Inflated again on every onCreateView. It is null only before the first view exists, and
     * onCreateView uses that to detect its first call.
     */
    FragmentTasksListBinding binding;

    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult to
     * tell a camera capture apart from a pick in the in-app gallery.
     */
    private static final int REQUEST_CODE_MT_TASK_CAPTURE_PHOTO = 41;
    private static final int REQUEST_CODE_MT_TASK_PICTURE = 42;

    /**
     * Created once, on the first onCreateView. Because the instance is retained, the filter and
     * search state survive when the view is rebuilt.
     */
    private TasksFilterViewModel filterViewMidel;
    private ManualTaskAdapter adapter;
    /**
     * This is the file the camera writes to. It is set in buttonCameraClicked before the capture
     * intent is sent and read back in onActivityResult, so it must keep its value until the result
     * arrives.
     */
    private File manualTaskPhotoFile = null;
    /**
     * Both are set during the Excel export. uri points at the Downloads directory and excelUri at
     * the saved file. The open-file dialog checks uri and then opens excelUri.
     */
    private Uri uri = null;
    private Uri excelUri = null;

    /**
     * This is the argument key. A stored value above zero switches the first view into
     * search-by-id mode.
     */
    public static final String targetIdExtra = "targetIdExtra";
    /**
     * Set by the TasksLoaded handler. onCreateView starts the initial sync only while this is
     * still false.
     */
    private boolean isNewTaskLoaded = false;
    /**
     * Together with the two fields below, this records the pending attachment target. A value of
     * -1 means no target is pending. The TaskDbChanged handler refreshes a row only when both the
     * position and the parent are zero or more, and then resets all three fields to -1.
     */
    private long childTaskToAttachFile = -1;

    private int positionOfAttachableTaskItem = -1;
    private long parentOfAttachableTaskItemId = -1;

    /**
     * Holds the rows the adapter shows. updateData replaces this whole list and the adapter, while
     * the event handlers swap single entries in place by position. Positions carried by events
     * therefore index into the list built by the most recent updateData.
     */
    private ArrayList<ManualTaskViewModel> data = new ArrayList<>();

    /**
     * This is the filter menu item. It is disabled while the filter panel animates and is null
     * until onCreateOptionsMenu has run.
     */
    private MenuItem filter;

    /**
     * Creates the fragment with no arguments, so isSearchById stays false.
     */
    public static TasksFragment getInstance() {
        return new TasksFragment();
    }

    /**
     * Stores the id under targetIdExtra. Only a value above zero turns on id search, when the
     * first view is created.
     */
    public static TasksFragment getInstance(long targetNotificationId) {
        TasksFragment fragment = new TasksFragment();
        Bundle args = new Bundle();
        args.putLong(targetIdExtra, targetNotificationId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True when the fragment was opened with a positive target id, and passed to the TaskDb query.
     * It is cleared once the user submits a text search longer than two characters.
     */
    private boolean isSearchById;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setRetainInstance keeps filterViewMidel, data and the pending attachment fields across
        // configuration changes. The soft input mode is set to adjust-resize here and put back to
        // adjust-pan in onDestroy.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);

        KeyboardUtil.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The first call sets up the filter state and runs the sync check. setRetainInstance(true)
        // keeps this fragment alive across view re-creation, so later calls only inflate a new
        // binding for the new activity and reload the list.
        final boolean firstCall = binding == null;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tasks_list, container, false);
        // An empty click listener makes the filter panel clickable, so taps on it are consumed
        // there and do not reach the list or the shadow behind it.
        binding.filtersLayout.getRoot().setOnClickListener(v -> {
        });
        if (firstCall) {
            // getLong falls back to -1, so a missing key, a zero id or a negative id all leave id
            // search off.
            if (getArguments() != null && getArguments().getLong(targetIdExtra, -1) > 0) {
                isSearchById = true;
            }

            filterViewMidel = new TasksFilterViewModel(new TaskFilterHelper());
        }
        // This runs on every view creation so that the new checkboxes, date buttons and text
        // fields are bound again to the retained filter state.
        initFiltersView();
        updateData();

        // A sync starts only on the first view, only while no TasksLoaded has arrived yet, only
        // when AppSettings reports that one is due, and only if no worker is already running. The
        // progress shown here is hidden by the TasksLoaded handler.
        if (firstCall && !isNewTaskLoaded) {
            if (AppSettings.getInstance().isTimeToSyncManualTasks() && !ManualTaskSyncWorker.isWorkInProgress(getContext())) {
                progress.show(getActivity());
                ManualTaskSyncWorker.startWorker(getContext());
            }
        }

        // When the comment editor closes, this shows the debug line again that
        // onEvent(OpenEditingComment) hid.
        binding.editCommentLayout.setHideEvent(() -> {
            showDebugLine();
            return null;
        });

        return binding.getRoot();
    }

    private LocalizedCheckBox tagNew, tagInProgress, tagClosed, tagMissed;

    private DateButton fromBtn, toBtn;

    private EditText etExecutor, etAuthor, etObserver;

    /**
     * Looks up each filter control inside the panel, copies the current model state into it and
     * attaches listeners. The status tag listeners write straight back to filterViewMidel. The
     * dates and text fields are read only when the panel collapses, and the list reloads only at
     * that point.
     */
    private void initFiltersView() {
        tagNew = binding.filtersLayout.getRoot().findViewById(R.id.tagNew);
        tagNew.setChecked(filterViewMidel.getTagNew());
        tagNew.setOnCheckedChangeListener((buttonView, isChecked) -> filterViewMidel.setTagNew(isChecked));

        tagInProgress = binding.filtersLayout.getRoot().findViewById(R.id.tagInProgress);
        tagInProgress.setChecked(filterViewMidel.getTagInProgress());
        tagInProgress.setOnCheckedChangeListener((buttonView, isChecked) -> filterViewMidel.setTagInProgress(isChecked));

        tagClosed = binding.filtersLayout.getRoot().findViewById(R.id.tagClosed);
        tagClosed.setChecked(filterViewMidel.getTagClosed());
        tagClosed.setOnCheckedChangeListener((buttonView, isChecked) -> filterViewMidel.setTagClosed(isChecked));

        tagMissed = binding.filtersLayout.getRoot().findViewById(R.id.tagMissed);
        tagMissed.setChecked(filterViewMidel.isMissed());
        tagMissed.setOnCheckedChangeListener((buttonView, isChecked) -> filterViewMidel.setTagMissed(isChecked));

        fromBtn = binding.filtersLayout.getRoot().findViewById(R.id.dateFrom);
        // Rejects a from date that is later than the set to date by showing a snackbar and
        // clearing from. For example, from on day 10 with to on day 5 is cleared. While to is
        // unset, any from date is accepted.
        fromBtn.setOnSetDateListener(date -> {
            if (toBtn.getDate() != null && fromBtn.getDate().after(toBtn.getDate())) {
                EventBus.getDefault().post(new ShowSnack(R.string.date_error));
                fromBtn.setDate(null);
            }
        });
        toBtn = binding.filtersLayout.getRoot().findViewById(R.id.dateTo);
        // Mirrors the from check. A to date earlier than the set from date is rejected and
        // cleared, and an unset from date accepts any to date.
        toBtn.setOnSetDateListener(date -> {
            if (fromBtn.getDate() != null && toBtn.getDate().before(fromBtn.getDate())) {
                EventBus.getDefault().post(new ShowSnack(R.string.date_error));
                toBtn.setDate(null);
            }
        });

        // These text fields are filled from the model here and copied back into it only in
        // expandCollapseFilters(false).
        etExecutor = (EditText) binding.filtersLayout.getRoot().findViewById(R.id.etExecutor);
        etAuthor = (EditText) binding.filtersLayout.getRoot().findViewById(R.id.etAuthor);
        etObserver = (EditText) binding.filtersLayout.getRoot().findViewById(R.id.etObserver);

        etExecutor.setText(filterViewMidel.getSearchByExecutor());
        etAuthor.setText(filterViewMidel.getSearchByAuthor());
        etObserver.setText(filterViewMidel.getSearchByObserver());

        // Apply only collapses the panel. The collapse path is where the dates and text fields are
        // committed and the list is reloaded.
        binding.filtersLayout.getRoot().findViewById(R.id.resetFilters).setOnClickListener((view) -> resetFilters());
        binding.filtersLayout.getRoot().findViewById(R.id.applyFilters).setOnClickListener(v -> expandCollapseFilters(false));
    }

    /**
     * Clears the model, then runs initFiltersView again so the checkboxes and text fields show the
     * cleared values. The date buttons are cleared separately because initFiltersView never sets
     * their dates. The list is not reloaded here; that happens when the panel is next collapsed.
     */
    private void resetFilters() {
        filterViewMidel.resetFilters();
        initFiltersView();
        fromBtn.setDate(null);
        toBtn.setDate(null);
    }

    /**
     * When needExpand is true, this dims shadowView and opens the panel. Otherwise it commits the
     * pending date and text filters, reloads the list, then fades the shadow and closes the panel.
     * Both expand and collapse pass this fragment as the animation listener, so the filter menu
     * item is disabled while the panel moves.
     */
    private void expandCollapseFilters(boolean needExpand) {

        if (needExpand) {
            AnimationUtils.alphaAnimation(300, 0.7f, binding.shadowView, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Swallows every touch on the shadow while it fades in, so a tap during the
                    // animation cannot start a collapse of a panel that is still opening.
                    binding.shadowView.setOnTouchListener((v, event) -> true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the fade-in ends, a tap on the shadow collapses the panel, but only
                    // while the panel is visible. The tap is consumed either way.
                    binding.shadowView.setOnTouchListener((v, event) -> {
                        if (binding.filtersLayout.getRoot().getVisibility() == View.VISIBLE) {
                            expandCollapseFilters(false);
                        }
                        return true;
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            AnimationUtils.expandAnimation(300, binding.filtersLayout.getRoot(), this);
        } else {
            // Removes the shadow handler set during expansion, so a tap on the fading shadow no
            // longer triggers another collapse.
            binding.shadowView.setOnTouchListener(null);

            // isApplied is set only when at least one date button changed. The text filters below
            // are stored regardless of that and go to the query as separate arguments.
            if (fromBtn.dateIsChanged() || toBtn.dateIsChanged()) {
                Calendar cal = Calendar.getInstance();
                // from is moved to the start of its day by zeroing hour, minute, second and
                // millisecond. For example, a pick at 14:35 becomes 00:00 of the same day.
                if (fromBtn.dateIsChanged()) {
                    cal.setTime(fromBtn.getDate());
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    filterViewMidel.getFilterHelper().createdFrom = cal.getTimeInMillis();
                }
                // to is moved to hour 23, minute 59, second 59, millisecond 999, so the range
                // includes the whole last day. Reusing cal is fine because setTime replaces every
                // field.
                if (toBtn.dateIsChanged()) {
                    cal.setTime(toBtn.getDate());
                    cal.set(Calendar.HOUR_OF_DAY, 23);
                    cal.set(Calendar.MINUTE, 59);
                    cal.set(Calendar.SECOND, 59);
                    cal.set(Calendar.MILLISECOND, 999);
                    filterViewMidel.getFilterHelper().createdTo = cal.getTimeInMillis();
                }
                filterViewMidel.getFilterHelper().isApplied = true;
            }
            filterViewMidel.setSearchByExecutor(etExecutor.getText().toString());
            filterViewMidel.setSearchByAuthor(etAuthor.getText().toString());
            filterViewMidel.setSearchByObserver(etObserver.getText().toString());

            // The reload runs before the collapse animation starts, so the list behind the panel
            // already reflects the new filters when it is uncovered.
            updateData();

            AnimationUtils.alphaAnimation(300, 0, binding.shadowView, null);
            AnimationUtils.collapseAnimation(300, binding.filtersLayout.getRoot(), this);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // clear drops any items already in the menu before this fragment's menu is inflated. The
        // menu is then kept in the inherited field because the search handler looks up its item
        // there.
        menu.clear();
        inflater.inflate(R.menu.menu_filters_search, menu);
        this.menu = menu;

        filter = menu.findItem(R.id.actionGoFilters);
        filter.setTitle(LocalizationUtil.Companion.getLocalizedString(R.string.action_go_filters));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * This is registered as a field initializer because AndroidX needs result launchers registered
     * before the fragment is created. The chosen content URIs are handed to
     * SendChildTaskAttachmentWorker for the child task in childTaskToAttachFile. A null or empty
     * result does nothing and shows no progress.
     */
    private final ActivityResultLauncher<String> selectFileLauncher = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(),
            result -> {
                if (result != null && result.size() != 0) {
                    SendChildTaskAttachmentWorker.startWorker(requireContext(), result, childTaskToAttachFile, 0x70);
                    // This progress is hidden by the TaskDbChanged handler.
                    progress.show(getContext());
                }
            });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is ignored, including a cancelled camera or picker. The data
        // parameter here is the result Intent and hides the data list field.
        if (resultCode != Activity.RESULT_OK) return;
        List<Uri> uriList = new ArrayList<>();
        if (requestCode == REQUEST_CODE_MT_TASK_CAPTURE_PHOTO) {
            // Sends the file prepared in buttonCameraClicked. If the fragment has no file
            // recorded, the result is dropped.
            if (manualTaskPhotoFile == null) return;
            List<File> fileList = new ArrayList<>();
            fileList.add(manualTaskPhotoFile);
            SendChildTaskAttachmentWorker.startWorker(requireContext(), fileList, childTaskToAttachFile, 0x72, false);
            progress.show(getContext());
        } else if (requestCode == REQUEST_CODE_MT_TASK_PICTURE) {
            // The in-app picker returns its selections as a string array under all_path. Each
            // entry is parsed into a Uri before being passed to the worker.
            String[] paths = data.getStringArrayExtra("all_path");
            for (String path : paths) {
                uriList.add(Uri.parse(path));
            }
            if (!uriList.isEmpty()) {
                SendChildTaskAttachmentWorker.startWorker(requireContext(), uriList, childTaskToAttachFile, 0x72);
            }
            progress.show(getContext());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            goBack();
            return true;
        } else if (itemId == R.id.actionGoFilters) {
            // Works as a toggle. A GONE panel expands; any other visibility collapses it, which
            // commits the filters.
            expandCollapseFilters(binding.filtersLayout.getRoot().getVisibility() == View.GONE);
            return true;
        } else if (itemId == R.id.actionSync) {
            // While a sync worker is running, the sync button does nothing, so repeated taps do
            // not start another worker.
            if (!ManualTaskSyncWorker.isWorkInProgress(getContext())) {
                progress.show(getActivity());
                ManualTaskSyncWorker.startWorker(getContext());
                syncIndicatorUpdate();
            }
            return true;
        } else if (itemId == R.id.actionSearchTask) {
            // The listeners below are attached each time the search item is selected. The stored
            // query is put back into the view first, so an active search is shown again.
            final MenuItem menuItem = menu.findItem(R.id.actionSearchTask);
            final SearchView searchView = (SearchView) menuItem.getActionView();
            searchView.setQuery(filterViewMidel.getSearchQuery(), false);

            menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    searchView.setIconified(false);
                    searchView.setQueryHint(LocalizationUtil.getLocalizedString(R.string.parent_search));
                    searchView.requestFocus();
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    Logger.l("onMenuItemActionCollapse");
                    searchView.setQuery("", false);
                    filterViewMidel.setSearchQuery("");
                    updateData();
                    return true;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Queries of three or more characters run a text search and turn off id
                    // search. Shorter or null input clears the query and reloads while id search
                    // stays as it was. For example, submitting "ab" shows the list without a text
                    // filter.
                    if (s != null && s.length() > 2) {
                        filterViewMidel.setSearchQuery(s);
                        isSearchById = false;
                        updateData();
                        searchView.clearFocus();
                    } else {
                        filterViewMidel.setSearchQuery("");
                        updateData();
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Returning true without acting means typing alone never filters; only a
                    // submit does.
                    return true;
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set again on every resume through the inherited callback.
        callback.setTitle(R.string.checklists_tasks);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the filter helper's values on every detach, while filterViewMidel itself is kept
        // by the retained instance.
        filterViewMidel.getFilterHelper().clearValues();
    }

    @Override
    public void onDestroy() {
        // Restores adjust-pan before super.onDestroy. getActivity still returns the host at this
        // point because onDetach comes after onDestroy.
        KeyboardUtil.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onDestroy();
    }

    /**
     * Queries TaskDb again with every current filter. The date-range helper is passed only when
     * isApplied is set; otherwise null is passed. The result replaces data wholesale, so positions
     * held from before the call refer to the new list. An empty result hides the list and shows
     * the empty message without installing a new adapter.
     */
    private void updateData() {
        Logger.l("data updating)");
        data = TaskDb.getInstance().getAllManualWithExecutableTasks("",
                filterViewMidel.getStatusTags(), "", filterViewMidel.isMissed(),
                filterViewMidel.getSearchQuery(), null,
                filterViewMidel.getFilterHelper().isApplied ? filterViewMidel.getFilterHelper() : null, true, isSearchById, false, false,
                filterViewMidel.getSearchByExecutor(), filterViewMidel.getSearchByAuthor(), filterViewMidel.getSearchByObserver(), null, null);
        if (data.isEmpty()) {
            binding.list.setVisibility(View.GONE);
            binding.emptyMessage.setVisibility(View.VISIBLE);
        } else {
            // A GridLayoutManager with one span lays rows out like a vertical list. The
            // OpenEditingComment handler casts it to LinearLayoutManager, which works because
            // GridLayoutManager extends it.
            binding.list.setLayoutManager(new GridLayoutManager(binding.list.getContext(), 1));
            binding.list.setVisibility(View.VISIBLE);
            binding.emptyMessage.setVisibility(View.GONE);
            adapter = new ManualTaskAdapter(data, null, null);
            binding.list.setAdapter(adapter);
        }
        Logger.l("data updated)");
        hideKeyboard();
    }

    /**
     * Under greenrobot EventBus, onEvent runs on the thread that posts the event. Because this
     * handler touches views, the event must be posted from the main thread. It opens the shared
     * comment editor for the row at the event's position and stores the sent text through
     * updateComment.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(OpenEditingComment event) {
        hideDebugLine();
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.list.getLayoutManager();
        if (layoutManager != null) {
            // An offset of 1 pixel scrolls the edited row to the top of the list, so it stays
            // visible above the editor.
            layoutManager.scrollToPositionWithOffset(event.getPosition(), 1);
        }
        binding.editCommentLayout.showEditComment(event.getTransitionText());
        binding.editCommentLayout.setSendCommentEvent(s -> {
            updateComment(event.getPosition(), s);
            return null;
        });
        // findViewHolderForAdapterPosition returns null when the row is not laid out. In that case
        // typed text stays in the shared editor and is not mirrored into the row's own comment
        // field.
        ManualTaskAdapter.BindingHolder holder = (ManualTaskAdapter.BindingHolder) binding.list.findViewHolderForAdapterPosition(event.getPosition());
        LocalizedEditText comment = null;
        if (holder != null) {
            comment = ((ItemManualTaskBinding) holder.getBinding()).editComment;
        }
        final LocalizedEditText finalComment = comment;
        binding.editCommentLayout.addTextChangeListener((text) -> {
            if (finalComment != null) {
                finalComment.setText(text);
            }
            return null;
        });
        // The first touch outside the editor closes it, and the listener removes itself so later
        // touches pass through normally.
        binding.editCommentLayout.setOnTouchOutsideListener((v, e) -> {
            binding.editCommentLayout.setOnTouchOutsideListener(null);
            binding.editCommentLayout.hideEditComment();
            return false;
        });
    }

    /**
     * Positions past the end of the list are ignored. Otherwise the row's childComment is updated
     * in memory, and an UpdateManualTaskComment event is posted with the child version, the child
     * task id, the server id and the position, so the row shows the text before any server reply.
     */
    private void updateComment(int position, String text) {
        if (data.size() > position) {
            ManualTaskViewModel viewModel = data.get(position);
            viewModel.childComment = text;

            TaskUpdateBody body = new TaskUpdateBody();
            body.setVersion(viewModel.getChildVersion());
            body.setComment(viewModel.childComment);
            EventBus.getDefault().post(new UpdateManualTaskComment(body, viewModel.childTaskId, viewModel.serverId.intValue(), position));
        }
    }

    /**
     * Records which child task, parent and row a gallery request is for, so the TaskDbChanged
     * event that follows can refresh that row. The request is then forwarded as
     * GoToAttachmentsGallery.
     */
    public void onEventMainThread(AttachmentsGalleryEvent event) {
        parentOfAttachableTaskItemId = event.getParentTaskId();
        positionOfAttachableTaskItem = event.getPosition();
        childTaskToAttachFile = event.getId();
        EventBus.getDefault().post(new GoToAttachmentsGallery(event.getMode(), event.getId()));
    }

    /**
     * Hides progress on every TaskDb change, but refreshes one row only while an attachment target
     * is pending. The three target fields are reset to -1 afterwards so that a later, unrelated
     * change does not overwrite that row again.
     */
    public void onEventMainThread(TaskDbChanged event) {
        progress.hide();
        if ((positionOfAttachableTaskItem >= 0) && (parentOfAttachableTaskItemId >= 0)) {
            data.set(positionOfAttachableTaskItem,
                    TaskDb.getInstance().getManualWithExecutableTask(parentOfAttachableTaskItemId, childTaskToAttachFile));
            adapter.notifyItemChanged(positionOfAttachableTaskItem);
            childTaskToAttachFile = -1;
            parentOfAttachableTaskItemId = -1;
            positionOfAttachableTaskItem = -1;
        }
    }

    /**
     * A successful load clears the search query and reloads the list. Whatever the result,
     * isNewTaskLoaded is set and the sync progress is hidden.
     */
    public void onEventMainThread(final TasksLoaded event) {
        if (event.success) {
            filterViewMidel.setSearchQuery("");
            updateData();
        }

        isNewTaskLoaded = true;
        progress.hide();
    }

    /**
     * Stores the attachment target, then shows the attachment dialog, which is built on the
     * posting thread, so the event must come from the main thread. When the event forbids the
     * gallery, NO_GALLERY mode is passed to the dialog. The camera and picker results arrive in
     * onActivityResult; the file picker's result arrives in selectFileLauncher.
     */
    public void onEvent(AddExecutorAttachEvent event) {
        childTaskToAttachFile = event.childTaskId;
        positionOfAttachableTaskItem = event.position;
        parentOfAttachableTaskItemId = event.parentTaskId;
        AttachmentMode mode = event.isGalleryProhibited ? AttachmentMode.NO_GALLERY : AttachmentMode.ALL;
        new StyledAttachmentsDialog(requireContext(), mode) {
            @Override
            public void buttonCameraClicked() {
                // The capture starts only inside the permission callback, so nothing is launched
                // if camera permission is not granted.
                TasksFragment.this.checkCameraPermission(() -> {
                    try {
                        // A random UUID names the raw image file, so each capture gets a file of
                        // its own. The camera writes to it through the URI built by FileUtil. If
                        // creating the file throws an IOException, the error is shown as a toast
                        // and the camera is not launched.
                        UUID uuid = UUID.randomUUID();
                        manualTaskPhotoFile = PhotoUtil.getRawImageTaskFile(TasksFragment.this.getContext(), uuid.toString());
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        final Uri outputUri = FileUtil.getUriFromFile(WrsApp.appContext, manualTaskPhotoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                        TasksFragment.this.startActivityForResult(cameraIntent, REQUEST_CODE_MT_TASK_CAPTURE_PHOTO);
                    } catch (IOException e) {
                        Toast.makeText(TasksFragment.this.getContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                    return null;
                });
            }

            @Override
            public void buttonGalleryClicked() {
                // The in-app picker is given the target child task id and answers with
                // REQUEST_CODE_MT_TASK_PICTURE.
                TasksFragment.this.startActivityForResult(PickerGalleryActivity.getStartIntent(TasksFragment.this.getActivity(), childTaskToAttachFile), REQUEST_CODE_MT_TASK_PICTURE);
            }

            @Override
            public void buttonFileClicked() {
                // launch file picker
                selectFileLauncher.launch("*/*");
            }
        }.getDialog().show();
    }

    /**
     * Asks the server to start a child task. On HTTP 200 with a body, the returned task is written
     * to TaskDb and the row at event.position is reloaded from it. A null position skips the
     * refresh of the list, but the database is still updated.
     */
    public void onEvent(final StartManualTask event) {
        if (getActivity() != null) {
            progress.show(getActivity());
        }

        WrsNet.getSession().startExecutableTask(event.executableTaskId, event.body, new Callback<ExecutableTask>() {
            @Override
            public void success(ExecutableTask executableTask, Response response) {
                progress.hide();
                if ((response != null) && (response.getStatus() == 200) && (executableTask != null)) {
                    TaskDb.getInstance().updateExecutableTaskSingle(executableTask, event.parentTaskId, true);
                    if (event.position != null) {
                        data.set(event.position, TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                        adapter.notifyItemChanged(event.position);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.l("starting tasks Failed");
                progress.hide();
                // On 401 this asks for reauthorization, and on 400 or 404 it shows an alert. On
                // 409 it takes the server's current task from the error body and stores it as on
                // success. Retrofit gives no response for network errors, so getStatus then
                // throws. That exception lands in the catch below, which queues the start locally
                // just like an unexpected status.
                try {
                    int messageId = error.getResponse().getStatus();
                    Logger.l("error -> " + messageId);
                    if (messageId == 401) {
                        EventBus.getDefault().post(new ReauthRequired());
                    } else if (messageId == 400) {
                        EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_start_error, event.showTaskId)));
                    } else if (messageId == 404) {
                        EventBus.getDefault().post(new ShowAlert(R.string.manual_task_start_error_no_id));
                    } else if (messageId == 409) {
                        Logger.l(error.getBody().toString());
                        Logger.l("updating executable task, error -> 409 Conflict");
                        ExecutableTask serverTask = (ExecutableTask) error.getBodyAs(ExecutableTask.class);
                        TaskDb.getInstance().updateExecutableTaskSingle(serverTask, event.parentTaskId, true);
                        if (event.position != null) {
                            data.set(event.position, TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                            adapter.notifyItemChanged(event.position);
                        }
                    } else {
                        // Queues the status change, the start and finish dates and the comment
                        // when present, then tells the user the start was queued. Start passes 0
                        // to addChildStatusToQueue, while the close handler passes 1 for the same
                        // call.
                        TaskDb.getInstance().addChildStatusToQueue(event.executableTaskId, event.parentTaskId, event.body.getVersion(), 0);
                        TaskDb.getInstance().updateStartOrCloseDate(event.executableTaskId, event.body.getStartDate(), event.body.getFinishDate());
                        if (event.body.getComment() != null)
                            TaskDb.getInstance().addChildCommentToQueue(event.executableTaskId, event.body.getVersion(), event.body.getComment());
                        EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_execute_to_queue, event.showTaskId)));
                        if (event.position != null) {
                            data.set(event.position, TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                            adapter.notifyItemChanged(event.position);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    TaskDb.getInstance().addChildStatusToQueue(event.executableTaskId, event.parentTaskId, event.body.getVersion(), 0);
                    TaskDb.getInstance().updateStartOrCloseDate(event.executableTaskId, event.body.getStartDate(), event.body.getFinishDate());
                    if (event.body.getComment() != null)
                        TaskDb.getInstance().addChildCommentToQueue(event.executableTaskId, event.body.getVersion(), event.body.getComment());
                    EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_execute_to_queue, event.showTaskId)));
                    if (event.position != null) {
                        data.set(event.position, TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                        adapter.notifyItemChanged(event.position);
                    }
                }
            }
        });
    }

    /**
     * Reloads one row from TaskDb. If the given position still holds the same child task id, the
     * row is replaced there. Otherwise it is looked up with contains and indexOf, which rely on
     * ManualTaskViewModel's equals. When neither matches, for example after a filter change
     * removed the row, nothing is updated.
     */
    public void onEventMainThread(final NeedUpdateData event) {
        ManualTaskViewModel item = TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.childTaskId);
        if (event.position < data.size() && data.get(event.position).childTaskId == event.childTaskId) {
            data.set(event.position, item);
            adapter.notifyItemChanged(event.position);
        } else if (data.contains(item)) {
            int position = data.indexOf(item);
            data.set(position, item);
            adapter.notifyItemChanged(position);
        }

    }

    /**
     * Follows the same flow as the start handler but calls closeExecutableTask and uses close
     * messages. A successful close also posts OpenInAppReview, and a queued close passes 1 as its
     * queued status.
     */
    public void onEvent(final CloseManualTask event) {
        if (getActivity() != null) {
            progress.show(getActivity());
        }
        WrsNet.getSession().closeExecutableTask(event.executableTaskId, event.body, new Callback<ExecutableTask>() {
            @Override
            public void success(ExecutableTask executableTask, Response response) {
                progress.hide();
                if ((response != null) && (response.getStatus() == 200) && (executableTask != null)) {
                    TaskDb.getInstance().updateExecutableTaskSingle(executableTask, event.parentTaskId, true);
                    if (event.position != null) {
                        data.set(event.position, TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                        adapter.notifyItemChanged(event.position);
                    }
                    EventBus.getDefault().post(new OpenInAppReview());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.l("starting tasks Failed");
                progress.hide();
                try {
                    int messageId = error.getResponse().getStatus();
                    Logger.l("error -> " + messageId);
                    if (messageId == 401) {
                        EventBus.getDefault().post(new ReauthRequired());
                    } else if (messageId == 400) {
                        EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_execute_close_no_attachments, event.showTaskId)));
                    } else if (messageId == 404) {
                        EventBus.getDefault().post(new ShowAlert(R.string.manual_task_start_error_no_id));
                    } else if (messageId == 409) {
                        Logger.l(error.getBody().toString());
                        Logger.l("updating executable task, error -> 409 Conflict");
                        ExecutableTask serverTask = (ExecutableTask) error.getBodyAs(ExecutableTask.class);
                        TaskDb.getInstance().updateExecutableTaskSingle(serverTask, event.parentTaskId, true);
                        if (event.position != null) {
                            // intValue makes remove take an index. With the boxed Integer,
                            // remove(Object) would be chosen and would look for an element equal
                            // to the number. Removing and then adding at the same index gives the
                            // same list as set.
                            data.remove(event.position.intValue());
                            data.add(event.position.intValue(), TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                            adapter.notifyItemChanged(event.position);
                        }
                    } else {
                        TaskDb.getInstance().addChildStatusToQueue(event.executableTaskId, event.parentTaskId, event.body.getVersion(), 1);
                        TaskDb.getInstance().updateStartOrCloseDate(event.executableTaskId, event.body.getStartDate(), event.body.getFinishDate());
                        TaskDb.getInstance().addChildCommentToQueue(event.executableTaskId, event.body.getVersion(), event.body.getComment());
                        EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_execute_close_to_queue, event.showTaskId)));
                        if (event.position != null) {
                            data.set(event.position, TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                            adapter.notifyItemChanged(event.position);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    TaskDb.getInstance().addChildStatusToQueue(event.executableTaskId, event.parentTaskId, event.body.getVersion(), 1);
                    TaskDb.getInstance().updateStartOrCloseDate(event.executableTaskId, event.body.getStartDate(), event.body.getFinishDate());
                    TaskDb.getInstance().addChildCommentToQueue(event.executableTaskId, event.body.getVersion(), event.body.getComment());
                    EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_execute_close_to_queue, event.showTaskId)));
                    if (event.position != null) {
                        data.set(event.position, TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                        adapter.notifyItemChanged(event.position);
                    }
                }
            }
        });
    }

    /**
     * Requests an Excel export of a parent task's child tasks, saves the body to the public
     * Downloads directory and offers to open the file. If the status is not 200, or the body or
     * headers are missing, progress is hidden without any message. The progress shown here is
     * hidden on every path that reaches the dialogs.
     */
    public void onEventMainThread(final ExportToExcel event) {
        if (getActivity() != null) {
            progress.show(getActivity());
        }
        WrsNet.getSession().exportChildTasksToExcel(event.parentTaskId, "application/vnd.ms-excel", new Callback<Response>() {
            @Override
            public void success(Response resp, Response response) {
                if ((response == null) || (response.getStatus() != 200)) {
                    progress.hide();
                } else if ((resp == null) || (response.getBody() == null) || (response.getHeaders() == null)) {
                    progress.hide();
                } else {
                    // The file name is built from the parent id; for example, parent 15 gives
                    // ExecutionStatusTask_15.xls. An existing file with that name is overwritten
                    // by the FileOutputStream below.
                    String fileName = "ExecutionStatusTask_" + event.parentTaskId + ".xls";
                    uri = null;
                    boolean isFailure = true;

                    try {
                        // Only a body whose mime type contains the Excel type is written. Any
                        // other type leaves isFailure true and leads to the error dialog.
                        if (response.getBody().mimeType().contains("application/vnd.ms-excel")) {
                            InputStream in = response.getBody().in();
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getCanonicalPath();
                            File rootFile = new File(dir);
                            uri = FileUtil.getUriFromFile(WrsApp.appContext, rootFile.getAbsoluteFile());
                            final File file = new File(dir, fileName);
                            excelUri = FileUtil.getUriFromFile(WrsApp.appContext, file);
                            Logger.l("dir -> " + dir);
                            OutputStream out = new FileOutputStream(file);
                            BufferedOutputStream bufferedOut = new BufferedOutputStream(out);
                            try {
                                // Copies the body in 1024-byte chunks until read returns -1 at the
                                // end of the stream. The finally block closes the stream even if a
                                // write throws. That IOException then reaches the catch below and
                                // leaves isFailure true.
                                byte[] buffer = new byte[1024];
                                int read;
                                while ((read = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, read);
                                }

                                bufferedOut.flush();
                            } finally {
                                bufferedOut.close();
                            }
                            // isFailure turns false only after the whole body has been written.
                            isFailure = false;
                        }
                    } catch (IOException ignored) {
                    }

                    progress.hide();

                    if (isFailure) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.content(LocalizationUtil.getLocalizedString(R.string.task_export_error))
                                .positiveText(LocalizationUtil.getLocalizedString(R.string.word_yes))
                                .onPositive((materialDialog, dialogAction) -> materialDialog.dismiss())
                                .build()
                                .show();
                    } else {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.content(LocalizationUtil.getLocalizedString(R.string.task_export_success_open, fileName))
                                .positiveText(LocalizationUtil.getLocalizedString(R.string.word_yes))
                                .onPositive((materialDialog, dialogAction) -> {
                                    materialDialog.dismiss();
                                    if (uri == null)
                                        return;
                                    Intent openFile = new Intent(Intent.ACTION_VIEW);
                                    openFile.setDataAndType(excelUri, "application/vnd.ms-excel");
                                    openFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    try {
                                        startActivity(openFile);
                                    } catch (ActivityNotFoundException e) {
                                        materialDialog.dismiss();
                                        EventBus.getDefault().post(new ShowAlert(R.string.no_excel_reader));
                                    }
                                })
                                .negativeText(LocalizationUtil.getLocalizedString(R.string.word_no))
                                .onNegative((materialDialog, dialogAction) -> materialDialog.dismiss())
                                .build()
                                .show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError err) {
                String errorMessage;
                // A null error or a network-kind error shows no_connection; any other error shows
                // the export error. If the activity is gone or finishing, the handler returns
                // before building the dialog.
                if ((err == null) || (err.getKind() == RetrofitError.Kind.NETWORK)) {
                    errorMessage = LocalizationUtil.getLocalizedString(R.string.no_connection);
                } else {
                    errorMessage = LocalizationUtil.getLocalizedString(R.string.task_export_error);
                }
                if ((getActivity() == null) || getActivity().isFinishing())
                    return;

                new MaterialDialog.Builder(requireActivity())
                        .content(errorMessage)
                        .positiveText(R.string.word_yes)
                        .onPositive((materialDialog, dialogAction) -> materialDialog.dismiss())
                        .build()
                        .show();
                progress.hide();
            }
        });
    }

    /**
     * Called by the filter panel's expand and collapse animations. The filter item is turned off
     * while the panel moves, so it cannot start a second toggle mid-animation, and it is checked
     * for null because it exists only after onCreateOptionsMenu.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if (filter != null)
            filter.setEnabled(false);
    }

    /**
     * Re-enables the filter item when the animation ends. The item stays enabled if the menu has
     * not been created yet.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (filter != null)
            filter.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
