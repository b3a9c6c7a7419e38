/*
 * Runs the screen where a user fills in and submits a new manual task. The draft lives in the
 * singleton `CreateTaskHelper.INSTANCE`, which holds dates, deadline time, executors, shops,
 * goods, attachments and created task ids, so it outlives view rebuilds and activity results.
 * `onCreateView` restores the UI from that draft and from the fragment arguments. `onResume` wires
 * the listeners that depend on the task type. `createTask` validates the inputs, builds a
 * `TaskFormBody` and hands it with the helper to the presenter. The view callbacks and the
 * `AttachmentsUploaded` event report the outcome, and `onDetach` clears the draft unless the
 * activity is only changing configuration.
 */
package ru.privitro.wrs.manualTasks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import de.greenrobot.event.EventBus;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.model.EquipmentRequest;
import ru.privitro.wrs.core.net.model.User;
import ru.privitro.wrs.core.net.model.UserLevel;
import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.core.net.model.tasks.TaskFormBody;
import ru.privitro.wrs.core.net.model.tasks.TaskTemplate;
import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.event.FabClick;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentCreateManualTaskBinding;
import ru.privitro.wrs.manualTasks.attachments.MTGalleryItemModel;
import ru.privitro.wrs.manualTasks.attachments.SendTaskAttachmentsWorker;
import ru.privitro.wrs.manualTasks.event.AttachmentsUploaded;
import ru.privitro.wrs.manualTasks.event.GoToAttachmentsGallery;
import ru.privitro.wrs.manualTasks.event.SelectResponsible;
import ru.privitro.wrs.recountgoods.domain.model.Good;
import ru.privitro.wrs.recountgoods.ui.goodsSelect.GoodsSelectFragment;
import ru.privitro.wrs.reporting.domain.model.EquipmentSimple;
import ru.privitro.wrs.reporting.ui.loadEquipments.EquipmentInfoProvider;
import ru.privitro.wrs.reporting.ui.loadEquipments.LoadEquipmentsFragment;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.ui.ASyncFragment;
import ru.privitro.wrs.ui.AttachmentMode;
import ru.privitro.wrs.ui.photo.picker.PickerGalleryActivity;
import ru.privitro.wrs.ui.view.StyledAttachmentsDialog;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.GoneVisibleAnimator;
import ru.privitro.wrs.util.PhotoUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

import static ru.privitro.wrs.util.localization.LocalizationUtil.getLocalizedPluralString;
import static ru.privitro.wrs.util.localization.LocalizationUtil.getLocalizedString;

public class CreateManualTaskFragment extends ASyncFragment implements CreateManualTaskView, View.OnClickListener {
    /**
     * Argument keys written by getInstance and read back by getTaskTemplate and getTargetDate.
     */
    public static final String taskTemplateExtra = "taskTemplateExtra";
    public static final String targetDateExtra = "targetDateExtra";
    /**
     * Request codes that onActivityResult uses to tell results apart; the goods code is also
     * handed to GoodsSelectFragment so its result comes back here.
     */
    public static final int REQUEST_CODE_CREATE_TASK_CAPTURE = 38;
    public static final int REQUEST_CODE_CREATE_TASK_PICTURE = 39;
    public static final int REQUEST_CODE_SELECTED_GOODS = 40;
    /**
     * Tag under which the child equipment fragment is added in onResume, and looked up again in
     * validateInputs and when the equipment type is unchecked.
     */
    public static final String loadEquipmentsTag = "loadEquipmentsTag";

    private CreateManualTaskPresenter presenter;

    /**
     * Always set to the shared singleton by initCtHelper; every draft value the form shows or
     * submits is read from and written to it, not to fields of this fragment.
     */
    private CreateTaskHelper ctHelper;

    private List<TemplateForm> templates;
    /**
     * Pending picker index, set by fillUiWithTemplate or onPause and applied once in onResume,
     * then reset to null so later resumes keep whatever the user picked.
     */
    private Integer selectedMinAttachmentsIndex = null;
    /**
     * Index into templates, updated by the spinner listener; createTask reads it only for the
     * FORMS type, and it stays 0 if the spinner never reports a selection.
     */
    private int selectedTemplatePosition = 0;

    /**
     * Path of the file created just before the camera is launched; onActivityResult reads it in
     * the capture branch, after the camera app has written to that file.
     */
    private String mCurrentPhotoPath = null;

    private DateUtil dateUtil;

    private DaysAdapter daysAdapter;

    private FragmentCreateManualTaskBinding binding;

    /**
     * Filled by validateInputs from the child equipment fragment and read by createTask right
     * after, so it holds the list as of the last submit attempt.
     */
    private List<EquipmentSimple> equipment = null;

    /**
     * Keeps the template from being applied again when the retained fragment rebuilds its view,
     * which would overwrite the user's edits with template values.
     */
    private boolean templateApplied = false;

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires. Each returned URI becomes a file attachment in the helper.
     * The attachments label is refreshed inside the loop, so it ends showing the total count; an
     * empty result changes nothing.
     */
    private final ActivityResultLauncher<String> pickFileLauncher = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(),
            uris -> {
                for (Uri uri : uris) {
                    ctHelper.addUri(MTGalleryItemModel.TYPE_FILE, uri.toString(), false, false);
                    GoneVisibleAnimator.visible(binding.openRL);
                    String prep = getLocalizedPluralString(R.plurals.plurals_file, ctHelper.getAttachesSize(), ctHelper.getAttachesSize());
                    binding.preparedAttachesTV.setText(prep);
                }
            });

    /**
     * The target date is always stored and the template only when non-null, so getTaskTemplate
     * returns null for an absent template and getTargetDate returns the given millis.
     */
    public static CreateManualTaskFragment getInstance(long targetDate, TaskTemplate template) {
        CreateManualTaskFragment fragment = new CreateManualTaskFragment();
        Bundle args = new Bundle();
        args.putLong(targetDateExtra, targetDate);
        if (template != null) {
            args.putSerializable(taskTemplateExtra, template);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps binding, presenter, adapter and pending values across
        // configuration changes; onCreateView and onDetach both depend on that.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is null only on the first view creation; later calls on the retained instance
        // reuse the same inflated views and the same presenter instead of making new ones.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_manual_task, container, false);
            presenter = new CreateManualTaskPresenter();
        }
        // The view is attached on every creation and detached again in onDestroyView, so the
        // presenter always points at the live fragment.
        presenter.onAttachView(this);
        // Without a host activity no view is built, and none of the setup below runs.
        if (getActivity() == null) {
            return null;
        }

        // The photo report option is only made visible when the presenter allows it;
        // fillUiWithTemplate relies on this having run first.
        if (presenter.canCreatePhotoTask()) {
            GoneVisibleAnimator.visible(binding.photoTypeRb);
        }

        // Must run before the date button label below, which reads the deadline day that
        // initCtHelper may have just put in the helper.
        initCtHelper();

        TaskTemplate template = getTaskTemplate();
        // The template is applied once per fragment instance, after the photo option's visibility
        // is settled, so a photo report template can check that option.
        if(template != null && !templateApplied) {
            templateApplied = true;
            Log.d("Valo", "template -> " + template.getId() + " : " + template.getDescription());
            fillUiWithTemplate(template);
        }

        dateUtil = new DateUtil();
        binding.dateCreationTV.setText(DateUtil.getStringDateWithoutTZ(System.currentTimeMillis(), "."));
        // A null property counts as disabled. With forms enabled, the spinner lists the active
        // templates in database order; with no templates, the forms option is hidden as if forms
        // were off.
        Boolean isFormsEnabled = SystemPropertyRepo.getBooleanProperty("forms.enabled");
        if (isFormsEnabled != null && isFormsEnabled) {
            templates = TaskDb.getInstance().getActiveTemplatesForm();
            if (templates != null && templates.size() > 0) {
                ArrayAdapter<String> arrayAdapter =
                        new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, getTemplateNames());
                binding.formTemplates.setAdapter(arrayAdapter);
                binding.formTemplates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selectedTemplatePosition = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                binding.formCollectionRb.setVisibility(View.GONE);
            }
        } else {
            binding.formCollectionRb.setVisibility(View.GONE);
        }
        // The date and time buttons show the deadline held in the helper, so a resumed draft shows
        // its earlier choice and not the defaults.
        binding.selectedDateBT.setText(DateUtil.getStringDate(ctHelper.getDates().get(R.id.selectedDateBT), "."));
        binding
                .selectedTimeBT
                .setText(
                        getTimeStringRepresentation(
                                ctHelper.getDeadLineHour(),
                                ctHelper.getDeadLineMinute()
                        )
                );
        // The minimum-attachments picker spans 0 to 25, which is why fillUiWithTemplate ignores
        // larger template values; the index set here can be replaced by the pending one in
        // onResume.
        binding.minAttachmentsNs.setValues(0, 25);
        binding.minAttachmentsNs.setSelectedIndex(0);

        // Company-level users do not get the self-assign switch. Checking it makes the current
        // user the only executor and shows the shop chooser. Unchecking it clears executors and
        // shops and resets the executors label to zero.
        if (AppSettings.getInstance().getLevel() != UserLevel.COMPANY) {
            binding.toMyselfBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    final User user = new User();
                    user.setId(AppSettings.getInstance().getUserId());
                    user.setLevel(AppSettings.getInstance().getLevel());
                    resetSelectedExecutors();
                    ctHelper.getSelectedExecutorIds().add(user);
                    binding.executorsSummaryBt.setVisibility(View.GONE);
                    binding.shopsChooser.setVisibility(View.VISIBLE);

                } else {
                    resetSelectedExecutors();
                    binding
                            .executorsSummaryBt
                            .setText(
                                    getLocalizedPluralString(
                                            R.plurals.executors_selected,
                                            0,
                                            0));
                    binding .shopsChooser .setVisibility(View.GONE);
                    binding.executorsSummaryBt.setVisibility(View.VISIBLE);
                }
            });
        } else {
            binding.toMyselfBtn.setVisibility(View.GONE);
        }
        // Count shown on the shops summary button, taken from the helper's selected shop ids.
        int selectedShops = ctHelper.getSelectedIds() != null ? ctHelper.getSelectedShopsIds().size() : 0;
        binding.responsibleSummaryBT.setText(getLocalizedPluralString(R.plurals.shops_selected, selectedShops, selectedShops));
        final List<Good> selectedGoods = ctHelper.getSelectedGoods();
        // The goods label is only replaced when the draft already has goods, so a fresh form keeps
        // the layout's text.
        if (!selectedGoods.isEmpty()) {
            binding.btnGoodsChoose.setText(getString(R.string.selected_goods, selectedGoods.size()));
        }
        // The periodic checkbox appears only when the property is explicitly false; null or true
        // hides it.
        Boolean repeatingTasksHideEnabled = SystemPropertyRepo.getBooleanProperty("tasks.periodic.hide");
        if (repeatingTasksHideEnabled != null && !repeatingTasksHideEnabled) {
            GoneVisibleAnimator.visible(binding.periodicalCb);
        } else {
            GoneVisibleAnimator.gone(binding.periodicalCb);
        }

        // Created once and kept by the retained instance, then attached again to each new
        // RecyclerView.
        if (daysAdapter == null) {
            daysAdapter = new DaysAdapter();
        }
        binding.monthDaysRv.setAdapter(daysAdapter);

        initUsers();
        initNumberPicker();

        initListeners();

        return binding.getRoot();
    }

    /**
     * Sets the default deadline day only when the draft has none. A positive target date from the
     * arguments is used as is; otherwise the default is now plus 86,400,000 ms, one day. For
     * example, a target of 0 gives this time tomorrow.
     */
    private void initCtHelper() {
        ctHelper = CreateTaskHelper.INSTANCE;
        if(ctHelper.getDates().get(R.id.selectedDateBT) == null) {
            long target = getTargetDate();
            if(target > 0L) {
                ctHelper.getDates().put(R.id.selectedDateBT, target);
            } else {
                ctHelper.getDates().put(R.id.selectedDateBT, System.currentTimeMillis() + 86400000L);
            }
        }
    }

    /**
     * Returns 0 when there are no arguments or the key is missing, which initCtHelper treats as no
     * target date.
     */
    private long getTargetDate() {
        if(getArguments() == null) {
            return 0L;
        }
        return getArguments().getLong(targetDateExtra, 0L);
    }

    private TaskTemplate getTaskTemplate() {
        if(getArguments() == null) {
            return null;
        }
        return (TaskTemplate) getArguments().getSerializable(taskTemplateExtra);
    }

    /**
     * Copies template values into the form. A type string that TaskTypeE.fromString does not map
     * leaves the type radios as they are. The minimum attachment count is stored as a pending
     * index for onResume rather than set on the picker, and values above 25 are dropped; a count
     * of 5 becomes index 5, which is value 5 since the range starts at 0. A null notification type
     * leaves the default, and any value not listed selects daily.
     */
    private void fillUiWithTemplate(TaskTemplate template) {
        // type
        if(template.getType() != null) {
            TaskTypeE type = TaskTypeE.fromString(template.getType());
            if(type != null) {
                switch (type) {
                    case FORMS:
                        binding.formCollectionRb.setChecked(true);
                        break;
                    case PHOTO_REPORT:
                        if(binding.photoTypeRb.getVisibility() == View.VISIBLE) {
                            binding.photoTypeRb.setChecked(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // name
        String name = template.getName();
        if(name != null) {
            binding.newTaskNameET.setText(name);
        }
        // description
        String description = template.getDescription();
        if(description != null) {
            binding.newTasDescriptionET.setText(description);
        }
        // min attachments count
        Integer minAttachments = template.getMinAttachCount();
        if (minAttachments != null && minAttachments <= 25) {
            selectedMinAttachmentsIndex = minAttachments;
        }
        // comment required
        binding.reqExCommentCb.setChecked(template.isCommentRequired());
        // send notification
        if(template.getNotifTypeE() != null) {
            switch (template.getNotifTypeE()) {
                case WEEKLY:
                    binding.weekly.setChecked(true);
                    break;
                case DEADLINE:
                    binding.lastDay.setChecked(true);
                    break;
                case DAY_BEFORE_DEADLINE:
                    binding.dayBefore.setChecked(true);
                    break;
                default:
                    binding.daily.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            progress.show(getActivity());
        } else {
            progress.hide();
        }
    }

    @Override
    public void showNoCreatingPermissionsDialog() {
        new MaterialDialog.Builder(requireActivity())
                .content(getLocalizedString(R.string.manual_tasks_no_permissions_create))
                .positiveText(getLocalizedString(R.string.word_yes))
                .onPositive((dialog, which) -> callback.goBack())
                .build()
                .show();
    }

    /**
     * Wires the controls whose behaviour does not depend on per-resume state; the type radios and
     * the local-time box are wired in onResume instead.
     */
    private void initListeners() {
        // Submit runs the full validation and build in createTask.
        binding.taskCreateBT.setOnClickListener(v -> createTask());

        binding.addAttachLL.setOnClickListener(v -> showAddAttachmentDialog());
        // The attachments row opens the gallery through the event bus instead of starting it
        // directly.
        binding.openRL.setOnClickListener((v) -> EventBus.getDefault().post(new GoToAttachmentsGallery(2, -1L)));
        binding.selectedDateBT.setOnClickListener(this);
        binding.selectedTimeBT.setOnClickListener(this::showTimePickerDialog);
        // A periodic task swaps the single deadline block for the period settings, and unchecking
        // swaps them back.
        binding.periodicalCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                GoneVisibleAnimator.visible(binding.periodSettingLl);
                GoneVisibleAnimator.gone(binding.deadlineLl);
            } else {
                GoneVisibleAnimator.gone(binding.periodSettingLl);
                GoneVisibleAnimator.visible(binding.deadlineLl);
            }
        });
        // The presenter is told of every change to the photo type option.
        binding.photoTypeRb.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setPhotoTypeRb(isChecked));

        // Sends the ids of the executors already chosen, so the chooser can preselect them, plus
        // whether the forms type is checked.
        binding.responsibleSummaryBT.setOnClickListener(v -> {
            final List<User> userList = ctHelper.getSelectedExecutorIds();
            final List<Integer> selectedIdsList = new ArrayList<>();
            for (User user : userList) {
                selectedIdsList.add(user.getId());
            }
            EventBus.getDefault().post(new SelectResponsible(true, selectedIdsList, binding.formCollectionRb.isChecked()));
        });
        // Replaces the nest container and adds the goods chooser to the back stack. This fragment
        // and the goods request code go in as the target, so the selection returns through
        // onActivityResult. Goods already in the draft are preselected.
        binding.btnGoodsChoose.setOnClickListener(view -> {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                final GoodsSelectFragment fragment = GoodsSelectFragment.newInstance(
                        this, REQUEST_CODE_SELECTED_GOODS, ctHelper.getSelectedGoods()
                );
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.nest, fragment)
                        .addToBackStack(GoodsSelectFragment.TAG)
                        .commit();
            }
        });

        binding.periodByDaysRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                GoneVisibleAnimator.visible(binding.daysLl);
            } else {
                GoneVisibleAnimator.gone(binding.daysLl);
            }
        });
        binding.periodicalStartBt.setOnClickListener(this);
        binding.periodicalEndBt.setOnClickListener(this);

        // The executors button opens the same chooser in its other mode, with no preselection and
        // no forms flag.
        binding.executorsSummaryBt.setOnClickListener(v ->
                EventBus.getDefault().post(new SelectResponsible(false, null, false)));
        // Showing the month-day strip also refreshes its arrow buttons, since their state depends
        // on what is visible.
        binding.periodMonthlyRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                GoneVisibleAnimator.visible(binding.monthDayLl);
                setNavButtonsVisibility();
            } else {
                GoneVisibleAnimator.gone(binding.monthDayLl);
            }
        });
        // Scrolls four items beyond the last visible one; for example, last visible 6 scrolls to
        // 10.
        binding.daysRightBt.setOnClickListener(v -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.monthDaysRv.getLayoutManager();
            int last = layoutManager.findLastVisibleItemPosition();
            binding.monthDaysRv.smoothScrollToPosition(last+4);
        });
        // Scrolls four items back, or to the start when the first visible position is 4 or less;
        // first visible 3 scrolls to 0, first visible 9 to 5.
        binding.daysLeftBt.setOnClickListener(v -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.monthDaysRv.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            if(first > 4) {
                binding.monthDaysRv.smoothScrollToPosition(first-4);
            } else {
                binding.monthDaysRv.smoothScrollToPosition(0);
            }
        });
        // After each change of scroll state the arrows are re-enabled or disabled to match the new
        // first and last visible positions.
        binding.monthDaysRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                setNavButtonsVisibility();
            }
        });

    }

    @Override
    public void onDestroyView() {
        // The presenter lets go of the view before the view is torn down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Offers camera, gallery and file sources. The camera path first asks for the permission, then
     * creates the target file and passes its URI as EXTRA_OUTPUT so the camera writes the photo
     * there. If the file cannot be created, the error is shown in a toast and the camera is not
     * started.
     */
    private void showAddAttachmentDialog() {
        new StyledAttachmentsDialog(requireContext(), AttachmentMode.ALL) {
            @Override
            public void buttonCameraClicked() {
                CreateManualTaskFragment.this.checkCameraPermission(() -> {
                    try {
                        File photoFile = CreateManualTaskFragment.this.createImageFile();
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                PhotoUtil.getSafelyUri(photoFile, CreateManualTaskFragment.this.getActivity()));
                        CreateManualTaskFragment.this.startActivityForResult(takePictureIntent, REQUEST_CODE_CREATE_TASK_CAPTURE);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(CreateManualTaskFragment.this.getContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                    return null;
                });
            }

            @Override
            public void buttonGalleryClicked() {
                // The gallery picker returns its chosen paths to onActivityResult under the
                // picture request code.
                CreateManualTaskFragment.this.startActivityForResult(
                        PickerGalleryActivity.getStartIntent(CreateManualTaskFragment.this.getActivity(), -1L),
                        REQUEST_CODE_CREATE_TASK_PICTURE);
            }

            @Override
            public void buttonFileClicked() {
                // Any MIME type may be picked; the results arrive in pickFileLauncher's callback.
                CreateManualTaskFragment.this.pickFileLauncher.launch("*/*");
            }
        }.getDialog().show();
    }

    /**
     * Lets the user pick several files under /mnt with no extension filter. A null or empty
     * selection is ignored; otherwise each path becomes a file attachment and the label shows the
     * new total.
     */
    private void showFilePickerDialog() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.MULTI_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.extensions = null;
        FilePickerDialog dialog = new FilePickerDialog(getActivity(), properties);
        dialog.setTitle(getLocalizedString(R.string.dialog_select_file_title));
        dialog.setDialogSelectionListener(files -> {
            if (files == null || files.length == 0) {
                return;
            }
            for (String path : files) {
                ctHelper.addUri(MTGalleryItemModel.TYPE_FILE, path, false, false);
                GoneVisibleAnimator.visible(binding.openRL);
                String prep = getLocalizedPluralString(R.plurals.plurals_file, ctHelper.getAttachesSize(), ctHelper.getAttachesSize());
                binding.preparedAttachesTV.setText(prep);
            }
        });
        dialog.show();
    }

    /**
     * Names come out in the same order as templates, so a spinner position is also the index into
     * templates used by createTask.
     */
    private String[] getTemplateNames() {
        String[] templateNames = new String[templates.size()];
        int index = 0;
        for(TemplateForm f : templates) {
            templateNames[index] = f.getName();
            index++;
        }
        return templateNames;
    }

    /**
     * Clears both shops and executors in the draft and resets the shops label to zero. It then
     * disables the local-time option, which updateByLocalTimeState does whenever no shops remain.
     */
    private void resetSelectedExecutors() {
            ctHelper.getSelectedShopsIds().clear();
            ctHelper.getSelectedExecutorIds().clear();
            binding
                    .responsibleSummaryBT
                    .setText(
                            getLocalizedPluralString(
                                    R.plurals.shops_selected,
                                    0,
                                    0));
            updateByLocalTimeState();
    }

    /**
     * Deadline by local time only makes sense with shops selected. Without shops, the flag is
     * cleared in the helper as well as on the checkbox, so a stale true cannot be submitted.
     */
    private void updateByLocalTimeState() {
        if (ctHelper.getSelectedShopsIds().size() > 0) {
            binding.cbByLocalTime.setEnabled(true);
        } else {
            ctHelper.setByLocalTime(false);
            binding.cbByLocalTime.setChecked(false);
            binding.cbByLocalTime.setEnabled(false);
        }
    }

    /**
     * Remembers the generated path for the capture result and returns the file for the camera's
     * output URI.
     */
    private File createImageFile() throws IOException {
        PhotoUtil.GeneratedPhotoModel model = PhotoUtil.generatedPhoto(getContext());
        mCurrentPhotoPath = model.path;
        return model.file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, so the draft is
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        CreateTaskHelper helper = CreateTaskHelper.INSTANCE;

        // The camera photo is added from the path saved before launch, since that result carries
        // no data of its own.
        if (requestCode == REQUEST_CODE_CREATE_TASK_CAPTURE) {
            GoneVisibleAnimator.visible(binding.openRL);
            helper.addUri(MTGalleryItemModel.TYPE_IMAGE, mCurrentPhotoPath, true, true);

        } else if (requestCode == REQUEST_CODE_CREATE_TASK_PICTURE) {
            GoneVisibleAnimator.visible(binding.openRL);
            // Paths returned by the gallery picker under "all_path" are added together as image
            // attachments.
            String[] paths = data.getStringArrayExtra("all_path");
            List<String> mPaths = Arrays.asList(paths);
            helper.addUris(MTGalleryItemModel.TYPE_IMAGE, true, false, mPaths);
        } else if (requestCode == REQUEST_CODE_SELECTED_GOODS) {
            // A non-empty goods list replaces the draft's goods and the label shows the count. A
            // null or empty list stores an empty list and restores the "choose" label.
            GoneVisibleAnimator.visible(binding.btnGoodsChoose);
            final ArrayList<Good> selectedGoods = data.getParcelableArrayListExtra(
                    "ARG_SELECTED_GOODS"
            );
            if (selectedGoods != null && !selectedGoods.isEmpty()) {
                ctHelper.setSelectedGoods(selectedGoods);
                binding.btnGoodsChoose.setText(getString(R.string.selected_goods, selectedGoods.size()));
            } else {
                ctHelper.setSelectedGoods(new ArrayList<>());
                binding.btnGoodsChoose.setText(R.string.choose);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull @NotNull MenuItem item) {
        // The toolbar home button leaves the screen through goBack; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a 1 to 365 picker for the day interval. Blocking descendant focus keeps the keyboard
     * from opening on the picker's text field. The dialog cannot be dismissed by tapping outside,
     * so only OK, which writes the value into exdaysEt, or Cancel closes it.
     */
    private void initNumberPicker() {
        binding.exdaysEt.setOnClickListener(v -> {
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_numberpicker, null);
            NumberPicker np = (NumberPicker) view.findViewById(R.id.numberPicker);
            np.setMinValue(1);
            np.setMaxValue(365);
            np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            new MaterialDialog
                    .Builder(requireActivity())
                    .cancelable(false)
                    .title(getLocalizedString(R.string.new_task_periodical_days_number_title))
                    .customView(view, false)
                    .positiveText(getLocalizedString(android.R.string.ok))
                    .onPositive((dialog, which) -> binding.exdaysEt.setText(String.valueOf(np.getValue())))
                    .neutralText(getLocalizedString(android.R.string.cancel))
                    .onNeutral((dialog, which) -> dialog.cancel())
                    .build()
                    .show();
        });
    }

    /**
     * Builds the request and hands it to the presenter. It stops before building anything if
     * validation fails. Validation also loads equipment, which the equipment branch below needs.
     */
    private void createTask() {
        hideKeyboard();

        if (!validateInputs()) {
            return;
        }

        // With no notification option checked among daily, day-before and last day, the branch
        // falls through to weekly.
        String periodNotify = "daily";

        if (binding.daily.isChecked()) {
            periodNotify = "daily";
        } else if (binding.dayBefore.isChecked()) {
            periodNotify = "dayBeforeDeadline";
        } else if (binding.lastDay.isChecked()) {
            periodNotify = "deadline";
        } else {
            periodNotify = "weekly";
        }

        TaskFormBody taskForm = new TaskFormBody();

        // Type is chosen in priority order: photo report (only if allowed), forms, recount,
        // equipment, then common. So a checked photo option wins over any other checked type.
        TaskTypeE taskType;
        if (presenter.canCreatePhotoTask() && binding.photoTypeRb.isChecked()) {
            taskType = TaskTypeE.PHOTO_REPORT;
        } else if (binding.formCollectionRb.isChecked()) {
            taskType = TaskTypeE.FORMS;
        } else if (binding.rbRecountGoods.isChecked()) {
            taskType = TaskTypeE.MANUAL_RECOUNT;
        } else if (binding.rbEquipment.isChecked()) {
            taskType = TaskTypeE.EQUIPMENT;
        } else {
            taskType = TaskTypeE.COMMON;
        }
        taskForm.setUrgent(binding.urgentCb.isChecked());
        final List<Good> selectedGoods = ctHelper.getSelectedGoods();
        // Goods local codes are sent only for a recount task with goods selected; every other case
        // sends an empty list.
        if (taskType == TaskTypeE.MANUAL_RECOUNT && !selectedGoods.isEmpty()) {
            List<String> localCodes = new ArrayList<>();
            for (Good g : selectedGoods) {
                localCodes.add(g.getLocalCode());
            }
            taskForm.setLocalCodes(localCodes);
        } else {
            taskForm.setLocalCodes(Collections.emptyList());
        }
        if (taskType == TaskTypeE.EQUIPMENT) {
            List<EquipmentRequest> equipments = new ArrayList<>();
            // Uses the list loaded in validateInputs; each equipment code is sent as a string
            // together with its name.
            for (EquipmentSimple e : equipment) {
                equipments.add(
                        new EquipmentRequest(
                                String.valueOf(e.getCode()),
                                e.getName()
                        )
                );
            }
            taskForm.setEquipments(equipments);
        }
        taskForm.setTaskType(taskType.name());
        taskForm.setName(binding.newTaskNameET.getText().toString().trim());
        taskForm.setDescription(binding.newTasDescriptionET.getText().toString().trim());
        taskForm.setMinAttachmentsCount(binding.minAttachmentsNs.getSelectedIntValue());
        taskForm.setCommentRequired(binding.reqExCommentCb.isChecked());
        // The template id comes from the spinner position, which indexes templates in the order
        // getTemplateNames listed them.
        if (taskType == TaskTypeE.FORMS) {
            taskForm.setTemplateId((long) templates.get(selectedTemplatePosition).getId());
        }
        taskForm.setNotifyType(periodNotify);
        // The plan date is the moment of submission, while the deadline comes from the stored day
        // plus the chosen hour and minute.
        taskForm.setPlanDate(DateUtil.getDateString(System.currentTimeMillis()));
        // DateUtil turns the day and time into a pair whose first value is sent as the deadline
        // date and second as the deadline time.
        Pair<String, String> date = DateUtil.getUtcStringDateToTime(ctHelper.getDates().get(R.id.selectedDateBT), ctHelper.getDeadLineHour(), ctHelper.getDeadLineMinute());
        Log.d("DATE_LOG", "dateToTime first = " + date.first);
        Log.d("DATE_LOG", "dateToTime second = " + date.second);
        taskForm.setDeadlineDate(date.first);
        taskForm.setDeadlineTime(date.second);
        ArrayList<Integer> shopIds = ctHelper.getSelectedShopsIds();
        // A null shop list in the helper is sent as an empty list.
        taskForm.setShopIds(shopIds == null ? new ArrayList<>() : shopIds);
        List<Integer> userIds = new ArrayList<>();
        // Each executor adds its id, and the role is overwritten on every pass. With executors of
        // levels A then B, the role sent is B's.
        for (User user : ctHelper.getSelectedExecutorIds()) {
            userIds.add(user.getId());
            taskForm.setRole(user.getLevel().getText());
        }
        taskForm.setUserIds(userIds);
        taskForm.setDeadlineByLocalTime(ctHelper.getByLocalTime());
        // The progress dialog stays up until the upload event handler hides it, unless another
        // path hides it first.
        progress.show(getContext());
        presenter.getUserRights(ctHelper, taskForm);
    }

    @Override
    public void sendAttachments() {
        SendTaskAttachmentsWorker.startWorker(getContext());
    }

    @Override
    public void showRequestHandled() {
        new MaterialDialog
                .Builder(requireActivity())
                .cancelable(false)
                .content(getString(R.string.new_task_handled))
                .positiveText(getLocalizedString(ru.privitro.wrs.R.string.ok_button_label))
                .onPositive((dialog, which) -> {
                    if (callback != null) {
                        callback.goBack();
                    }
                })
                .build()
                .show();
    }

    /**
     * EventBus calls this on the main thread, so it may update the UI. On success, duplicate task
     * ids are collapsed through a HashSet and joined with ", " in the set's iteration order. For
     * example, [7, 7, 9] gives two ids, "7, 9" or "9, 7". The plural text is chosen by the unique
     * count and formatted with the joined ids. The created id list is cleared afterwards whether
     * or not the upload succeeded.
     */
    public void onEventMainThread(AttachmentsUploaded attachmentsUploaded) {
        progress.hide();
        if (attachmentsUploaded.success) {
            try {
                List<Long> createdTaskIds = ctHelper.getCreatedTaskIds();
                if (createdTaskIds == null) {
                    createdTaskIds = new ArrayList<>();
                }
                Set<Long> uniqueTaskIds = new HashSet<>(createdTaskIds);
                StringBuilder taskIdString = new StringBuilder();
                for (Long taskId : uniqueTaskIds) {
                    if (taskIdString.length() != 0) {
                        taskIdString.append(", ");
                    }
                    taskIdString.append(taskId);
                }
                String aSuccessText = getLocalizedPluralString(R.plurals.new_tasks_created, uniqueTaskIds.size());
                new MaterialDialog.Builder(requireActivity())
                        .cancelable(false)
                        .content(String.format(aSuccessText, taskIdString.toString()))
                        .positiveText(getLocalizedString(R.string.word_yes))
                        .onPositive((dialog, which) -> {
                            if (callback != null) {
                                callback.goBack();
                            }
                        })
                        .build()
                        .show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        ctHelper.getCreatedTaskIds().clear();
    }

    @Override
    public void onPause() {
        super.onPause();

        selectedMinAttachmentsIndex = binding.minAttachmentsNs.getSelectedIndex();
        binding.formCollectionRb.setOnCheckedChangeListener(null);
    }

    /**
     * Label shows how many executors the draft holds, with the matching plural form.
     */
    private void initUsers() {
        final int individualCount = ctHelper.getSelectedExecutorIds().size();
        binding.executorsSummaryBt.setText(getLocalizedPluralString(
                R.plurals.executors_selected,
                individualCount,
                individualCount
        ));
    }

    @Override
    public void onEvent(FabClick event) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateByLocalTimeState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The template spinner block is shown only when more than one template exists. With
        // exactly one, it stays hidden and the submitted template is index 0.
        if (binding.formCollectionRb.isChecked() && templates != null && templates.size() > 1) {
            binding.formCollectionLayout.setVisibility(View.VISIBLE);
        }

        if (templates != null && templates.size() > 1) {
            binding.formCollectionRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
               if(isChecked) {
                   binding.formCollectionLayout.setVisibility(View.VISIBLE);
               } else {
                   binding.formCollectionLayout.setVisibility(View.GONE);
               }
            });
        }

        // The shop chooser is shown whenever the draft already has executors, matching the
        // self-assign behaviour.
        if (ctHelper.getSelectedExecutorIds() != null && ctHelper.getSelectedExecutorIds().size() > 0) {
            binding.shopsChooser.setVisibility(View.VISIBLE);
        } else {
            binding.shopsChooser.setVisibility(View.GONE);
        }

        callback.setTitle(R.string.new_task_title);

        // Attachments added while away, for example in the gallery, show up in the label here.
        if (ctHelper.getAttachesSize() > 0) {
            GoneVisibleAnimator.visible(binding.openRL);
            String prep = getLocalizedPluralString(
                    R.plurals.plurals_file,
                    ctHelper.getAttachesSize(),
                    ctHelper.getAttachesSize()
            );
            binding.preparedAttachesTV.setText(prep);
        } else {
            GoneVisibleAnimator.gone(binding.openRL);
        }

        // Applies the pending index from a template or from onPause once, then clears it so later
        // resumes keep the user's choice.
        if (selectedMinAttachmentsIndex != null) {
            binding.minAttachmentsNs.setSelectedIndex(selectedMinAttachmentsIndex);
            selectedMinAttachmentsIndex = null;
        }

        // Selecting the recount type shows the goods chooser and overwrites the name and
        // description with the dated default.
        binding.rbRecountGoods.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                binding.llGoodsChooser.setVisibility(View.VISIBLE);
                setDefaultRecountNameAndDescription();
            } else {
                binding.llGoodsChooser.setVisibility(View.GONE);
            }
        }));
        // Each check of the equipment type adds a fresh loader under the tag and turns off the
        // required comment. Unchecking removes the loader if present and turns the required
        // comment back on.
        binding.rbEquipment.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                binding.flEquipments.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction()
                        .add(R.id.flEquipments, LoadEquipmentsFragment.newInstance(), loadEquipmentsTag)
                        .commit();
                setDefaultEquipmentNameAndDescription();
                binding.reqExCommentCb.setChecked(false);
            } else {
                binding.flEquipments.setVisibility(View.GONE);
                Fragment loadEq = getChildFragmentManager().findFragmentByTag(loadEquipmentsTag);
                if (loadEq != null) {
                    getChildFragmentManager().beginTransaction()
                            .remove(loadEq)
                            .commit();
                }
                binding.reqExCommentCb.setChecked(true);
            }
        }));
        // The helper's local-time flag follows the checkbox; updateByLocalTimeState turns both off
        // when no shops remain.
        binding.cbByLocalTime.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            ctHelper.setByLocalTime(isChecked);
        }));
    }

    private void setDefaultRecountNameAndDescription() {
        // Uses today's date as dd.MM.yyyy inside the recount name resource, and puts the same text
        // in both the name and description fields.
        final String dateString = DateUtil.getDateByPattern(System.currentTimeMillis(), "dd.MM.yyyy");
        final String resultName = getString(R.string.manual_recount_goods, dateString);
        binding.newTaskNameET.setText(resultName);
        binding.newTasDescriptionET.setText(resultName);
    }

    private void setDefaultEquipmentNameAndDescription() {
        // Equipment tasks get the same default text as both name and description.
        final String name = getString(R.string.equipment_default_name);
        binding.newTaskNameET.setText(name);
        binding.newTasDescriptionET.setText(name);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the singleton here ends the draft, so the next instance starts from defaults. A
        // configuration change keeps the draft, since this retained fragment comes back after it.
        if(ctHelper != null && !getActivity().isChangingConfigurations()) {
            ctHelper.clear();
        }
    }

    /**
     * Checks name, description, executors, then shops (forms and recount types only), keeping the
     * first failure of that chain. The checks for forms without templates and for equipment come
     * after it and overwrite that message. So an empty name plus unloaded equipment shows the
     * equipment error. As a side effect, it loads equipment from the child fragment for
     * createTask.
     */
    private boolean validateInputs() {
        if(getActivity() == null) {
            return false;
        }
        Integer errorMessageId = null;
        if (binding.newTaskNameET.getText().toString().trim().isEmpty()) {

            errorMessageId = R.string.new_task_no_name;

        } else if (binding.newTasDescriptionET.getText().toString().trim().isEmpty()) {

            errorMessageId = R.string.new_task_no_description;

        } else if (ctHelper.getSelectedExecutorIds().size() == 0) {

            errorMessageId = R.string.no_responsible_error;

        } else if ((binding.formCollectionRb.isChecked() || binding.rbRecountGoods.isChecked()) && ctHelper.getSelectedShopsIds().isEmpty()) {

            errorMessageId = R.string.no_shops_error;

        }

        if (binding.formCollectionRb.isChecked()) {

            if (templates == null || templates.size() == 0) {
                errorMessageId = R.string.templates_not_selected;
            }

        }

        if (binding.rbEquipment.isChecked()) {
            Fragment f = getChildFragmentManager().findFragmentByTag(loadEquipmentsTag);
            if (f == null) {
                errorMessageId = R.string.rep_error_loading_equipments;
            } else {
                // The child found under the tag is read through EquipmentInfoProvider; a null
                // result counts as not loaded.
                equipment = ((EquipmentInfoProvider) f).getEquipmentInfo();
                if(equipment == null) {
                    errorMessageId = R.string.rep_error_loading_equipments;
                }
            }
        }

        // Only one dialog is shown, with the last message assigned above.
        if (errorMessageId != null) {
            new MaterialDialog.Builder(requireActivity())
                .content(getLocalizedString(errorMessageId))
                .positiveText(getLocalizedString(R.string.word_yes))
                .onPositive((dialog, which) -> dialog.cancel())
                .build()
                .show();

            return false;

        } else {

            return true;

        }
    }

    @Override
    public void onClick(View view) {
        final Calendar calendar = Calendar.getInstance();

        if(ctHelper.getDates().get(view.getId()) == null) {
            calendar.setTimeInMillis(System.currentTimeMillis() + 86400000L);
        } else {
            calendar.setTimeInMillis(ctHelper.getDates().get(view.getId()));
        }

        DatePickerDialog dpd =
                DatePickerDialog
                        .newInstance(
                                (view1, year, monthOfYear, dayOfMonth) -> {
                                    Calendar c = Calendar.getInstance();
                                    c.set(year, monthOfYear, dayOfMonth);
                                    String stringDate = DateUtil.getStringDate(c.getTimeInMillis(), ".");
                                    ((Button) view).setText(stringDate);
                                    ctHelper.getDates().put(view.getId(), dateUtil.getUpperDateBound(year, monthOfYear, dayOfMonth));
                                    Log.d("DATE_LOG", "date selected: date = " + ctHelper.getDates().get(view.getId()));
                                },
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH)
                        );
        // Days before today cannot be chosen.
        dpd.setMinDate(Calendar.getInstance());
        dpd.setOkText(getLocalizedString(R.string.ok));
        dpd.setCancelText(getLocalizedString(ru.privitro.wrs.R.string.cancel_button_label));
        dpd.show(getActivity().getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Opens a 24-hour picker at the draft's deadline time; setting a time updates the button label
     * and the helper's hour and minute.
     */
    private void showTimePickerDialog(View v) {
        int selectedHour = ctHelper.getDeadLineHour();
        int selectedMinute = ctHelper.getDeadLineMinute();
        TimePickerDialog tpd = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
            ((Button) v).setText(getTimeStringRepresentation(hourOfDay, minute));
            ctHelper.setDeadLineHour(hourOfDay);
            ctHelper.setDeadLineMinute(minute);
        }, selectedHour, selectedMinute, true);

        tpd.setOkText(getLocalizedString(R.string.ok));
        tpd.setCancelText(getLocalizedString(ru.privitro.wrs.R.string.cancel_button_label));
        tpd.show(getActivity().getSupportFragmentManager(), "TimePickerDialog");
    }

    /**
     * Pads each part to two digits: 9 and 5 give "09:05", and 14 and 30 give "14:30".
     */
    private String getTimeStringRepresentation(int hours, int minutes) {
        String minutesS = String.valueOf(minutes);
        String  hoursS = String.valueOf(hours);

        minutesS = minutesS.length() == 1 ? "0"+minutesS : minutesS;
        hoursS = hoursS.length() == 1 ? "0"+hoursS : hoursS;

        return hoursS+":"+minutesS;
    }

    /**
     * Returns true as soon as any weekday checkbox in daysLl is checked; every child is cast to
     * CheckBox.
     */
    private boolean isDaysChecked() {
        for(int i=0;i<binding.daysLl.getChildCount();i++) {
            CheckBox cb = (CheckBox) binding.daysLl.getChildAt(i);
            if(cb.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The left arrow is enabled while the first visible position is above 0, and the right arrow
     * while the last visible position is below 27.
     */
    private void setNavButtonsVisibility() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.monthDaysRv.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        binding.daysLeftBt.setEnabled(first > 0);
        binding.daysRightBt.setEnabled(last < 27);
    }

}
