/*
 * Shows a filterable, searchable list of manual tasks and their executable child tasks, acting as
 * the view for ManualTasksPresenter. The presenter holds the filter state and the row list. This
 * fragment binds filter widgets to presenter setters, rebuilds the adapter when the presenter
 * calls initData, and passes row changes on through the notify methods. Row actions arrive as
 * EventBus events: start and close requests go to the REST session, the returned task is written
 * into TaskDb, and that row is reloaded from TaskDb and redrawn; a change that can't be sent is
 * queued locally instead. Attachments are picked through activity-result launchers and uploaded by
 * SendChildTaskAttachmentWorker, and type-specific screens open in the nest container or as an
 * activity for result.
 */
package ru.privitro.wrs.manualTasks.tasks;

import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.legacy.eventbus.NeedSyncTaskEvent;
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.livedata.EventObserver;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.ExecutableTaskListResponse;
import ru.privitro.wrs.core.net.model.TaskListItem;
import ru.privitro.wrs.core.net.model.tasks.SimpleTask;
import ru.privitro.wrs.data.FormCollectionRepo;
import ru.privitro.wrs.data.RightRepo;
import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.event.AttachmentsGalleryEvent;
import ru.privitro.wrs.event.FabClick;
import ru.privitro.wrs.event.OpenEditingComment;
import ru.privitro.wrs.event.OpenInAppReview;
import ru.privitro.wrs.event.ShowAlert;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.event.UpdateTask;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentManualTasksBinding;
import ru.privitro.wrs.lib.databinding.ItemManualTaskBinding;
import ru.privitro.wrs.manualTasks.ManualTaskSingleSyncWorker;
import ru.privitro.wrs.manualTasks.ManualTaskSyncWorker;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.manualTasks.SimpleTaskConverter;
import ru.privitro.wrs.manualTasks.TaskTypeE;
import ru.privitro.wrs.manualTasks.attachments.MTGalleryItemModel;
import ru.privitro.wrs.manualTasks.attachments.SendChildTaskAttachmentWorker;
import ru.privitro.wrs.manualTasks.event.AddExecutorAttachEvent;
import ru.privitro.wrs.manualTasks.event.ChangeDeadlineTaskEvent;
import ru.privitro.wrs.manualTasks.event.ChangeTaskStatusEvent;
import ru.privitro.wrs.manualTasks.event.CloseManualTask;
import ru.privitro.wrs.manualTasks.FilterParentTaskFragment;
import ru.privitro.wrs.manualTasks.event.ExportToExcel;
import ru.privitro.wrs.manualTasks.event.FormInQueueEvent;
import ru.privitro.wrs.manualTasks.event.GoToAttachmentsGallery;
import ru.privitro.wrs.manualTasks.event.GoToCreateTask;
import ru.privitro.wrs.manualTasks.event.NeedUpdateData;
import ru.privitro.wrs.manualTasks.event.ShowEquipments;
import ru.privitro.wrs.manualTasks.event.ShowMetersDataEvent;
import ru.privitro.wrs.manualTasks.event.ShowProgress;
import ru.privitro.wrs.manualTasks.event.ShowRecountGoods;
import ru.privitro.wrs.manualTasks.event.ShowUnsoldGoods;
import ru.privitro.wrs.manualTasks.event.StartManualTask;
import ru.privitro.wrs.manualTasks.event.TasksLoaded;
import ru.privitro.wrs.manualTasks.event.UpdateCommentEvent;
import ru.privitro.wrs.manualTasks.event.WarningSapNotAcceptDataEvent;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.priceprinting.PricePrintingActivity;
import ru.privitro.wrs.priceprinting.domain.model.ui.PricePrintFromManualTask;
import ru.privitro.wrs.recountgoods.ui.recountGoods.RecountGoodsFragment;
import ru.privitro.wrs.reporting.ui.equipments.EquipmentsFragment;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.tasks.TaskState;
import ru.privitro.wrs.tasks.event.SendAnswersFormEvent;
import ru.privitro.wrs.tasks.event.TaskDbChanged;
import ru.privitro.wrs.ui.ASyncFragment;
import ru.privitro.wrs.ui.AttachmentMode;
import ru.privitro.wrs.ui.metersData.MetersDataFragment;
import ru.privitro.wrs.ui.metersData.MetersDataViewModel;
import ru.privitro.wrs.ui.photo.picker.PickerGalleryActivity;
import ru.privitro.wrs.ui.view.DateButton;
import ru.privitro.wrs.ui.view.StyledAttachmentsDialog;
import ru.privitro.wrs.ui.view.WrappedLinearLayoutManager;
import ru.privitro.wrs.ui.view.localization.LocalizedCheckBox;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedToggleButton;
import ru.privitro.wrs.unsoldgoods.ui.unsoldGoods.UnsoldGoodsFragment;
import ru.privitro.wrs.util.AnimationUtils;
import ru.privitro.wrs.util.CrashlyticsWrapper;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.FileUtil;
import ru.privitro.wrs.util.KeyboardUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PhotoUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * Implements Animation.AnimationListener so that the filters panel's expand and collapse
 * animations can disable the filter menu item while they run, and TasksView so the presenter can
 * drive the list, the filters and the progress indicator.
 */
public class ManualTasksFragment extends ASyncFragment implements Animation.AnimationListener,
        TasksView {
    /**
     * Argument key for the template task id. A stored id of 0 or more turns on exemplars mode in
     * onCreate, which hides the type and role filters and changes the title.
     */
    public static final String templateIdExtra = "templateIdExtra";

    /**
     * Length in milliseconds of the shadow fade and of the filters panel expand or collapse, so
     * that both animations end together.
     */
    private final static int DURATION = 300;

    /**
     * Sent with this fragment to MetersDataFragment so that the meters result comes back through
     * onActivityResult, where it is stored until the view is created again.
     */
    private static final int REQUEST_CODE_METERS_DATA = 51;

    /**
     * Request code for PricePrintingActivity; onActivityResult turns its result into a
     * presenter.updateManualTask call.
     */
    public static final int REQUEST_CODE_PRICE_PRINT = 52;

    /**
     * Argument key for the task to jump to when the fragment is built by getInstanceForScheduler.
     */
    public static final String targetTaskIdExtra = "targetTaskIdExtra";

    /**
     * Replaced by initData on each load that has rows, and null until the first such load, which
     * is why the notify methods and setLoaded check it before use.
     */
    private ManualTaskAdapter adapter;
    /**
     * The two date buttons check each other: a new date that would put "from" after "to" is
     * cleared again and a date error snackbar is shown.
     */
    private DateButton fromBtn;
    private DateButton toBtn;

    /**
     * Filter checkboxes, found in initFiltersView. Each writes its checked state straight to the
     * matching presenter setter, and setFilterView copies the presenter's state back into them.
     */
    private LocalizedCheckBox tagTypeCommon;
    private LocalizedCheckBox tagTypePhoto;

    private LocalizedCheckBox tagTypeRecountOfGoods;
    private LocalizedCheckBox tagTypeForms;
    private LocalizedCheckBox tagTypePricePrint;

    private LocalizedCheckBox tagTypeUnsoldGoods;

    private LocalizedCheckBox tagTypeEquipment;

    private LocalizedCheckBox tagTypeMetersData;

    /**
     * Status filter boxes: new, in progress, closed and missed.
     */
    private LocalizedCheckBox tagNew;
    private LocalizedCheckBox tagInProgress;
    private LocalizedCheckBox tagClosed;
    private LocalizedCheckBox tagMissed;

    /**
     * Role filter boxes; actualizeUiDueRights shows each one only when the user has the matching
     * right.
     */
    private LocalizedCheckBox tagRoleWatching;

    private LocalizedCheckBox tagRoleAssigned;

    private LocalizedCheckBox tagRoleDoing;

    private LocalizedCheckBox tagUrgent;

    /**
     * Exactly one executor level is selected here, and each radio id maps to one ExecutorLevel
     * value in initFiltersView.
     */
    private RadioGroup tagExecutor;
    /**
     * Free-text search fields. They have no listeners, and their text reaches the presenter only
     * when the filters panel collapses.
     */
    private EditText etExecutor;
    private EditText etAuthor;
    private EditText etObserver;

    ArrayList<LocalizedToggleButton> tagRoles = new ArrayList<>();

    /**
     * Filled during an Excel export. uri points at the Downloads folder and excelUri at the
     * written file. The open-file action runs only when uri is non-null, and it then views
     * excelUri.
     */
    private Uri uri = null;
    private Uri excelUri = null;

    /**
     * Child task that receives the next uploaded attachment, or -1 when there is none.
     * AttachmentsGalleryEvent and AddExecutorAttachEvent set it, and TaskDbChanged resets it after
     * refreshing the row.
     */
    private long childTaskToAttachFile = -1;

    /**
     * List position and parent task id of the row being attached to. TaskDbChanged reloads that
     * single row only while both are 0 or more, then sets all three attachment fields back to -1.
     */
    private int positionOfAttachableTaskItem = -1;
    private long parentOfAttachableTaskItemId = -1;

    /**
     * Set once in onCreate from the template argument and read by onCreateView,
     * actualizeUiDueRights, onResume and the more-filters screen.
     */
    private boolean isExemplarsMode = false;

    /**
     * haveCreateTaskRights gates the FAB and its show or hide on scroll. isFabShown records the
     * last state, so onResume and comment editing can restore it.
     */
    private boolean haveCreateTaskRights = false;
    private boolean isFabShown = false;

    /**
     * Becomes true on the first TasksLoaded, success or not. After that, building a new binding no
     * longer starts the scheduled sync.
     */
    private boolean isNewTaskLoaded = false;

    private boolean isPhotoReport;

    /**
     * Meters data result held from onActivityResult until onCreateView runs again. Its second
     * element is passed first to updateManualTask, matching the (executable id, parent id) order
     * used for the price-print result.
     */
    private Pair<Long, Long> needUpdateManualTask;

    /**
     * filter is the filters menu item, which the panel animations disable and enable. menu is kept
     * so the search item can be looked up when it is selected.
     */
    private MenuItem filter;
    private SearchView searchView;
    private Menu menu;

    /**
     * The retained instance keeps this across configuration changes, and onCreateView inflates it
     * again when the inflater's context differs.
     */
    FragmentManualTasksBinding binding;
    /**
     * Created once and kept by the retained instance, so filters, search text and loaded rows
     * survive rotation and back-stack returns.
     */
    private ManualTasksPresenter presenter;


    public static ManualTasksFragment getInstance() {
        return new ManualTasksFragment();
    }

    /**
     * Stores only the target task id. Without the template argument, getTemplateTaskId returns -1
     * and exemplars mode stays off.
     */
    public static ManualTasksFragment getInstanceForScheduler(long targetTaskId) {
        ManualTasksFragment fragment = new ManualTasksFragment();
        Bundle args = new Bundle();
        args.putLong(targetTaskIdExtra, targetTaskId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null id leaves the arguments unset, so getTemplateTaskId returns -1 and the fragment opens
     * in the normal task list mode.
     */
    public static ManualTasksFragment getInstance(Long templateId) {
        ManualTasksFragment fragment = new ManualTasksFragment();
        if (templateId != null) {
            Bundle args = new Bundle();
            args.putLong(ManualTasksFragment.templateIdExtra, templateId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public long getTemplateTaskId() {
        if (getArguments() == null) {
            return -1;
        }
        return getArguments().getLong(ManualTasksFragment.templateIdExtra, -1);
    }

    @Override
    public long getTargetTaskId() {
        if (getArguments() == null) {
            return -1;
        }
        return getArguments().getLong(ManualTasksFragment.targetTaskIdExtra, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isExemplarsMode = getTemplateTaskId() > -1;

        // The retained instance keeps the presenter and all fields across configuration changes.
        // onCreateView inflates the views again for a new activity, so none keeps the old one.
        setRetainInstance(true);

        setHasOptionsMenu(true);
        // Sets the plus icon for the host's FAB; whether the FAB is shown is decided later from
        // rights and scrolling.
        callback.setFab(R.drawable.ic_add_white_24dp);

        // ADJUST_RESIZE keeps the comment editor above the keyboard. onDestroy switches the window
        // back to ADJUST_PAN.
        KeyboardUtil.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // The binding is built once per activity: views made with an activity left behind by a
        // configuration change would keep it alive. Coming back from the back stack only
        // reattaches the presenter and applies any pending result.
        if (binding == null || binding.getRoot().getContext() != inflater.getContext()) {
            // Not attached to the container here; the fragment manager attaches the returned root.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_manual_tasks, container, false);

            // consume clicks so they don't fall through the filters panel
            binding.filtersLayout.getRoot().setOnClickListener(v -> {
            });

            // Runs only before the first TasksLoaded. It starts a full sync when the settings say
            // one is due and none is running, and shows progress, which TasksLoaded hides.
            if (!isNewTaskLoaded) {
                if (AppSettings.getInstance().isTimeToSyncManualTasks() && !ManualTaskSyncWorker.isWorkInProgress(getContext())) {
                    progress.show(getActivity());
                    ManualTaskSyncWorker.startWorker(getContext());
                }
            }

            // After a configuration change the retained presenter keeps its filters and rows.
            if (presenter == null) {
                // The repo gets the REST interface and the task database; the presenter keeps them
                // for the life of the retained fragment.
                presenter = new ManualTasksPresenter(new FormCollectionRepo(RestApiClient.getApiInterface(), TaskDb.getInstance()));
            }
            // The view is attached before initData, so the presenter has this fragment to call
            // back during the first load.
            presenter.onAttachView(this);
            presenter.initData();

            // The filter views are found by initFiltersView (from onAttachView) first.
            if (isExemplarsMode) {
                goneTypeTags();
            }

            // Runs after the filter views exist, because it shows or hides the role boxes and sets
            // the FAB from the user's rights.
            actualizeUiDueRights();
            // When the comment editor hides, the debug line that OpenEditingComment hid is shown
            // again.
            binding.editCommentLayout.setHideEvent(() -> {
                ManualTasksFragment.this.showDebugLine();

                return null;
            });
        } else {
            // On a back-stack return, a meters result saved by onActivityResult is applied once
            // and cleared, so the next return doesn't apply it again.
            presenter.onAttachView(this);
            if (needUpdateManualTask != null) {
                presenter.updateManualTask(needUpdateManualTask.getSecond(), needUpdateManualTask.getFirst());
                needUpdateManualTask = null;
            }
        }

        // Runs on every view creation, both on a new binding and on a reused one.
        presenter.clearFormQueue();
        return binding.getRoot();
    }

    @Override
    public void initFiltersView() {
        tagNew = binding.filtersLayout.getRoot().findViewById(R.id.tagNew);
        tagNew.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagNew(isChecked));

        tagInProgress = binding.filtersLayout.getRoot().findViewById(R.id.tagInProgress);
        tagInProgress.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagInProgress(isChecked));

        tagClosed = binding.filtersLayout.getRoot().findViewById(R.id.tagClosed);
        tagClosed.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagClosed(isChecked));

        tagMissed = binding.filtersLayout.getRoot().findViewById(R.id.tagMissed);
        tagMissed.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagMissed(isChecked));

        tagTypeCommon = binding.filtersLayout.getRoot().findViewById(R.id.tagTypeCommon);
        tagTypeCommon.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagTypeCommon(isChecked));

        tagTypePhoto = binding.filtersLayout.getRoot().findViewById(R.id.tagTypePhoto);
        tagTypePhoto.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagTypePhoto(isChecked));

        tagTypeRecountOfGoods = binding.filtersLayout.getRoot().findViewById(R.id.tagRecountOfGoods);
        tagTypeRecountOfGoods.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagTypeRecountOfGoods(isChecked));

        tagTypeUnsoldGoods = binding.filtersLayout.getRoot().findViewById(R.id.tagUnsoldGoods);
        tagTypeUnsoldGoods.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagTypeUnsoldGoods(isChecked));

        tagTypeEquipment = binding.filtersLayout.getRoot().findViewById(R.id.tagEquipment);
        tagTypeEquipment.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagTypeEquipment(isChecked));

        tagTypeMetersData = binding.filtersLayout.getRoot().findViewById(R.id.tagMetersData);
        tagTypeMetersData.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagTypeMetersData(isChecked));

        tagTypeForms = binding.filtersLayout.getRoot().findViewById(R.id.tagTypeForms);

        tagTypeForms.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagTypeForms(isChecked));

        tagTypePricePrint = binding.filtersLayout.getRoot().findViewById(R.id.tagTypePricePrint);
        tagTypePricePrint.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagTypePricePrint(isChecked));

        // The forms type box becomes visible only when the system property exists and is true;
        // otherwise it keeps the visibility set in the layout.
        Boolean systemFormsEnabled = (Boolean) SystemPropertyRepo.INSTANCE.getBooleanProperty("forms.enabled");
        if (systemFormsEnabled != null && systemFormsEnabled) {
            tagTypeForms.setVisibility(View.VISIBLE);
        }

        tagRoleDoing = binding.filtersLayout.getRoot().findViewById(R.id.tagRoleDoing);
        tagRoleDoing.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagRoleDoing(isChecked));

        tagRoleAssigned = binding.filtersLayout.getRoot().findViewById(R.id.tagRoleAssigned);
        tagRoleAssigned.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagRoleAssigned(isChecked));

        tagRoleWatching = binding.filtersLayout.getRoot().findViewById(R.id.tagRoleWatching);
        tagRoleWatching.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagRoleWatching(isChecked));

        tagUrgent = binding.filtersLayout.getRoot().findViewById(R.id.tagUrgent);
        tagUrgent.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setTagUrgent(isChecked));

        tagExecutor = binding.filtersLayout.getRoot().findViewById(R.id.tagExecutorGroup);
        // Maps each radio id to an executor level. The store button maps to SHOP, and an id with
        // no case is ignored.
        tagExecutor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tagExecutorCompany: {
                        presenter.setTagExecutorLevel(ExecutorLevel.COMPANY);
                        break;
                    }
                    case R.id.tagExecutorDivision: {
                        presenter.setTagExecutorLevel(ExecutorLevel.DIVISION);
                        break;
                    }
                    case R.id.tagExecutorNotMatter: {
                        presenter.setTagExecutorLevel(ExecutorLevel.NOT_MATTER);
                        break;
                    }
                    case R.id.tagExecutorRegion: {
                        presenter.setTagExecutorLevel(ExecutorLevel.REGION);
                        break;
                    }
                    case R.id.tagExecutorStore: {
                        presenter.setTagExecutorLevel(ExecutorLevel.SHOP);
                        break;
                    }
                }
            }
        });

        fromBtn = binding.filtersLayout.getRoot().findViewById(R.id.dateFrom);
        // Example: "to" is the 5th and "from" is set to the 10th. "From" is after "to", so a
        // snackbar shows and "from" is cleared. Equal dates pass because after() is strict.
        fromBtn.setOnSetDateListener(date -> {
            if (toBtn.getDate() != null) {
                if (fromBtn.getDate().after(toBtn.getDate())) {
                    EventBus.getDefault().post(new ShowSnack(R.string.date_error));
                    fromBtn.setDate(null);
                }
            }
        });
        toBtn = binding.filtersLayout.getRoot().findViewById(R.id.dateTo);
        // Mirror of the check above. A "to" date before an existing "from" date is cleared; an
        // unset "from" accepts any "to".
        toBtn.setOnSetDateListener(date -> {
            if (fromBtn.getDate() != null) {
                if (toBtn.getDate().before(fromBtn.getDate())) {
                    EventBus.getDefault().post(new ShowSnack(R.string.date_error));
                    toBtn.setDate(null);
                }
            }
        });
        etExecutor = binding.filtersLayout.getRoot().findViewById(R.id.etExecutor);
        etAuthor = binding.filtersLayout.getRoot().findViewById(R.id.etAuthor);
        etObserver = binding.filtersLayout.getRoot().findViewById(R.id.etObserver);

        // Only the presenter is reset here. Whether the widgets follow depends on the presenter
        // calling setFilterView or resetFilterDate.
        binding.filtersLayout.getRoot().findViewById(R.id.resetFilters).setOnClickListener(v -> presenter.resetFilters());

        // Apply only collapses the panel. The collapse is what sends the dates and search texts to
        // the presenter and reloads the list.
        binding.filtersLayout.getRoot().findViewById(R.id.applyFilters).setOnClickListener(v -> expandCollapseFilters(false));
        // Opens the parent-task filter screen in the nest container on the back stack. On return,
        // onCreateView reuses the binding and reattaches the presenter.
        binding.filtersLayout.getRoot().findViewById(R.id.moreFilters).setOnClickListener(v ->
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.nest, FilterParentTaskFragment.getInstance(isExemplarsMode))
                        .addToBackStack(null)
                        .commit());

        setFilterView();
    }

    @Override
    public void setFilterView() {
        tagNew.setChecked(presenter.getTagNew());
        tagClosed.setChecked(presenter.getTagClosed());
        tagInProgress.setChecked(presenter.getTagInProgress());
        tagMissed.setChecked(presenter.getTagMissed());

        tagRoleAssigned.setChecked(presenter.getTagRoleAssigned());
        tagRoleDoing.setChecked(presenter.getTagRoleDoing());
        tagRoleWatching.setChecked(presenter.getTagRoleWatching());

        tagTypeCommon.setChecked(presenter.getTagTypeCommon());
        tagTypeForms.setChecked(presenter.getTagTypeForms());
        tagTypePricePrint.setChecked(presenter.getTagTypePricePrint());
        tagTypePhoto.setChecked(presenter.getTagTypePhoto());
        tagTypeRecountOfGoods.setChecked(presenter.getTagTypeRecountOfGoods());
        tagTypeUnsoldGoods.setChecked(presenter.getTagTypeUnsoldGoods());
        tagTypeEquipment.setChecked(presenter.getTagTypeEquipment());
        tagTypeMetersData.setChecked(presenter.getTagTypeMetersData());

        tagUrgent.setChecked(presenter.getTagUrgent());

        // Checking one button also unchecks the others in the RadioGroup and fires the group
        // listener with that id, which sets the same level in the presenter again.
        switch (presenter.getTagExecutorLevel()) {
            case COMPANY:
                RadioButton tagCompany = tagExecutor.findViewById(R.id.tagExecutorCompany);
                tagCompany.setChecked(true);
                break;
            case DIVISION:
                RadioButton tagDivision = tagExecutor.findViewById(R.id.tagExecutorDivision);
                tagDivision.setChecked(true);
                break;
            case REGION:
                RadioButton tagRegion = tagExecutor.findViewById(R.id.tagExecutorRegion);
                tagRegion.setChecked(true);
                break;
            case SHOP:
                RadioButton tagShop = tagExecutor.findViewById(R.id.tagExecutorStore);
                tagShop.setChecked(true);
                break;
            case NOT_MATTER:
                RadioButton tagNone = tagExecutor.findViewById(R.id.tagExecutorNotMatter);
                tagNone.setChecked(true);
                break;
        }

        etExecutor.setText(presenter.getSearchByExecutor());
        etAuthor.setText(presenter.getSearchByAuthor());
        etObserver.setText(presenter.getSearchByObserver());
    }

    /**
     * Used in exemplars mode. It hides the type and role sections with their titles, but only the
     * common, photo and forms type boxes; the other type boxes keep their layout visibility.
     */
    private void goneTypeTags() {
        binding.filtersLayout.getRoot().findViewById(R.id.tagTypeTitle).setVisibility(View.GONE);
        tagTypeCommon.setVisibility(View.GONE);
        tagTypePhoto.setVisibility(View.GONE);
        tagTypeForms.setVisibility(View.GONE);

        binding.filtersLayout.getRoot().findViewById(R.id.tagRoleTitle).setVisibility(View.GONE);
        tagRoleDoing.setVisibility(View.GONE);
        tagRoleAssigned.setVisibility(View.GONE);
        tagRoleWatching.setVisibility(View.GONE);
    }

    @Override
    public void resetFilterDate() {
        fromBtn.setDate(null);
        toBtn.setDate(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.getUpdateManualTaskEvent().observe(getViewLifecycleOwner(), new EventObserver<>(position -> {
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }

            // requireContext is evaluated before the null checks, so this expects the fragment to
            // be attached when the event is delivered.
            if (!ManualTaskSyncWorker.isWorkInProgress(requireContext()) && getContext() != null && getActivity() != null) {
                progress.show(getActivity());
                ManualTaskSyncWorker.startWorker(getContext());
                syncIndicatorUpdate();
            }

            return Unit.INSTANCE;
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_METERS_DATA:
                needUpdateManualTask = MetersDataFragment.getResult(data);
                break;
            case REQUEST_CODE_PRICE_PRINT:
                if (data != null) {
                    PricePrintFromManualTask result = PricePrintingActivity.getResult(data);
                    if (result != null) {
                        presenter.updateManualTask(result.executableTaskId, result.parentTaskId);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_filters_search, menu);
        this.menu = menu;

        filter = menu.findItem(R.id.actionGoFilters);
        // The title comes from LocalizationUtil rather than the menu resource, so it follows the
        // app's own language setting.
        filter.setTitle(LocalizationUtil.getLocalizedString(R.string.action_go_filters));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                goBack();
                return true;
            case R.id.actionGoFilters: {
                // Toggles the filters panel by its current visibility. The item is disabled during
                // the animation, so a second tap can't start the opposite animation halfway.
                if (binding.filtersLayout.getRoot().getVisibility() == View.GONE) {
                    expandCollapseFilters(true);
                } else {
                    expandCollapseFilters(false);
                }
                return true;
            }
            case R.id.actionSync: {
                // Ignored while a sync worker is already running, so taps don't queue a second
                // sync.
                if (!ManualTaskSyncWorker.isWorkInProgress(getContext())) {
                    progress.show(getActivity());
                    ManualTaskSyncWorker.startWorker(getContext());
                    syncIndicatorUpdate();
                }

                return true;
            }
            case R.id.actionSearchTask: {

                // The search listeners are attached only when the item is selected, so searchView
                // stays null until then.
                MenuItem searchItem = this.menu.findItem(R.id.actionSearchTask);
                searchView = (SearchView) searchItem.getActionView();

                searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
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
                        presenter.resetSearchQuery();
                        presenter.initData();
                        return true;
                    }
                });

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        presenter.submitQueryText(query);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return true;
                    }
                });

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void clearSearchViewFocus() {
        searchView.clearFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isExemplarsMode) {
            callback.setTitle(LocalizationUtil.getLocalizedString(R.string.mt_exemplars_title, getTemplateTaskId()));
        } else {
            callback.setTitle(R.string.tasks);
        }

        hideKeyboard();

        if (isFabShown) {
            callback.showFab();
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        KeyboardUtil.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onDestroy();
    }

    // Expand/Collapse
    private void expandCollapseFilters(boolean isExpand) {

        if (isExpand) {
            AnimationUtils.alphaAnimation(DURATION, 0.7f, binding.shadowView, new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // While the fade runs, the shadow swallows every touch so nothing behind it is
                    // tapped. Once the fade ends, a tap on the shadow collapses the panel if it is
                    // still open.
                    binding.shadowView.setOnTouchListener((v, event) -> true);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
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
            });

            AnimationUtils.expandAnimation(DURATION, binding.filtersLayout.getRoot(), this);
        } else {
            // Removing the shadow's touch listener lets touches reach the list again while the
            // shadow fades out.
            binding.shadowView.setOnTouchListener(null);

            // A date is sent only when its button reports a change, and only then is the filter
            // marked applied. Example: only "to" changed, so setToDate runs, setFromDate is
            // skipped and setApplied(true) is called.
            if (fromBtn.dateIsChanged() || toBtn.dateIsChanged()) {
                if (fromBtn.dateIsChanged()) {
                    presenter.setFromDate(fromBtn.getDate());
                }
                if (toBtn.dateIsChanged()) {
                    presenter.setToDate(toBtn.getDate());
                }

                presenter.setApplied(true);
            }

            // The search texts are sent on every collapse, even when empty, so clearing a field
            // removes that search.
            presenter.setSearchByExecutor(etExecutor.getText().toString());
            presenter.setSearchByAuthor(etAuthor.getText().toString());
            presenter.setSearchByObserver(etObserver.getText().toString());

            presenter.initData();

            AnimationUtils.alphaAnimation(DURATION, 0f, binding.shadowView, null);
            AnimationUtils.collapseAnimation(DURATION, binding.filtersLayout.getRoot(), this);
        }
    }

    /**
     * Applies the edited comment to the row, then removes the sticky event so it isn't delivered
     * again when the fragment registers again.
     */
    public void onEvent(UpdateCommentEvent event) {
        presenter.updateComment(event.getPosition(), event.getNewComment());
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Shows a plain warning dialog with only an OK button; the event carries no data.
     */
    public void onEvent(WarningSapNotAcceptDataEvent event) {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.attention)
                .content(R.string.sap_not_accept_data)
                .positiveText(R.string.word_ok)
                .show();
    }

    @Override
    public void showProgress() {
        Logger.l("data updating)");
        if (progress != null) {
            progress.show(getContext());
        }
        if (adapter != null) {
            adapter.removeScrollListener();
        }
        hideKeyboard();
    }

    /**
     * Shows or hides the shared progress indicator based on the event's flag; both branches do
     * nothing while progress is null.
     */
    public void onEvent(ShowProgress event) {
        if (event.getShowProgress()) {
            if (progress != null) {
                progress.show(getContext());
            }
        } else {
            if (progress != null) {
                progress.hide();
            }
        }
    }

    @Override
    public void initData(String searchByExecName, String searchByCreateName, String searchByObserverName) {
        if (presenter.getData().isEmpty()) {
            binding.list.setVisibility(View.GONE);
            binding.emptyMessage.setVisibility(View.VISIBLE);
        } else {
            binding.list.setLayoutManager(new WrappedLinearLayoutManager(binding.list.getContext()));
            binding.list.setVisibility(View.VISIBLE);
            binding.emptyMessage.setVisibility(View.GONE);

            // Cast to ArrayList, so the presenter's data must be an ArrayList.
            adapter = new ManualTaskAdapter((ArrayList<ManualTaskViewModel>) presenter.getData(), null, binding.list);
            binding.list.setAdapter(adapter);
            // Each non-empty load adds this listener, which hides the FAB when scrolling down and
            // shows it when scrolling up, but only for users with create rights.
            binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (haveCreateTaskRights) {
                        if (dy > 0) {
                            callback.hideFab();
                            isFabShown = false;
                        } else if (dy < 0) {
                            callback.showFab();
                            isFabShown = true;
                        }
                    }
                }
            });
        }

        // Progress is hidden only when no sync worker is running, so during a sync the indicator
        // stays until TasksLoaded hides it.
        if (progress != null && !ManualTaskSyncWorker.isWorkInProgress(getContext())) {
            progress.hide();
        }

        Logger.l("data updated)");
    }

    /**
     * Resets the filters first, then lets the presenter find the target task, then reloads so the
     * list reflects both.
     */
    public void goToTargetTask(long targetTaskId) {
        presenter.resetFilters();
        presenter.goToTargetTask(targetTaskId);
        presenter.initData();
    }

    public void updateComment(int position, String comment) {
        presenter.updateComment(position, comment);
    }

    /**
     * Does nothing in exemplars mode, where the FAB and role filters are not used. Otherwise sets
     * the FAB from the create-task right and shows each role box only for its right: createTask
     * for assigned, executeTask for doing, observeTasks for watching.
     */
    private void actualizeUiDueRights() {
        if (isExemplarsMode) {
            return;
        }

        haveCreateTaskRights = RightRepo.INSTANCE.shouldShowCreateTaskFab();
        isFabShown = haveCreateTaskRights;
        if (haveCreateTaskRights) {
            callback.showFab();
        } else {
            callback.hideFab();
        }

        tagRoles.clear();

        if (RightRepo.INSTANCE.getRightValueByKey("createTask")) {
            tagRoleAssigned.setVisibility(View.VISIBLE);
        } else {
            tagRoleAssigned.setVisibility(View.GONE);
        }

        if (RightRepo.INSTANCE.getRightValueByKey("executeTask")) {
            tagRoleDoing.setVisibility(View.VISIBLE);
        } else {
            tagRoleDoing.setVisibility(View.GONE);
        }

        if (RightRepo.INSTANCE.getRightValueByKey("observeTasks")) {
            tagRoleWatching.setVisibility(View.VISIBLE);
        } else {
            tagRoleWatching.setVisibility(View.GONE);
        }
    }

    /**
     * Photo file of the camera capture in progress. createImageFile sets it just before launch,
     * and the result callback reads it.
     */
    private File mCurrentPhotoPath = null;

    /**
     * Asks PhotoUtil for a new photo file and remembers it for the camera result, since the
     * TakePicture result only says whether something was saved.
     */
    private File createImageFile() throws IOException {
        final PhotoUtil.GeneratedPhotoModel model = PhotoUtil.generatedPhoto(getContext());
        mCurrentPhotoPath = model.file;
        return model.file;
    }

    /**
     * Registered as a field initializer, which the Activity Result API requires before the
     * fragment reaches CREATED. When the camera reports a saved photo, that one file is uploaded
     * to childTaskToAttachFile as an image, and progress shows until TaskDbChanged.
     */
    private final ActivityResultLauncher<Uri> takePictureLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(),
        saved -> {
            if (saved && mCurrentPhotoPath != null) {
                final File file = mCurrentPhotoPath;
                Log.d("File", "isExists: " + file.exists());
                List<File> files = new ArrayList<>();
                files.add(file);
                SendChildTaskAttachmentWorker.startWorker(requireContext(), files, childTaskToAttachFile,
                        MTGalleryItemModel.TYPE_IMAGE, true);
                progress.show(getContext());
            }
        });

    private void dispatchTakePictureIntent() {
        // Runs the capture only after the inherited camera permission check lets it through. An
        // IOException while creating the file is shown as a long toast and no camera starts.
        checkCameraPermission(() -> {
            try {
                File photoFile = createImageFile();
                if (photoFile != null) {
                    // The camera app receives a URI from FileUtil rather than a raw file path, and
                    // writes the photo to it.
                    final Uri photoUri = FileUtil.getUriFromFile(getContext(), photoFile);

                    takePictureLauncher.launch(photoUri);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
            }

            return null;

        });
    }

    /**
     * Custom contract: the input is the child task id, passed to the picker's start intent. The
     * output is the list of chosen paths from the "all_path" extra, each parsed into a Uri, or
     * null on cancel or when there is no intent.
     */
    private final ActivityResultLauncher<Long> galleryLauncher = registerForActivityResult(new ActivityResultContract<Long, List<Uri>>() {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Long childTaskId) {
            return PickerGalleryActivity.getStartIntent(getActivity(), childTaskId);
        }

        @Override
        public List<Uri> parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                final String[] stringArrayExtra = intent.getStringArrayExtra("all_path");

                List<Uri> uris = new ArrayList<>();
                for (String s : stringArrayExtra) {
                    uris.add(Uri.parse(s));
                }

                return uris;
            }

            return null;
        }
    }, uris -> {
        // Only a non-empty selection starts an upload, as images for childTaskToAttachFile;
        // progress shows until TaskDbChanged.
        if (uris != null && uris.size() != 0) {
            SendChildTaskAttachmentWorker.startWorker(requireContext(), uris,
                    childTaskToAttachFile, MTGalleryItemModel.TYPE_IMAGE);
            progress.show(getContext());
        }
    });

    private final ActivityResultLauncher<String> selectFileLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(),
        list -> {
            if (list != null && list.size() != 0) {
                SendChildTaskAttachmentWorker.startWorker(requireContext(), list,
                        childTaskToAttachFile, MTGalleryItemModel.TYPE_FILE);
                progress.show(getContext());
            }
        });

    /**
     * Records which row and child task the gallery is for, so that TaskDbChanged can refresh that
     * row later, then reposts the request as GoToAttachmentsGallery.
     */
    public void onEventMainThread(AttachmentsGalleryEvent event) {
        parentOfAttachableTaskItemId = event.getParentTaskId();
        positionOfAttachableTaskItem = event.getPosition();
        childTaskToAttachFile = event.getId();

        EventBus.getDefault().post(new GoToAttachmentsGallery(event.getMode(), event.getId()));
    }

    /**
     * Hides progress on every database change. The row refresh happens only when an attachment
     * target is pending, which means position and parent id are both 0 or more.
     */
    public void onEventMainThread(TaskDbChanged event) {
        progress.hide();

        if (positionOfAttachableTaskItem < 0 || parentOfAttachableTaskItemId < 0) {
            return;
        }

        List<ManualTaskViewModel> data = presenter.getData();
        // Example: position 3, parent 10, child 55. Row 3 is replaced by TaskDb's model for parent
        // 10 and child 55, then row 3 is redrawn and the three fields go back to -1.
        data.set(positionOfAttachableTaskItem,
                TaskDb.getInstance().getManualWithExecutableTask(parentOfAttachableTaskItemId, childTaskToAttachFile));

        adapter.notifyItemChanged(positionOfAttachableTaskItem);

        childTaskToAttachFile = -1;
        parentOfAttachableTaskItemId = -1;
        positionOfAttachableTaskItem = -1;

        // Removed only after a pending target was handled; the early return above leaves the
        // sticky event in place.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onEvent(FabClick e) {
        if (!AppSettings.getInstance().isSyncProgress()) {
            EventBus.getDefault().post(new GoToCreateTask());
            Logger.l("manual Tasks should show create screen");
        } else {
            EventBus.getDefault().post(new ShowSnack(R.string.message_wait_sync));
        }
    }

    /**
     * On success the list reloads and the rights-based UI is updated, because a sync may change
     * rights. Progress hides and isNewTaskLoaded is set even on failure, so the scheduled sync
     * isn't started again by onCreateView.
     */
    public void onEventMainThread(TasksLoaded event) {

        if (event.success) {
            presenter.initData();
            actualizeUiDueRights();
        }

        isNewTaskLoaded = true;
        progress.hide();
    }

    /**
     * Stores the attachment target and opens the picker dialog. A gallery-prohibited task gets
     * NO_GALLERY mode, which leaves only the camera and file choices.
     */
    public void onEvent(AddExecutorAttachEvent e) {
        childTaskToAttachFile = e.childTaskId;
        positionOfAttachableTaskItem = e.position;
        parentOfAttachableTaskItemId = e.parentTaskId;

        isPhotoReport = e.isPhotoReport;

        StyledAttachmentsDialog attachmentsDialog = new StyledAttachmentsDialog(requireContext(), e.isGalleryProhibited ? AttachmentMode.NO_GALLERY : AttachmentMode.ALL) {
            @Override
            public void buttonCameraClicked() {
                dispatchTakePictureIntent();
            }

            @Override
            public void buttonGalleryClicked() {
                // The child id passed here is handed to the gallery contract's createIntent, which
                // builds the picker for that task.
                galleryLauncher.launch(childTaskToAttachFile);
            }

            @Override
            public void buttonFileClicked() {
                selectFileLauncher.launch("*/*");
            }
        };
        attachmentsDialog.getDialog().show();
    }

    /**
     * Replaces the nest container with the recount screen on the back stack, under its TAG. The
     * FAB is hidden even when the activity is null.
     */
    private void openRecountTask(long shopId, long responseId, boolean isManualRecountTask,
                                 boolean isTaskClosed) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RecountGoodsFragment recountFragment =
                    RecountGoodsFragment.newInstance(shopId, responseId, isManualRecountTask,
                            isTaskClosed);
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nest, recountFragment)
                    .addToBackStack(RecountGoodsFragment.TAG)
                    .commit();
        }

        callback.hideFab();
    }

    /**
     * Opens the unsold goods screen in the nest container. readOnly and online go straight to the
     * screen's factory.
     */
    private void openUnsoldGoods(long shopId, long responseId, long manualTaskId, boolean readOnly, boolean online) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            UnsoldGoodsFragment unsoldGoodsFragment =
                    UnsoldGoodsFragment.newInstance(shopId, responseId, manualTaskId, readOnly, online);
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nest, unsoldGoodsFragment)
                    .addToBackStack(UnsoldGoodsFragment.TAG)
                    .commit();
        }

        callback.hideFab();
    }

    /**
     * Same pattern as openUnsoldGoods, for the equipment screen.
     */
    private void openEquipmentsTask(long shopId, long responseId, long manualTaskId, boolean readOnly, boolean online) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            EquipmentsFragment equipmentsFragment =
                    EquipmentsFragment.newInstance(shopId, responseId, manualTaskId, readOnly, online);
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nest, equipmentsFragment)
                    .addToBackStack(EquipmentsFragment.TAG)
                    .commit();
        }

        callback.hideFab();
    }

    /**
     * Passes this fragment with REQUEST_CODE_METERS_DATA, so the result arrives in
     * onActivityResult. StartManualTask callers pass the parent task id as serverId and the
     * executable task id as versionId.
     */
    private void openMetersData(long shopId, long serverId, long versionId, boolean isTaskClosed) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MetersDataFragment metersDataFragment =
                    MetersDataFragment.newInstance(shopId, serverId, versionId,
                            MetersDataViewModel.OpenTaskType.Companion.getType(isTaskClosed, false),
                            new Pair<>(this, REQUEST_CODE_METERS_DATA)
                    );
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nest, metersDataFragment)
                    .addToBackStack(MetersDataFragment.TAG)
                    .commit();
        }

        callback.hideFab();
    }

    /**
     * Price printing is a separate activity started for a result. Its result goes to
     * presenter.updateManualTask in onActivityResult.
     */
    private void openPricePrinting(long executableTaskId, long parentTaskId) {
        startActivityForResult(PricePrintingActivity.getIntent(requireContext(),
                new PricePrintFromManualTask(executableTaskId, parentTaskId)), REQUEST_CODE_PRICE_PRINT);
    }

    /**
     * Finds the first row whose child task id equals the event's response id, closes it in its
     * model and starts a single-task sync for that row's server id. Rows after the first match are
     * not checked.
     */
    public void onEventMainThread(NeedSyncTaskEvent event) {
        if (event == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        for (ManualTaskViewModel manualTaskViewModel : presenter.getData()) {
            if (event.getResponseId() == manualTaskViewModel.childTaskId.longValue()) {
                long taskId = manualTaskViewModel.serverId.intValue();
                manualTaskViewModel.closeTask();

                ManualTaskSingleSyncWorker.Companion.startWorker(requireContext(), taskId);
                break;
            }
        }
    }

    /**
     * Positions at or past the end of the list are ignored, and the sticky event is then left in
     * place. Otherwise the row's state is set and the row is redrawn.
     */
    public void onEventMainThread(ChangeTaskStatusEvent event) {
        if (event == null || presenter.getData().size() <= event.getPosition()) {
            return;
        }
        presenter.getData().get(event.getPosition()).setTaskState(event.getStatus());
        adapter.notifyItemChanged(event.getPosition());
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEvent(ShowRecountGoods event) {
        openRecountTask(event.getShopId(), event.getResponseId(), event.isManualRecountTask(),
                event.isTaskClosed());
    }

    public void onEvent(ShowUnsoldGoods event) {
        openUnsoldGoods(event.getShopId(), event.getResponseId(), event.getManualTaskId(),
                event.getReadOnly(), event.getOnline());
    }

    public void onEvent(ShowEquipments event) {
        openEquipmentsTask(event.getShopId(), event.getResponseId(), event.getManualTaskId(),
                event.getReadOnly(), event.getOnline());
    }

    public void onEvent(ShowMetersDataEvent event) {
        openMetersData(event.getShopId(), event.getServerId(), event.getResponseId(),
                event.isTaskClosed());
    }

    /**
     * Tasks already IN_PROGRESS of the recount, unsold goods, equipment, meter or price-print
     * types open their screen directly, without a server call. Every other case asks the server to
     * start the task first, then saves the reply, refreshes the row and opens the type's screen.
     */
    public void onEvent(final StartManualTask event) {
        if (event.taskState == TaskState.IN_PROGRESS &&
                (event.taskTypeE == TaskTypeE.MANUAL_RECOUNT || event.taskTypeE == TaskTypeE.AUTO_RECOUNT)) {
            openRecountTask(event.shopId, event.executableTaskId, event.taskTypeE == TaskTypeE.MANUAL_RECOUNT, false);
            return;
        } else if (event.taskState == TaskState.IN_PROGRESS && event.taskTypeE == TaskTypeE.UNSOLD_GOODS) {
            openUnsoldGoods(event.shopId, event.executableTaskId, event.parentTaskId, false, false);
            return;
        } else if (event.taskState == TaskState.IN_PROGRESS && event.taskTypeE == TaskTypeE.EQUIPMENT) {
            openEquipmentsTask(event.shopId, event.executableTaskId, event.parentTaskId, false, false);
            return;
        } else if (event.taskState == TaskState.IN_PROGRESS && event.taskTypeE == TaskTypeE.METER) {
            openMetersData(event.shopId, event.parentTaskId, event.executableTaskId, false);
            return;
        } else if (event.taskState == TaskState.IN_PROGRESS && event.taskTypeE == TaskTypeE.PRINT_PRICE_TAGS) {
            openPricePrinting(event.executableTaskId, event.parentTaskId);
            return;
        }

        if (getActivity() != null) {
            progress.show(getActivity());
        }

        // Progress shown above is hidden in every branch of both callbacks.
        WrsNet.getSession().startExecutableTask(event.executableTaskId, event.body, new Callback<ExecutableTask>() {

            @Override
            public void success(ExecutableTask executableTask, Response response) {
                // Only HTTP 200 with a task body counts as success; any other reply just hides
                // progress and changes nothing.
                if (response != null && response.getStatus() == 200 && executableTask != null) {
                    TaskDb.getInstance().updateExecutableTaskSingle(executableTask, event.parentTaskId, true);

                    progress.hide();

                    // The row refresh and the screen opening both need a position, so an event
                    // with a null position only saves the task to TaskDb. The screens open
                    // read-only when the event's state was CLOSED.
                    if (event.position != null) {
                        if (event.position < presenter.getData().size()) {
                            presenter.getData().set(event.position,
                                    TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                            adapter.notifyItemChanged(event.position);
                        }

                        if (event.taskTypeE == TaskTypeE.MANUAL_RECOUNT || event.taskTypeE == TaskTypeE.AUTO_RECOUNT) {
                            openRecountTask(event.shopId, event.executableTaskId, event.taskTypeE == TaskTypeE.MANUAL_RECOUNT, event.taskState == TaskState.CLOSED);
                        } else if (event.taskTypeE == TaskTypeE.UNSOLD_GOODS) {
                            openUnsoldGoods(event.shopId, event.executableTaskId, event.parentTaskId, event.taskState == TaskState.CLOSED, false);
                        } else if (event.taskTypeE == TaskTypeE.EQUIPMENT) {
                            openEquipmentsTask(event.shopId, event.executableTaskId, event.parentTaskId, event.taskState == TaskState.CLOSED, false);
                        } else if (event.taskTypeE == TaskTypeE.METER) {
                            openMetersData(event.shopId, event.parentTaskId, event.executableTaskId, event.taskState == TaskState.CLOSED);
                        } else if (event.taskTypeE == TaskTypeE.PRINT_PRICE_TAGS) {
                            openPricePrinting(event.executableTaskId, event.parentTaskId);
                        }
                    }
                } else {
                    progress.hide();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.l("starting tasks Failed");
                progress.hide();
                try {
                    int code = error.getResponse().getStatus();
                    Logger.l("error -> " + code);
                    if (code == 401) {
                        EventBus.getDefault().post(new ReauthRequired());
                    } else if (code == 400) {
                        if (!isDetached()) {
                            EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_start_error, event.showTaskId)));
                        }
                    } else if (code == 404) {
                        EventBus.getDefault().post(new ShowAlert(R.string.manual_task_start_error_no_id));
                    } else if (code == 409) {
                        Logger.l(error.getBody().toString());
                        Logger.l("updating executable task, error -> 409 Conflict");
                        // On 409 the error body is read as the server's current task, saved over
                        // the local copy, and the row is redrawn from TaskDb.
                        ExecutableTask executableTask = (ExecutableTask) error.getBodyAs(ExecutableTask.class);

                        TaskDb.getInstance().updateExecutableTaskSingle(executableTask, event.parentTaskId, true);

                        if (event.position != null && event.position < presenter.getData().size()) {
                            presenter.getData().set(event.position,
                                    TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                            adapter.notifyItemChanged(event.position);
                        }
                    } else {
                        // Offline path: the status change is queued with 0 as its last argument,
                        // the dates are written locally, a non-null comment is queued, and the row
                        // and an alert report that the start was queued.
                        TaskDb.getInstance().addChildStatusToQueue(event.executableTaskId,
                                event.parentTaskId, event.body.getVersion(), 0);
                        TaskDb.getInstance().updateStartOrCloseDate(event.executableTaskId, event.body.getStartDate(),
                                event.body.getFinishDate());
                        if (event.body.getComment() != null) {
                            TaskDb.getInstance().addChildCommentToQueue(event.executableTaskId, event.body.getVersion(),
                                    event.body.getComment());
                        }

                        if (event.position != null && event.position < presenter.getData().size()) {
                            presenter.getData().set(event.position,
                                    TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                            adapter.notifyItemChanged(event.position);
                        }

                        if (!isDetached()) {
                            EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_execute_to_queue, event.showTaskId)));
                        }

                    }
                } catch (Exception e) {
                    // Same offline steps as the last branch above, but the alert is posted without
                    // the isDetached check.
                    e.printStackTrace();

                    TaskDb.getInstance().addChildStatusToQueue(event.executableTaskId,
                            event.parentTaskId, event.body.getVersion(), 0);
                    TaskDb.getInstance().updateStartOrCloseDate(event.executableTaskId, event.body.getStartDate(),
                            event.body.getFinishDate());
                    if (event.body.getComment() != null) {
                        TaskDb.getInstance().addChildCommentToQueue(event.executableTaskId, event.body.getVersion(),
                                event.body.getComment());
                    }

                    if (event.position != null && event.position < presenter.getData().size()) {
                        presenter.getData().set(event.position,
                                TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
                        adapter.notifyItemChanged(event.position);
                    }

                    EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_execute_to_queue, event.showTaskId)));
                }
            }
        });
    }

    /**
     * Uses the event's position when that row still holds the same child id. Otherwise it looks
     * for a model equal to the freshly loaded one and replaces it there. If neither matches, the
     * list is left unchanged.
     */
    public void onEventMainThread(NeedUpdateData event) {
        ManualTaskViewModel child =
                TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.childTaskId);

        if (event.position < presenter.getData().size() && presenter.getData().get(event.position).childTaskId.longValue() == event.childTaskId) {
            presenter.getData().set(event.position, child);
            adapter.notifyItemChanged(event.position);
        } else if (presenter.getData().contains(child)) {
            int position = presenter.getData().indexOf(child);
            presenter.getData().set(position, child);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * The presenter sends the form answers. Its result comes back through successSendingAnswers or
     * onErrorWhileSendingAnswers.
     */
    public void onEvent(SendAnswersFormEvent event) {
        presenter.updateSendAnswersAndClose(event);
    }

    /**
     * Positions past the end are ignored. The snackbar shows only when the form was added to the
     * queue, and the actual-file-date flag is set only when the template has a last change date.
     */
    public void onEventMainThread(FormInQueueEvent event) {
        if (presenter.getData().size() <= event.getPosition()) {
            return;
        }
        ManualTaskViewModel viewModel = presenter.getData().get(event.getPosition());

        viewModel.setFormInQueue(event.getWasAddedInQueue());

        if (event.getWasAddedInQueue()) {
            EventBus.getDefault()
                    .post(new ShowSnack(LocalizationUtil.getLocalizedString(R.string.downloading_fc_added_in_queue, viewModel.getChildTaskId())));
        }
        if (event.getTemplateForm() != null) {
            viewModel.setTemplateForm(event.getTemplateForm());
            if (event.getTemplateForm().getLastChangeIntegrationFileDate() != null) {
                viewModel.setActualFileDate(true);
            }
        }

        adapter.notifyItemChanged(event.getPosition());
    }

    /**
     * Closes the task on the server. On success the queued status is removed, the reply is saved,
     * and either the row is refreshed or, when the reply carries a follow-up child task,
     * addChildTask stores it and refreshes the row once its children load.
     */
    public void onEvent(final CloseManualTask event) {
        WrsNet.getSession().closeExecutableTask(event.executableTaskId, event.body, new Callback<ExecutableTask>() {

            @Override
            public void success(ExecutableTask executableTask, Response response) {
                // As with starting, only HTTP 200 with a body counts; other replies only hide
                // progress.
                if (response != null && response.getStatus() == 200 && executableTask != null) {
                    TaskDb.getInstance().removeChildStatusFromQueue(event.executableTaskId);

                    TaskDb.getInstance().updateExecutableTaskSingle(executableTask, event.parentTaskId, true);

                    if (executableTask.getChildTask() == null) {
                        progress.hide();
                        updateTaskItem(event);
                    } else {
                        addChildTask(executableTask.getChildTask(), event);
                    }
                    // The closed response's task is synced again (NeedSyncTaskEvent would close it a
                    // second time).
                    ManualTaskSingleSyncWorker.Companion.startWorker(requireContext(), event.parentTaskId);
                    EventBus.getDefault().post(new OpenInAppReview());
                } else {
                    progress.hide();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.l("stopping tasks Failed");
                progress.hide();

                // Adds the URL and status to the logged exception when a response exists, and
                // stays empty otherwise.
                String extraInfo = error != null && error.getResponse() != null ? ". Response url = " + error.getResponse().getUrl() + ", status = " + error.getResponse().getStatus() : "";
                CrashlyticsWrapper.logException(new Exception("Failed while closing task = " + event.executableTaskId + ", login = " + AppSettings.getInstance().getLogin() + extraInfo, error));
                CrashlyticsWrapper.log("Sending body: " + event.body.toString());

                try {
                    // Codes as when starting, with two differences. On 409, recount tasks only get
                    // a dialog, while other types save the server's copy and rebuild the row. Any
                    // other code, or an error without a response, queues the close through
                    // addManualTaskInQueue.
                    int code = error.getResponse().getStatus();
                    Logger.l("error -> " + code);
                    if (code == 401) {
                        EventBus.getDefault().post(new ReauthRequired());
                    } else if (code == 400) {
                        if (!isDetached()) {
                            EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_execute_close_no_attachments, event.showTaskId)));
                        }
                    } else if (code == 404) {
                        EventBus.getDefault().post(new ShowAlert(R.string.manual_task_start_error_no_id));
                    } else if (code == 409) {
                        Logger.l(error.getBody().toString());
                        Logger.l("updating executable task, error -> 409 Conflict");
                        if (event.taskTypeE == TaskTypeE.MANUAL_RECOUNT || event.taskTypeE == TaskTypeE.AUTO_RECOUNT) {
                            showRecountResponseClosedDialog(getContext());
                        } else {
                            ExecutableTask executableTask =
                                    (ExecutableTask) error.getBodyAs(ExecutableTask.class);

                            TaskDb.getInstance().updateExecutableTaskSingle(executableTask,
                                    event.parentTaskId, true);
                            CrashlyticsWrapper.log("Error body: " + executableTask.toString());

                            if (event.position != null && event.position < presenter.getData()
                                    .size()) {
                                // Removing and inserting at the same index swaps the row model,
                                // and notifyItemChanged then redraws it.
                                presenter.getData().remove(event.position.intValue());
                                presenter.getData().add(event.position, TaskDb.getInstance()
                                        .getManualWithExecutableTask(event.parentTaskId,
                                                event.executableTaskId));
                                adapter.notifyItemChanged(event.position);
                            }
                        }
                    } else {
                        addManualTaskInQueue(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    addManualTaskInQueue(event);
                }
            }
        });
    }

    /**
     * Plain notice with one OK button, shown instead of storing the server copy when a recount
     * close gets 409.
     */
    private void showRecountResponseClosedDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.attention)
                .content(R.string.recount_response_closed)
                .positiveText(R.string.word_ok)
                .show();
    }

    /**
     * Queues the close with 1 as the status argument (starting uses 0), queues the comment, writes
     * the dates locally, tells the user that the close was queued, and reloads the row from
     * TaskDb.
     */
    private void addManualTaskInQueue(CloseManualTask event) {
        TaskDb.getInstance()
                .addChildStatusToQueue(event.executableTaskId, event.parentTaskId, event.body.getVersion(), 1);

        TaskDb.getInstance().addChildCommentToQueue(event.executableTaskId, event.body.getVersion(), event.body.getComment());

        TaskDb.getInstance().updateStartOrCloseDate(event.executableTaskId, event.body.getStartDate(), event.body.getFinishDate());

        if (!isDetached()) {
            EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.manual_task_execute_close_to_queue, event.showTaskId)));
        }

        if (event.position != null && event.position < presenter.getData().size()) {
            presenter.getData().set(event.position, TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));
            adapter.notifyItemChanged(event.position);
        }
    }

    /**
     * Replaces the row with TaskDb's current model for the event's parent and executable ids. A
     * null or out-of-range position is skipped, and the task is still saved.
     */
    private void updateTaskItem(CloseManualTask event) {
        if (event.position != null && event.position < presenter.getData().size()) {
            // replace the item with the updated one
            presenter.getData().set(event.position, TaskDb.getInstance().getManualWithExecutableTask(event.parentTaskId, event.executableTaskId));

            adapter.notifyItemChanged(event.position);
        }
    }

    /**
     * Any UpdateTask reloads the whole list through onTaskCreatedEvent.
     */
    public void onEvent(UpdateTask event) {
        onTaskCreatedEvent(event);
    }

    /**
     * Reloads the list, then removes the sticky event so the reload isn't repeated when the
     * fragment registers again.
     */
    private void onTaskCreatedEvent(final UpdateTask event) {
        presenter.initData();

        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Converts the follow-up task returned by a close into a list item, saves it with its parent
     * id and links the parent to it. It then fetches that child's executable tasks, and the row is
     * refreshed and progress hidden whether or not the fetch succeeds.
     */
    private void addChildTask(SimpleTask simpleTask, final CloseManualTask event) {
        final TaskListItem child = SimpleTaskConverter.convertToTaskListItem(simpleTask);
        child.setParentTaskId(event.parentTaskId);

        final TaskDb db = TaskDb.getInstance();
        db.updateSingleManualTask(child);

        db.updateChildLinkManualTask(event.parentTaskId, child.getId().intValue());

        WrsNet.getSession().getTaskChildrenSync(Long.valueOf(child.getId().intValue()), 1, 0, new Callback<ExecutableTaskListResponse>() {

            @Override
            public void success(ExecutableTaskListResponse executableTaskListResponse, Response response) {
                // A null list leaves the database as it is; the row refresh below still runs.
                if (executableTaskListResponse != null) {
                    db.updateExecutableTask(executableTaskListResponse.getTasks(),
                            child.getId().intValue(), executableTaskListResponse.getLast());
                }

                updateTaskItem(event);

                progress.hide();
            }

            @Override
            public void failure(RetrofitError error) {
                updateTaskItem(event);
                progress.hide();
            }
        });
    }

    /**
     * Lets the presenter apply the new deadline to the task, then removes the sticky event so it
     * is applied only once.
     */
    public void onEventMainThread(ChangeDeadlineTaskEvent event) {
        presenter.updateDeadlineDate(event.getNewDeadlineDate(), event.getTaskId());
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Opens the comment editor for one row. It hides the debug line and the FAB, scrolls the row
     * near the top, and sends the text on submit to updateComment. Typed text is also copied into
     * the row's own comment field while that row is on screen.
     */
    public void onEvent(OpenEditingComment event) {
        hideDebugLine();
        if (isFabShown) {
            callback.hideFab();
        }

        LinearLayoutManager manager = (LinearLayoutManager) binding.list.getLayoutManager();
        if (manager != null) {
            // An offset of 1 pixel places the row just below the list's top edge.
            manager.scrollToPositionWithOffset(event.getPosition(), 1);
        }
        binding.editCommentLayout.showEditComment(event.getTransitionText());

        binding.editCommentLayout.setSendCommentEvent(string -> {
            updateComment(event.getPosition(), string);
            return null;
        });

        // No holder is returned when the row isn't laid out, and then itemComment stays null and
        // typing isn't copied into the row.
        ManualTaskAdapter.BindingHolder holder = (ManualTaskAdapter.BindingHolder) binding.list.findViewHolderForAdapterPosition(
                event.getPosition());
        final LocalizedEditText itemComment =
                holder != null ? ((ItemManualTaskBinding) holder.getBinding()).editComment : null;

        binding.editCommentLayout.addTextChangeListener(s -> {
            if (itemComment != null) {
                itemComment.setText(s);
            }
            return null;
        });

        // The listener removes itself first, so one outside touch closes the editor once. It
        // returns false, so the touch still reaches the view underneath.
        binding.editCommentLayout.setOnTouchOutsideListener((view1, motionEvent) -> {
            binding.editCommentLayout.setOnTouchOutsideListener(null);
            hideEditComment();
            return false;
        });
    }

    /**
     * Gives the FAB back only if it was visible before editing began.
     */
    private void hideEditComment() {
        if (isFabShown) {
            callback.showFab();
        }
        binding.editCommentLayout.hideEditComment();
    }

    /**
     * Downloads the parent task's child list as an Excel file into the public Downloads folder and
     * offers to open it. Example: parent 42 is written as ExecutionStatusTask_42.xls. A non-200
     * reply, a missing body or headers, or a different MIME type ends without a file or with the
     * export error dialog.
     */
    public void onEventMainThread(final ExportToExcel event) {
        if (getActivity() != null) {
            progress.show(getActivity());
        }

        WrsNet.getSession().exportChildTasksToExcel(event.parentTaskId, "application/vnd.ms-excel",
                new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        // The second argument is the raw Retrofit response, whose status is
                        // checked; non-200 only hides progress.
                        if (response2 == null || response2.getStatus() != 200) {
                            progress.hide();
                            return;
                        }

                        if (response != null && response2.getBody() != null &&
                                response2.getHeaders() != null) {
                            String fileName =
                                    "ExecutionStatusTask_" + event.parentTaskId + ".xls";

                            boolean errorOccurred = false;
                            // Cleared before each export, so a failed export can't open the
                            // previous file through the success dialog.
                            uri = null;
                            try {
                                // Only an Excel MIME type is written; any other body counts as an
                                // error and no file is created.
                                if (response2.getBody().mimeType().contains("application/vnd.ms-excel")) {
                                    InputStream input = response2.getBody().in();

                                    final String dir =
                                            (Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_DOWNLOADS)).getCanonicalPath();

                                    File folder = new File(dir);

                                    uri = FileUtil.getUriFromFile(getContext(), folder.getAbsoluteFile());
                                    File file = new File(dir, fileName);
                                    excelUri = FileUtil.getUriFromFile(getContext(), file);

                                    Logger.l("dir -> " + dir);

                                    BufferedOutputStream out =
                                            new BufferedOutputStream(
                                                    new FileOutputStream(file));

                                    try {
                                        // Copies in 1024-byte chunks until read() returns -1. The
                                        // finally block closes both streams, even when a write
                                        // throws.
                                        byte[] buf = new byte[1024];
                                        int len;
                                        while (true) {
                                            len = input.read(buf);
                                            if (len == -1) {
                                                break;
                                            }
                                            out.write(buf, 0, len);
                                        }

                                        out.flush();
                                    } finally {
                                        input.close();
                                        out.close();
                                    }
                                } else {
                                    errorOccurred = true;
                                }
                            } catch (IOException e) {
                                errorOccurred = true;
                            }

                            // first hide default progress
                            progress.hide();

                            if (errorOccurred) {
                                DialogUtilKt.getSimpleNotificationDialogBuilder(requireContext(), R.string.task_export_error)
                                        .build()
                                        .show();
                            } else {
                                DialogUtilKt.getSimpleNotificationDialogBuilder(requireContext(), LocalizationUtil.getLocalizedString(R.string.task_export_success_open, fileName))
                                        .onPositive((dialog, which) -> {
                                            Intent openFile = null;
                                            // uri is set only after a successful copy, so the open
                                            // action is skipped when the file was not written.
                                            if (uri == null) {
                                                return;
                                            }

                                            openFile = new Intent(Intent.ACTION_VIEW);
                                            openFile.setDataAndType(excelUri, "application/vnd.ms-excel");
                                            // FLAG_GRANT_READ_URI_PERMISSION lets the viewer app
                                            // read the file through the content URI.
                                            openFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            try {
                                                if (!isDetached()) {
                                                    startActivity(openFile);
                                                }
                                            } catch (ActivityNotFoundException e) {
                                                dialog.dismiss();
                                                EventBus.getDefault().post(new ShowAlert(R.string.no_excel_reader));
                                            }

                                        })
                                        .negativeText(R.string.word_no)
                                        .onNegative((dialog, which) -> dialog.dismiss())
                                        .build()
                                        .show();
                            }
                        } else {
                            progress.hide();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!isDetached()) {
                            String message = LocalizationUtil.getLocalizedString(R.string.task_export_error);

                            if (error == null || error.getKind() == RetrofitError.Kind.NETWORK) {
                                message = LocalizationUtil.getLocalizedString(R.string.no_connection);
                            }
                            if (getActivity() != null) {
                                new MaterialDialog.Builder(getActivity())
                                        .content(message)
                                        .positiveText(LocalizationUtil.getLocalizedString(R.string.word_yes))
                                        .onPositive((dialog, which) -> dialog.dismiss())
                                        .build()
                                        .show();
                            }
                        }
                        progress.hide();
                    }
                });
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (filter != null) {
            filter.setEnabled(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (filter != null) {
            filter.setEnabled(false);
        }
    }

    @Override
    public void notifyItemInserted(int position) {
        if (adapter != null) {
            new Handler(Looper.getMainLooper()).post(() -> adapter.notifyItemInserted(position));

        }
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void setLoaded() {
        binding.list.post(() -> {
            if (adapter != null) {
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onErrorWhileSendingAnswers(CloseManualTask event) {
        progress.hide();
        if (event != null) {
            addManualTaskInQueue(event);
        } else {
            EventBus.getDefault().post(new ShowSnack(R.string.answers_not_sent));
        }
    }

    @Override
    public void successSendingAnswers(CloseManualTask data) {
        onEvent(data);
    }
}
