/*
 * Shows one gallery page in a staggered grid: the stored photos and the photos still waiting for
 * sync, both taken from the fragment arguments. updateData turns the argument paths into
 * TaskPhotoViewModel items in a new list. updateGallery runs that work on a background AsyncTask,
 * and onPostExecute hands the list to PhotosAdapter on the main thread. A request that arrives
 * while a build is running sets a flag, so one more build follows the current one. After setData,
 * the data list and the adapter's list are the same object, and onEvent relies on this when it
 * removes a deleted photo.
 */
package ru.privitro.wrs.tasks.gallery;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentAttachmentBinding;
import ru.privitro.wrs.tasks.event.OnUserPhotoDeleted;
import ru.privitro.wrs.tasks.gallery.models.TaskPhotoModel;
import ru.privitro.wrs.ui.ACommonFragment;

public class AttachmentFragment extends ACommonFragment {

    public static final String labelExtra = "labelExtra";
    public static final String imageExtra = "imageExtra";
    public static final String queuedExtra = "queuedExtra";

    private Context context;
    private FragmentAttachmentBinding binding;
    private TaskGalleryViewModel viewModel;
    private PhotosAdapter adapter;
    private StaggeredGridLayoutManager manager;

    private ArrayList<TaskGalleryItemModel> data = new ArrayList<>();
    private UpdateGalleryTask task;
    private boolean taskUpdateAgain;

    /**
     * Stored photos go under imageExtra and queued paths under queuedExtra. getPaths and
     * getQueuedPaths read them back.
     */
    public static AttachmentFragment getInstance(String label, ArrayList<TaskPhotoModel> paths, ArrayList<String> queuedPaths) {
        AttachmentFragment fragment = new AttachmentFragment();

        Bundle args = new Bundle();
        args.putString(labelExtra, label);
        args.putParcelableArrayList(imageExtra, paths);
        args.putStringArrayList(queuedExtra, queuedPaths);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // updateData builds nothing until this context is set; it returns at once while the field
        // is null.
        context = getActivity().getApplicationContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_attachment, container, false);
        viewModel = new TaskGalleryViewModel();
        binding.setViewModel(viewModel);

        int columns;

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float logicalDensity = getResources().getDisplayMetrics().density;
        // The column count is the width in dp divided by 150 dp, rounded. For example, a 1080 px
        // screen at density 3 is 360 dp, and 360 / 150 = 2.4, which gives 2 columns.
        float dpWidth = metrics.widthPixels / logicalDensity;
        int maxWidth = 150;
        columns = Math.round(dpWidth / maxWidth);

        manager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);

        binding.photoTask.setLayoutManager(manager);
        binding.photoTask.setEmptyView(binding.emptyView);

        adapter = new PhotosAdapter();
        binding.photoTask.setAdapter(adapter);
        // Passes the current list at once, so the grid shows whatever was already built before the
        // background refresh finishes.
        adapter.setData(data);

        updateGallery(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With adapter null, a still-running UpdateGalleryTask skips setData, and updateGallery
        // starts no new builds.
        binding = null;
        manager = null;
        adapter = null;
    }

    private void updateData() {
        if (context == null) return;

        List<TaskPhotoModel> paths = getPaths();
        // Builds into a fresh list and swaps it in at the end, so the list the adapter holds is
        // not changed while this runs off the main thread.
        ArrayList<TaskGalleryItemModel> newData = new ArrayList<>();
        for (TaskPhotoModel path : paths) {
            TaskPhotoViewModel model = new TaskPhotoViewModel(context, path.imageLocalPath, false, path.attachmentId);
            newData.add(model);
        }

        // фото, ожидающие синхронизации
        List<String> queuedPaths = getQueuedPaths();
        if (queuedPaths != null && !queuedPaths.isEmpty()) {

            for (String path : queuedPaths) {
                // Queued photos get attachment id -1 and the queued flag, and they follow the
                // stored photos in the list.
                TaskPhotoViewModel model = new TaskPhotoViewModel(context, path, true, -1l);
                newData.add(model);
            }
        }

        data = newData;
    }

    private void updateGallery(boolean force) {
        if (adapter == null) return;

        // No second AsyncTask is started beside a pending or running one. Instead, onPostExecute
        // sees the flag and calls again with force, so the newest arguments are still built.
        if (!force && task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            taskUpdateAgain = true;     // новые данные нужно будет получить после старых
            return;
        }
        task = new UpdateGalleryTask();
        task.execute();
        // The flag is cleared once the new build has started, since that build covers every
        // request made up to this point.
        taskUpdateAgain = false;
    }

    private class UpdateGalleryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            updateData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // adapter is null after onDestroyView, and in that case the built list is dropped.
            if (adapter != null) {
                adapter.setData(data);
            }

            if (taskUpdateAgain)
                updateGallery(true);
        }
    }

    //NOTE тут список фото с путями к файлам
    private ArrayList<TaskPhotoModel> getPaths() {
        return getArguments().getParcelableArrayList(imageExtra);
    }

    private ArrayList<String> getQueuedPaths() {
        return getArguments().getStringArrayList(queuedExtra);
    }

    /**
     * position is the index the item had in the adapter. Removing it from data also removes it
     * from the adapter's list, as long as no newer list has been swapped in since.
     */
    public void onEvent(OnUserPhotoDeleted event) {
        data.remove(event.position);
        adapter.notifyDataSetChanged();
    }
}
