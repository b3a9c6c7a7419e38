/*
 * Shows one photo, described by the ids, uuid, time, finished flag and path packed into its
 * arguments by getInstance. onCreateView builds a PhotoViewModel only when none exists yet. A
 * finished checklist's model is built from the path, and an unfinished one's from the uuid and
 * time. The instance is retained, so the model survives activity recreation while the binding is
 * inflated again each time. The home menu item goes back.
 */
package ru.privitro.wrs.ui.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentOnePhotoBinding;
import ru.privitro.wrs.ui.ACommonFragment;

public class OnePhotoFragment extends ACommonFragment {

    public static final String checklistIdExtra = "checklistIdExtra";

    public static final String questionIdExtra = "questionIdExtra";

    public static final String photoUuidExtra = "photoUuidExtra";

    public static final String timeExtra = "timeExtra";

    public static final String EXTRA_PATH = "pathExtra";

    public static final String EXTRA_IS_FINISHED = "isFinishedExtra";

    private FragmentOnePhotoBinding binding;

    private PhotoViewModel viewModel;

    /**
     * Only one group of arguments is read later: the path when isFinished is true, otherwise the
     * uuid and time.
     */
    public static OnePhotoFragment getInstance(long checklistId, long questionId, String photoUuid, long time, boolean isFinished, String path) {
        OnePhotoFragment fragment = new OnePhotoFragment();
        Bundle args = new Bundle();
        args.putLong(checklistIdExtra, checklistId);
        args.putLong(questionIdExtra, questionId);
        args.putString(photoUuidExtra, photoUuid);
        args.putLong(timeExtra, time);
        args.putBoolean(EXTRA_IS_FINISHED, isFinished);
        args.putString(EXTRA_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps viewModel across activity recreation, so the null check in
        // onCreateView reuses the existing model instead of building a new one.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_one_photo, container, false);
        // Only the first view creation builds a model; later ones bind the same object to the new
        // binding.
        if (viewModel == null) {
            if (isFinished()) {
                viewModel = new PhotoViewModel(getChecklistServerId(), getQuestionServerId(), getPath());
            } else {
                // False and null go in the two positions where PhotoFragment's gallery passes true
                // and the photo's external uid.
                viewModel = new PhotoViewModel(getActivity().getApplicationContext(), getChecklistServerId(), getQuestionServerId(), getUuid(), getTime(), false, null);
            }
        }
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained fragment drops the old view tree here, and the next onCreateView inflates a
        // fresh one.
        binding = null;
    }

    private long getChecklistServerId() {
        // The ids and time read as -1 when the key is absent.
        return getArguments().getLong(checklistIdExtra, -1);
    }

    private long getQuestionServerId() {
        return getArguments().getLong(questionIdExtra, -1);
    }

    private String getUuid() {
        return getArguments().getString(photoUuidExtra);
    }

    private long getTime() {
        return getArguments().getLong(timeExtra, -1);
    }

    private boolean isFinished() {
        return getArguments().getBoolean(EXTRA_IS_FINISHED, false);
    }

    private String getPath() {
        return getArguments().getString(EXTRA_PATH, "");
    }
}
