/*
 * Shows one labelled set of photo paths from the fragment arguments as a staggered grid.
 * onCreateView sets the application context, picks the column count from the screen width,
 * attaches a HistoryPhotosAdapter and starts UpdateGalleryTask. That task turns each path into a
 * HistoryPhotoViewModel off the main thread, then hands the new list to the adapter. The fragment
 * and the adapter hold the same list object, so onEvent can remove an entry without calling
 * setData again.
 */
package ru.privitro.wrs.ui.history.historyGallery;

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
import ru.privitro.wrs.lib.databinding.FragmentHistoryAttachmentBinding;
import ru.privitro.wrs.tasks.event.OnUserPhotoDeleted;
import ru.privitro.wrs.ui.ACommonFragment;

public class HistoryAttachmentFragment extends ACommonFragment {
    public static final String imageExtra = "imageExtra";
    public static final String labelExtra = "labelExtra";
    private Context context;
    private FragmentHistoryAttachmentBinding binding;
    private StaggeredGridLayoutManager manager;
    private HistoryPhotosAdapter adapter;
    private HistoryGalleryViewModel viewModel;
    private ArrayList<HistoryGalleryItemModel> data = new ArrayList<>();

    public static HistoryAttachmentFragment getInstance(String label, ArrayList<String> imagesPaths) {
        HistoryAttachmentFragment fragment = new HistoryAttachmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(labelExtra, label);
        bundle.putStringArrayList(imageExtra, imagesPaths);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String getLabelExtra() {
        return this.getArguments().getString(labelExtra);
    }

    private ArrayList<String> getPaths() {
        return this.getArguments().getStringArrayList(imageExtra);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a new instance context is still null here because it is only set in onCreateView, so
        // this call returns at once; the list is really built by the task started from
        // onCreateView.
        updateData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history_attachment, container, false);
        viewModel = new HistoryGalleryViewModel();
        binding.setViewModel(viewModel);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpWidth = displayMetrics.widthPixels / density;
        // Gives roughly one column per 150 dp of width: a 1080 px screen at density 3 is 360 dp,
        // and 360 / 150 = 2.4 rounds to 2 columns.
        int columns = Math.round(dpWidth / 150);

        manager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
        binding.photoHistory.setLayoutManager(manager);
        binding.photoHistory.setEmptyView(binding.emptyView);

        adapter = new HistoryPhotosAdapter();
        binding.photoHistory.setAdapter(adapter);
        // Passes the current list by reference; it stays empty until the task below swaps in the
        // built list.
        adapter.setData(data);
        updateGallery(false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With adapter cleared, updateGallery and any running task's onPostExecute skip their UI
        // work after the view is gone.
        binding = null;
        manager = null;
        adapter = null;
    }

    private void updateData() {
        if (context == null) {
            return;
        }

        data = new ArrayList<>();
        List<String> imagesPaths = getPaths();
        ArrayList<HistoryGalleryItemModel> aData = new ArrayList<>();

        for (String path : imagesPaths) {
            aData.add(new HistoryPhotoViewModel(context, path));
        }
        data = aData;
    }

    //////////////// Update gallery ////////////////////

    private UpdateGalleryTask task;
    private boolean taskUpdateAgain;

    /**
     * With force false, a request that arrives while the previous task is still pending or running
     * only sets taskUpdateAgain; onPostExecute then calls back with force true, so several
     * requests collapse into one extra pass.
     */
    private void updateGallery(boolean force) {
        if (adapter == null) {
            return;
        }

        if (!force && task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            taskUpdateAgain = true;
            return;
        }

        task = new UpdateGalleryTask();
        task.execute();
        taskUpdateAgain = false;
    }

    private class UpdateGalleryTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            updateData();
            return null;
        }

        @Override
        protected void onPostExecute(Void o) {
            if (adapter != null) {
                adapter.setData(data);
            }
            if (taskUpdateAgain)
                updateGallery(true);
        }
    }

    //////////////// On Event ////////////////////

    public void onEvent(OnUserPhotoDeleted event) {
        // event.position indexes data, which is the same list the adapter holds, so removing here
        // and notifying is enough to redraw the grid.
        data.remove(event.position);
        adapter.notifyDataSetChanged();
    }
}
