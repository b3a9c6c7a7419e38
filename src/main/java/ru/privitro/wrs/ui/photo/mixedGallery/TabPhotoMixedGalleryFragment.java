/*
 * Hosts the mixed photo gallery pager for one checklist question and remembers which tab was open.
 * onCreateView builds a MixedPhotoPageAdapter from the long arguments stored by getInstance. It
 * reopens the saved page when AppSettings last stored this same question id, and otherwise shows
 * the first page. onDestroyView writes the current page and question id back for that comparison,
 * and the retained instance only rebuilds its view.
 */
package ru.privitro.wrs.ui.photo.mixedGallery;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentTabPhotoMixedGalleryBinding;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.Logger;

public class TabPhotoMixedGalleryFragment extends ACommonFragment {
    public static final String checklistIdExtra = "checklistId";
    public static final String questionIdExtra = "questionId";
    FragmentTabPhotoMixedGalleryBinding binding;


    public static TabPhotoMixedGalleryFragment getInstance(long checklistId, long questionId) {
        Logger.l("getInstance TabPhotoMixedGalleryFragment " + checklistId + ", " + questionId);

        TabPhotoMixedGalleryFragment f = new TabPhotoMixedGalleryFragment();
        Bundle args = new Bundle();
        args.putLong(checklistIdExtra, checklistId);
        args.putLong(questionIdExtra, questionId);
        f.setArguments(args);
        return f;
    }

    long getQuestionId() {
        // Missing keys read back as -1; getInstance always stores both ids.
        return getArguments().getLong(questionIdExtra, -1);
    }

    long getChecklistId() {
        return getArguments().getLong(checklistIdExtra, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callback.setTitle(R.string.gallery);

        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_tab_photo_mixed_gallery, container, false);
        binding.setView(this);
        Log.d("Dev", "checklistId -> " + getChecklistId() + " question -> "+ getQuestionId());
        MixedPhotoPageAdapter photoPageAdapter = new MixedPhotoPageAdapter(getChildFragmentManager(), getChecklistId(), getQuestionId());
        binding.core.setAdapter(photoPageAdapter);
        int pageIndex = 0;
        // если фото по тому же вопросу, то восстанавливаем галлерею
        if (AppSettings.getInstance().getItemIdForGallery() == getQuestionId()) {
            pageIndex = AppSettings.getInstance().getTabbedGalleryPage();
            binding.core.setCurrentItem(pageIndex);
        }
        else
            binding.core.setCurrentItem(0);
        binding.pagerTitleStripPhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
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

        // сохраняем основную галлерею
        AppSettings.getInstance().setTabbedGalleryPage(binding.core.getCurrentItem());
        AppSettings.getInstance().setItemIdForGallery(getQuestionId());
        super.onDestroyView();
        // The pager drops its adapter before the binding reference is cleared.
        binding.core.setAdapter(null);
        binding = null;
    }
}
