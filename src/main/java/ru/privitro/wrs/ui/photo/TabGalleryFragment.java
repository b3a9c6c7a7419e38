/*
 * Shows the photo gallery tab as a pager whose pages come from PageAdapter, either for a whole
 * checklist or for one question of it. The two getInstance factories store the ids as int
 * arguments. onCreateView reads them back, picks the PageAdapter constructor by whether a question
 * id is present, and shows the first page. The instance is retained across configuration changes,
 * so only its view is rebuilt.
 */
package ru.privitro.wrs.ui.photo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ChecklistTabPhotoGalleryBinding;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.Logger;

public class TabGalleryFragment extends ACommonFragment {
    public static final String     checklistIdExtra = "checklistIdExtra";
    public static final String     questionIdExtra   = "questionIdExtra";
    ChecklistTabPhotoGalleryBinding binding;
    private      PageAdapter       photoPageAdapter = null;

    public static TabGalleryFragment getInstance(int checklistId) {
        Logger.l("getInstance checklistIdExtra");

        TabGalleryFragment f = new TabGalleryFragment();
        Bundle args = new Bundle();
        args.putInt(checklistIdExtra, checklistId);
        f.setArguments(args);
        return f;
    }

    public static TabGalleryFragment getInstance(int checklistId, int questionId) {
        Logger.l("getInstance checklistIdExtra");

        TabGalleryFragment f = new TabGalleryFragment();
        Bundle args = new Bundle();
        args.putInt(checklistIdExtra, checklistId);
        args.putInt(questionIdExtra, questionId);
        f.setArguments(args);
        return f;
    }

    int getChecklistId() {
        // Returns -1 when the key is missing; without a getInstance factory the arguments are null
        // and this call throws.
        return getArguments().getInt(checklistIdExtra,  -1);
    }

    int getQuestionId() {
        return getArguments().getInt(questionIdExtra,  -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        callback.setTitle(R.string.gallery);

        binding = DataBindingUtil.inflate(inflater, R.layout.checklist_tab_photo_gallery, container, false);
        binding.setView(this);
        // The one-id factory never stores a question id, so it reads back as -1 and the
        // checklist-only adapter is used.
        if (getQuestionId() != -1) {
            photoPageAdapter = new PageAdapter(getChildFragmentManager(), getChecklistId(), getQuestionId());
        } else {
            photoPageAdapter = new PageAdapter(getChildFragmentManager(), getChecklistId());
        }
        binding.core.setAdapter(photoPageAdapter);
        binding.core.setCurrentItem(0);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager drops its adapter first, and then the binding is cleared so the retained
        // instance keeps no reference to the destroyed view.
        binding.core.setAdapter(null);
        binding = null;
    }
}
