/*
 * Shows one checklist's categories and runs the flow that finishes it and sends it for review.
 * onCreate loads the checklist model and presenter using the id in the fragment arguments.
 * onCreateView builds the category list, wrapped in a grade-and-comment adapter when the checklist
 * has a grade. A non-FAB FabClick starts sending, which runs these steps in order: validation
 * gates, optional director approval, a confirmation dialog, the template time-interval check, a
 * location fetch, and the finish geo-check. The location comes back through a LiveData observed
 * with the view lifecycle. The finish runnable marks the checklist REVIEW and stores the
 * finishDate and approvedByDir gathered earlier in the flow.
 */
package ru.privitro.wrs.ui.checklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.livedata.Event;
import ru.privitro.wrs.core.livedata.EventObserverWithNull;
import ru.privitro.wrs.core.location.LocationManager;
import ru.privitro.wrs.core.model.Category;
import ru.privitro.wrs.core.model.Checklist;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.model.Template;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.net.model.GeoCheck;
import ru.privitro.wrs.core.util.PermissionUtils;
import ru.privitro.wrs.data.CategoryRepo;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.QuestionRepo;
import ru.privitro.wrs.data.ShopRepo;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.event.AskSyncronization;
import ru.privitro.wrs.event.FabClick;
import ru.privitro.wrs.event.NeedNewStatistic;
import ru.privitro.wrs.event.OpenInAppReview;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentChecklistBinding;
import ru.privitro.wrs.locationConfirmation.domain.model.LocationDto;
import ru.privitro.wrs.locationConfirmation.presentation.confirmLocationWithAction.ConfirmLocationWithActionFragment;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.presenters.checklist.ChecklistCommon;
import ru.privitro.wrs.presenters.checklist.ChecklistPresenter;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.uc.ChecklistRules;
import ru.privitro.wrs.uc.RoleRules;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.checklist.approveDir.ApproveDirDialogFragment;
import ru.privitro.wrs.ui.list.ChecklistViewModel;
import ru.privitro.wrs.ui.view.StyledDialog;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.GeoCheckUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PackageUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class ChecklistFragment extends ACommonFragment implements ChecklistCommon.View {
    /**
     * Request code passed to the director-approval dialog as its target. onActivityResult treats
     * RESULT_OK for this code as approved and any other result code as not approved.
     */
    public static final int REQUEST_CODE_APPROVE_BY_DIR = 622;

    public static final String TAG_APPROVE_BY_DIR = "TAG_APPROVE_BY_DIR";

    /**
     * Argument key under which getInstance stores the checklist id.
     */
    public static final String checklistIdExtra = "checklistIdExtra";

    /**
     * Categories of the open checklist, replaced in onCreateView by the repository result, which
     * may be null or empty.
     */
    private List<Category> data = new ArrayList<>();
    private FragmentChecklistBinding binding;
    /**
     * Stays null when the repository has no checklist for the id. The lifecycle callbacks check it
     * before using it.
     */
    private ChecklistViewModel cl;
    private ChecklistPresenter mPresenter;
    private CategoryAdapter categoryAdapter;

    /**
     * isReview and isEditing are set from the checklist status in onCreateView. They choose the
     * dialog in showSendingDialog; when neither is set, no dialog appears and sending goes no
     * further.
     */
    private boolean isReview;
    private boolean isEditing;
    /**
     * Time the send action was tapped, stamped in onEvent. The finish runnable stores this value,
     * not the time the finish completes; it is 0 until a send starts.
     */
    private long finishDate = 0;
    /**
     * Stays null unless the director-approval dialog returned a result. It is stored unchanged by
     * the finish runnable, so non-inspector checklists save null.
     */
    private Boolean approvedByDir = null;

    /**
     * Copied from the checklist in onCreate. While true, the send button label and the photo menu
     * are not added.
     */
    public boolean isBlocked = false;

    /**
     * Saves the grade-screen comment to the in-memory model first, then asks the presenter to
     * update it remotely under the checklist's server id.
     */
    private MessageAdapter.OnCommentListener commentListener = new MessageAdapter.OnCommentListener() {

        @Override
        public void onSaveCommentClick(String comment) {
            cl.comment = comment;
            mPresenter.updateComment(comment, cl.serverId);
        }
    };

    /**
     * Resolved through Koin on the first getValue call.
     */
    private final Lazy<LocationManager> locationManager = KoinJavaComponent.inject(LocationManager.class);

    /**
     * Kept so repeated permission denials reuse one dialog. It is dismissed and cleared in
     * onDestroyView so it does not outlive the view.
     */
    private AlertDialog settingsDialog = null;

    /**
     * Request code for the location-confirmation fragment; its result is handled in
     * onActivityResult.
     */
    private final int REQUEST_CODE_LOCATION = 479;
    private final int LOCATION_PERMISSION_CODE = 522;
    /**
     * The location callback posts here instead of finishing directly. postValue delivers on the
     * main thread, and the observer registered with the view lifecycle owner only runs
     * checkFinishLocation while the view is active.
     */
    private final MutableLiveData<Event<Location>> locationLiveData = new MutableLiveData<>();

    /**
     * Factory that stores the checklist id in the arguments, so the id survives re-creation of the
     * fragment.
     */
    @NonNull
    public static ChecklistFragment getInstance(long chlId) {
        Logger.l("getInstance " + chlId);
        ChecklistFragment f = new ChecklistFragment();
        Bundle args = new Bundle();
        args.putLong(ChecklistFragment.checklistIdExtra, chlId);
        f.setArguments(args);
        return f;
    }

    /**
     * Returns -1 when the argument is absent, and the repository lookup in onCreate then yields no
     * checklist.
     */
    private long getChecklistId() {
        return getArguments().getLong(ChecklistFragment.checklistIdExtra, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps cl, the presenter, finishDate and approvedByDir across
        // configuration changes, so a send in progress keeps its state.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        Logger.l("ChecklistFragment: onCreate");
        cl = ChecklistRepo.INSTANCE.getChecklistViewModel(getChecklistId());
        if (cl != null) {
            isBlocked = cl.isBlockedCheckList();
            // Records the open checklist globally and clears any selected category. When the
            // checklist is not found, both are set to -1 instead.
            AppSettings.getInstance().setChecklist(getChecklistId());
            AppSettings.getInstance().setCategory(-1L);
            mPresenter = new ChecklistPresenter(cl.shopId, cl.templateId);
        } else {
            AppSettings.getInstance().setChecklist(-1L);
            AppSettings.getInstance().setCategory(-1L);
            Toast.makeText(requireContext(), getString(R.string.checklist_not_found, getChecklistId()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A checklist that was not found produces no view; the fragment navigates back instead.
        if (cl == null) {
            goBack();
            return null;
        }

        // The presenter is rebuilt and attached on every view creation, because onDestroyView
        // detaches the previous one.
        mPresenter = new ChecklistPresenter(cl.shopId, cl.templateId);
        mPresenter.onAttachView(this);

        State stateEnum = State.fromString(cl.status.name);
        isReview = stateEnum == State.REVIEW;
        isEditing = stateEnum == State.EDITING;

        data = CategoryRepo.INSTANCE.getChecklistCategories(getChecklistId());

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_checklist, container, false);

        // With no categories, the list is hidden and the empty message is shown in its place;
        // categoryAdapter then stays null.
        if (data != null && data.size() != 0) {
            binding.list.setLayoutManager(new LinearLayoutManager(binding.list.getContext()));
            // The template's grade processor is shared by the category adapter and the grade
            // adapter.
            String processor = TemplateRepo.INSTANCE.getGradeProcessor(cl.templateId);
            categoryAdapter = new CategoryAdapter(data, getChecklistId(), cl.templateId, cl.state
                    , processor);
            RecyclerView.Adapter adapter;
            // For graded checklists, MessageAdapter wraps categoryAdapter and adds the grades and
            // comment. The comment is editable only while the checklist is not finished.
            if (cl.isHasGrade()) {
                HashMap<String, Float> grades = QuestionRepo.INSTANCE.getChecklistGrade(cl.id, cl.templateId);
                adapter = new MessageAdapter(categoryAdapter, LocalizationUtil.getLocalizedString(R.string.text_grade_dots), grades
                        , processor, commentListener, !cl.isFinished(), cl.getComment());
            } else {
                adapter = categoryAdapter;
            }
            binding.list.setAdapter(adapter);
        } else {
            binding.list.setVisibility(View.GONE);
            binding.emptyMessage.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The wrapper converts the Kotlin-style lambda, so it must return Unit.INSTANCE.
        locationLiveData.observe(getViewLifecycleOwner(), new EventObserverWithNull<>(location -> {
            Logger.l("ChecklistFragment: locationLiveData");
            checkFinishLocation(location);
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.l("ChecklistFragment: onResume");
        if(cl != null) {
            // The send label is set only for checklists in EDITING state that are not blocked. It
            // is this button's non-FAB click that triggers onEvent.
            if (isEditing && !isBlocked) {
                callback.setBaf(R.string.word_send);
            }
            callback.setTitle(cl.shopName + " - " + cl.templateName);
            needShowFab();
        }
    }

    @Override
    public void onPause() {
        Logger.l("ChecklistFragment: onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.l("ChecklistFragment: onStop");
        // Cancels any pending location request when the fragment stops, so no update is posted to
        // the LiveData after the screen is left.
        locationManager.getValue().cancelUpdateLocation();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.l("ChecklistFragment: onDestroyView");
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
        // The progress indicator and the settings dialog are closed here because both are tied to
        // the window that is going away.
        progress.hide();
        if (settingsDialog != null) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        super.onDestroyView();
        // The binding is cleared only after super.onDestroyView, and it is rebuilt in
        // onCreateView.
        binding = null;
    }

    @Override
    public void onDestroy() {
        Logger.l("ChecklistFragment: onDestroy");
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_empty, menu);
        // The photo action is added only when the checklist is not blocked and photos are enabled
        // in the app defaults.
        if (!isBlocked && AppDefaults.getInstance().isPhotoEnabled()) {
            inflater.inflate(R.menu.menu_photo, menu);
            MenuItem menuPhoto = menu.findItem(R.id.actionGoPhoto);
            menuPhoto.setTitle(LocalizationUtil.getLocalizedString(R.string.action_go_photo));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes back in the same way as a missing checklist does.
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) {
            progress.show(requireActivity());
        } else {
            progress.hide();
        }
    }

    @Override
    public void showErrorUpdateComment() {
        Toast.makeText(requireActivity(), getString(R.string.network_error_msg), Toast.LENGTH_LONG).show();
    }

    /**
     * EventBus handler. Only non-FAB clicks start sending, and finishDate is stamped here before
     * any validation runs.
     */
    public void onEvent(FabClick event) {
        if (!event.isFab) {
            finishDate = System.currentTimeMillis();
            sendQuestion(getActivity());
        }
    }

    /**
     * Redraws the category rows so their statistics refresh. It is skipped when there is no
     * checklist or no category adapter, as with an empty list.
     */
    public void onEventMainThread(NeedNewStatistic event) {
        if (cl != null && categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only acts when the list uses MessageAdapter. It shows the comment input only when
     * PackageUtil.isMd returns true for the given package name.
     */
    private void needShowFab() {
        RecyclerView.Adapter adapter = binding.list.getAdapter();
        if (adapter instanceof MessageAdapter) {
            boolean isCommentPostingAllowed = PackageUtil.isMd("ru.privitro.wrs.fixprice");
            ((MessageAdapter) adapter).setCommentVisible(isCommentPostingAllowed);
        }
    }

    /**
     * Location step, reached after the interval check. It does nothing once the fragment is
     * detached. Otherwise it refreshes the shop coordinates, shows progress, cancels any earlier
     * request and then asks for a single update.
     */
    private void sendQuestionExec() {
        if(getActivity() == null || !isAdded()){
            return;
        }
        actualizeShopCoordinates();
        if (progress != null) {
            progress.show(getContext());
        }
        locationManager.getValue().cancelUpdateLocation();
        Logger.l("ChecklistFragment: updateLocation");
        locationManager.getValue().updateLocation(requireContext(), new LocationManager.UpdateLocationListener() {
            @Override
            public void updateLocation(Location location) {
                Logger.l("ChecklistFragment: updateLocation: callback");
                // Stops updates after the first fix so the finish check runs only once per
                // request.
                locationManager.getValue().cancelUpdateLocation();
                locationLiveData.postValue(new Event<>(location));
            }

            @Override
            public void needPermissions(String[] permissions) {
                Logger.l("ChecklistFragment: updateLocation: needPermissions");
                // The permission outcome comes back in onRequestPermissionsResult under
                // LOCATION_PERMISSION_CODE.
                requestPermissions(permissions, LOCATION_PERMISSION_CODE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_CODE) {
            List<Integer> results = new ArrayList<>();
            for (int grantResult : grantResults) {
                results.add(grantResult);
            }
            // An empty result array, as when the request is interrupted, counts as a denial. Any
            // denial hides progress and offers the settings dialog; when all are granted, the
            // location step is re-run.
            if (results.isEmpty() || results.contains(PackageManager.PERMISSION_DENIED)) {
                if (progress != null) progress.hide();
                showSettingsDialog();
            } else {
                getLocationDialogExecutor().run();
            }
        }
    }

    private void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = PermissionUtils.createLocationSettingsDialog(requireContext());
        }
        settingsDialog.show();
    }

    /**
     * The checklist's own finish geo-check setting wins over the global one. A null setting or
     * IGNORE finishes at once. ACCEPT shows the confirmation dialog in warning mode and DECLINE
     * shows it in blocking mode. In both of those modes, a known location with missing shop
     * coordinates finishes immediately, while a null location always goes to the dialog.
     */
    private void checkFinishLocation(Location location) {
        GeoCheck gc = GeoCheckUtil.getGeoCheck(cl.getGeoCheckFinish() != null
                ? cl.getGeoCheckFinish()
                : AppSettings.getInstance().getFinishGeoCheck());
        if (gc == null || gc == GeoCheck.IGNORE) {
            // Posted instead of run inline, so the finish and its goBack happen after the current
            // LiveData dispatch returns.
            new Handler().post(getFinishChecklistExecutor(location));
        } else {
            switch (gc) {
                case ACCEPT:
                    Logger.l("considering coordinates WARNING mode");
                    if(location == null) {
                        //check with null location with WARNING mode
                        Logger.l("current location = null");
                        showLocationWarningDialog(cl, LocationDto.Mode.MODE_WARNING);
                    }else {
                        if (cl.shopLatitude == null || cl.shopLongitude == null) {
                            Logger.l("checklist has no shop coordinates BUT we allow to proceed checklist");
                            getFinishChecklistExecutor(location).run();
                        } else {
                            showLocationWarningDialog(cl, LocationDto.Mode.MODE_WARNING);
                        }
                    }
                    break;
                case DECLINE:
                    Logger.l("considering coordinates BLOCKING mode");
                    if(location == null) {
                        //check with null location with BLOCKING mode
                        Logger.l("current location = null");
                        showLocationWarningDialog(cl, LocationDto.Mode.MODE_BLOCKING);
                    }else{
                        if (cl.shopLatitude == null || cl.shopLongitude == null) {
                            Logger.l("checklist has no shop coordinates BUT we allow to proceed checklist");
                            getFinishChecklistExecutor(location).run();
                        } else {
                            showLocationWarningDialog(cl, LocationDto.Mode.MODE_BLOCKING);
                        }
                    }
                    break;
            }
        }
        // Progress is hidden on every branch, including while a confirmation dialog is left open.
        if (progress != null) progress.hide();
    }

    /**
     * Copies the stored shop coordinates into the in-memory checklist when they differ. A latitude
     * or longitude of exactly 0 counts as absent: a shop at 55.7, 0 leaves the checklist's values
     * unchanged, which may still be null.
     */
    private void actualizeShopCoordinates() {
        Shop shop = ShopRepo.INSTANCE.getShopById(cl.shopId);
        if (shop != null && shop.getLatitude() != 0 && shop.getLongitude() != 0) {
            if (cl.shopLatitude == null || !cl.shopLatitude.equals(shop.getLatitude())
                    || cl.shopLongitude == null || !cl.shopLongitude.equals(shop.getLongitude())) {
                cl.shopLatitude = shop.getLatitude();
                cl.shopLongitude = shop.getLongitude();
            }
        }
    }

    /**
     * First step after the user confirms sending. It applies only when the template has both
     * interval bounds and ChecklistRules reports the current time outside them. Blocking mode then
     * shows an alert and stops, while warning mode lets the user continue to the location step. In
     * every other case it goes straight to the location step.
     */
    private Runnable getIntervalDialogExecutor() {
        return new Runnable() {
            @Override
            public void run() {
                Template template = TemplateRepo.INSTANCE.getTemplateById(cl.templateId);
                if(template != null
                        && !TextUtils.isEmpty(template.getIntervalStart())
                        && !TextUtils.isEmpty(template.getIntervalEnd())) {
                    ChecklistRules checklistRules = new ChecklistRules();
                    if(checklistRules.isOutOfInterval(template.getIntervalStart(), template.getIntervalEnd())){
                        if(checklistRules.getChecklistIntervalConsideringMode()){
                            showBlockingAlert(LocalizationUtil.getLocalizedString(R.string.checklist_start_out_of_interval_message_blocking, template.getIntervalStart(), template.getIntervalEnd()));
                        }else{
                            // The warning text reuses the blocking message and appends a suffix to
                            // it.
                            String mainPart = LocalizationUtil.getLocalizedString(R.string.checklist_start_out_of_interval_message_blocking, template.getIntervalStart(), template.getIntervalEnd());
                            String warningPart = LocalizationUtil.getLocalizedString(R.string.checklist_start_out_of_interval_message_warning);
                            showWarningDialog(mainPart +  " " + warningPart, getLocationDialogExecutor());
                        }
                    }else{
                        getLocationDialogExecutor().run();
                    }
                }else{
                    getLocationDialogExecutor().run();
                }
            }
        };
    }

    /**
     * Wraps sendQuestionExec so it can be passed as a dialog continuation or re-run after
     * permissions are granted.
     */
    @NonNull
    private Runnable getLocationDialogExecutor() {
        return new Runnable() {

            @Override
            public void run() {
                sendQuestionExec();
            }
        };
    }

    @NonNull
    private Runnable getFinishChecklistExecutor(Location currentLocation) {
        return new Runnable() {

            @Override
            public void run() {
                String sendStatus = ANetTask.statusNameList.get(State.REVIEW);
                if (ChecklistRepo.INSTANCE.setChecklistStatus(getChecklistId(), State.REVIEW, sendStatus)) {
                    AppSettings.getInstance().setSyncStatus(AppSettings.SyncStatus.changed);
                    if (currentLocation != null) {
                        ChecklistRepo.INSTANCE.setChecklistEndCoordinates(getChecklistId(),
                                currentLocation.getLatitude(), currentLocation.getLongitude());
                    }
                    ChecklistRepo.INSTANCE.setChecklistGrade(getChecklistId(), -1.0);
                    ChecklistRepo.INSTANCE.setChecklistFinishDate(getChecklistId(), finishDate);
                    ChecklistRepo.INSTANCE.setChecklistApprovedByDir(getChecklistId(), approvedByDir);
                    EventBus.getDefault().post(new ShowSnack(R.string.message_checklist_ended_successful));
                    EventBus.getDefault().post(new AskSyncronization());
                    EventBus.getDefault().post(new OpenInAppReview());
                } else {
                    EventBus.getDefault().post(new ShowSnack(R.string.message_internal_error));
                }
                goBack();
            }
        };
    }

    /**
     * Opens the shop-location confirmation with this fragment as target; its result arrives in
     * onActivityResult under REQUEST_CODE_LOCATION. getParentFragmentManager throws
     * IllegalStateException when the fragment is not attached to a manager, and the dialog is then
     * skipped. The tag lookup prevents a second copy from opening.
     */
    private void showLocationWarningDialog(ChecklistViewModel cl, LocationDto.Mode mode) {
        Logger.l("ChecklistFragment: showLocationWarningDialog");
        FragmentManager fragmentManager;
        try {
            fragmentManager = getParentFragmentManager();
        } catch (IllegalStateException e) {
            Logger.l("ChecklistFragment: Caught issue from: https://issues.example/browse/FPR-1735");
            Logger.l(e);
            return;
        }
        Activity activity = getActivity();
        String tag = ConfirmLocationWithActionFragment.TAG_FRAGMENT;
        if (activity != null && !activity.isFinishing() && fragmentManager != null
                && fragmentManager.findFragmentByTag(tag) == null) {
            ConfirmLocationWithActionFragment
                    .newInstance(
                            cl.shopLatitude,
                            cl.shopLongitude,
                            cl.shopName,
                            mode,
                            R.string.checklist_end_inspection,
                            R.string.checklist_end_warning_out_shop,
                            R.string.checklist_end_error_out_shop,
                            ChecklistFragment.this,
                            REQUEST_CODE_LOCATION)
                    .show(fragmentManager, tag);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The confirmed coordinates are placed in a new Location with an empty provider name and
        // then passed to the finish.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK && data != null) {
            ConfirmLocationWithActionFragment.Result result = ConfirmLocationWithActionFragment.getResult(data);
            if (result != null) {
                Location location = new Location("");
                location.setLatitude(result.getLatitude());
                location.setLongitude(result.getLongitude());
                getFinishChecklistExecutor(location).run();
            }
        }
        // Both approval answers continue to the confirmation dialog; the answer only decides the
        // value of approvedByDir.
        if (requestCode == REQUEST_CODE_APPROVE_BY_DIR) {
            approvedByDir = resultCode == Activity.RESULT_OK;
            showSendingDialog(getActivity(), getIntervalDialogExecutor());
        }
    }

    /**
     * Informational alert with a single close button and no continuation, so the send stops here.
     */
    private void showBlockingAlert(String message) {
        DialogUtilKt.getSimpleNotificationDialogBuilder(requireContext(), message, LocalizationUtil.getLocalizedString(R.string.word_close)).build().show();
    }

    /**
     * Continue posts the runnable and dismisses the dialog. Send later only dismisses it, which
     * ends the send flow.
     */
    private void showWarningDialog(String message, Runnable runnable) {
        if(getActivity() == null || getActivity().isFinishing()) return;

        MaterialDialog.SingleButtonCallback runSingleButtonCallback = (dialog, which) -> {
            new Handler().post(runnable);
            dialog.dismiss();
        };
        DialogUtilKt.getSimpleNotificationDialogBuilder(requireContext(), message, LocalizationUtil.getLocalizedString(R.string.cont), runSingleButtonCallback)
                .negativeText(LocalizationUtil.getLocalizedString(R.string.send_later))
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .build()
                .show();
    }

    /**
     * Gates are checked in order, and the first one that fails shows a snack and stops the send.
     * They are: sync running, unanswered required questions, empty required comments when the
     * template needs supervisor comments, and missing attachments.
     */
    private void sendQuestion(Context context) {
        if (context == null) return;

        if (AppSettings.getInstance().isSyncProgress()) {
            EventBus.getDefault().post(new ShowSnack(R.string.message_wait_sync));
            return;
        }

        if (!QuestionRepo.INSTANCE.getChecklistComplete(getChecklistId())) {
            EventBus.getDefault().post(new ShowSnack(R.string.message_answer_required_question));

            return;
        }

        Checklist checklist = ChecklistRepo.INSTANCE.getChecklist(getChecklistId());
        if (checklist != null && checklist.getTemplateId() != null) {
            boolean needComment = TemplateRepo.INSTANCE.getTemplateSupervisorCommentNecessity(checklist.getTemplateId());
            if (needComment && QuestionRepo.INSTANCE.hasChecklistEmptyRequiredComments(getChecklistId())) {
                EventBus.getDefault().post(new ShowSnack(R.string.required_comments_somewhere));
                return;
            }
        }

        // The attachment check runs on the IO scheduler and its result is handled on the main
        // thread. An error in the check is reported the same way as missing attachments.
        QuestionRepo.INSTANCE.isAddedAllRequireAttachments(getChecklistId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isComplete -> {
                    if (isComplete) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // Inspectors go through director approval first, and their path
                            // reaches showSendingDialog from onActivityResult.
                            if (needApproveByDir()) {
                                showApproveDirDialog();
                            } else {
                                showSendingDialog(getActivity(), getIntervalDialogExecutor());
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new ShowSnack(R.string.required_attachments_somewhere));
                    }
                }, throwable -> EventBus.getDefault().post(new ShowSnack(R.string.required_attachments_somewhere)));
    }

    /**
     * Director approval is required only for the inspector role.
     */
    private boolean needApproveByDir() {
        return RoleRules.isRoleInspector();
    }

    /**
     * Uses the activity's fragment manager, whereas the location dialog uses the parent manager.
     * The tag check keeps a single approval dialog open.
     */
    private void showApproveDirDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager.findFragmentByTag(TAG_APPROVE_BY_DIR) == null) {
                ApproveDirDialogFragment.Companion.newInstance(REQUEST_CODE_APPROVE_BY_DIR, ChecklistFragment.this, cl.shopId)
                        .show(fragmentManager, TAG_APPROVE_BY_DIR);
            }
        }
    }

    /**
     * REVIEW checklists get a send-with-comments prompt, and EDITING checklists get a finish
     * prompt. The finish prompt takes its texts from resource ids when review by director is
     * enabled and from localized strings otherwise. In every variant, OK posts the runnable to a
     * Handler.
     */
    private void showSendingDialog(Context context, Runnable runnable) {
        if (isReview) {
            new StyledDialog(context, R.string.question_send_checklist_with_comments, R.string.word_send, R.string.word_close) {
                @Override
                protected void buttonOkClicked() {
                    new Handler().post(runnable);
                }
            }.show();
        } else if (isEditing) {
            if (AppSettings.getInstance().getReviewByDirector()) {
                new StyledDialog(context, R.string.question_finish_checklist, R.string.word_yes,
                        ru.privitro.wrs.R.string.cancel_button_label) {

                    @Override
                    protected void buttonOkClicked() {
                        new Handler().post(runnable);
                    }
                }.show();
            } else {
                String finishChecklist = LocalizationUtil.getLocalizedString(R.string.question_finish_checklist);
                String buttonOK = LocalizationUtil.getLocalizedString(R.string.word_yes);
                String buttonCancel = LocalizationUtil.getLocalizedString(ru.privitro.wrs.R.string.cancel_button_label);

                new StyledDialog(context, finishChecklist, buttonOK, buttonCancel) {

                    @Override
                    protected void buttonOkClicked() {
                        new Handler().post(runnable);
                    }
                }.show();
            }
        }
    }
}
