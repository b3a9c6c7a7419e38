/*
 * Hosts a ViewPager of photo tabs in one of two modes, chosen by the factory method used. Task
 * mode shows task photos through PhotoPageAdapter. Question mode shows a checklist question's
 * history photos, loaded by TabPhotoGalleryPresenter and shown through HistoryPhotoPageAdapter.
 * The presenter is created in onCreateView, receives delete and long-press requests, and results
 * come back through the View methods here, which post ShowSnack and OnUserPhotoDeleted on
 * EventBus. On onDestroyView the selected tab is saved to AppSettings with the item id, and it is
 * restored only when the same task or question is opened again.
 */
package ru.privitro.wrs.tasks.gallery;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.event.OnPhotoTaskLongPressed;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentTabPhotoGalleryBinding;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.presenters.tabphotogallery.TabPhotoGalleryCommon;
import ru.privitro.wrs.presenters.tabphotogallery.TabPhotoGalleryPresenter;
import ru.privitro.wrs.tasks.event.OnUserPhotoDeleted;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoPageAdapter;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class TabPhotoGalleryFragment extends ACommonFragment implements TabPhotoGalleryCommon.View {

    public static final String taskIdExtra = "taskIdExtra";
    public static final String questionIdExtra = "questionId";
    public static final String checklistIdExtra = "checklistId";
    public static final String taskOpenExtra = "taskOpenExtra";

    private FragmentTabPhotoGalleryBinding binding;
    private TabPhotoGalleryPresenter mGalleryPresenter;

    /**
     * Task mode stores no question id, so getQuestionId returns -1 and onCreateView takes the task
     * branch.
     */
    public static TabPhotoGalleryFragment getInstance(long taskId, boolean open) {
        Logger.l("getInstance taskIdExtra");

        TabPhotoGalleryFragment fragment = new TabPhotoGalleryFragment();

        Bundle args = new Bundle();
        args.putLong(taskIdExtra, taskId);
        args.putBoolean(taskOpenExtra, open);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Question mode stores no task id or open flag, so isOpen returns false and getTaskId returns
     * -1.
     */
    public static TabPhotoGalleryFragment getInstance(long checklistId, long questionId) {
        Logger.l("getInstance TabPhotoGalleryFragment " + checklistId + ", " + questionId);

        TabPhotoGalleryFragment fragment = new TabPhotoGalleryFragment();

        Bundle args = new Bundle();
        args.putLong(checklistIdExtra, checklistId);
        args.putLong(questionIdExtra, questionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so its arguments and fields survive
        // while the views are rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callback.setTitle(R.string.gallery);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_photo_gallery, container, false);
        binding.setView(this);

        mGalleryPresenter = new TabPhotoGalleryPresenter(RestApiClient.getApiInterface(), Schedulers.io(), AndroidSchedulers.mainThread());
        mGalleryPresenter.onAttachView(this);

        // Any question id above 0 selects question mode; the default -1, or 0, selects task mode.
        boolean examinationGalleryBoolean = getQuestionId() > 0L;
        if (examinationGalleryBoolean) {
            //Init checklist question photo adapter
            progress.show(getContext());
            mGalleryPresenter.getHistoryPhotos(getChecklistId(), getQuestionId());
        } else {
            //Init task photo adapter
            PhotoPageAdapter adapter = new PhotoPageAdapter(getChildFragmentManager(), getTaskId());
            binding.core.setAdapter(adapter);

            int choosedIndex = 0;
            // The saved page applies only to the item it was saved for. For example, leaving task
            // 42 on page 1 stores 42 and 1, so reopening task 42 opens page 1 while any other task
            // opens page 0.
            if (AppSettings.getInstance().getItemIdForGallery() == getTaskId()) {
                choosedIndex = AppSettings.getInstance().getTabbedGalleryPage();
            }
            binding.core.setCurrentItem(choosedIndex);
            binding.pagerTitleStripPhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        }
        return binding.getRoot();
    }

    @Override
    public void showDeletingDialog(long idPhoto) {
        // The positive action passes the attachment id to the presenter's deletePhoto; the
        // negative action only dismisses the dialog.
        MaterialDialog dialog = DialogUtilKt.getSimpleNotificationDialogBuilder(requireContext(),
                LocalizationUtil.getLocalizedString(R.string.photo_delete_question_message),
                LocalizationUtil.getLocalizedString(R.string.delete),
                (dialog1, which) -> mGalleryPresenter.deletePhoto(idPhoto))
                .negativeText(LocalizationUtil.getLocalizedString(R.string.photo_delete_question_no))
                .onNegative((dialog12, which) -> dialog12.dismiss())
                .title(LocalizationUtil.getLocalizedString(R.string.photo_delete_question_title))
                .build();
        dialog.show();
    }

    @Override
    public void initHistoryPhotoAdapter(List<String> photoPaths, List<String> queuedPaths) {
        // Ends the progress started in the question branch of onCreateView.
        progress.hide();

        Log.d("Valo", "checklistId -> " + getChecklistId() + " question -> " + getQuestionId());
        HistoryPhotoPageAdapter adapter = new HistoryPhotoPageAdapter(getChildFragmentManager(), photoPaths, queuedPaths);
        binding.core.setAdapter(adapter);

        int choosedIndex = 0;
        // Uses the same restore rule as the task branch, keyed by the question id instead of the
        // task id.
        if (AppSettings.getInstance().getItemIdForGallery() == getQuestionId()) {
            choosedIndex = AppSettings.getInstance().getTabbedGalleryPage();
        }
        binding.core.setCurrentItem(choosedIndex);
        binding.pagerTitleStripPhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    public void onDeleteSuccess(int position) {
        EventBus.getDefault().post(new ShowSnack(R.string.photo_delete_success));
        // AttachmentFragment.onEvent takes this position as the index to remove from its grid
        // list.
        EventBus.getDefault().post(new OnUserPhotoDeleted(position));
    }

    @Override
    public void onDeleteError() {
        EventBus.getDefault().post(new ShowSnack(R.string.photo_delete_error));
    }

    @Override
    public void onDestroyView() {
        // Page and item id are saved before binding is cleared, because reading the current page
        // needs the binding. The id is the question id in question mode and the task id otherwise.
        AppSettings.getInstance().setTabbedGalleryPage(binding.core.getCurrentItem());
        long idItem = getQuestionId() > 0L ? getQuestionId() : getTaskId();
        AppSettings.getInstance().setItemIdForGallery(idItem);
        // The presenter is told the view is going before the binding is cleared.
        mGalleryPresenter.onDestroyView();
        super.onDestroyView();
        binding.core.setAdapter(null);
        binding = null;
    }

    private long getTaskId() {
        // Returns -1 when the key is missing, as it is in question mode.
        return getArguments().getLong(taskIdExtra, -1);
    }

    private long getQuestionId() {
        return getArguments().getLong(questionIdExtra, -1);
    }

    private long getChecklistId() {
        return getArguments().getLong(checklistIdExtra, -1);
    }

    private boolean isOpen() {
        return getArguments().getBoolean(taskOpenExtra, false);
    }

    //---EVENT---------------------------------------------------------------------------------------
    public void onEvent(OnPhotoTaskLongPressed event) {
        // The event comes from TaskPhotoViewModel.longClick and carries the attachment id and
        // adapter position. isOpen adds the task's open flag, which is false in question mode.
        mGalleryPresenter.onAttachmentsClicked(event, isOpen(), event.position);
    }
}
