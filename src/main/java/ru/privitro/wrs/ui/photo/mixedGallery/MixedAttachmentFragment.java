/*
 * Shows the photos the server returns for one checklist question in a staggered grid, fetching
 * them off the main thread. onCreateView builds the grid with a column count taken from the screen
 * width, attaches HistoryPhotosAdapter to the current data and calls updateGallery. updateGallery
 * starts UpdateGalleryTask, or, while a task is still running, only sets taskUpdateAgain so the
 * finishing task triggers one more run. onDestroyView nulls the adapter, so late results and new
 * requests are dropped.
 */
package ru.privitro.wrs.ui.photo.mixedGallery;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentHistoryAttachmentBinding;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.ui.history.historyGallery.HistoryGalleryItemModel;
import ru.privitro.wrs.ui.history.historyGallery.HistoryGalleryViewModel;
import ru.privitro.wrs.ui.history.historyGallery.HistoryPhotoViewModel;
import ru.privitro.wrs.ui.history.historyGallery.HistoryPhotosAdapter;
import ru.privitro.wrs.util.ConnectionUtil;
import ru.privitro.wrs.util.Logger;

public class MixedAttachmentFragment extends Fragment {
    public static final String checklistExtra    = "checklistExtra";
    public static final String questionExtra = "questionExtra";
    FragmentHistoryAttachmentBinding binding;
    private HistoryPhotosAdapter adapter;
    private List<String> paths = new ArrayList<>();
    UpdateGalleryTask task;
    boolean taskUpdateAgain;
    ArrayList<HistoryGalleryItemModel> data = new ArrayList<>();
    private HistoryGalleryViewModel viewModel;
    private StaggeredGridLayoutManager manager;

    public static MixedAttachmentFragment getInstance(long checklistId, long questionId) {

        MixedAttachmentFragment f = new MixedAttachmentFragment();
        Bundle args = new Bundle();
        args.putLong(checklistExtra, checklistId);
        args.putLong(questionExtra, questionId);
        f.setArguments(args);
        return f;
    }

    long getChecklistExtra() {
        // Returns 0 when the key is missing, and doInBackground fetches nothing unless both ids
        // are non-zero.
        return getArguments().getLong(checklistExtra, 0);
    }

    long getQuestionExtra() {
        return getArguments().getLong(questionExtra, 0);
    }

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_history_attachment, container, false);
        viewModel = new HistoryGalleryViewModel();
        binding.setViewModel(viewModel);


        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = getResources().getDisplayMetrics().density;

        // число колонок по ширине экрана
        final float thumbnailsHeight = 150f;
        // Counts columns of about 150 dp: a 1080-pixel screen at density 3 is 360 dp wide, and 360
        // / 150 = 2.4 rounds to 2 columns.
        int columns = Math.round(displayMetrics.widthPixels / density / thumbnailsHeight);
        int orientation = 1;

        manager =new StaggeredGridLayoutManager(columns,orientation);

        binding.photoHistory.setLayoutManager(manager);


        binding.photoHistory.setEmptyView(binding.emptyView);

        adapter = new HistoryPhotosAdapter();
        binding.photoHistory.setAdapter(adapter);

        // The adapter starts with whatever data already holds, which is an earlier result if this
        // instance loaded one before.
        adapter.setData(data);
        updateGallery(false);

        return binding.getRoot();
    }





    void updateGallery(final boolean onlyPublished) {
        // A null adapter means the view is gone, so no task is started.
        if (adapter == null) {
            return;
        }
        // onPostExecute passes true because AsyncTask marks itself FINISHED only after
        // onPostExecute returns. Without it, this check would see the finishing task as running
        // and the repeat would never start.
        if (!onlyPublished) {
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                taskUpdateAgain = true;
                return;
            }
        }
        task = new UpdateGalleryTask();
        task.execute();
        // Cleared after the new task starts, so any number of requests made during it collapse
        // into one more run.
        taskUpdateAgain = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        manager = null;
        adapter = null;
    }

    public class UpdateGalleryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<HistoryGalleryItemModel> list = new ArrayList<>();
            List<String> p = null;
            if (getChecklistExtra() != 0 && getQuestionExtra() != 0) {
                // A null context skips the network check and still sends the request. With no
                // connection, the task shows a snack and returns, leaving data unchanged.
                if (getContext() == null || ConnectionUtil.isNetworkAvailable(getContext())) {

                    try {
                        p = WrsNet.getSession().getDirectorsPhotosForHistory(getChecklistExtra(), getQuestionExtra());
                    } catch (RetrofitError e) {
                        e.printStackTrace();
                        Response r = e.getResponse();
                        // A missing response and any status other than 204 both show the common
                        // server error; 204 means there are no photos and is only logged.
                        if (r == null)
                            EventBus.getDefault().post(new ShowSnack(R.string.message_common_server_error));
                        else  if ( r.getStatus()== 204)
                        {
                            Logger.l("no DM photos for checklist " +  getChecklistExtra() + "question " + getQuestionExtra());
                        }
                        else  EventBus.getDefault().post(new ShowSnack(R.string.message_common_server_error));
                        p = null;
                    }
                } else {
                    EventBus.getDefault().post(new ShowSnack(R.string.no_connection));
                    return null;
                }

                // A null or empty result keeps the previous data, so an empty answer does not
                // clear photos already shown.
                if (p != null && !p.isEmpty()) {
                    // paths is a field, refilled on each run. The list is built only from the
                    // paths in this response.
                    paths.clear();
                    paths.addAll(p);
                    for (String path : paths) {
                        HistoryPhotoViewModel vm = (new HistoryPhotoViewModel(context, path));
                        list.add(vm);
                    }

                    // Written on the background thread and read in onPostExecute on the main
                    // thread.
                    data = list;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The adapter is null once onDestroyView has run, so results that arrive after the
            // view is gone are not bound.
            if (adapter != null) {
                adapter.setData(data);
            }
            if (taskUpdateAgain)
                updateGallery(true);
        }
    }
}
