/*
 * Shows the attachments prepared for a new task as a staggered grid and lets them be removed one
 * at a time. On the first resume it reads the prepared entries from CreateTaskHelper.INSTANCE and
 * turns image entries into photo models and file entries into file models. It then adds them to
 * data, which the adapter received in onCreateView. A RemovePreparedAttachment event deletes the
 * matching entry from both data and the helper, so the grid and the helper stay in step. The
 * instance is retained, so data and needDraw outlive the view, while binding, manager and adapter
 * are dropped in onDestroyView.
 */
package ru.privitro.wrs.manualTasks.attachments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentPreparedAttachmentsBinding;
import ru.privitro.wrs.manualTasks.CreateTaskHelper;
import ru.privitro.wrs.manualTasks.PreparedAttachment;
import ru.privitro.wrs.manualTasks.event.RemovePreparedAttachment;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class TaskPreparedAttachmentsFragment extends ACommonFragment {
	/**
	 * Backing list for the grid; it is never cleared here, so a recreated view rebinds the same
	 * items.
	 */
	ArrayList<MTGalleryItemModel> data = new ArrayList<>();
    FragmentPreparedAttachmentsBinding binding;
    private Context context;
    private StaggeredGridLayoutManager manager;
    private ParentTaskPhotosAdapter adapter;
    /**
     * Set to false after the first fill so later resumes, including those after the retained
     * fragment's view is rebuilt, don't append the helper's entries again.
     */
    private boolean needDraw = true;


    public static TaskPreparedAttachmentsFragment getInstance() {
        TaskPreparedAttachmentsFragment fragment = new TaskPreparedAttachmentsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_prepared_attachments, container, false);

        final Display d = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        float density = getResources().getDisplayMetrics().density;
        float dpi1 = metrics.widthPixels / density;

        // Columns are the screen width in dp divided by 150, rounded: a 1080 px screen at density
        // 3.0 is 360 dp, or 2.4, which rounds to 2 columns.
        int numOfCols = Math.round(dpi1 / 150f);
        manager = new StaggeredGridLayoutManager(numOfCols, StaggeredGridLayoutManager.VERTICAL);
        binding.attachmentsList.setLayoutManager(manager);
        binding.attachmentsList.setEmptyView(binding.emptyView);
        adapter = new ParentTaskPhotosAdapter();
        binding.attachmentsList.setAdapter(adapter);

        // The adapter gets the list before onResume fills it; onResume then calls
        // notifyDataSetChanged to show the additions.
        adapter.setData(data);
        callback.setTitle(R.string.authors_attachments);

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needDraw) {
            List<PreparedAttachment> filesUris = CreateTaskHelper.INSTANCE.getUris();

            ArrayList<MTFileViewModel> fileModels = new ArrayList<>();
            ArrayList<MTPhotoViewModel> photoModels = new ArrayList<>();

            for (PreparedAttachment uri : filesUris) {
                if (uri.getUri() == null)
                    continue;

                if (uri.getType() == MTGalleryItemModel.TYPE_IMAGE) {
                    Logger.l("MTGalleryItemModel.TYPE_IMAGE here");
                    photoModels.add(new MTPhotoViewModel(uri.getUri(), true, true));
                } else if (uri.getType() == MTGalleryItemModel.TYPE_FILE) {
                    String fileName = LocalizationUtil.Companion.getLocalizedString(R.string.file_word);
                    if (uri.getUri() != null) {
                        String s = uri.getUri();
                        // Appends the text after the last slash to the localized word with no
                        // separator, so "/docs/a.pdf" adds "a.pdf"; a URI ending in a slash or
                        // without one leaves just the word.
                        if (s.contains("/") && s.lastIndexOf("/") + 1 < s.length())
                            fileName += s.substring(s.lastIndexOf("/") + 1);
                    }
                    Logger.l("MTGalleryItemModel.TYPE_FILE here");
                    fileModels.add(new MTFileViewModel(context, fileName, uri.getUri().toString(), true));
                }
            }

            // Files are always placed before photos, whatever their order in the helper.
            data.addAll(fileModels);
            data.addAll(photoModels);

            adapter.notifyDataSetChanged();

            needDraw = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is consumed even when the host isn't a ChecklistsListActivity; only that
                // host navigates up.
                if (getActivity() != null && getActivity() instanceof ChecklistsListActivity)
                    ((ChecklistsListActivity) getActivity()).goUp();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Удаляет вложение, путь которого совпадает с путём из события,
     * из списка и из CreateTaskHelper
     */
    public void onEventMainThread(RemovePreparedAttachment event) {
        if (data.isEmpty())
            return;

        // The first item whose initial URL contains the untrimmed event path is chosen.
        int index = -1;
        for (MTGalleryItemModel item : data) {
            if (item.getInitialUrl().contains(event.path)) {
                index = data.indexOf(item);
                break;
            }
        }

        if (index == -1)
            return;

        PreparedAttachment uriToDelete = null;

        // The helper entry is matched separately, by the trimmed path; if either search finds
        // nothing, neither list changes.
        for (int i = 0; i < CreateTaskHelper.INSTANCE.getUris().size(); i++) {
            PreparedAttachment uri = CreateTaskHelper.INSTANCE.getUris().get(i);
            if (uri.getUri().toString().contains(event.path.trim())) {
                uriToDelete = uri;
                break;
            }
        }

        if (uriToDelete == null)
            return;

        CreateTaskHelper.INSTANCE.removeUri(uriToDelete.getUri());

        // Notifying the single removed position updates just that cell instead of the whole grid.
        data.remove(index);
        adapter.notifyItemRemoved(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only view-bound objects are released, so the retained fragment holds no old view; data
        // stays for the next onCreateView.
        binding = null;
        manager = null;
        adapter = null;
    }
}
